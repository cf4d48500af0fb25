/*
 * Runs the splash screen under Robolectric and checks which screen it starts next. The outcome
 * depends on three inputs: whether a user is stored, the remote config file named by the
 * firebase.data system property, and whether a network is active. runSplash first drains posted
 * work and then advances the fake clock so any delayed navigation fires. Tests that point
 * firebase.data at a temporary file depend on restoreData clearing the property afterwards.
 */
package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.auth.SelectLoginMethodActivity;
import com.veltanix.android.util.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The splash's outcomes: login chooser, main screen, update screen, and the offline start. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Clearing the property after every test means a replaced config file cannot leak into the
     * next test, which would otherwise read that file.
     */
    @After
    public void restoreData() {
        System.clearProperty("firebase.data");
    }

    private SplashScreenActivity runSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // idle() runs the work already posted to the main looper, such as reading the config.
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the fake clock three seconds ahead lets a start scheduled within that window run,
        // so callers can check the started activity right away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void withoutUserOpensLoginChooserAndStoresRemoteLinks() {
        SplashScreenActivity splash = runSplash();
        TestSupport.started(splash, SelectLoginMethodActivity.class);
        // With a reachable config, the splash has already replaced the default base URL and notice
        // in SharedPrefs by the time the chooser opens.
        assertEquals("http://127.0.0.1:8765/", SharedPrefs.getBaseUrl());
        assertEquals("1", SharedPrefs.getNotice().getActive());
    }

    @Test
    public void withStoredUserOpensMainScreen() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        TestSupport.started(runSplash(), MainActivity.class);
    }

    @Test
    public void newerVersionOpensUpdateScreen() throws Exception {
        // The default config is read relative to the working directory, so tests must run from the
        // module root.
        String data = new String(Files.readAllBytes(new File("stubs/firebase.json").toPath()), StandardCharsets.UTF_8);
        File newer = File.createTempFile("firebase", ".json");
        // The regex matches the first version_code entry whatever its spacing and digits. It
        // rewrites that entry to "34", which this test relies on being higher than the app's own
        // version.
        Files.write(newer.toPath(), data.replaceFirst("\"version_code\": *\"\\d+\"", "\"version_code\": \"34\"")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", newer.getPath());
        SplashScreenActivity splash = runSplash();
        TestSupport.started(splash, UpdateActivity.class);
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void unreadableRemoteLinksStillGoOn() throws Exception {
        File broken = File.createTempFile("firebase", ".json");
        // A lone "{" is unparsable JSON, yet the splash must still fall through to the login
        // chooser.
        Files.write(broken.toPath(), "{".getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", broken.getPath());
        TestSupport.started(runSplash(), SelectLoginMethodActivity.class);
    }

    @Test
    public void offlineGoesOnWithoutRemoteLinks() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, so no remote links are fetched and
        // the base URL keeps its built-in default.
        shadowOf(manager).setActiveNetworkInfo(null);
        TestSupport.started(runSplash(), SelectLoginMethodActivity.class);
        assertEquals("https://backend.example/api-whitelabel/", SharedPrefs.getBaseUrl());
    }
}
