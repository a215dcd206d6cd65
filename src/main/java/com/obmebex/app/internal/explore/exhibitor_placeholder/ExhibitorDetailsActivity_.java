/*
 * placeholder: compile-only stand-in for ExhibitorDetailsActivity_ (owned by issue 7), whose
 * exhibitor/ sources are still excluded from the build. It has only the members that search
 * calls. Delete this file when exhibitor/details builds.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

import android.app.Activity;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class ExhibitorDetailsActivity_ extends Activity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ExhibitorDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public IntentBuilder_ name(String name) {
            return super.extra("name", name);
        }

        public IntentBuilder_ sponsor(boolean sponsor) {
            return super.extra("sponsor", sponsor);
        }
    }
}
