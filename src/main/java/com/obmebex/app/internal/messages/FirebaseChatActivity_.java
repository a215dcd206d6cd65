/*
 * Wires FirebaseChatActivity to its extras, layout and threads. onCreate registers this activity
 * for view changes and reads the wrapper extra before super.onCreate, then sets firebase_chat,
 * which binds the send button, toolbar, list and text field and runs setupChat. loadHistory and
 * sendMessage run on BackgroundExecutor, while showHistory and showSendError run on
 * UiThreadExecutor. IntentBuilder_ starts the activity from a context or a support fragment and
 * carries the wrapper extra.
 */
package com.obmebex.app.internal.messages;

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
import android.widget.EditText;
import android.widget.ListView;

import com.obmebex.app.R;
import com.obmebex.app.values.wrappers.PersonWrapper;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FirebaseChatActivity_ extends FirebaseChatActivity
    implements HasViews, OnViewChangedListener {

  /**
   * injectExtras_ reads the extra under this key and IntentBuilder_.wrapper writes it.
   */
  public static final String WRAPPER_EXTRA = "wrapper";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so wrapper is set before the layout triggers setupChat.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.firebase_chat);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so asking for the wrong view type fails at the caller's assignment.
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so setting another layout would run setupChat again, adding a second
    // Firebase listener and loading history once more.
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

  public static FirebaseChatActivity_.IntentBuilder_ intent(Context context) {
    return new FirebaseChatActivity_.IntentBuilder_(context);
  }

  public static FirebaseChatActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new FirebaseChatActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_send = hasViews.internalFindViewById(R.id.send);
    // The click is wired only when the layout has a send view.
    if (view_send != null) {
      view_send.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FirebaseChatActivity_.this.send();
        }
      });
    }
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    messages = ((ListView) hasViews.internalFindViewById(R.id.messages));
    message = ((EditText) hasViews.internalFindViewById(R.id.message));
    // Runs only after all three fields are bound.
    setupChat();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow is consumed here, and other items go to the default handling.
      case android.R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras, or no wrapper key, the field stays null and setupChat fails on
    // wrapper.get().
    if (extras_!= null) {
      if (extras_.containsKey(WRAPPER_EXTRA)) {
        wrapper = extras_.getParcelable(WRAPPER_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Only the field follows the new Intent; the person and the Firebase listener set up by
    // setupChat keep the earlier contact.
    injectExtras_();
  }

  @Override
  protected void showHistory(final List<UserMessage> history) {
    // Posts to the main thread with no delay, after loadHistory has gathered every page.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FirebaseChatActivity_.super.showHistory(history);
      }
    }, 0);
  }

  @Override
  protected void showSendError(final String text) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        FirebaseChatActivity_.super.showSendError(text);
      }
    }, 0);
  }

  @Override
  protected void loadHistory() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          FirebaseChatActivity_.super.loadHistory();
        } catch (Throwable e) {
          // If loadHistory throws, showHistory is never posted, and the list holds only live
          // messages.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void sendMessage(final String text) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          FirebaseChatActivity_.super.sendMessage(text);
        } catch (Throwable e) {
          // A throw, unlike a false result, skips showSendError, so the cleared text is not put
          // back.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<FirebaseChatActivity_.IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, FirebaseChatActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the context, so the fragment must be attached when the
      // builder is made.
      super(fragment.getActivity(), FirebaseChatActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragment_!= null) {
        fragment_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          // A context that is not an Activity cannot get a result back, so requestCode is dropped.
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public FirebaseChatActivity_.IntentBuilder_ wrapper(PersonWrapper wrapper) {
      // Stores the contact under WRAPPER_EXTRA, the key injectExtras_ reads back.
      return super.extra(WRAPPER_EXTRA, wrapper);
    }
  }
}
