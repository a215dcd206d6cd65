/*
 * Subclass of SelectPositionActivity that binds the selector button and the send view from the
 * layout. It wires their clicks to the parent's send and selector methods and then starts the
 * position load. The two result handlers are redirected to the main thread and the two repository
 * calls to a background executor, so the parent's load, save and result path crosses threads at
 * fixed points. onCreate installs a per-instance notifier around init_ and super.onCreate, so
 * setting the layout afterwards calls back into onViewChanged. IntentBuilder_ starts this subclass
 * from a Context or a support Fragment.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obmebex.app.R;
import com.obmebex.app.values.Position;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectPositionActivity_ extends SelectPositionActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only init_ and super.onCreate, so the registration made in that window
        // lands on this instance's notifier; the earlier notifier is restored before the layout is
        // set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, and through it getAvailablePositions.
        setContentView(R.layout.select_position);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Generic unchecked cast; a wrong expected type fails where the caller uses the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so a later content change rebinds the views and
        // starts another position load.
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

    public static SelectPositionActivity_.IntentBuilder_ intent(Context context) {
        return new SelectPositionActivity_.IntentBuilder_(context);
    }

    public static SelectPositionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SelectPositionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave their fields null, and listeners are attached only to views that were
        // found.
        selector = ((Button) hasViews.internalFindViewById(R.id.selector));
        {
            View view = hasViews.internalFindViewById(R.id.send);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectPositionActivity_.this.send();
                    }

                }
                );
            }
        }
        if (selector!= null) {
            selector.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SelectPositionActivity_.this.selector();
                }

            }
            );
        }
        // Runs last, once the selector and send view are bound, because it opens a dialog and
        // starts the load.
        getAvailablePositions();
    }

    @Override
    protected void savePositionsLocally(final List<Position> positions) {
        // Hands the parent call to the main thread with no delay, because loadPositions calls it
        // from a background thread and the parent touches dialogs and fields.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPositionActivity_.super.savePositionsLocally(positions);
            }

        }
        , 0);
    }

    @Override
    protected void handleLoginResult(final boolean result) {
        // Gives the save result the same redirection, because updateUser reports it from a
        // background thread before the parent navigates or shows a toast.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPositionActivity_.super.handleLoginResult(result);
            }

        }
        , 0);
    }

    @Override
    protected void loadPositions() {
        // The parent's repository call runs on the background executor; any throwable goes to the
        // default uncaught-exception handler so it isn't dropped silently.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SelectPositionActivity_.super.loadPositions();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void updateUser() {
        // updateUser returns at once; the save and the hand-off of its result happen later, off
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SelectPositionActivity_.super.updateUser();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPositionActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SelectPositionActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's host activity is used as the context, so the fragment must be
            // attached at this point.
            super(fragment.getActivity(), SelectPositionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: the fragment, then an Activity context with the stored options,
            // then a plain start that cannot deliver a result.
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
