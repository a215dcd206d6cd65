/*
 * The class the intent builders start for the reset screen. It binds the annotated view fields,
 * wires the send click and the up button, runs requestNewPassword on a background executor, and
 * runs handleLoginResult on the UI thread. Binding runs each time content is set: setContentView
 * notifies onViewChanged, which looks up the views and then calls setupDrawer, so the toolbar
 * setup always sees bound fields. IntentBuilder_ starts the screen from a Context or a support
 * Fragment.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgotPasswordActivity_
    extends ForgotPasswordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so listeners registered
        // there attach to this activity's notifier. The previous notifier is then restored so the
        // swap stays local to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so the view fields stay null until
        // onCreate reaches this call.
        setContentView(R.layout.forgot_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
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

    public static ForgotPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ForgotPasswordActivity_.IntentBuilder_(context);
    }

    public static ForgotPasswordActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new ForgotPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        form = ((LinearLayout) hasViews.internalFindViewById(R.id.form));
        success = ((LinearLayout) hasViews.internalFindViewById(R.id.success));
        send = ((LinearLayout) hasViews.internalFindViewById(R.id.send));
        // The click listener is attached only when the layout contains a send view.
        if (send!= null) {
            send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ForgotPasswordActivity_.this.send();
                }
            });
        }
        setupDrawer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here; any other item goes to the superclass.
        int itemId_ = item.getItemId();
        if (itemId_ == android.R.id.home) {
            home();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void handleLoginResult(final boolean sucess) {
        // Posts with no id and zero delay, so super.handleLoginResult runs on the main thread,
        // where the dialog and views may be touched.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ForgotPasswordActivity_.super.handleLoginResult(sucess);
            }
        }, 0L);
    }

    @Override
    protected void requestNewPassword(final String email) {
        // Runs super.requestNewPassword on the background executor. Any Throwable is handed to the
        // default uncaught exception handler rather than lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ForgotPasswordActivity_.super.requestNewPassword(email);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ForgotPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * An intent built from a fragment returns its result to that fragment. With an Activity
         * context the result returns to that activity, with lastOptions applied. Any other Context
         * starts the activity with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
