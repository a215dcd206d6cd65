/*
 * Keeps unread notification counters in the private "notifications" preferences file: one total
 * per notification type, one count per chat id for messages, and one shared "IGNORED" count for
 * the other types. saveNotification adds to these counters, removeNotification takes a chat's
 * count back out of its type total, and the query methods read the same keys. Type names,
 * "IGNORED" and chat ids all share one key space.
 */
package com.obmebex.app.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.app.ObmebexApplication_;

public class NotificationHolder {

    public static void saveNotification(NOTIFICATION_TYPE type, String id) {
        SharedPreferences prefs = getPrefs();
        // Only message notifications are counted per id; other types go to a shared "IGNORED" counter
        prefs.edit()
                .putInt(type.name(), prefs.getInt(type.name(), 0) + 1)
                .putInt(type.equals(NOTIFICATION_TYPE.MESSAGE) ? id : "IGNORED", prefs.getInt(!type.equals(NOTIFICATION_TYPE.MESSAGE) ? "IGNORED" : id, 0) + 1)
                .apply();
    }

    /**
     * Reads both counts before editing, then subtracts the id's count from the type total and
     * zeroes the id. For example, MESSAGE 5 and chat "abc" 2 become MESSAGE 3 and "abc" 0.
     */
    public static void removeNotification(NOTIFICATION_TYPE type, String id) {
        SharedPreferences prefs = getPrefs();
        prefs.edit()
                .putInt(type.name(), prefs.getInt(type.name(), 0) - prefs.getInt(id, 0))
                .putInt(id, 0)
                .apply();
    }

    public static void removeAll() {
        getPrefs().edit().clear().apply();
    }

    public static boolean hasNotificationFor(NOTIFICATION_TYPE type) {
        return getPrefs().getInt(type.name(), 0) > 0;
    }

    /**
     * Reads the per-chat count, which saveNotification writes only for MESSAGE.
     */
    public static boolean hasNotificationFor(String chatId) {
        return getPrefs().getInt(chatId, 0) > 0;
    }

    public static int notificationsFor(String chatId) {
        return getPrefs().getInt(chatId, 0);
    }

    private static SharedPreferences getPrefs() {
        return ObmebexApplication_.getInstance().getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    public enum NOTIFICATION_TYPE {
        FRIEND_REQUEST_APPROVED,
        FRIEND_REQUEST_RECEIVED,
        MESSAGE;

        /**
         * The "chat" test runs before the "approved" test, so an action containing both maps to
         * MESSAGE. Any other text, including an empty string, maps to FRIEND_REQUEST_RECEIVED.
         * Matching ignores case, and a null action throws NullPointerException.
         */
        public static NOTIFICATION_TYPE fromAction(String action) {
            if(action.toLowerCase().contains("chat")) {
                return MESSAGE;
            }

            if(action.toLowerCase().contains("approved")) {
                return FRIEND_REQUEST_APPROVED;
            }

            return FRIEND_REQUEST_RECEIVED;
        }
    }

}
