/*
 * Subclass that wires AskSpeakerActivity up at runtime. It copies the talkId extra out of the
 * intent, binds the toolbar, question field and send button once a layout is set, attaches the
 * send click, and then runs setupToolbar. fetchResponse is overridden so the parent's body runs on
 * a background executor. The nested IntentBuilder_ starts this screen from a context or a support
 * fragment and can carry the talk id.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskSpeakerActivity_ extends AskSpeakerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must equal the key written by IntentBuilder_.talkId, which is also "talkId", or the id never
     * reaches the activity.
     */
    public final static String TALK_ID_EXTRA = "talkId";
    /**
     * Owned by this instance and notified from every setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while init_ runs, so registerOnViewChangedListener
        // attaches this activity to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras are already injected at this point, so talkId is set before the parent's onCreate
        // runs.
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was active before, so other screens are not affected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which triggers onViewChanged; this binds the fields and
        // runs setupToolbar during onCreate.
        setContentView(R.layout.ask_speaker);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast, so asking for the wrong view type fails at the caller's assignment with
        // a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made this
        // activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before views exist, so talkId is ready for any later code.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is inflated, so the lookups in onViewChanged can find the
        // views.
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

    public static AskSpeakerActivity_ .IntentBuilder_ intent(Context context) {
        return new AskSpeakerActivity_ .IntentBuilder_(context);
    }

    public static AskSpeakerActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new AskSpeakerActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null; only the send button is checked
        // before use.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar) );
        questionText = ((EditText) hasViews.internalFindViewById(R.id.questionText) );
        sendBt = ((TextView) hasViews.internalFindViewById(R.id.sendBt) );
        // The click is attached only if the button exists, and it forwards to the parent's sendBt.
        if (sendBt!= null) {
            sendBt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AskSpeakerActivity_.this.sendBt();
                }

            }
            );
        }
        // Called last, so the toolbar field is already bound when the action bar is set up.
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home item is consumed here by returning true; every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // With no extras, or no "talkId" key, talkId keeps its current value, which is null on
        // first launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TALK_ID_EXTRA)) {
                talkId = extras_.getString(TALK_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reinjects extras, so a replacement intent also replaces talkId.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void fetchResponse() {
        // Queues the parent's network call on BackgroundExecutor instead of running it on the
        // caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AskSpeakerActivity_.super.fetchResponse();
                } catch (Throwable e) {
                    // A failure inside the task goes to the default uncaught-exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch intent for this screen and chooses how to start it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor, so results go back to that fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AskSpeakerActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's host activity as the context; this needs the fragment to be
            // attached.
            super(fragment.getActivity(), AskSpeakerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment first, then an activity context with the stored
            // options, and otherwise a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-activity context cannot receive results, so the request code is
                    // dropped here.
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id under the same "talkId" key that injectExtras_ reads.
         */
        public AskSpeakerActivity_ .IntentBuilder_ talkId(String talkId) {
            return ((AskSpeakerActivity_ .IntentBuilder_) super.extra("talkId", talkId));
        }

    }

}
