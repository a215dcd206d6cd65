/*
 * placeholder: compile-only stand-in for PersonProfileActivity_ (owned by issue 9), whose
 * people/ sources are still excluded from the build. It has only the members that search calls.
 * Delete this file when people/profile builds.
 */
package com.obmebex.app.internal.people.profile;

import android.app.Activity;
import android.content.Context;

import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class PersonProfileActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PersonProfileActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ wrapper(PersonWrapper wrapper) {
            return super.extra("wrapper", wrapper);
        }
    }
}
