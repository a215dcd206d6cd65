/*
 * Wires SessionDetailsActivity to its layout, intent extras, click handlers and threads. onCreate
 * registers this activity with its own OnViewChangedNotifier and copies the extras into fields
 * before the superclass onCreate runs, then restores the previous notifier and sets the layout.
 * Every setContentView override fires the notifier, which calls onViewChanged to look up views,
 * attach click listeners and run setupToolbar and setupFireBase. Fetch and rating methods are
 * moved onto BackgroundExecutor, while rendering and messages are moved onto UiThreadExecutor;
 * each calls the superclass body on that thread. IntentBuilder_ stores the extras under the same
 * keys that injectExtras_ reads.
 */
package com.obmebex.app.internal.explore.schedule.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.values.Session;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionDetailsActivity_
  extends SessionDetailsActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Keys for the intent extras, read by injectExtras_ and written by IntentBuilder_.
   */
  public final static String ID_EXTRA = "id";
  public final static String TITLE_EXTRA = "title";
  public final static String VENUE_NAME_EXTRA = "venueName";
  public final static String TYPE_EXTRA = "type";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so id, title, venueName and type are already filled in
    // when the superclass onCreate reads them.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This is the last step, after the notifier is restored. The overridden setContentView then
    // triggers onViewChanged, so every view field stays unset until this line.
    setContentView(R.layout.session_details);
  }

  /**
   * The notifier finds views through the activity's findViewById. The generic return type lets
   * each caller cast the result to the widget type it expects.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after every layout change rebinds all view fields and reattaches the listeners.
    // Calling setContentView again therefore also reruns setupToolbar and setupFireBase.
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

  public static SessionDetailsActivity_.IntentBuilder_ intent(Context context) {
    return new SessionDetailsActivity_.IntentBuilder_(context);
  }

  public static SessionDetailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SessionDetailsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that id. These fields are assigned without
    // checks; only the four click targets below are null-guarded.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    sessionTitle = ((TextView) hasViews.internalFindViewById(R.id.session_title));
    cover = ((ImageView) hasViews.internalFindViewById(R.id.cover));
    presenters = ((TextView) hasViews.internalFindViewById(R.id.presenters));
    date = ((TextView) hasViews.internalFindViewById(R.id.date));
    time = ((TextView) hasViews.internalFindViewById(R.id.time));
    calendarTimeDetails = ((LinearLayout) hasViews.internalFindViewById(R.id.calendarTimeDetails));
    remember = ((LinearLayout) hasViews.internalFindViewById(R.id.remember));
    rememberText = ((TextView) hasViews.internalFindViewById(R.id.rememberText));
    card_title = ((TextView) hasViews.internalFindViewById(R.id.card_title));
    categoryHeader = ((TextView) hasViews.internalFindViewById(R.id.category_header));
    category = ((TextView) hasViews.internalFindViewById(R.id.category));
    venueDivider = hasViews.internalFindViewById(R.id.venue_divider);
    venueHeader = ((TextView) hasViews.internalFindViewById(R.id.venue_header));
    venue = ((TextView) hasViews.internalFindViewById(R.id.venue));
    descriptionDivider = hasViews.internalFindViewById(R.id.description_divider);
    descriptionHeader = ((TextView) hasViews.internalFindViewById(R.id.description_header));
    description = ((TextView) hasViews.internalFindViewById(R.id.description));
    ask_divider = hasViews.internalFindViewById(R.id.ask_divider);
    askCard = ((CardView) hasViews.internalFindViewById(R.id.askCard));
    add = ((LinearLayout) hasViews.internalFindViewById(R.id.add));
    addText = ((TextView) hasViews.internalFindViewById(R.id.addText));
    stars_rating = ((RatingBar) hasViews.internalFindViewById(R.id.stars_rating));
    session_text_rating = ((TextView) hasViews.internalFindViewById(R.id.session_text_rating));
    session_layout_rating = ((LinearLayout) hasViews.internalFindViewById(R.id.session_layout_rating));
    session_rating_divider = hasViews.internalFindViewById(R.id.session_rating_divider);
    sessionLocation = ((LinearLayout) hasViews.internalFindViewById(R.id.session_location));
    {
      // The null check skips the listener when the layout has no such view, rather than throwing.
      View view = sessionLocation;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            sessionLocation();
          }

        });
      }
    }
    {
      View view = askCard;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            askCard();
          }

        });
      }
    }
    {
      View view = add;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            add();
          }

        });
      }
    }
    {
      View view = remember;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            remember();
          }

        });
      }
    }
    // setupToolbar and setupFireBase run only after every field above is assigned, so both may use
    // any bound view.
    setupToolbar();
    setupFireBase();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is inflated before delegating, and the superclass result decides whether it is
    // shown.
    getMenuInflater().inflate(R.menu.talk_details, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // shareTalk and the home button are consumed here by returning true; any other id falls
    // through to the superclass.
    switch (item.getItemId()) {
      case R.id.shareTalk:
        shareTalk();
        return true;
      case android.R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Only keys that are present are copied, so a missing key leaves that field unchanged. A null
   * bundle leaves all four fields untouched.
   */
  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(ID_EXTRA)) {
        id = extras_.getLong(ID_EXTRA);
      }
      if (extras_.containsKey(TITLE_EXTRA)) {
        title = extras_.getString(TITLE_EXTRA);
      }
      if (extras_.containsKey(VENUE_NAME_EXTRA)) {
        venueName = extras_.getString(VENUE_NAME_EXTRA);
      }
      if (extras_.containsKey(TYPE_EXTRA)) {
        type = extras_.getString(TYPE_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Extras are read again so the fields follow the newest intent. Fields whose key is absent
    // from the new intent keep their earlier values.
    injectExtras_();
  }

  @Override
  protected void disableAdd() {
    // The superclass call is handed to UiThreadExecutor so it runs on the main thread. This lets
    // background tasks such as fetchSessionDetails call it.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SessionDetailsActivity_.super.disableAdd();
      }

    }
    , 0L);
  }

  @Override
  protected void closeAndShowErrorMessage() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SessionDetailsActivity_.super.closeAndShowErrorMessage();
      }

    }
    , 0L);
  }

  @Override
  protected void renderSession(final Session session) {
    // session is final so the Runnable can capture it and pass it to the superclass on the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SessionDetailsActivity_.super.renderSession(session);
      }

    }
    , 0L);
  }

  @Override
  protected void showMessage(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SessionDetailsActivity_.super.showMessage(message);
      }

    }
    , 0L);
  }

  @Override
  protected void fetchSessionDetails() {
    // The superclass body runs on a BackgroundExecutor thread and this method returns at once, so
    // callers cannot assume the fetch has finished.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SessionDetailsActivity_.super.fetchSessionDetails();
        } catch (Throwable e) {
          // Any Throwable from the worker thread goes to the default uncaught handler, so it is
          // reported rather than silently dropped.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void ratingTalk(final int talkId, final long userId, final int score) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SessionDetailsActivity_.super.ratingTalk(talkId, userId, score);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  protected void getRating(final int talkId, final long userId) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          SessionDetailsActivity_.super.getRating(talkId, userId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Builds the intent for this activity. The fragment constructor keeps the fragment so that a
   * result can be delivered to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<SessionDetailsActivity_.IntentBuilder_> {

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SessionDetailsActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      // The fragment's activity becomes the context. If the fragment is not attached, getActivity
      // returns null and the builder has no context.
      super(fragment.getActivity(), SessionDetailsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment takes priority so that onActivityResult reaches it. Otherwise an Activity
      // context starts for a result with the saved options. Any other context does a plain start
      // that ignores requestCode, because it cannot receive a result.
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
     * The key must match the one read in injectExtras_, for example id(42) is read back by
     * getLong(ID_EXTRA).
     */
    public SessionDetailsActivity_.IntentBuilder_ id(long id) {
      return super.extra(ID_EXTRA, id);
    }

    public SessionDetailsActivity_.IntentBuilder_ title(String title) {
      return super.extra(TITLE_EXTRA, title);
    }

    public SessionDetailsActivity_.IntentBuilder_ venueName(String venueName) {
      return super.extra(VENUE_NAME_EXTRA, venueName);
    }

    /**
     * Overrides the base builder's type method without calling it, so the value becomes the "type"
     * extra instead of being handled by the base implementation.
     */
    @Override
    public SessionDetailsActivity_.IntentBuilder_ type(String type) {
      return super.extra(TYPE_EXTRA, type);
    }

  }

}
