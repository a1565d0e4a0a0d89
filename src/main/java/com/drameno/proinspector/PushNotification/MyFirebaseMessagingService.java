/*
 * Turns a received Firebase Cloud Messaging message into one system notification that reopens
 * LaunchActivity when tapped. Values from the data map are copied into the launch intent's extras,
 * with an empty string for any missing key. The message then takes one of two branches. If
 * NotificationId is present, its integer value is both the PendingIntent request code and the
 * notification id; otherwise both are fixed at 1. Inside each branch, API 26+ builds a platform
 * Notification through Api26Helper and registers its channel before posting, while older versions
 * use NotificationCompat with sound and priority set on the notification itself.
 */
package com.drameno.proinspector.PushNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drameno.proinspector.utils.Api26Helper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.LaunchActivity;

import java.util.Map;

/*
 * Firebase Messaging Service is a service in Firebase Cloud Messaging
 * that allows us to receive Notification Message or data Message.
 * */
public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * Builds a tap intent from the data payload and posts one system notification for every
     * incoming message. Title and body come from the notification payload; a data-only message
     * has none, and its notification shows no title or body.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        Log.i("FCM Service", "message received");

        StringConstants stringConstants = new StringConstants();

        // When the data map is null the method ends here and nothing is posted.
        if (data != null)
        {
            //Notification Message
            Log.i("FCM", "Data available");

            // Extra keys come from string resources, so the activity that receives this intent
            // must read them under the same resource names.
            Intent mScreenIntent = new Intent(getApplicationContext(), LaunchActivity.class);

            // Each identifier is copied under its resource key, and a missing key is stored as an
            // empty string so the receiver gets a String rather than null. Example: data
            // {ActivityId: "42"} gives activityId extra "42" and scheduleId, productId, entityId
            // and notificationId extras "".
            if (data.get("ActivityId") != null) {
                mScreenIntent.putExtra(getResources().getString(R.string.activityId), data.get("ActivityId"));
            } else {
                mScreenIntent.putExtra(getResources().getString(R.string.activityId),"");
            }

            if (data.get("ScheduleId") != null) {
                mScreenIntent.putExtra(getResources().getString(R.string.scheduleId), data.get("ScheduleId"));
            } else {
                mScreenIntent.putExtra(getResources().getString(R.string.scheduleId),"");
            }

            if (data.get("ProductId") != null) {
                mScreenIntent.putExtra(getResources().getString(R.string.productId), data.get("ProductId"));
            } else {
                mScreenIntent.putExtra(getResources().getString(R.string.productId),"");
            }

            if(data.get("EntityId") != null) {
                mScreenIntent.putExtra(getResources().getString(R.string.entityId), data.get("EntityId"));
            } else {
                mScreenIntent.putExtra(getResources().getString(R.string.entityId),"");
            }

            if(data.get("NotificationId") != null) {
                mScreenIntent.putExtra(getResources().getString(R.string.notificationId), data.get("NotificationId"));
            } else {
                mScreenIntent.putExtra(getResources().getString(R.string.notificationId),"");
            }

            // The data key "type" is stored under the literal extra name NotificationCode, not
            // under a resource string.
            if(data.get("type") != null) {
                mScreenIntent.putExtra("NotificationCode", data.get("type"));
            } else {
                mScreenIntent.putExtra("NotificationCode","");
            }

            // If LaunchActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking another copy on top.
            mScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Marks the launch as coming from this service, as opposed to an ordinary app start.
            mScreenIntent.putExtra("IsFromMsgService", true);

            // Decoded once per message and shared by both builder paths as the large icon.
            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.app_icon_launcher_main);
            // Null for a data-only message, which carries no notification payload.
            RemoteMessage.Notification payload = remoteMessage.getNotification();

            // The NotificationId string is parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException and no notification is posted. Example: NotificationId
            // "17" gives request code 17 and notification id 17. A later message with "17"
            // replaces that notification and, through FLAG_UPDATE_CURRENT, the extras of its
            // PendingIntent, while a message with "18" appears alongside it.
            if(data.get("NotificationId") != null) {
                PendingIntent pendingIntent;

                // From API 31 a PendingIntent must declare its mutability explicitly. On every
                // level, FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
                // the same request code.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(
                            getApplicationContext(),
                            Integer.parseInt(data.get("NotificationId")),
                            mScreenIntent,
                            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(
                            getApplicationContext(),
                            Integer.parseInt(data.get("NotificationId")),
                            mScreenIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // The same body text is used for the collapsed text and for BigTextStyle, so the
                // expanded view shows the full body.
                String messageBody = payload != null ? payload.getBody() : null;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From API 26 a notification needs a channel. This one is registered with the
                    // manager just before notify.
                    final NotificationChannel notificationChannel = Api26Helper.createNotificationChannel();
                    Api26Helper.setPublicWithBadge(notificationChannel);
                    // On API 26+ sound and vibration come from the channel, not from the builder.
                    // The branch without NotificationId does not make this call.
                    Api26Helper.setDefaultSoundAndVibration(notificationChannel);

                    final Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext())
                            .setContentTitle(payload != null ? payload.getTitle() : null)
                            .setContentText(messageBody)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main);
                    // Each Api26Helper setter takes and returns a Notification.Builder, so the
                    // chain continues on the returned builder until build().
                    final Notification notification =
                            Api26Helper.setHighPriorityWithSmallIconBadge(
                                    Api26Helper.setAppChannel(
                                            notificationBuilder).setLargeIcon(icon)
                                    .setAutoCancel(true).setVisibility(Notification.VISIBILITY_PUBLIC)
                                    .setContentIntent(pendingIntent))
                                    .setStyle(new Notification.BigTextStyle().bigText(messageBody))
                                    .build();
                    final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Registering a channel whose id already exists does not create a duplicate,
                    // so calling this for every message is allowed.
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationManager.notify(Integer.parseInt(data.get("NotificationId")), notification);
                } else {
                    // Below API 26 there are no channels, so sound, high priority and badge type
                    // are set on the notification itself.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setContentTitle(payload != null ? payload.getTitle() : null)
                            .setContentText(messageBody)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), -1)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(Integer.parseInt(data.get("NotificationId")), notificationBuilder.build());

                }
            } else {
                // Without NotificationId, every such message shares request code 1 and
                // notification id 1. Each new one replaces the notification on screen, and
                // FLAG_UPDATE_CURRENT overwrites the extras of the shared PendingIntent, so a tap
                // opens the screen with the newest message's ids.
                PendingIntent pendingIntent;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(
                            getApplicationContext(),
                            1,
                            mScreenIntent,
                            PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getActivity(
                            getApplicationContext(),
                            1,
                            mScreenIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Both values are null for a data-only message, which leaves the notification
                // without title or text.
                String messageBody = payload != null ? payload.getBody() : null;
                String messageTitle = payload != null ? payload.getTitle() : null;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    final NotificationChannel notificationChannel = Api26Helper.createNotificationChannel();
                    Api26Helper.setPublicWithBadge(notificationChannel);

                    final Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext())
                            .setContentText(messageBody)
                            .setContentTitle(messageTitle)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setLargeIcon(icon);
                    final Notification notification =
                            Api26Helper.setHighPriorityWithSmallIconBadge(
                                    Api26Helper.setAppChannel(
                                            notificationBuilder).setAutoCancel(true)
                                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                                    .setContentIntent(pendingIntent))
                                    .setStyle(new Notification.BigTextStyle().bigText(messageBody))
                                    .build();

                    final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                    // The fixed id 1 means this notification replaces any earlier one posted by
                    // this branch.
                    notificationManager.notify(1, notification);
                } else {
                    // Same settings as the other pre-26 path, except the notification id is fixed.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setLargeIcon(icon)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), -1)
                            .setAutoCancel(true)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                            .setContentIntent(pendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posted under the same id as the API 26+ path, so both replace the previous
                    // message from this branch.
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }
        }
    }
}
