/*
 * Updates the notification badge from the count that the notification web services report, and
 * leaves the full-list callback empty. A count of zero hides the badge, counts up to 99 are shown
 * as the number, and larger counts are shown as 99+.
 */
package com.drameno.proinspector;

import android.view.View;

import com.drameno.proinspector.PushNotification.NotificationDetails;
import com.drameno.proinspector.PushNotification.NotificationWebServices;

import java.util.List;

class MainActivity$62
implements NotificationWebServices.NotificationWebServiceCommunicator {
    public final MainActivity this$0;

    public MainActivity$62(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void allNotification(int n, List<NotificationDetails> list) {
    }

    @Override
    public void notificationCount(int count) {
        // Nothing happens while the badge view is null.
        if (MainActivity.getNotificationCountView(this.this$0) != null) {
            if (count == 0) {
                MainActivity.getNotificationCountView(this.this$0).setVisibility(View.GONE);
            } else {
                // For example, 150 shows 99+ and 42 shows 42; a negative count is shown as its
                // number, because only zero hides the badge.
                if (count > 99) {
                    MainActivity.getNotificationCountView(this.this$0).setText("99+");
                } else {
                    MainActivity.getNotificationCountView(this.this$0).setText(String.valueOf(count));
                }
                MainActivity.getNotificationCountView(this.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
