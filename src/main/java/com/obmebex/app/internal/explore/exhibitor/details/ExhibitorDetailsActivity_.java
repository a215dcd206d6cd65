/*
 * Concrete activity that does the wiring the parent class relies on. It reads the id, name and
 * sponsor extras, binds the layout's views to the parent's fields and attaches the click handlers.
 * It moves the fetch to a background executor and the render and error steps to the UI thread.
 * onCreate registers the activity on its own notifier, setContentView fires it, and onViewChanged
 * finds the views, then calls setupToolbar and showExhibitorDetails in that order.
 */
package com.obmebex.app.internal.explore.exhibitor.details;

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
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Exhibitor;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExhibitorDetailsActivity_ extends ExhibitorDetailsActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra keys shared by IntentBuilder_, which writes them, and injectExtras_, which reads them;
     * changing one side alone drops the value.
     */
    public static final String ID_EXTRA = "id";
    public static final String NAME_EXTRA = "name";
    public static final String SPONSOR_EXTRA = "sponsor";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in while init_ registers the listener and super.onCreate runs,
        // then restored. setContentView comes after the swap back and notifies this instance's
        // notifier directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.exhibitor_details);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Extras are injected before the layout is set, so id, name and sponsor hold their values
        // by the time onViewChanged starts the load.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the content is in place, so the lookups in
        // onViewChanged find the new views.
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

    /**
     * Starting point for launching this screen: chain id, name and sponsor on the builder, then
     * start it.
     */
    public static ExhibitorDetailsActivity_.IntentBuilder_ intent(Context context) {
        return new ExhibitorDetailsActivity_.IntentBuilder_(context);
    }

    @SuppressWarnings("unused")
    public static ExhibitorDetailsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExhibitorDetailsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Looks up each view by id and stores it in the parent's field; a view absent from the layout
     * comes back null and gets no click listener below.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        photo = (ImageView) hasViews.internalFindViewById(R.id.photo);
        exhibitorName = (TextView) hasViews.internalFindViewById(R.id.exhibitor_name);
        category = (TextView) hasViews.internalFindViewById(R.id.category);
        exponent = (TextView) hasViews.internalFindViewById(R.id.exponent);
        facebookButton = (LinearLayout) hasViews.internalFindViewById(R.id.facebook_button);
        twitterButton = (LinearLayout) hasViews.internalFindViewById(R.id.twitter_button);
        linkedinButton = (LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button);
        instagramButton = (LinearLayout) hasViews.internalFindViewById(R.id.instagram_button);
        descriptionView = (LinearLayout) hasViews.internalFindViewById(R.id.descriptionView);
        description = (TextView) hasViews.internalFindViewById(R.id.description);
        viewLocation = (LinearLayout) hasViews.internalFindViewById(R.id.view_location);
        socialContainer = (LinearLayout) hasViews.internalFindViewById(R.id.socialContainer);
        // The presentation view has no field; it is found only to route its taps to
        // presentation().
        View view_presentationPath = hasViews.internalFindViewById(R.id.presentation);

        if (facebookButton != null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.facebookButton();
                }
            });
        }

        if (twitterButton != null) {
            twitterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.twitterButton();
                }
            });
        }

        if (linkedinButton != null) {
            linkedinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.linkedinButton();
                }
            });
        }

        if (instagramButton != null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.instagramButton();
                }
            });
        }

        if (view_presentationPath != null) {
            view_presentationPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.presentation();
                }
            });
        }

        if (viewLocation != null) {
            viewLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExhibitorDetailsActivity_.this.viewLocation();
                }
            });
        }

        // Runs after every field and listener is set, so the toolbar setup and the fetch work with
        // bound views.
        this.setupToolbar();
        this.showExhibitorDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up/home item is consumed here; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            this.homeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each extra is assigned only when its key is present. Otherwise the field keeps its default
     * (0, null or false), as it also does when the intent carries no extras at all.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ID_EXTRA)) {
                id = extras_.getLong(ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(SPONSOR_EXTRA)) {
                sponsor = extras_.getBoolean(SPONSOR_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Keeps the extra fields in step with the latest intent passed to setIntent; the views are
        // not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void closeAndShowErrorMessage() {
        // Posts the parent's error handling to the UI thread with no delay, because the caller
        // runs on a background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExhibitorDetailsActivity_.super.closeAndShowErrorMessage();
            }
        }, 0L);
    }

    @Override
    protected void renderExhibitor(final Exhibitor exhibitor) {
        // Posts rendering the same way; exhibitor is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExhibitorDetailsActivity_.super.renderExhibitor(exhibitor);
            }
        }, 0L);
    }

    @Override
    protected void fetchExhibitorDetails() {
        // Runs the parent's fetch on the background executor; any Throwable is handed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ExhibitorDetailsActivity_.super.fetchExhibitorDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ExhibitorDetailsActivity_.IntentBuilder_> {

        /**
         * Set only when the builder is made from a fragment; results are then routed back to that
         * fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExhibitorDetailsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExhibitorDetailsActivity_.class);
            fragmentSupport_ = fragment;
        }


        /**
         * A fragment builder starts through the fragment. Otherwise an Activity context starts for
         * a result with any stored options, and any other context just calls startActivity, so the
         * request code is not used there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
         * Each setter stores one extra under the key injectExtras_ reads; for example,
         * id(7).sponsor(true) yields extras id=7 and sponsor=true.
         */
        public ExhibitorDetailsActivity_.IntentBuilder_ id(long id) {
            return super.extra(ID_EXTRA, id);
        }

        public ExhibitorDetailsActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public ExhibitorDetailsActivity_.IntentBuilder_ sponsor(boolean sponsor) {
            return super.extra(SPONSOR_EXTRA, sponsor);
        }
    }
}
