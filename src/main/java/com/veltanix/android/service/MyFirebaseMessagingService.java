/*
 * Receives Firebase Cloud Messaging pushes, turns the JSON string held in the data key "message"
 * into a system notification, and reports each handled push back to the server. onMessageReceived
 * checks the stored login state, sends the local broadcast "notifReceiver", reads push_type and
 * routes to one of the show* builders, picking an image or text variant by whether
 * ImageLoader.loadBitmap returns a bitmap for the images value. Every builder posts on a named
 * channel with a fixed notification id per category, so a newer push of that category replaces the
 * older one on screen. Most builders attach a one-shot PendingIntent to MainActivity that carries
 * the payload fields as extras, while the event and voucher-url builders open a browser-style URL
 * when one is given. After the notification is posted, sendFcmToServer acknowledges the push
 * through ApiService unless the follow-up type is reservation, and each RxJava subscription is
 * added to one shared CompositeDisposable.
 */
package com.veltanix.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.ImageLoader;
import com.veltanix.android.util.SharedPrefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

/**
 * Service that the Firebase messaging library calls for each incoming message. Its show* methods
 * build notifications only from their arguments, the app's resources and the NotificationManager.
 * The only state it keeps across calls is the disposables field.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Collects the acknowledgement subscriptions that sendFcmToServer makes. It is created
     * together with the service instance, and every acknowledgement adds one Disposable to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Promo dengan big image
     *
     * @param title       Judul
     * @param body        Body
     * @param bitmap      Gambar
     * @param code        request code
     * @param push_id     push id
     * @param images_link link gambar
     */
    private void showPromoImageNotification(String title, String body, String code, Bitmap bitmap, String images_link, String push_id) {

        // A tap opens MainActivity. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
        // existing MainActivity in its task, so the payload does not arrive on top of a stacked
        // copy.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every extra key joins the app prefix to a field name. Any code that reads these extras
        // must use exactly the same strings, so renaming a key here cuts that link without a
        // compile error.
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotransurl", images_link);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        // NOTIF is 1 in the two-argument image builders for promo, voucher and reservation. It is
        // 0 in the text builders that set it, so the receiver of the intent can tell which kind
        // was tapped.
        intent.putExtra("com.veltanix.android.aotransNOTIF", 1);
        // Each notification gets its own request code, as PendingIntent matching ignores extras.
        // FLAG_ONE_SHOT lets that intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        // Points at the raw resource named notification inside this package. builder.setSound
        // applies it on devices below Android O; from O on, the sound of the channel is used
        // instead.
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        // The expanded view shows the downloaded bitmap under the title. The summary line is the
        // body with its HTML markup parsed away by Html.fromHtml, so a body of "<b>Diskon</b> 20%"
        // appears there as "Diskon 20%".
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
        bigPictureStyle.bigPicture(bitmap);

        // The channel id given to the builder must equal the id of the channel created further
        // down. On Android O and later, a post to a channel that does not exist is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Promo");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        // The later setWhen call replaces this 0, so the time shown is the moment the notification
        // was built.
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setStyle(bigPictureStyle);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // The large icon is always the launcher icon, decoded from resources on each call. It is
        // independent of the pushed image, which appears only in the expanded picture.
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. The channel is registered before notify so that the
        // post finds it. Registering an id that already exists is accepted, and the channel keeps
        // the importance it was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Promo", "Promo", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            AppLog.log("Go To","Here");
        }
        // Id 23 is shared with showPromoNotification, so any new promo push, with or without a
        // picture, replaces the promo notification still on screen.
        notificationManager.notify(23, notification);
    }

    /**
     * Voucher dengan big image
     *
     * @param title       Judul
     * @param body        Body
     * @param bitmap      Gambar
     * @param code        request code
     * @param push_id     push id
     * @param images_link link gambar
     */
    private void showVoucherImageNotification(String title, String body, String code, Bitmap bitmap, String images_link, String push_id, String webview) {

        // Same set-up as the promo image builder, plus the webview extra. It posts on the Voucher
        // channel with id 22.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotransurl", images_link);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        // The webview value comes from the payload's webview key, and it is empty when that key is
        // absent. Only the voucher builders and the event builders pass it along.
        intent.putExtra("com.veltanix.android.aotranswebview", webview);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        intent.putExtra("com.veltanix.android.aotransNOTIF", 1);

        // The cast keeps the low 32 bits of the millisecond clock, so the request code may be
        // negative. Its only role is to make this PendingIntent distinct from earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
        bigPictureStyle.bigPicture(bitmap);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Voucher");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setStyle(bigPictureStyle);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets a voucher notification appear as a heads-up on Android O and
            // later, unlike the promo image channel, which is requested with default importance.
            NotificationChannel notificationChannel = new NotificationChannel("Voucher", "Voucher", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 22 is also used by showVoucherNotification and showVoucherUrlNotification. The latter
        // is also reached from event pushes, so all of these replace one another on screen.
        notificationManager.notify(22, notification);
    }

    /**
     * Reservation dengan big image
     *
     * @param title       Judul
     * @param body        Body
     * @param bitmap      Gambar
     * @param code        request code
     * @param push_id     push id
     * @param images_link link gambar
     */
    private void showReservationImageNotification(String title, String body, String code, Bitmap bitmap, String images_link, String push_id) {

        // Identical intent set-up to the promo image builder. Only the channel, Reservation, and
        // the notification id, 21, differ.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotransurl", images_link);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        intent.putExtra("com.veltanix.android.aotransNOTIF", 1);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
        bigPictureStyle.bigPicture(bitmap);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Reservation");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigPictureStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Reservation", "Reservation", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 21 is shared with showReservationNotification. That builder also serves promo pushes
        // with an empty images value and pushes of any unrecognised type, so all of these replace
        // one another.
        notificationManager.notify(21, notification);
    }


    /**
     * Reservation
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showReservationNotification(String title, String body, String code, String push_id) {

        // Text-only counterpart of the reservation image builder. No url extra is set, and NOTIF
        // is 0 because no picture is attached.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        intent.putExtra("com.veltanix.android.aotransNOTIF", 0);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Reservation");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);
        builder.setSound(uri);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both reservation builders request the channel with the same name and importance, so
        // whichever of them runs first defines it identically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Reservation", "Reservation", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(21, notification);
    }


    /**
     * Voucher
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showVoucherUrlNotification(String title, String body, String code, String push_id, String webview, String url) {

        // Picks the tap target. An empty url keeps the in-app route with the payload as extras,
        // while a non-empty url is opened with ACTION_VIEW by whatever app handles its scheme.
        Intent intent;
        // url must not be null. onMessageReceived passes the result of optString, which is an
        // empty string when url_browser is missing, so it lands in this branch.
        if (url.isEmpty()) {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.veltanix.android.aotransmessage", body);
            intent.putExtra("com.veltanix.android.aotranstitle", title);
            intent.putExtra("com.veltanix.android.aotranscode", code);
            intent.putExtra("com.veltanix.android.aotranswebview", webview);
            intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        } else {
            // The view intent carries none of the payload extras, so code, push_id and webview are
            // not delivered on this path. No NOTIF extra is set on either path.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // The Voucher channel is shared with the other voucher builders. An event push that falls
        // back here therefore appears under Voucher, not Event.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Voucher");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Voucher", "Voucher", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Same id 22 as the other voucher builders, so a voucher-url notification and a plain
        // voucher notification never show side by side.
        notificationManager.notify(22, notification);
    }


    /**
     * Image notification for event pushes. Like showVoucherUrlNotification, it sends a tap to the
     * url when one is given and to MainActivity with the payload otherwise, and it posts on the
     * Event channel.
     */
    private void showEventNotification(String title, String body, String code, Bitmap bitmap, String images_link, String push_id, String webview, String url) {

        Intent intent;
        // The in-app route here sets neither NOTIF nor the url extra, unlike the promo and
        // reservation image builders, although a picture is attached.
        if (url.isEmpty()) {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.veltanix.android.aotransmessage", body);
            intent.putExtra("com.veltanix.android.aotranstitle", title);
            intent.putExtra("com.veltanix.android.aotranscode", code);
            intent.putExtra("com.veltanix.android.aotranswebview", webview);
            intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
        bigPictureStyle.bigPicture(bitmap);

        // The Event channel is created only by this builder, so it exists on a device only after
        // the first event push whose image loaded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Event");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setStyle(bigPictureStyle);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Event", "Event", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 26 is used only here. An event with a loaded image therefore sits beside a voucher
        // notification, while an event without one goes through showVoucherUrlNotification on id
        // 22.
        notificationManager.notify(26, notification);
    }

    /**
     * Voucher
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showVoucherNotification(String title, String body, String code, String push_id, String webview) {

        // Text-only voucher notification. onMessageReceived uses it when the images value is
        // empty, is no web address, or yields no bitmap.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranswebview", webview);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        // NOTIF 0 marks the text variant. The voucher image builder sets 1 for the same kind of
        // push.
        intent.putExtra("com.veltanix.android.aotransNOTIF", 0);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Voucher");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Voucher", "Voucher", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(22, notification);
    }

    /**
     * Promo Text Style
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showPromoNotification(String title, String body, String code, String push_id) {
        // The text fallback for promo pushes whose image is not a web address or failed to load.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only this builder adds TAB_CURR_ITEM, and it always sets it to 0.
        intent.putExtra("com.veltanix.android.aotransTAB_CURR_ITEM", 0);
        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        intent.putExtra("com.veltanix.android.aotransNOTIF", 0);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Promo");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The promo channel is requested here with high importance and in the image builder
            // with default importance. Whichever runs first on a device fixes the channel's
            // importance.
            NotificationChannel notificationChannel = new NotificationChannel("Promo", "Promo", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(23, notification);
    }

    /**
     * Notification otp
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showOtpNotification(String title, String body, String code, String push_id) {
        // This builder creates no intent and sets no content intent, so tapping the notification
        // opens no activity.
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "OTP");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setStyle(bigTextStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("OTP", "OTP", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Id 25 belongs to OTP alone, so a newer OTP push replaces the previous OTP notification
        // instead of adding a second one.
        notificationManager.notify(25, notification);
    }

    /**
     * Notification general
     *
     * @param title   Judul
     * @param body    Body
     * @param code    request code
     * @param push_id push id
     */
    public void showGeneralNotification(String title, String body, String code, String push_id) {
        // Within this class it is called only for push_type notif. It carries the payload as
        // extras and sets NOTIF to 0.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("com.veltanix.android.aotransmessage", body);
        intent.putExtra("com.veltanix.android.aotranstitle", title);
        intent.putExtra("com.veltanix.android.aotranscode", code);
        intent.putExtra("com.veltanix.android.aotranspush_id", push_id);
        intent.putExtra("com.veltanix.android.aotransNOTIF", 0);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri uri = Uri.parse("android.resource://"
                + this.getApplicationContext().getPackageName() + "/raw/notification");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        // Uses its own channel, named Notification, and notification id 24, so general pushes
        // neither replace nor are replaced by other categories.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Notification");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setWhen(0);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setStyle(bigTextStyle);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setSound(uri);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher));
        builder.setContentText(body);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(24, notification);
    }


    /**
     * The Firebase library calls this on a worker thread for each message it delivers to the app.
     * Work such as ImageLoader.loadBitmap therefore runs off the main thread.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Sender, notification part and data map are logged before any filtering, including for
        // pushes that are dropped later.
        AppLog.log("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        AppLog.log("MyFirebaseMsgService", "Notification " + remoteMessage.getNotification());
        AppLog.log("MyFirebaseMsgService", "Data " + remoteMessage.getData());

        // Check if message contains a data payload.
        if (remoteMessage.getData().get("message") != null) {
            // Only the data key message matters here. Its value must be a JSON string, and a data
            // payload without that key shows nothing and sends no acknowledgement.
            AppLog.logPayload("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());

            // A push is dropped silently unless both the stored login token and the phone are
            // non-empty.
            if (isLoggedIn()) {

                // The local broadcast goes out before the JSON is parsed. Listeners hear of every
                // push that passes the login check, even one whose JSON fails below.
                Intent i = new Intent("notifReceiver");
                LocalBroadcastManager.getInstance(this).sendBroadcast(i);

                try {
                    // Malformed JSON throws here and is caught by the outer catch, which only
                    // prints the trace. That push gets no notification and no acknowledgement.
                    JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("message"));

                    // optString gives an empty string when push_type is absent, which matches no
                    // named type and falls to the final else. Matching ignores case, so "PROMO"
                    // and "promo" route alike.
                    String type = jsonObject.optString("push_type");

                    // These start empty so that the acknowledgement step after the branches can
                    // read push_id and type_next whichever branch ran.
                    String push_id = "";
                    String code = "";
                    String images_link = "";
                    String title = "";
                    String body = "";
                    String type_next = "";
                    AppLog.log("type", type + "  -");
                    if (type.equalsIgnoreCase("notif")) {
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("push_type");

                        showGeneralNotification(title, body, code, push_id);
                    } else if (type.equalsIgnoreCase("otp")) {
                        // OTP pushes read the same fields as the others but always get the text
                        // notification, whatever the images value holds.
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("push_type");

                        showOtpNotification(title, body, code, push_id);
                    } else if (type.equalsIgnoreCase("promo")) {
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("push_type");

                        // Promo routing: an image that loads gives the picture notification, and
                        // an image that is no web address or fails to load gives promo text. An
                        // empty images value goes to showReservationNotification.
                        if (!TextUtils.isEmpty(images_link)) {
                            // The web-address test needs more than 4 characters and a full
                            // Patterns.WEB_URL match. For example, "img" fails on its length of 3
                            // and goes straight to the text notification without any download.
                            if ((images_link != null) && images_link.length() > 4 && Patterns.WEB_URL.matcher(images_link).matches()) {
                                // A null bitmap means the download or decode produced nothing.
                                // Each branch then falls back to the text-only notification of its
                                // category, as it does for an image that is no web address.
                                Bitmap bitmap = ImageLoader.loadBitmap(images_link);
                                if (bitmap != null) {
                                    AppLog.log("Notification Image", "Image Load");
                                    showPromoImageNotification(title, body, code, bitmap, images_link, push_id);
                                } else {
                                    AppLog.log("Notification Image", "Image not Load");
                                    showPromoNotification(title, body, code, push_id);
                                }
                            } else {
                                showPromoNotification(title, body, code, push_id);
                            }
                        } else {
                            AppLog.log("Notification Image", "Image not Load");
                            showReservationNotification(title, body, code, push_id);
                        }

                    } else if (type.equalsIgnoreCase("reservation")) {
                        AppLog.log("Reservation", "message");
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        // The two-argument optString uses "Reservasi" only when the title key is
                        // absent. A title sent as an empty string stays empty.
                        title = jsonObject.optString("title", "Reservasi");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("push_type");

                        // This branch hands images_link to ImageLoader.loadBitmap without the
                        // emptiness and web-address checks used in the other branches. Only a
                        // non-null result selects the image variant.
                        Bitmap bitmap = ImageLoader.loadBitmap(images_link);

                        if (bitmap != null) {
                            AppLog.log("Notification Image", "Image Load");
                            showReservationImageNotification(title, body, code, bitmap, images_link, push_id);
                        } else {
                            AppLog.log("Notification Image", "Image not Load");
                            showReservationNotification(title, body, code, push_id);
                        }

                    } else if (type.equalsIgnoreCase("voucher")) {
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        // Voucher and event pushes read type_next from the key type, not
                        // push_type, so the acknowledgement test looks at that field. A missing
                        // type yields an empty string, and the push is acknowledged.
                        type_next = jsonObject.optString("type");
                        String webview = jsonObject.optString("webview");

                        if (!TextUtils.isEmpty(images_link)) {
                            if ((images_link != null) && images_link.length() > 4 && Patterns.WEB_URL.matcher(images_link).matches()) {
                                Bitmap bitmap = ImageLoader.loadBitmap(images_link);
                                if (bitmap != null) {
                                    AppLog.log("Notification Image", "Image Load");
                                    showVoucherImageNotification(title, body, code, bitmap, images_link, push_id,webview);
                                } else {
                                    AppLog.log("Notification Image", "Image not Load");
                                    showVoucherNotification(title, body, code, push_id,webview);
                                }
                            } else {
                                showVoucherNotification(title, body, code, push_id,webview);
                            }
                        } else {
                            AppLog.log("Notification Image", "Image not Load");
                            showVoucherNotification(title, body, code, push_id,webview);
                        }

                    } else if (type.equalsIgnoreCase("event")) {
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("type");
                        String webview = jsonObject.optString("webview");
                        // url_browser decides where a tap goes in both event builders. It is an
                        // empty string when the key is absent, which selects the in-app route.
                        String url = jsonObject.optString("url_browser");

                        if (!TextUtils.isEmpty(images_link)) {
                            if ((images_link != null) && images_link.length() > 4 && Patterns.WEB_URL.matcher(images_link).matches()) {
                                Bitmap bitmap = ImageLoader.loadBitmap(images_link);
                                if (bitmap != null) {
                                    AppLog.log("Notification Image", "Image Load");
                                    showEventNotification(title, body, code, bitmap, images_link, push_id, webview, url);
                                } else {
                                    AppLog.log("Notification Image", "Image not Load");
                                    // When the image does not load, an event falls back to the
                                    // voucher-url text builder and is shown on the Voucher channel
                                    // with id 22.
                                    showVoucherUrlNotification(title, body, code, push_id, webview, url);
                                }
                            } else {
                                showVoucherUrlNotification(title, body, code, push_id, webview, url);
                            }
                        } else {
                            AppLog.log("Notification Image", "Image not Load");
                            showVoucherUrlNotification(title, body, code, push_id, webview, url);
                        }
                    } else {
                        // Any other push_type, including an empty one, is treated like a
                        // reservation. It gets the reservation image variant only when a
                        // web-address image loads, and reservation text otherwise.
                        code = jsonObject.optString("request_code");
                        images_link = jsonObject.optString("images");
                        title = jsonObject.optString("title");
                        body = jsonObject.optString("message");
                        push_id = jsonObject.optString("push_id");
                        type_next = jsonObject.optString("push_type");

                        if (!TextUtils.isEmpty(images_link)) {
                            if ((images_link != null) && images_link.length() > 4 && Patterns.WEB_URL.matcher(images_link).matches()) {
                                Bitmap bitmap = ImageLoader.loadBitmap(images_link);
                                if (bitmap != null) {
                                    AppLog.log("Notification Image", "Image Load");
                                    showReservationImageNotification(title, body, code, bitmap, images_link, push_id);
                                } else {
                                    AppLog.log("Notification Image", "Image not Load");
                                    showReservationNotification(title, body, code, push_id);
                                }
                            } else {
                                showReservationNotification(title, body, code, push_id);
                            }

                        } else {
                            AppLog.log("Notification Image", "Image not Load");
                            showReservationNotification(title, body, code, push_id);
                        }


                    }

                    // The inner try stops a failure while acknowledging from reaching the outer
                    // catch. It runs only after the notification has already been posted.
                    try {
                        AppLog.log("TYPE", "test :" + type_next);
                        // Worked case: push_type reservation sets type_next to reservation and
                        // skips the call. A voucher whose type key is reservation skips it too,
                        // even though its push_type is voucher.
                        if (!type_next.equalsIgnoreCase("reservation")) {
                            // The raw JSON string is sent, not the parsed object. push_id is an
                            // empty string when the payload lacks that key.
                            sendFcmToServer(push_id, remoteMessage.getData().get("message"));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification part of a message is only logged here, and nothing is built from
            // it.
            AppLog.logPayload("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Reports a received push to ApiService.acknowledgePush. It sends the stored token, the raw
     * message JSON, the user's phone, an empty string and the push id. Errors are only printed.
     */
    private void sendFcmToServer(String push_id, String message) {
        AppLog.log("SENDING", "SENDING FCM");
        // The empty completion action ignores the result, and the returned Disposable is added to
        // disposables. SharedPrefs.getUser() must return a user here, because its phone field is
        // read directly.
        disposables.add(ApiService.acknowledgePush(SharedPrefs.getToken(), message, SharedPrefs.getUser().phone, "", push_id)
                .subscribe(() -> {
                }, Throwable::printStackTrace));
    }

    /**
     * onMessageReceived checks this before the broadcast, the parse and any notification. It reads
     * SharedPrefs on every call, and nothing is cached in the service.
     */
    public boolean isLoggedIn() {
        // Both values must be non-empty. A stored login token without a phone still counts as
        // logged out.
        return !SharedPrefs.getLoginToken().equals("") && !SharedPrefs.getUser().phone.equals("");
    }
}
