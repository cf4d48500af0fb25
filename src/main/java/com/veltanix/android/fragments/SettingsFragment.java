/*
 * Builds the settings screen from a preferences resource and wires up its version, feedback, share
 * and logout entries. onCreate finds each entry by key and attaches a click handler. Logout goes
 * through a confirmation dialog before it clears stored user data, signs out of Firebase and
 * restarts at the login method screen.
 */
package com.veltanix.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;

public class SettingsFragment extends PreferenceFragment {

    private Preference versionPref;
    private Preference feedbackPref;
    private Preference logoutPref;
    private Preference sharePref;
    private FirebaseAuth firebaseAuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // findPreference returns null for a key that is missing from the resource, and a missing
        // key would fail at the listener setup below; only the share entry's setup is wrapped in
        // try.
        versionPref = findPreference("versi");
        feedbackPref = findPreference("feedback");
        sharePref = findPreference("bagikan");
        logoutPref = findPreference("logout");

        firebaseAuth = FirebaseAuth.getInstance();

        // The same hard-coded version text is added to the feedback email subject, so both places
        // must change together.
        versionPref.setSummary("1.2.10");

        feedbackPref.setOnPreferenceClickListener(preference -> sendFeedbackEmail());

        try {
            sharePref.setOnPreferenceClickListener(preference -> shareApp());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every handler here returns false, so the click is not reported as consumed.
        logoutPref.setOnPreferenceClickListener(preference -> {
            showLogoutDialog();
            return false;
        });
    }

    private boolean sendFeedbackEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.setData(Uri.parse("mailto:support@helpdesk.example")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject) + " 1.2.10");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_chooser)));
        return false;
    }

    private boolean shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Uses the share text stored in SharedPrefs when there is one; when it is empty, a
        // built-in message with the app name and store link is sent instead.
        if (!SharedPrefs.getShareApp().isEmpty()) {
            sendIntent.putExtra(Intent.EXTRA_TEXT, SharedPrefs.getShareApp());
        } else {
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Yuk download dan install aplikasi " + getString(R.string.app_name) + " di playstore, klik link ini https://play.google.com/store/apps/details?id=com.veltanix.android.aotrans");
        }
        startActivity(Intent.createChooser(sendIntent, "Share"));
        return false;
    }

    /**
     * Clears the login token and profile first, then signs out and opens the login method screen;
     * finishAffinity closes every activity in this task, so Back cannot return to signed-in
     * screens.
     */
    private void logout() {
        SharedPrefs.clearUser();
        firebaseAuth.signOut();
        startActivity(new Intent(getActivity(), SelectLoginMethodActivity.class));
        getActivity().finishAffinity();
    }

    private boolean showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Apakah anda yakin ingin logout");
        builder.setCancelable(true);
        builder.setPositiveButton("Ya", (dialog, which) -> logout());
        builder.setNegativeButton("Tidak", (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
        return false;
    }
}
