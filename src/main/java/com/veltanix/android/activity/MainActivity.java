/*
 * Main screen with a bottom navigation. Tab positions 0 and 1 swap HomeFragment or ProfileFragment
 * into the frame container, and positions 2 and 3 open the history and settings screens. On
 * creation it also subscribes to the "promo_ao" messaging topic and registers the device with the
 * backend, sending the Firebase token, the device model, the device id and the user's phone. A
 * token that arrives later by local broadcast is stored and registered the same way. The
 * registration call is kept in a CompositeDisposable that onDestroy disposes.
 */
package com.veltanix.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.veltanix.android.activity.riwayat.RiwayatActivity;
import com.veltanix.android.activity.setting.SettingActivity;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.fragments.home.HomeFragment;
import com.veltanix.android.fragments.home.ProfileFragment;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.SharedPrefs;
import io.reactivex.disposables.CompositeDisposable;

public class MainActivity extends BaseActivity {

    private com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter bottomNavAdapter;
    private AHBottomNavigation bottomNavigation;
    private int[] tabColors;

    private TelephonyManager telephonyManager;
    private String gcmToken;
    private String imei;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Handles local broadcasts on the "tokenReceiver" action. A null token is ignored; otherwise
     * the token is saved under "gcmtokenkey", becomes gcmToken and is registered with the backend.
     */
    BroadcastReceiver tokenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                getSharedPreferences("private_pref", MODE_PRIVATE).edit().putString(
                        "gcmtokenkey", token).apply();
                gcmToken = token;
                registerUser();
                AppLog.printInfo("GCM Token", token + "");
            }
        }
    };

    /**
     * Registration goes ahead even if reading the device id throws (for example a
     * SecurityException without the phone-state permission). In that case imei keeps its previous
     * value, which is null at first. A successful result is ignored, and errors are only printed.
     */
    private void registerUser() {
        try {
            PackageManager manager = this.getPackageManager();
            manager.getPackageInfo(
                    this.getPackageName(), 0);
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        disposables.add(ApiService.registerDevice(gcmToken, android.os.Build.MODEL, imei, SharedPrefs.getUser().phone)
                .subscribe(() -> {
                }, error -> error.printStackTrace()));
    }

    private void subscribePromoTopic() {
        // Only success is logged; a failed subscription leaves no trace here.
        FirebaseMessaging.getInstance().subscribeToTopic("promo_ao").addOnSuccessListener(task -> AppLog.printInfo("Firebase", "subscribe to promo"));
    }

    /**
     * Compares the current Firebase token with the one held in SharedPrefs. A different token is
     * saved both in the "private_pref" file and in SharedPrefs before registering; an unchanged
     * one is registered anyway, so the device is registered again on each creation.
     */
    public void registerGcmToken() {
        String preGcmToken;
        String newToken = "";
        newToken = FirebaseInstanceId.getInstance().getToken();
        gcmToken = newToken;
        SharedPreferences pref = getSharedPreferences("private_pref", MODE_PRIVATE);
        preGcmToken = SharedPrefs.getFcmToken();

        if (!preGcmToken.equals(newToken)) {
            pref.edit().putString("gcmtokenkey", newToken).apply();
            SharedPrefs.setFcmToken(newToken);
            AppLog.printError("GCM Token From activity", newToken + "");
            registerUser();
        } else {
            registerUser();
            AppLog.printError("FCMID still same", newToken + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        bottomNavigation = findViewById(R.id.bottom_navigation);

        bottomNavigation.setAccentColor(Color.parseColor("#00AD85"));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // These colors go with the menu items the adapter reads from the menu resource.
        tabColors = getApplicationContext().getResources().getIntArray(R.array.tab_colors);

        bottomNavAdapter = new com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter(this, R.menu.bottom_navigation_menu);

        bottomNavAdapter.setupWithBottomNavigation(bottomNavigation, tabColors);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // HomeFragment is placed in the container at start, without adding it to the back stack.
        fragmentTransaction.replace(R.id.frame_container, new HomeFragment());

        fragmentTransaction.commit();

        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(tokenReceiver, new IntentFilter("tokenReceiver"));

        subscribePromoTopic();
        registerGcmToken();

        // For positions 0 and 1, the check against getCurrentItem skips the fragment swap when
        // that tab is already current. Positions 2 and 3 start their activity on every selection
        // and leave the shown fragment as it is.
        bottomNavigation.setOnTabSelectedListener((position, wasSelected) ->
        {
            switch (position) {
                case 0: {
                    if (bottomNavigation.getCurrentItem() != 0) {
                        HomeFragment homeFragment = new HomeFragment();

                        FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, homeFragment);

                        transaction.commit();
                    }


                    break;
                }
                case 1: {
                    if (bottomNavigation.getCurrentItem() != 1) {
                        ProfileFragment fragment = new ProfileFragment();
                        FragmentTransaction transaction = MainActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame_container, fragment);
                        transaction.commit();
                    }
                    break;
                }
                case 2:
                    Intent intent = new Intent(getApplicationContext(), RiwayatActivity.class);
                    startActivity(intent);
                    break;
                case 3: {
                    Intent settingIntent = new Intent(getApplicationContext(), SettingActivity.class);
                    startActivity(settingIntent);
                    break;
                }
            }

            return true;
        });

    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed())
            disposables.dispose();

        super.onDestroy();
    }
}
