package com.obmebex.app.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;

import org.json.JSONException;

/**
 * Receives a push (extras "com.parse.Data" and "com.parse.channel"), counts it for the menu
 * badges and shows it; a tap opens the main screen on people or messages. A chat push whose
 * channel the user left (see ChatDispatcher) is dropped.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Push push;
        try {
            push = new Push(intent);
        } catch (JSONException e) {
            Log.e("PUSH", "unreadable push", e);
            return;
        }
        if (push.channel != null && !ObmebexApplication_.getInstance().EVENT_DISPATCHER.isSubscribed(push.channel)) {
            return;
        }
        NotificationHolder.saveNotification(push.type, push.channel);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(push.type.ordinal(), new NotificationCompat.Builder(context)
                .setContentTitle(push.title())
                .setContentText(push.message)
                .setSmallIcon(R.drawable.ic_logo)
                .setAutoCancel(true)
                .setContentIntent(push.intent(context))
                .build());
    }
}
