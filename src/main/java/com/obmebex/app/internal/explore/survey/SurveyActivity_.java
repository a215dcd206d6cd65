/*
 * Extends SurveyActivity with AndroidAnnotations wiring. After setContentView it binds the views
 * and attaches the click and item-click listeners, then starts the survey with showSurveyList.
 * renderSurvey is posted to the UI thread. fetchSurvey and fetchResponse run on the
 * BackgroundExecutor. IntentBuilder_ starts this screen from a context or a support fragment.
 */
package com.obmebex.app.internal.explore.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Answer;
import com.obmebex.app.values.Survey;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SurveyActivity_
        extends SurveyActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It fires onViewChanged whenever a layout is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ registers the listener. The previous
        // notifier is restored once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds the views and then calls
        // showSurveyList.
        setContentView(R.layout.survey);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of the wrong type fails at the typed assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super ensures the views exist. Another setContentView call would bind
        // the views again and restart the survey through showSurveyList.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A null result from findViewById leaves the matching field null.
        surveyList = ((ListView) hasViews.internalFindViewById(R.id.survey_list));
        survey_question = ((TextView) hasViews.internalFindViewById(R.id.survey_question));
        survey_question_subtext = ((TextView) hasViews.internalFindViewById(R.id.survey_question_subtext));
        surveyNumber = ((TextView) hasViews.internalFindViewById(R.id.surveyNumber));
        generatebt = ((LinearLayout) hasViews.internalFindViewById(R.id.generatebt));
        closeBt = ((ImageButton) hasViews.internalFindViewById(R.id.closeBt));
        {
            // A listener is attached only when the view exists, so a layout without closeBt simply
            // has no close handling.
            View view = hasViews.internalFindViewById(R.id.closeBt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SurveyActivity_.this.closeBt();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.generatebt);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SurveyActivity_.this.generatebt();
                    }
                });
            }
        }
        {
            // Item clicks convert the position into an Answer through the adapter's getItem. That
            // relies on the adapter currently attached to the list.
            AdapterView view = ((AdapterView) hasViews.internalFindViewById(R.id.survey_list));
            if (view!= null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes the Answer object, not the position, so selectedItems compares
                        // Answer instances.
                        SurveyActivity_.this.surveyListItemClicked(((Answer) parent.getAdapter().getItem(position)));
                    }
                });
            }
        }
        // showSurveyList runs only after every field and listener is set, because it uses
        // surveyList and starts the fetch.
        showSurveyList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item calls homeSelected and is consumed. Other items use the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.homeSelected();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void renderSurvey(final List<Survey> surveys) {
        // Posts the parent's renderSurvey to the UI thread. Both background methods call it, and
        // it changes views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SurveyActivity_.super.renderSurvey(surveys);
            }
        }, 0);
    }

    @Override
    protected void fetchSurvey() {
        // Runs the parent's fetchSurvey off the UI thread and returns at once. Any Throwable goes
        // to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SurveyActivity_.super.fetchSurvey();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void fetchResponse(final boolean lastOne) {
        // Runs the parent's fetchResponse in the background. lastOne is captured as final so the
        // task sees the value given at the click.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SurveyActivity_.super.fetchResponse(lastOne);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SurveyActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            // Starts this activity class from a plain context. Calls from a fragment use the other
            // constructor.
            super(context, SurveyActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when this runs.
            super(fragment.getActivity(), SurveyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch path: the fragment first, then an Activity with any stored options. Any other
            // context gets a plain startActivity, which ignores requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
