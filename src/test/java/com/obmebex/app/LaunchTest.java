package com.obmebex.app;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theLauncherShowsTheFirstScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(StartApp.firstActivity()).setup().get();
        assertEquals(LaunchChooserActivity.class, activity.getClass());
        assertEquals(ObmebexApplication_.getInstance(), activity.getApplication());
    }
}
