package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.view.MenuItem;

import com.drameno.proinspector.R;

/**
 * The app's small shared helpers that the build placed in this package: the push notification
 * channel and builder settings, the app's fonts, and a menu icon tint. All need API 26 (O); the
 * callers check the version.
 */
public final class a_2 {

    static final String CHANNEL_ID = "ProInspectorNotification";
    static final String CHANNEL_NAME = "Notification";

    private a_2() {
    }

    /** The channel of a push notification that opens a screen. */
    public static NotificationChannel v() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The channel of any other push notification. */
    public static NotificationChannel A() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Shown on the lock screen and with a badge. */
    public static void n(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(true);
    }

    /** With the default notification sound and vibration. */
    public static void y(NotificationChannel channel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.enableVibration(true);
    }

    /** The builder on the app's channel. */
    public static Notification.Builder u(Notification.Builder builder) {
        return builder.setChannelId(CHANNEL_ID);
    }

    /** High priority with the small icon as badge. */
    public static Notification.Builder z(Notification.Builder builder) {
        return builder.setPriority(Notification.PRIORITY_HIGH).setBadgeIconType(Notification.BADGE_ICON_SMALL);
    }

    public static void p(MenuItem menuItem, ColorStateList tint) {
        menuItem.setIconTintList(tint);
    }

    /** Button font. */
    public static Typeface x(Resources resources) {
        return resources.getFont(R.font.opensans_semibold);
    }

    /** Title font. */
    public static Typeface f(Resources resources) {
        return resources.getFont(R.font.poppins_regular);
    }

    /** Chip font. */
    public static Typeface B(Resources resources) {
        return resources.getFont(R.font.open_sans);
    }
}
