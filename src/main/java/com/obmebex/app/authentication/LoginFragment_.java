/*
 * Subclass of LoginFragment that binds its views and moves its work across threads. onCreateView
 * inflates the login layout, and onViewCreated fires the notifier. onViewChanged then looks up the
 * e-mail and password fields and attaches click listeners to the login, Facebook and
 * forgot-password buttons. loginViaEmail and sendFbToServer are handed to a background executor
 * and handleLoginResult is posted to the UI thread, so callers may invoke them from any thread.
 * builder creates instances of this subclass.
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

public final class LoginFragment_ extends LoginFragment implements HasViews, OnViewChangedListener {

    /**
     * The inflated root is null before onCreateView and after onDestroyView; during those times
     * internalFindViewById returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes init_ register on it; the previous one is restored after
        // super.onCreate.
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
        // A plain Fragment returns no view here, so the login layout is inflated. attachToRoot is
        // false because the fragment manager adds the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and field references are dropped along with the view, so the fragment does not
        // keep a destroyed layout alive.
        contentView_ = null;
        email = null;
        password = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only once the view exists, so onViewChanged can find the fields and
        // buttons.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        {
            View view = hasViews.internalFindViewById(R.id.login);
            // A layout without this id is left without a listener instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginFragment_.this.login();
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
                        LoginFragment_.this.facebook();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.forgot_password);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginFragment_.this.forgotPassword();
                    }
                });
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, LoginFragment> {

        @Override
        public LoginFragment build() {
            LoginFragment_ fragment_ = new LoginFragment_();
            // args holds what the builder collected; setting it on the new instance before it is
            // attached hands the values to the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    @Override
    protected void handleLoginResult(final boolean success, final String error) {
        // Posts the base handling to the main thread with no delay, since the background tasks
        // call this from a worker thread and the dialog and toast are UI objects.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginFragment_.super.handleLoginResult(success, error);
            }
        }, 0);
    }

    @Override
    protected void loginViaEmail(final String email, final String password) {
        // The base call runs on the executor's thread. Any Throwable it throws is handed to the
        // process's default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginFragment_.super.loginViaEmail(email, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendFbToServer(final String token) {
        // Same dispatch as loginViaEmail, so the Facebook token is sent off the UI thread even
        // when the activity's callback calls this on the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    LoginFragment_.super.sendFbToServer(token);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
