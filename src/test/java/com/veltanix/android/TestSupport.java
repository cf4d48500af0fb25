package com.veltanix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltanix.android.model.User;
import com.veltanix.android.util.SharedPrefs;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Steps the Robolectric tests share: the backend stand-in, a stored user, waiting for replies. */
public final class TestSupport {

    /**
     * Ends in "/" so request paths and "wl/" are appended directly.
     */
    public static final String BASE_URL = "http://127.0.0.1:" + BackendServer.PORT + "/";

    private TestSupport() {
    }

    /** Starts the backend stand-in on its seed data and points the app at it, as the splash does. */
    public static void backend() {
        BackendServer.start();
        // reset after start puts back the seed data that an earlier test in the same run may have
        // changed.
        BackendServer.reset();
        SharedPrefs.setBaseUrl(BASE_URL);
        SharedPrefs.setBaseUrlWl(BASE_URL + "wl/");
    }

    /**
     * Starts Material's snackbar queue afresh before a snackbar that a test reads. The queue outlives
     * each test and holds a waiting snackbar only weakly while the current one (maybe a finished
     * test's) leaves, so a garbage collection in that time loses it.
     */
    public static void freshSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            // Clears the static manager field so the next snackbar starts on an empty queue. If
            // Material renames the class or field, this throws AssertionError.
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a logged-in user, as OtpActivity does after a login. */
    public static void storeUser(String name, String phone, String email) {
        User user = new User();
        user.fullname = name;
        user.phone = phone;
        user.email = email;
        user.address = "-";
        SharedPrefs.saveUser(user);
    }

    /** Idles the main looper until the condition holds: replies come on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 15 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before each check so replies posted from other threads have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Gives the network threads real time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The intent of the activity that `from` started last, checked to open `type`. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Only explicit intents pass: an intent without a component fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the activity that `from` started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // The started intent is handed over, so the new activity sees its extras.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Every shown text of a view tree, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view skips its whole subtree, even visible children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so no empty " | " gaps appear. The order is depth-first: a
        // parent's text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
