/*
 * Wires SpeakerListActivity to its layout, item clicks and threads. onCreate registers this
 * activity with its own notifier, restores the previous one, and then sets the layout. The
 * overridden setContentView fires onViewChanged, which binds the grid and toolbar, attaches an
 * item-click listener, and runs setupToolbar then showSpeakerList, which starts the first fetch.
 * fetchSpeakerList is moved onto BackgroundExecutor and renderSpeakers onto UiThreadExecutor, so a
 * page is loaded off the main thread and appended on it. IntentBuilder_ starts this activity from
 * a context or a support fragment.
 */
package com.obmebex.app.internal.explore.speakers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obmebex.app.R;
import com.obmebex.app.values.Speaker;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpeakerListActivity_
  extends SpeakerListActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Listeners registered during init_ and super.onCreate attach to onViewChangedNotifier_; the
    // previous notifier is restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged, so the grid is bound and the first speaker fetch
    // starts from this line.
    setContentView(R.layout.speaker_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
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

  public static SpeakerListActivity_.IntentBuilder_ intent(Context context) {
    return new SpeakerListActivity_.IntentBuilder_(context);
  }

  public static SpeakerListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SpeakerListActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both lookups return null if the layout lacks the id; only the grid's listener is guarded.
    speakerList = ((GridView) hasViews.internalFindViewById(R.id.speaker_list));
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    {
      View view = speakerList;
      if (view!= null) {
        ((AdapterView<?> ) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast depends on the adapter's getItem returning a Speaker, which SpeakersAdapter
            // does.
            speakerListItemClicked(((Speaker) parent.getAdapter().getItem(position)));
          }

        });
      }
    }
    // setupToolbar runs first, then showSpeakerList, which requires speakerList to be bound
    // because it sets the adapter on it.
    setupToolbar();
    showSpeakerList();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void renderSpeakers(final List<Speaker> page) {
    // The list is captured as final. Running the append and notifyDataSetChanged on the main
    // thread keeps adapter changes off the background fetch thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SpeakerListActivity_.super.renderSpeakers(page);
      }

    }
    , 0L);
  }

  @Override
  protected void fetchSpeakerList() {
    // Returns at once; the superclass body, including the repository call, runs on a background
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SpeakerListActivity_.super.fetchSpeakerList();
        } catch (Throwable e) {
          // Any Throwable from the worker thread goes to the default uncaught handler instead of
          // being lost.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<SpeakerListActivity_.IntentBuilder_> {

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SpeakerListActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SpeakerListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment receives the result first. Otherwise an Activity context starts for a result,
      // and any other context does a plain start that ignores requestCode.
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
