/*
 * Connects the speaker screen to AndroidAnnotations at run time: it reads the intent extras, looks
 * up the views, attaches click listeners and moves annotated methods onto the right threads.
 * During onCreate it makes its own notifier current so it can register itself as the listener,
 * injects the extras, then restores the previous notifier; setContentView then fires
 * onViewChanged, which binds the views and only afterwards calls setupToolbar and
 * showSpeakerDetails. Background methods run the parent's body on BackgroundExecutor, and UI
 * methods post the parent's body to the main thread with no delay. IntentBuilder_ builds the
 * intent carrying the extras read back here.
 */
package com.obmebex.app.internal.explore.speakers.details;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Score;
import com.obmebex.app.values.Speaker;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerDetailsActivity_
    extends SpeakerDetailsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; IntentBuilder_ writes the same literal strings, so both sides must change
     * together.
     */
    public final static String ID_EXTRA = "id";
    public final static String NAME_EXTRA = "name";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this instance's notifier is made
        // current for init_ and the earlier one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the swap ends; the overridden setContentView notifies this
        // instance's own notifier, which is what triggers onViewChanged.
        setContentView(R.layout.speaker_details);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read here, before any view exists, so name is already set when setupToolbar
        // uses it as the title.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the layout is in place, so lookups
        // inside onViewChanged find the new views.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the matching id from the current layout; an id absent
        // from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
        speakerName = ((TextView) hasViews.internalFindViewById(R.id.speaker_name));
        roleAndCompany = ((TextView) hasViews.internalFindViewById(R.id.role_and_company));
        location = ((TextView) hasViews.internalFindViewById(R.id.location));
        bio = ((TextView) hasViews.internalFindViewById(R.id.bio));
        talksHeader = ((TextView) hasViews.internalFindViewById(R.id.talks_header));
        ratingText = ((TextView) hasViews.internalFindViewById(R.id.rating_text));
        ratingView = ((LinearLayout) hasViews.internalFindViewById(R.id.rating_view));
        talksWrapper = ((LinearLayout) hasViews.internalFindViewById(R.id.talks_wrapper));
        facebookButton = ((LinearLayout) hasViews.internalFindViewById(R.id.facebook_button));
        twitterButton = ((LinearLayout) hasViews.internalFindViewById(R.id.twitter_button));
        linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
        instagramButton = ((LinearLayout) hasViews.internalFindViewById(R.id.instagram_button));
        stars_rating = ((RatingBar) hasViews.internalFindViewById(R.id.stars_rating));
        socialContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.socialContainer));
        // Listeners are attached only to buttons that were found, each forwarding to the matching
        // handler in the parent.
        if (facebookButton!= null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpeakerDetailsActivity_.this.facebookButton();
                }

            }
            );
        }
        if (twitterButton!= null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpeakerDetailsActivity_.this.twitterButton();
                }

            }
            );
        }
        if (linkedinButton!= null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpeakerDetailsActivity_.this.linkedinButton();
                }

            }
            );
        }
        if (instagramButton!= null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SpeakerDetailsActivity_.this.instagramButton();
                }

            }
            );
        }
        // Called only after every field is bound, since both methods touch views; the toolbar and
        // star bar are set up before the fetch starts.
        setupToolbar();
        showSpeakerDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed here and closes the screen; every other item goes to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Each key is read only when present, so missing extras leave id at its default of 0 and
        // name null.
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent refreshes id and name here; nothing already loaded is fetched again
        // by this method.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void afterAddScore(final Score score) {
        // Posts the parent's body to the main thread with zero delay and an empty id, so the call
        // returns before the dialog is shown.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.afterAddScore(score);
            }

        }
        , 0);
    }

    @Override
    protected void renderSpeaker(final Speaker speaker) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.renderSpeaker(speaker);
            }

        }
        , 0);
    }

    @Override
    protected void renderStars(final Score score) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeakerDetailsActivity_.super.renderStars(score);
            }

        }
        , 0);
    }

    @Override
    protected void fetchSpeakerDetails() {
        // Queues the parent's body on the background executor with no delay, an empty id and an
        // empty serial; any Throwable it throws is handed to the default uncaught-exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchSpeakerDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchUpdateStars() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchUpdateStars();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void fetchAddScore() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SpeakerDetailsActivity_.super.fetchAddScore();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SpeakerDetailsActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, the result of a start goes back to
         * that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpeakerDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context that the intent is built against.
            super(fragment.getActivity(), SpeakerDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment start routes the result to the fragment; an Activity context goes through
            // ActivityCompat with any options stored in the builder; any other context is started
            // plainly, as it cannot receive a result.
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

        /**
         * Writes the long under the same key that injectExtras_ reads as ID_EXTRA.
         */
        public SpeakerDetailsActivity_.IntentBuilder_ id(long id) {
            return super.extra("id", id);
        }

        public SpeakerDetailsActivity_.IntentBuilder_ name(String name) {
            return super.extra("name", name);
        }

    }

}
