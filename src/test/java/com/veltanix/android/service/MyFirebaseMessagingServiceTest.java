/*
 * Hands data pushes to whichever service the manifest registers for the messaging action, the way
 * the platform would. It then checks the notification posted under each id, the tap intents, the
 * local broadcast, and the receipts the backend records. Every test first stores a logged-in user
 * and a login token. Each delivery waits until the service has stopped itself, so its work is done
 * before anything is read, and receipts are read back from the backend's push_diterima state.
 */
package com.veltanix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import backend.BackendServer;

/** Pushes delivered to the app: the notification of each type, its acknowledgement, the logged-out case. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Built from BackendServer.PORT, so the image link points at the same local server the test
     * talks to.
     */
    private static final String IMAGE = "http://127.0.0.1:" + BackendServer.PORT + "/img/push.png";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager keeps the posted notifications by id, which posted()
     * reads.
     */
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void loggedIn() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        // The receipt test expects each acknowledgement to carry this user's phone. The logged-out
        // test clears the user but leaves this token.
        SharedPrefs.setLoginToken("id-token");
    }

    /** Hands a data push to the service the manifest declares for it, as Google Play services does. */
    private Service deliver(String... json) throws Exception {
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        JSONObject message = new JSONObject();
        for (int i = 0; i < json.length; i += 2) {
            message.put(json[i], json[i + 1]);
        }
        // The whole payload travels as one JSON string in the message extra, with from naming the
        // topic it came through.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName())
                .putExtra("from", "/topics/promo_ao").putExtra("message", message.toString());
        // Resolving by action within the app's own package proves the manifest declares the
        // service. With no declaration, target is null and the next line throws.
        ResolveInfo target = context.getPackageManager().resolveService(intent, 0);
        Service service = Robolectric.buildService(Class.forName(target.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1).get();
        // Waiting for stopSelf means the service has finished with this push before any
        // notification or receipt is checked.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    private Notification posted(int id) {
        // Returns null when nothing was posted under that id.
        return shadowOf(notifications).getNotification(id);
    }

    private static String title(Notification n) {
        // Joins title and text with " / " so one assertion covers both.
        return n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    private static List<String> acks() {
        List<String> ids = new ArrayList<>();
        // Collects the push_id of each entry in the backend's push_diterima array, in the order
        // the array holds them.
        for (Object ack : BackendServer.state("push_diterima").getAsJsonArray()) {
            ids.add(((JsonObject) ack).get("push_id").getAsString());
        }
        return ids;
    }

    @Test
    public void pushOfEachTypePostsOnItsChannelAndIsAcknowledged() throws Exception {
        // Counts every local broadcast on the notifReceiver action, one per delivered push.
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("notifReceiver"));
        // Each row holds the push type, the push id, the image URL (empty for none), the expected
        // channel id and the expected notification id.
        String[][] pushes = {
                {"notif", "P-1", "", "Notification", "24"},
                {"otp", "P-2", "", "OTP", "25"},
                {"promo", "P-3", IMAGE, "Promo", "23"},
                {"reservation", "P-4", "", "Reservation", "21"},
                {"voucher", "P-5", "", "Voucher", "22"},
                {"event", "P-6", IMAGE, "Event", "26"},
        };
        for (String[] push : pushes) {
            deliver("push_type", push[0], "type", push[0], "push_id", push[1], "images", push[2],
                    "title", "Judul " + push[0], "message", "Isi " + push[0]);
            Notification n = posted(Integer.parseInt(push[4]));
            assertEquals(push[3], n.getChannelId());
            assertEquals("Judul " + push[0] + " / Isi " + push[0], title(n));
            // A big-picture extra must be present exactly when the push named an image.
            assertEquals(!push[2].isEmpty(), n.extras.get(Notification.EXTRA_PICTURE) != null);
        }
        // All six pushes broadcast, the reservation one included.
        assertEquals(6, broadcasts.get());
        // Only five pushes are acknowledged, because the reservation push, P-4, is expected to
        // send no receipt. Receipts come in later than the notifications, so the count is awaited
        // and the ids are sorted before comparing.
        TestSupport.waitFor(() -> acks().size() == 5);
        assertEquals("[P-1, P-2, P-3, P-5, P-6]", acks().stream().sorted().collect(Collectors.toList()).toString());
        JsonArray all = BackendServer.state("push_diterima").getAsJsonArray();
        // The first receipt carries the stored user's phone and the raw push JSON as its message.
        assertEquals("081234567890", all.get(0).getAsJsonObject().get("phone").getAsString());
        assertTrue(all.get(0).getAsJsonObject().get("message").getAsString().contains("\"push_id\":\"P-"));
    }

    @Test
    public void tapTargetsAndPromoWithoutImageFollowTheirBranches() throws Exception {
        deliver("push_type", "notif", "push_id", "P-1", "title", "Info", "message", "Isi");
        // getSavedIntent returns the intent inside the notification's PendingIntent, so the tap
        // target is checked without firing it.
        Intent tap = shadowOf(posted(24).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The extra key is the package name joined straight to push_id, with no separator.
        assertEquals("P-1", tap.getStringExtra("com.veltanix.android.aotranspush_id"));
        // A second push's tap carries its own extras, not the first one's.
        deliver("push_type", "voucher", "type", "voucher", "push_id", "P-4", "title", "Voucher", "message", "Isi");
        assertEquals("P-4", shadowOf(posted(22).contentIntent).getSavedIntent().getStringExtra("com.veltanix.android.aotranspush_id"));

        // An event push with url_browser also posts under id 22, replacing the voucher
        // notification. Its tap opens that URL with ACTION_VIEW instead of the app.
        deliver("push_type", "event", "type", "event", "push_id", "P-2", "title", "Acara", "message", "Isi",
                "url_browser", "http://127.0.0.1/acara");
        tap = shadowOf(posted(22).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/acara", tap.getAction() + " " + tap.getDataString());

        // A promo push without an images field is posted like a reservation: id 21 on the
        // Reservation channel, not the promo id 23.
        deliver("push_type", "promo", "push_id", "P-3", "title", "Promo", "message", "Tanpa gambar");
        assertEquals("Reservation", posted(21).getChannelId());
        assertEquals("Promo / Tanpa gambar", title(posted(21)));
    }

    @Test
    public void imageThatIsNoLinkStillPostsTheTextNotification() throws Exception {
        // Pairs each type with the id it must still use when images holds text that is no URL.
        // lainnya, a type not covered by the first test, falls to id 21.
        String[][] pushes = {{"promo", "23"}, {"voucher", "22"}, {"event", "22"}, {"lainnya", "21"}};
        for (String[] push : pushes) {
            deliver("push_type", push[0], "type", push[0], "push_id", "P-" + push[0], "images", "bukan tautan",
                    "title", "Judul", "message", "Isi " + push[0]);
            assertEquals("Judul / Isi " + push[0], title(posted(Integer.parseInt(push[1]))));
        }
    }

    @Test
    public void pushWhileLoggedOutPostsNothingAndIsNotAcknowledged() throws Exception {
        // With the user cleared, the service must neither post nor acknowledge anything.
        SharedPrefs.clearUser();
        deliver("push_type", "notif", "push_id", "P-1", "title", "Info", "message", "Isi");
        // Nothing is expected to happen, so there is no event to wait for; a fixed half second
        // gives any late receipt time to arrive before counting.
        Thread.sleep(500);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertEquals(0, acks().size());
    }

    @Test
    public void tokenServiceIsDeclared() {
        // Only the manifest entry is checked: this action must resolve to
        // MyFirebaseInstanceIDService within the app's package.
        Intent intent = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                context.getPackageManager().resolveService(intent, 0).serviceInfo.name);
    }
}
