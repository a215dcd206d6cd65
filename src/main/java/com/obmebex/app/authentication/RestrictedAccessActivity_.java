/*
 * Subclass of RestrictedAccessActivity that binds the layout views to the parent's fields,
 * attaches click handlers and then runs the parent's setup methods. Methods the parent marks for
 * the main thread are overridden to post the parent call there. Methods marked for background work
 * are overridden to run the parent call on a background executor. Control flows onCreate, then
 * setContentView, then onViewChanged, then setupToolbar and setupEnterButton, and from there
 * through these threading overrides. IntentBuilder_ builds intents aimed at this subclass from a
 * Context or a support Fragment.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestrictedAccessActivity_ extends RestrictedAccessActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The per-instance notifier is installed only while init_ and super.onCreate run, so
        // listeners registered in that window attach to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged, which is the
        // first point where the views exist.
        setContentView(R.layout.restricted_access);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the caller expects the wrong type, the failure shows up where the
        // caller uses the result, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so replacing the content later rebinds the
        // fields and reruns both setup methods, including a new loading dialog and a new text
        // request.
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

    public static RestrictedAccessActivity_.IntentBuilder_ intent(Context context) {
        return new RestrictedAccessActivity_.IntentBuilder_(context);
    }

    public static RestrictedAccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RestrictedAccessActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; send and needHelp get listeners
        // only when they are found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        codeError = ((TextView) hasViews.internalFindViewById(R.id.code_error));
        needHelp = ((TextView) hasViews.internalFindViewById(R.id.need_help));
        codeTitle = ((TextView) hasViews.internalFindViewById(R.id.code_title));
        {
            View view = hasViews.internalFindViewById(R.id.send);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RestrictedAccessActivity_.this.send();
                    }

                }
                );
            }
        }
        if (needHelp!= null) {
            needHelp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RestrictedAccessActivity_.this.needHelp();
                }

            }
            );
        }
        // Runs after binding so the setup methods see the views; the toolbar is set up before the
        // code field's listener and the text load.
        setupToolbar();
        setupEnterButton();
    }

    @Override
    protected void showHideError(final boolean show) {
        // Posts the parent call to the main thread with no delay, so background callers such as
        // checkCode still change views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.showHideError(show);
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final int msgId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.showToast(msgId);
            }

        }
        , 0);
    }

    @Override
    protected void updateTexts(final RestrictedAccessTextPayload payload) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RestrictedAccessActivity_.super.updateTexts(payload);
            }

        }
        , 0);
    }

    @Override
    protected void loadTexts() {
        // Runs the parent's request on a background executor so the network call stays off the
        // main thread; any throwable is passed to the default uncaught-exception handler instead
        // of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RestrictedAccessActivity_.super.loadTexts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void checkCode() {
        // checkCode returns at once, and the parent's code check runs later on a background thread
        // with the same error routing as loadTexts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RestrictedAccessActivity_.super.checkCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds intents targeting this subclass; when built from a support Fragment, it keeps the
     * fragment so results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RestrictedAccessActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestrictedAccessActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // or getActivity() returns null.
            super(fragment.getActivity(), RestrictedAccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment comes first so its onActivityResult gets the result; next, an Activity
            // context starts for result with any stored options; a non-activity context can't
            // receive results, so it only starts the activity and the request code is dropped.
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
