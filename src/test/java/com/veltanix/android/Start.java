package com.veltanix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.veltanix.android.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The start command (README): runs the app as a phone would. Starts the backend stand-in, launches
 * the manifest's launcher activity, lets the splash's timer run, follows each screen that the app
 * opens, prints it (activity class and the texts it shows) and saves the last one as
 * target/last-screen.png. With -Duser="Name,phone,email" a user is stored before the launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        String user = System.getProperty("user", "");
        if (!user.isEmpty()) {
            // Limit -1 keeps empty trailing fields, so "Name,phone," stores an empty email. A
            // value with no comma makes fields[1] throw.
            String[] fields = user.split(",", -1);
            TestSupport.storeUser(fields[0], fields[1], fields.length > 2 ? fields[2] : "");
        }
        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // At most 10 screens are followed, so screens that keep opening each other still end the
        // run.
        for (int i = 0; i < 10; i++) {
            settle();
            print(screen);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Stops at the first screen that opens nothing or opens an intent with no explicit
            // component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The screen is built with the intent that started it, so its extras reach it.
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // The target directory must already exist, or FileOutputStream throws.
        save(screen, new File("target/last-screen.png"));
    }

    /** Lets the screen's timers and its replies from the backend run, as time passes on a phone. */
    private static void settle() throws InterruptedException {
        // 20 steps of 200 ms move the main looper's clock by 4 s; the 50 ms sleeps give backend
        // replies about 1 s of real time on their own threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   " + TestSupport.texts(screen.getWindow().getDecorView()));
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Measured and laid out at a fixed 1080 x 1920 before drawing, whatever size the window
        // had.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
