/*
 * Launch screen that chooses the next screen. Offline, it waits three seconds and then navigates.
 * Online, it reads the "link_aoshuttle" node from Firebase Realtime Database and copies its URLs,
 * notice, popup and related settings into SharedPrefs. It then either opens UpdateActivity or
 * navigates after the same delay. A ten-second Timer covers the case where no reply arrives; the
 * loaded flag decides whether the data callbacks or the timeout go on. Pending delays live in a
 * CompositeDisposable that onDestroy clears.
 */
package com.veltanix.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.Link;
import com.veltanix.android.model.NoticeParams;
import com.veltanix.android.model.User;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Holds the delayed-navigation subscriptions so that onDestroy can cancel any that are still
     * pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private FirebaseDatabase database;
    private DatabaseReference linkReference;
	private int versionCode;
	private  User user;
	/**
	 * Starts true and no code in this class changes it, so navigateToNextScreen takes the
	 * main-or-login branch.
	 */
	private boolean onboardingCompleted = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();
        linkReference = database.getReference("link_aoshuttle");
		// navigateToNextScreen later reads user.fullname, so this must return a user whose
		// fullname is non-null.
		user = SharedPrefs.getUser();

        // Offline, neither the database listener nor the timeout timer is created.
        if (!isNetworkConnected(getApplicationContext())) {
            navigateAfterDelay();
		} else {
            fetchRemoteLink();
		}
    }

    private void fetchRemoteLink() {
        // A one-element array lets the anonymous listener and the timer's lambda share a mutable
        // flag, since captured locals must be effectively final.
        final boolean[] loaded = {false};
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                loaded[0] = true;
                UiUtils.showToast(databaseError + "");
                // The listener is removed after its first callback; otherwise
                // addValueEventListener would fire again on every later change to the node and
                // navigate again.
                linkReference.removeEventListener(this);
                navigateAfterDelay();
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loaded[0] = true;
                // The snapshot is mapped onto Link. version_code must be a decimal integer string:
                // "34" gives 34, while anything non-numeric makes Integer.parseInt throw
                // NumberFormatException.
                Link link = dataSnapshot.getValue(Link.class);
                versionCode = Integer.parseInt(link.getVersion_code());
                // The notice fields are copied one by one into NoticeParams, which is saved to
                // SharedPrefs further down.
                NoticeParams noticeParams = new NoticeParams();
                noticeParams.setActive(link.getNotice_active());
                noticeParams.setTextcolor(link.getNotice_text_color());
                noticeParams.setColor(link.getNotice_color());
                noticeParams.setIswebview(link.getNotice_iswebview());
                noticeParams.setText(link.getNotice_text());
                noticeParams.setUrl(link.getNotice_url());
				noticeParams.setText_en(link.getNotice_text_en());
                AppLog.printError("debug", noticeParams.getText_en());

                //save url
                SharedPrefs.setBaseUrl(link.getBase_url());
                SharedPrefs.setUrlNearby(link.getUrl_nearby());
                SharedPrefs.setUrlPayment(link.getUrl_payment_method());
                SharedPrefs.setUrlAbout(link.getUrl_about());
                SharedPrefs.setUrlPrivacy(link.getUrl_privacy());

                SharedPrefs.setUrlMalltomall(link.getUrl_malltomall());
                SharedPrefs.setUrlExternal(link.getUrl_external());
                SharedPrefs.setUrlInternal(link.getUrl_internal());

                //url event
                SharedPrefs.setUrlEvent(link.getEvent_url());

                //popup
				SharedPrefs.setPopupActive(link.getIs_popup_active());
				SharedPrefs.setUrlPopup(link.getImage_popup());

                //save notice to prefs
				SharedPrefs.saveNotice(noticeParams);
				SharedPrefs.setLinkWa(link.getLink_wa());

				SharedPrefs.setBaseUrlWl(link.getBase_url_wl());
				SharedPrefs.setWlAuth(link.getWl_auth());

				// With a remote version code of 34, the update screen opens at once and this
				// activity finishes with no delay. With 33 or less, the normal three-second
				// navigation runs.
				if (versionCode > 33) {
                    Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
                    startActivity(intent);
                    finish();
                    linkReference.removeEventListener(this);

                } else {
                    navigateAfterDelay();
                    linkReference.removeEventListener(this);

                }
            }
        };

        linkReference.addValueEventListener(valueEventListener);

        // Falls back to normal navigation if no data arrived within 10 seconds
        final Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {

        	@Override
            public void run() {
            	timer.cancel();
                // Checked on the main thread, where the data callbacks set the flag, so only one
                // of them goes on.
                runOnUiThread(() -> { if (!loaded[0]) {
                    linkReference.removeEventListener(valueEventListener);
                    navigateAfterDelay();
                    AppLog.printError("cancel", "cancel loading");
                }});AppLog.printError("cancel", "cancel loading2");
            }
        };
        AppLog.printError("cancel", "cancel loading3");
        // The timeout fires 10000 ms after the listener is registered.
        timer.schedule(timerTask, 10000);
    }

    private void navigateAfterDelay() {
        // Waits three seconds on the main thread, then calls navigateToNextScreen; disposing the
        // subscription before then stops the navigation.
        disposables.add(Completable.timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::navigateToNextScreen));
    }

    /**
     * A non-empty full name opens MainActivity; otherwise the login-method screen opens. Each
     * branch finishes the splash screen so that back does not return to it.
     */
    private void navigateToNextScreen() {
        if (onboardingCompleted) {
        	if (!user.fullname.isEmpty()) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
        	} else {
				startActivity(new Intent(getApplicationContext(), SelectLoginMethodActivity.class));
				finish();
        	}
        } else {
            startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Disposing here cancels a pending three-second delay, so no screen is started after this
        // activity is destroyed.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
