package com.obmebex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obmebex.app.authentication.PresentationActivity_;
import com.obmebex.app.authentication.RestrictedAccessActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;

/**
 * The launcher: sends the user to the first screen that what is stored asks for.
 */
public class LaunchChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_chooser);
        startActivity(next(this));
        finish();
    }

    /**
     * Signed out: log in or sign up. Signed in without a position: the access code, then the
     * position. Else the main screen.
     */
    public static Intent next(Context context) {
        UserPrefs_ prefs = new UserPrefs_(context);
        if (prefs.token().get().isEmpty())
            return PresentationActivity_.intent(context).get();
        if (!prefs.hasPosition().get())
            return RestrictedAccessActivity_.intent(context).get();
        return MainActivity_.intent(context).get();
    }
}
