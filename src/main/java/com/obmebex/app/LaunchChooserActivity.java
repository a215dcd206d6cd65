package com.obmebex.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: sends the user to the first screen that what is stored asks for.
 */
public class LaunchChooserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_chooser);
    }
}
