/*
 * Sends analytics to both Localytics and Firebase Analytics: named events with string attributes,
 * and the signed-in user's identity and profile fields. The Firebase instance comes from a static
 * field on the application class. The user is rebuilt from JSON kept in user preferences, so both
 * must be set before either method runs.
 */
package com.obmebex.app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.localytics.android.Localytics;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.values.User;

import java.util.Map;

public class AnalyticsHolder {

    /**
     * Tags the event in Localytics with the map as given, then copies every entry into a Bundle of
     * strings logged to Firebase under the same name; attributes must not be null, since its
     * entries are iterated.
     */
    public static void registerEvent(String event, Map<String, String> attributes) {
        Localytics.tagEvent(event, attributes);

        FirebaseAnalytics mFirebaseAnalytics = ObmebexApplication_.mFirebaseAnalytics;

        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        mFirebaseAnalytics.logEvent(event, params);

    }

    public static void registerUser() {
        // The stored JSON must be present and parse to a User, because its fields are read below
        // without a null check.
        User user = new Gson().fromJson(new UserPrefs_(ObmebexApplication_.getInstance()).userObject().get(),
                User.class);

        FirebaseAnalytics mFirebaseAnalytics = ObmebexApplication_.mFirebaseAnalytics;


        Bundle params = new Bundle();
        // The id goes out as a decimal string, e.g. id 42 becomes "42".
        params.putString("user_id", Integer.toString(user.id));
        mFirebaseAnalytics.logEvent("login", params);


        // Firebase and Localytics both get the same prefixed id, so records in the two tools share
        // a key, e.g. id 42 becomes "125_42".
        mFirebaseAnalytics.setUserId("125_" + user.id);
        mFirebaseAnalytics.setUserProperty("Email",user.email);
        mFirebaseAnalytics.setUserProperty("Name",user.name);
        mFirebaseAnalytics.setUserProperty("Role",user.role);
        mFirebaseAnalytics.setUserProperty("Company",user.company);
        mFirebaseAnalytics.setUserProperty("UserLocation",user.location);
        // A missing position is sent as an empty string rather than null.
        mFirebaseAnalytics.setUserProperty("Position",user.position != null?user.position.description:"");


        Localytics.setCustomerId("125_" + user.id);
        Localytics.setCustomerEmail(user.email);
        Localytics.setCustomerFullName(user.name);
        Localytics.setIdentifier("Role", user.role);
        Localytics.setIdentifier("Company",user.company);
        Localytics.setIdentifier("User Location",user.location );
        Localytics.setIdentifier("Position",user.position != null?user.position.description:"");

    }
}
