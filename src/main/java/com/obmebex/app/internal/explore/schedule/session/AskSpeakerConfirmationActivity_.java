/*
 * Subclass that sets up the confirmation screen at runtime. It has no extras to read; once the
 * layout is set it binds only the toolbar and calls the parent's setupToolbar. onCreate swaps in
 * this activity's own view-changed notifier while the parent onCreate runs and restores the old
 * one afterwards. The home menu item is routed to the parent's homeSelected. A nested
 * IntentBuilder_ starts the screen from a context or a support fragment, which is how
 * AskSpeakerActivity opens it after a successful send.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSpeakerConfirmationActivity_
    extends AskSpeakerConfirmationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance and fired by every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes init_ register this activity with its own notifier, not whichever
        // one was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView notifies the listener, so the toolbar is bound and set up
        // before onCreate returns.
        setContentView(R.layout.ask_speaker_confirmation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Only listener registration is needed; this screen takes no intent extras.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AskSpeakerConfirmationActivity_ .IntentBuilder_ intent(Context context) {
        return new AskSpeakerConfirmationActivity_ .IntentBuilder_(context);
    }

    public static AskSpeakerConfirmationActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AskSpeakerConfirmationActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar is the only view bound. If its id is missing from the layout, the field
        // stays null when setupToolbar runs.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar) );
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is handled and consumed; anything else falls through to the default
        // handler.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the intent for this screen. It has no extra setters, since the screen reads none.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Non-null only when the builder was made from a fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AskSpeakerConfirmationActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Takes the fragment's host activity as context, so the fragment must be attached when
            // this runs.
            super(fragment.getActivity(), AskSpeakerConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment gets results first, then an activity context; any other context gets a
            // plain start with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
