/*
 * Parses a push payload into an action, alert text, derived notification type and optional
 * channel. It then turns that data into a title and a PendingIntent for MainActivity_. Two
 * constructors accept either a receiver intent or a plain Bundle.
 */
package com.obmebex.app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obmebex.app.internal.MainActivity_;

import org.json.JSONException;
import org.json.JSONObject;

public class Push {

    public final String action;
    public final String message;
    public final NotificationHolder.NOTIFICATION_TYPE type;
    public final String channel;

    public Push(Intent intent) throws JSONException {
        // The extras must hold a JSON string under "com.parse.Data" containing "action" and
        // "alert". A missing key or malformed JSON throws JSONException. The raw payload is
        // printed to standard output.
        JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
        System.out.println("PUSH - Parse " + json);
        action = json.getString("action");
        type = NotificationHolder.NOTIFICATION_TYPE.fromAction(action);
        message = json.getString("alert");
        channel = intent.getExtras().getString("com.parse.channel");
    }

    public Push(Bundle extras) throws JSONException {
        // The Bundle variant reads its JSON from "data" and has no channel source, so channel is
        // always null.
        JSONObject json = new JSONObject(extras.getString("data"));
        action = json.getString("action");
        type = NotificationHolder.NOTIFICATION_TYPE.fromAction(action);
        message = json.getString("alert");
        channel = null;
    }

    public PendingIntent intent(Context context) {
        // Passes selected 1 for received friend requests and 2 for approvals and messages. The
        // new-task and clear-task flags replace any existing task. FLAG_CANCEL_CURRENT cancels an
        // earlier PendingIntent with request code 9191 before this one is created.
        return PendingIntent.getActivities(context, 9191, new Intent[]{MainActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).selected(type.equals(NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED) ? 1 : 2).get()}, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public String title() {
        // The type comes from fromAction, which never returns null, so a constructed Push never
        // reaches the default branch.
        switch (type) {
            case FRIEND_REQUEST_APPROVED:
                return "Convite aceito";
            case FRIEND_REQUEST_RECEIVED:
                return "Convite recebido";
            case MESSAGE:
                return "Mensagem";
            default:
                return null;
        }
    }
}
