/*
 * An Application subclass that sets process-wide statics in onCreate: the application context and
 * the Firebase Analytics instance. It also holds one chat dispatcher per application object.
 */
package com.obmebex.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obmebex.app.chatDispatcher.ChatDispatcher;

import org.androidannotations.annotations.EApplication;

@EApplication
public class ObmebexApplication extends Application {

    /**
     * Null until onCreate has run, so code that runs earlier can't use it.
     */
    public static Context applicationContext;

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created when the object is constructed, before onCreate runs.
     */
    public final ChatDispatcher EVENT_DISPATCHER = new ChatDispatcher();

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
