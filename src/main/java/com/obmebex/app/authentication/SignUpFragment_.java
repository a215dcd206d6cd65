/*
 * Subclass of SignUpFragment that binds the sign-up form and moves its work across threads.
 * onCreateView inflates the sign_up layout, and onViewCreated fires onViewChanged, which looks up
 * the name, e-mail and password fields and attaches listeners to the sign-up and Facebook buttons.
 * registerNewUser and sendFbToServer run on a background executor, and handleLoginResult is posted
 * to the UI thread. builder returns instances of this subclass.
 */
package com.obmebex.app.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obmebex.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpFragment_ extends SignUpFragment implements HasViews, OnViewChangedListener {

    /**
     * The root view is null outside the span from onCreateView to onDestroyView, and lookups then
     * return null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is swapped in, init_ registers the fragment on it; the previous
        // notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (contentView_ == null ? null : ((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView gives no view, so the sign_up layout is inflated without
        // attaching it, leaving the fragment manager to add it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.sign_up, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All bound fields are cleared with the view, including name, which this subclass adds.
        contentView_ = null;
        name = null;
        email = null;
        password = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists lets onViewChanged find the form fields and
        // buttons.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        name = ((EditText) hasViews.internalFindViewById(R.id.name));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        {
            View view = hasViews.internalFindViewById(R.id.sign_up);
            // A layout missing the sign_up id gets no listener instead of throwing; the facebook
            // block behaves the same way.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SignUpFragment_.this.signUp();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.facebook);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SignUpFragment_.this.facebook();
                    }
                });
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SignUpFragment> {

        @Override
        public SignUpFragment build() {
            // The instance built is this subclass, so the view binding and thread dispatch apply,
            // and it receives the arguments collected by the builder.
            SignUpFragment_ fragment_ = new SignUpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    protected void handleLoginResult(final boolean success, final String error) {
        // The base handler runs on the main thread with no delay, because the registration and
        // Facebook tasks finish on worker threads and the dialog and toast are UI objects.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SignUpFragment_.super.handleLoginResult(success, error);
            }
        }, 0);
    }

    @Override
    protected void registerNewUser(final String name, final String email, final String password) {
        // The base registration runs on the executor's thread. A Throwable from it goes to the
        // process's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SignUpFragment_.super.registerNewUser(name, email, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendFbToServer(final String token) {
        // The token is sent on a worker thread, matching the login fragment, so a main-thread
        // caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SignUpFragment_.super.sendFbToServer(token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
