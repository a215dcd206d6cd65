/*
 * Checks launcher routing: the first activity is LaunchChooserActivity, which finishes itself and
 * starts a screen chosen from stored user prefs. The single test writes the prefs step by step
 * and, after each step, reads which activity was started next.
 */
package com.obmebex.app;

import android.app.Activity;

import com.obmebex.app.authentication.PresentationActivity_;
import com.obmebex.app.authentication.RestrictedAccessActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static String next() throws Exception {
        // Builds the first activity and takes it through setup, so it makes its choice here.
        Activity activity = Robolectric.buildActivity(StartApp.firstActivity()).setup().get();
        assertEquals(LaunchChooserActivity.class, activity.getClass());
        assertEquals(ObmebexApplication_.getInstance(), activity.getApplication());
        assertTrue(activity.isFinishing());
        // The class name of the activity the chooser started, which the test compares with the
        // expected screen.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherGoesWhereTheStoredUserAsks() throws Exception {
        // With nothing stored, the presentation screen is chosen.
        assertEquals(PresentationActivity_.class.getName(), next());

        UserPrefs_ prefs = new UserPrefs_(ObmebexApplication_.getInstance());
        // The prefs stay in place across the next() calls in this test. With a token and user id
        // stored, the restricted screen is chosen.
        prefs.edit().token().put("t").userId().put(1).apply();
        assertEquals(RestrictedAccessActivity_.class.getName(), next());

        // Adding hasPosition on top of those leads to the main screen.
        prefs.edit().hasPosition().put(true).apply();
        assertEquals(MainActivity_.class.getName(), next());
    }
}
