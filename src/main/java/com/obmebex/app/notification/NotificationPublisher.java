/*
 * Receives a broadcast that carries a title, a text and a numeric id as extras, and posts a system
 * notification built from them. The app logo serves as both the small and the large icon, and
 * tapping the notification opens LaunchChooserActivity.
 */
package com.obmebex.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * These are the extra keys the sender sets on the broadcast intent.
     */
    public static final String NOTIFICATION_ID = "not_id";
    public static final String NOTIFICATION_MESSAGE = "not_message";
    public static final String NOTIFICATION_TITLE = "not_title";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing title or message extra leaves that text null. The content intent uses request
        // code 9191 with no flags, so a matching PendingIntent that already exists is reused.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(intent.getStringExtra(NOTIFICATION_TITLE))
                .setContentText(intent.getStringExtra(NOTIFICATION_MESSAGE))
                .setSmallIcon(R.drawable.ic_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo))
                .setContentIntent(PendingIntent.getActivity(context, 9191, new Intent(context ,LaunchChooserActivity.class), 0))
                .build();

        // A missing id extra reads as 0, and posts with the same id replace each other.
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification);
    }
}
