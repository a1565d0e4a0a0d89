package com.drameno.proinspector.utils;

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
 * The app's calls that need API 26 (O): the push notification channel and builder settings, the
 * app's fonts, and a menu icon tint. The callers check the version.
 */
public final class Api26Helper {

    static final String CHANNEL_ID = "ProInspectorNotification";
    static final String CHANNEL_NAME = "Notification";

    private Api26Helper() {
    }

    /** The channel of a push notification, with or without a NotificationId. */
    public static NotificationChannel createNotificationChannel() {
        return new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Shown on the lock screen and with a badge. */
    public static void setPublicWithBadge(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setShowBadge(true);
    }

    /** With the default notification sound and vibration. */
    public static void setDefaultSoundAndVibration(NotificationChannel channel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.enableVibration(true);
    }

    /** The builder on the app's channel. */
    public static Notification.Builder setAppChannel(Notification.Builder builder) {
        return builder.setChannelId(CHANNEL_ID);
    }

    /** High priority with the small icon as badge. */
    public static Notification.Builder setHighPriorityWithSmallIconBadge(Notification.Builder builder) {
        return builder.setPriority(Notification.PRIORITY_HIGH).setBadgeIconType(Notification.BADGE_ICON_SMALL);
    }

    public static void setIconTint(MenuItem menuItem, ColorStateList tint) {
        menuItem.setIconTintList(tint);
    }

    /** Button font. */
    public static Typeface getButtonFont(Resources resources) {
        return resources.getFont(R.font.opensans_semibold);
    }

    /** Title font. */
    public static Typeface getTitleFont(Resources resources) {
        return resources.getFont(R.font.poppins_regular);
    }

    /** Chip font. */
    public static Typeface getChipFont(Resources resources) {
        return resources.getFont(R.font.open_sans);
    }
}
