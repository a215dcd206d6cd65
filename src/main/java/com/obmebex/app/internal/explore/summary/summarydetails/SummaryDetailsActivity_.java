/*
 * Extends SummaryDetailsActivity with AndroidAnnotations wiring. Before the parent's onCreate
 * runs, it copies intent extras into the parent's fields. After setContentView it looks up the
 * layout views and then calls setupToolbar and showSummaryDetails. Some parent methods are
 * rerouted, either onto the UI thread or onto a background executor. IntentBuilder_ builds the
 * launch intent under the same extra keys that injectExtras_ reads, so a screen opened through it
 * finds its fields already set.
 */
package com.obmebex.app.internal.explore.summary.summarydetails;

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
import com.obmebex.app.values.Summary;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SummaryDetailsActivity_
        extends SummaryDetailsActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys are shared by the IntentBuilder_ setters and injectExtras_. If a value is put
     * under one key and read under another, the matching field keeps its default.
     */
    public final static String ID_EXTRA = "id";
    public final static String TITLE_EXTRA = "title";
    public final static String AUTHORS_EXTRA = "authors";
    public final static String AUTHOR_EMAIL_EXTRA = "authorEmail";
    public final static String KEYWORDS_EXTRA = "keywords";
    public final static String DESCRIPTION_EXTRA = "description";
    public final static String FILE_URL_EXTRA = "fileUrl";
    /**
     * Notifier owned by this instance. Each setContentView overload fires it, and onViewChanged is
     * its only registered listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the registration in
        // init_ attaches to it. The previous notifier is put back once the parent's onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the parent's onCreate already sees the fields
        // filled from the extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged. Views are therefore bound, and the summary
        // shown, only after the parent's onCreate has finished.
        setContentView(R.layout.summary_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If an id refers to a view of another type, the ClassCastException shows
        // up at the typed assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. It only reaches onViewChangedNotifier_
        // because onCreate swapped that notifier in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the views exist when onViewChanged looks them up. Any later
        // setContentView call binds the fields again and repeats setupToolbar and
        // showSummaryDetails.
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

    /**
     * Entry point for starting this screen. Chain the extra setters and then start.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id that is missing from the layout, so any of these
        // fields can end up null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        summary_title = ((TextView) hasViews.internalFindViewById(R.id.summary_title));
        has_email_img = ((ImageView) hasViews.internalFindViewById(R.id.has_email_img));
        summary_author = ((TextView) hasViews.internalFindViewById(R.id.summary_author));
        button_text = ((TextView) hasViews.internalFindViewById(R.id.button_text));
        venue_divider_keywords = hasViews.internalFindViewById(R.id.venue_divider_keywords);
        keywords_header = ((TextView) hasViews.internalFindViewById(R.id.keywords_header));
        summary_keywords = ((TextView) hasViews.internalFindViewById(R.id.summary_keywords));
        summary_description = ((TextView) hasViews.internalFindViewById(R.id.summary_description));
        download_button = ((LinearLayout) hasViews.internalFindViewById(R.id.download_button));
        layout_summary_video = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_summary_video));
        view_from_rating = hasViews.internalFindViewById(R.id.view_from_rating);
        text_rating = ((TextView) hasViews.internalFindViewById(R.id.text_rating));
        layout_summary_rating = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_summary_rating));
        summary_stars_rating = ((RatingBar) hasViews.internalFindViewById(R.id.summary_stars_rating));
        // These two calls run only after every field above is assigned. Moving them earlier would
        // leave them reading unbound views.
        setupToolbar();
        showSummaryDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item is handled by homeSelected and consumed. Every other item goes to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // getExtras is null when the intent carries no extras, and then every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey checks overwrite only the keys that are present. For example, an
            // intent carrying only "title" changes title and leaves id, authors and the rest
            // untouched.
            if (extras_.containsKey(ID_EXTRA)) {
                // Bundle.getLong returns 0 when the key holds a value that is not a long.
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(AUTHORS_EXTRA)) {
                authors = extras_.getString(AUTHORS_EXTRA);
            }
            if (extras_.containsKey(AUTHOR_EMAIL_EXTRA)) {
                authorEmail = extras_.getString(AUTHOR_EMAIL_EXTRA);
            }
            if (extras_.containsKey(KEYWORDS_EXTRA)) {
                keywords = extras_.getString(KEYWORDS_EXTRA);
            }
            if (extras_.containsKey(DESCRIPTION_EXTRA)) {
                description = extras_.getString(DESCRIPTION_EXTRA);
            }
            if (extras_.containsKey(FILE_URL_EXTRA)) {
                fileUrl = extras_.getString(FILE_URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent is injected again under the same rules. Values from the earlier
        // intent survive for every key the new one lacks.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void closeAndShowErrorMessage() {
        // The parent's implementation is posted to the UI thread, so this method can be called
        // from a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.closeAndShowErrorMessage();
            }
        }, 0);
    }

    @Override
    protected void renderSummary(final Summary summary) {
        // Posting to the UI thread lets the background fetch hand over its result while the
        // parent's rendering still touches views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.renderSummary(summary);
            }
        }, 0);
    }

    @Override
    protected void showMessage(final String message) {
        // Like the other UI-thread overrides, this only posts the parent's showMessage. The
        // message is shown on the main thread after the current UI work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SummaryDetailsActivity_.super.showMessage(message);
            }
        }, 0);
    }

    @Override
    protected void fetchSummaryDetails() {
        // Returns at once and runs the parent's fetch on the BackgroundExecutor. Any Throwable
        // goes to the default uncaught-exception handler instead of staying inside the executor
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.fetchSummaryDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void ratingSummary(final int summaryId, final long userId, final int score) {
        // The arguments are captured as finals for the background task. The parent's ratingSummary
        // runs off the UI thread with the same exception forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.ratingSummary(summaryId, userId, score);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void getRatingSummary(final int summaryId, final long userId) {
        // Same background routing for reading a rating. The parent receives summaryId and userId
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SummaryDetailsActivity_.super.getRatingSummary(summaryId, userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SummaryDetailsActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor. When set, startForResult launches through the
         * fragment.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SummaryDetailsActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), SummaryDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // There are three launch paths. Through the fragment, the result comes back to it.
            // Through an Activity context, startActivityForResult is used with any stored options.
            // Any other context gets a plain startActivity, which ignores requestCode and returns
            // no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            // The returned starter wraps the launching context, whichever path was taken.
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a long under ID_EXTRA, which matches the getLong read in injectExtras_.
         * Returns the builder so calls can be chained.
         */
        public SummaryDetailsActivity_.IntentBuilder_ id(long id) {
            return (super.extra(ID_EXTRA, id));
        }

        public SummaryDetailsActivity_.IntentBuilder_ title(String title) {
            return (super.extra(TITLE_EXTRA, title));
        }

        public SummaryDetailsActivity_.IntentBuilder_ authors(String authors) {
            return (super.extra(AUTHORS_EXTRA, authors));
        }

        public SummaryDetailsActivity_.IntentBuilder_ authorEmail(String authorEmail) {
            return (super.extra(AUTHOR_EMAIL_EXTRA, authorEmail));
        }

        public SummaryDetailsActivity_.IntentBuilder_ keywords(String keywords) {
            return (super.extra(KEYWORDS_EXTRA, keywords));
        }

        public SummaryDetailsActivity_.IntentBuilder_ description(String description) {
            return (super.extra(DESCRIPTION_EXTRA, description));
        }

        public SummaryDetailsActivity_.IntentBuilder_ fileUrl(String fileUrl) {
            return (super.extra(FILE_URL_EXTRA, fileUrl));
        }

    }

}
