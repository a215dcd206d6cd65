/*
 * Subclass of the profile screen that connects it to the Android lifecycle: it reads the wrapper
 * extra, binds views and click handlers once the layout is set, and runs the annotated methods on
 * the right thread. In onCreate, init_ injects the extras and registers for view events, then
 * setContentView notifies onViewChanged, which binds every field and finally calls setupToolbar.
 * The overrides at the end post the UI methods to the main thread and run the request methods on
 * BackgroundExecutor. IntentBuilder_ builds the starting intent with the wrapper under the same
 * key that injectExtras_ reads.
 */
package com.obmebex.app.internal.people.profile;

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
import com.obmebex.app.values.wrappers.PersonWrapper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersonProfileActivity_ extends PersonProfileActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Key shared by injectExtras_ and IntentBuilder_.wrapper; both must keep the value "wrapper".
   */
  public static final String WRAPPER_EXTRA = "wrapper";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this instance's notifier current means the listener registered in init_ lands on it;
    // the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before the layout is set, so wrapper is filled when setupToolbar runs
    // from onViewChanged.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, which fires onViewChanged and thus the first load.
    setContentView(R.layout.person_profile);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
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

  public static PersonProfileActivity_.IntentBuilder_ intent(Context context) {
    return new PersonProfileActivity_.IntentBuilder_(context);
  }

  public static PersonProfileActivity_.IntentBuilder_ intent(Fragment supportFragment) {
    return new PersonProfileActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Lookups may return null; listeners are attached only to views found, and the add_to_contacts
    // view gets a listener but is not stored in a field.
    facebookButton = ((LinearLayout) hasViews.internalFindViewById(R.id.facebook_button));
    twitterButton = ((LinearLayout) hasViews.internalFindViewById(R.id.twitter_button));
    linkedinButton = ((LinearLayout) hasViews.internalFindViewById(R.id.linkedin_button));
    instagramButton = ((LinearLayout) hasViews.internalFindViewById(R.id.instagram_button));
    emailButton = ((LinearLayout) hasViews.internalFindViewById(R.id.email_button));
    emailDivider = ((View) hasViews.internalFindViewById(R.id.email_divider));
    View view_add_to_contacts = hasViews.internalFindViewById(R.id.add_to_contacts);
    if (facebookButton != null) {
      facebookButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.facebookButton();
        }
      });
    }
    if (twitterButton != null) {
      twitterButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.twitterButton();
        }
      });
    }
    if (linkedinButton != null) {
      linkedinButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.linkedinButton();
        }
      });
    }
    if (instagramButton != null) {
      instagramButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.instagramButton();
        }
      });
    }
    if (emailButton != null) {
      emailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.emailButton();
        }
      });
    }
    if (view_add_to_contacts != null) {
      view_add_to_contacts.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          PersonProfileActivity_.this.addToContacts();
        }
      });
    }
    // setupToolbar comes last because it uses the toolbar and email views and leads to
    // showPersonDetails, which needs the text and image views.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    photo = ((ImageView) hasViews.internalFindViewById(R.id.photo));
    name = ((TextView) hasViews.internalFindViewById(R.id.name));
    roleAndCompany = ((TextView) hasViews.internalFindViewById(R.id.role_and_company));
    location = ((TextView) hasViews.internalFindViewById(R.id.location));
    buttonText = ((TextView) hasViews.internalFindViewById(R.id.button_text));
    setupToolbar();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; anything else falls through to the default handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        homeSelected();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras or no wrapper key, wrapper keeps its previous value, which is null on first
    // creation.
    if (extras_!= null) {
      if (extras_.containsKey(WRAPPER_EXTRA)) {
        wrapper = extras_.getParcelable(WRAPPER_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Re-reads the wrapper from the new intent but does not redraw; the screen updates only when
    // setupToolbar or updateUserInfo next runs.
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  protected void showPersonDetails() {
    // Posted to the UI thread with no delay, which lets the base method be called from a
    // background task.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PersonProfileActivity_.super.showPersonDetails();
      }
    }, 0);
  }

  @Override
  protected void changeButtonLabel(final String newLabel, final boolean updateUserInfo) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PersonProfileActivity_.super.changeButtonLabel(newLabel, updateUserInfo);
      }
    }, 0);
  }

  @Override
  protected void showRequestErrorMessage(final String errorMsg) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PersonProfileActivity_.super.showRequestErrorMessage(errorMsg);
      }
    }, 0);
  }

  @Override
  protected void requestFriendship(final int fromId, final int toId, final String fromName) {
    // Runs the request off the UI thread; any Throwable is passed to the default
    // uncaught-exception handler instead of being dropped inside the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          PersonProfileActivity_.super.requestFriendship(fromId, toId, fromName);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void acceptFriendRequest(final String chatId) {
    // Same background wrapping as requestFriendship, for accepting an invitation.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          PersonProfileActivity_.super.acceptFriendRequest(chatId);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  protected void updateUserInfo() {
    // Same background wrapping, so the details fetch in the base method never runs on the UI
    // thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          PersonProfileActivity_.super.updateUserInfo();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  /**
   * Builds and starts the intent that opens this screen, from either a Context or a support
   * Fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<PersonProfileActivity_.IntentBuilder_> {

    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, PersonProfileActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's activity as the context but keeps the fragment, so a result goes back
      // to the fragment.
      super(fragment.getActivity(), PersonProfileActivity_.class);
      fragment_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment takes precedence; next an Activity context starts for a result with the stored
      // options; any other context gets a plain startActivity, so no result can be returned.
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

    public PersonProfileActivity_.IntentBuilder_ wrapper(PersonWrapper wrapper) {
      // Stores the wrapper as the extra that injectExtras_ reads back as a Parcelable.
      return super.extra("wrapper", wrapper);
    }
  }
}
