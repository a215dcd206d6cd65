/*
 * Adds view binding, menu routing and a typed launcher on top of ScheduleCategoryActivity. During
 * onCreate a private notifier is swapped in so this object registers itself as the view-changed
 * listener, and then the previous notifier is restored. After that, every setContentView call
 * fires the notifier, so onViewChanged looks up the toolbar, tabs and pager and runs setupToolbar
 * and setupPager. Menu taps go to homeSelected or filter, and IntentBuilder_ starts the activity
 * from a Context or a support Fragment.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obmebex.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScheduleCategoryActivity_ extends ScheduleCategoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap init_ so that the registration lands in this instance's notifier
        // rather than in whichever notifier is active globally; restoring the old one afterwards
        // leaves other objects unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so toolbar, tabs and pager are
        // still null during the superclass onCreate and are filled only when this call triggers
        // onViewChanged.
        setContentView(R.layout.activity_schedule_category);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's target type decides T, and a mismatch surfaces as a
        // ClassCastException at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the layout binds the views again
        // and reruns both setup methods.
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

    public static ScheduleCategoryActivity_.IntentBuilder_ intent(Context context) {
        return new ScheduleCategoryActivity_.IntentBuilder_(context);
    }

    public static ScheduleCategoryActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ScheduleCategoryActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null if the current layout has no such id, and setupToolbar and
        // setupPager then see that null field.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        setupToolbar();
        setupPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.schedules_list, menu);
        // The schedules_list items are inflated before the superclass runs, so any items it adds
        // come after them.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.homeSelected();
                return true;
            case R.id.filter:
                this.filter();
                return true;
        }
        // Ids other than home and filter fall through to the default handling and its return
        // value.
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScheduleCategoryActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ScheduleCategoryActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is taken from the fragment at construction time, so the fragment must
            // already be attached to an activity.
            super(fragment.getActivity(), ScheduleCategoryActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment sends the result to the fragment; an Activity context
            // goes through ActivityCompat so lastOptions apply; a plain Context cannot return a
            // result, so requestCode is dropped there.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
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
