/*
 * Base activity for the app's screens. It sets up shared state in onCreate: the private
 * preferences file and the DateUtils name tables. It also offers helpers for the toolbar,
 * fragments, the keyboard, connectivity checks, a loading indicator, snackbars and toasts. The
 * system back key and the toolbar home button follow one rule: when hasDrawer is true and the
 * start drawer is open, they close it; otherwise handleBackPress either finishes the activity or
 * falls back to default back handling. Subclasses call setContentView before any setupToolbar
 * method, because the toolbar is looked up in the current layout.
 */
package com.veltanix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.veltanix.android.BaseApplication;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.DateUtils;
import com.veltanix.android.widget.LoadingIndicator;

public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected SharedPreferences prefs;
    /**
     * When true, drawerLayout must already be assigned, because onBackPressed and
     * onOptionsItemSelected dereference it without a null check.
     */
    protected boolean hasDrawer;
    /**
     * When true, back finishes this activity directly instead of running default handling, which
     * would first pop fragment transactions added by replaceFragment.
     */
    protected boolean exitOnBack = false;

    private void handleBackPress() {
        if (exitOnBack) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds the replacement to the back stack under a null name, so a later back press restores the
     * previous fragment before the activity closes. commit() only schedules the change, and it
     * throws IllegalStateException if called after the activity's state is saved.
     */
    public void replaceFragment(int id, Fragment fragment) {
       FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
       transaction.replace(id,fragment);
       transaction.addToBackStack(null);
       transaction.commit();
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Uses the system service of the activity passed in, not this one, and the token of the given
     * field's window; flag 0 means no extra hide conditions.
     */
    public void hideKeyboard(EditText editText, Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so that case reports
     * false.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns the flag it was given. GONE, unlike INVISIBLE, also frees the indicator's layout
     * space.
     */
    public boolean setLoading(LoadingIndicator loadingIndicator, boolean isLoading) {
        if (isLoading) {
            loadingIndicator.setVisibility(View.VISIBLE);
            return true;
        } else {
            loadingIndicator.setVisibility(View.GONE);
            return false;
        }
    }
    /**
     * Same as setupToolbarTitle but takes a string resource id. getSupportActionBar is only
     * non-null here because initToolbar installed the toolbar first; the up arrow is shown and the
     * app icon hidden.
     */
    protected void setupToolbarResTitle(int titlecode) {
        initToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(titlecode));
    }
    protected void setupToolbarTitle(String title) {
        initToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setTitle(title);
    }

    /**
     * Overwrites the toolbar field on every call and needs a layout containing R.id.toolbar,
     * otherwise the action bar is set from null.
     */
    protected void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void showSnackbar(View view, int message, boolean isLong) {
        if (isLong) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showToast(Context context, String message, boolean isLong) {
        if (isLong) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority: the first back press only closes it.
        if (hasDrawer) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                handleBackPress();
            }
        } else {
            handleBackPress();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be BaseApplication, otherwise onCreate throws
        // ClassCastException.
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // Every subclass opens the same file name in private mode, so all screens read and write
        // one shared set of values.
        prefs = getSharedPreferences("private_pref", Context.MODE_PRIVATE);

        // Runs on every activity creation and feeds each DateUtils setter from its matching
        // getter.
        DateUtils.setMonthNames(DateUtils.getMonthNames());
        DateUtils.setShortMonthNames(DateUtils.getShortMonthNames());
        DateUtils.setWeekdayNames(DateUtils.getWeekdayNames());
        DateUtils.setShortWeekdayNames(DateUtils.getShortWeekdayNames());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled exactly like back, but the method still falls through and returns the
        // superclass result instead of consuming the event.
        if (item.getItemId() == android.R.id.home) {
            if (hasDrawer) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    handleBackPress();
                }
            } else {
                handleBackPress();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
