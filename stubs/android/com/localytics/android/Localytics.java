/*
 * Stand-in for the Localytics analytics SDK (not served by a registry): the calls the app makes,
 * written to the log only.
 */
package com.localytics.android;

import android.util.Log;

import java.util.Map;

public final class Localytics {

    private static final String TAG = "Localytics";

    private Localytics() {
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
        Log.d(TAG, "event " + event + " " + attributes);
    }

    public static void setCustomerId(String id) {
        Log.d(TAG, "customer " + id);
    }

    public static void setCustomerEmail(String email) {
        Log.d(TAG, "email " + email);
    }

    public static void setCustomerFullName(String name) {
        Log.d(TAG, "name " + name);
    }

    public static void setIdentifier(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }
}
