/*
 * Extends MyCoupomActivity to fill its code and used fields from intent extras, bind the toolbar
 * and both text views each time a layout is set, and send the home menu item to homeSelected.
 * renderCoupon is routed through the main-thread executor, so the parent's rendering runs as a
 * queued task rather than inline inside setupToolbar. IntentBuilder_ starts this screen with the
 * code and used extras under the same keys injectExtras_ reads. It starts through a fragment, an
 * activity or a plain context, depending on how it was created.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.app.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCoupomActivity_ extends MyCoupomActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * IntentBuilder_ writes these keys and injectExtras_ reads them, so both sides must keep the
     * same names.
     */
    public static final String CODE_EXTRA = "code";
    public static final String USED_EXTRA = "used";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this activity on its own notifier; restoring the previous
        // one afterwards leaves the global current notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injecting before super.onCreate means code and used are already set when the parent runs
        // and when the layout triggers rendering.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and then runs setupToolbar
        // and renderCoupon.
        setContentView(R.layout.my_coupom);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast; it gives null when the id is absent from the current layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means views exist when they are looked up; every layout change
        // rebinds them and queues another renderCoupon through setupToolbar.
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
    public static MyCoupomActivity_.IntentBuilder_ intent(Context context) {
        return new MyCoupomActivity_.IntentBuilder_(context);
    }

    public static MyCoupomActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyCoupomActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both text views are assigned before setupToolbar, so the queued renderCoupon finds them
        // bound.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mycoupom_label = ((TextView) hasViews.internalFindViewById(R.id.mycoupom_label));
        coupom_value = ((TextView) hasViews.internalFindViewById(R.id.coupom_value));
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            homeSelected();
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves code and used at their previous values rather than
        // clearing them.
        if (extras_!= null) {
            if (extras_.containsKey(CODE_EXTRA)) {
                code = extras_.getString(CODE_EXTRA);
            }
            if (extras_.containsKey(USED_EXTRA)) {
                used = extras_.getString(USED_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The fields take the new intent's extras, but nothing here re-renders; the screen keeps
        // its old text until the layout is set again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    protected void renderCoupon() {
        // Rendering is queued on the main thread with no delay instead of running inside the call,
        // so the parent's renderCoupon always executes on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyCoupomActivity_.super.renderCoupon();
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyCoupomActivity_.IntentBuilder_>
    {

        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, MyCoupomActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyCoupomActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment builder sends the result to the fragment; an Activity context uses
            // ActivityCompat with any stored options; any other context can only start the screen,
            // so the request code is lost.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public MyCoupomActivity_.IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }

        public MyCoupomActivity_.IntentBuilder_ used(String used) {
            return super.extra(USED_EXTRA, used);
        }

    }

}
