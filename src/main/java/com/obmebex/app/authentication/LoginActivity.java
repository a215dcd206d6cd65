/*
 * Hosts the login screen. It owns the Facebook login handling and a LoginFragment that does the
 * app's own login. onCreate initializes the Facebook SDK, signs out of any earlier Facebook
 * session and registers a callback. After the views are bound, setupToolbar installs the toolbar
 * and attaches or recovers the fragment. Results of started activities come back through
 * onActivityResult, which feeds both the Facebook callback manager and the fragment.
 */
package com.obmebex.app.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.login_holder)
public class LoginActivity
        extends AppCompatActivity {

    private LoginFragment fragment;
    private CallbackManager callbackManager;
    @ViewById
    protected Toolbar toolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(this.getApplicationContext());

        this.callbackManager = CallbackManager.Factory.create();
        // Logging out first makes each login here go to Facebook again instead of reusing an
        // earlier session.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(this.callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // Continues only if this login granted the email permission. In that case
                        // the fragment shows its loading dialog and then receives the token.
                        // Without the email permission, a long toast reports the missing
                        // permission and nothing is sent.
                        if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
                            final AccessToken accessToken = loginResult.getAccessToken();

                            LoginActivity.this.fragment.showLoadingDialog();
                            LoginActivity.this.fragment.sendFbToServer(accessToken.getToken());
                        } else {
                            Toast.makeText(LoginActivity.this.getBaseContext(), R.string.fb_permission, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Cancel and error are only logged, and the screen stays as it is for another
                    // try.
                    @Override
                    public void onCancel() {
                        Log.e("PERMISSION", "CANCELED");
                    }

                    @Override
                    public void onError(final FacebookException error) {
                        error.printStackTrace();
                        Log.e("PERMISSION", "ERROR");
                    }
                });
    }

    @AfterViews
    protected void setupToolbar() {
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.setupFragment();
    }

    /**
     * Adds a new fragment unless the activity was recreated with its fragment restored; the
     * activity keeps a reference so results and callbacks reach it.
     */
    private void setupFragment() {
        this.fragment = (LoginFragment) this.getSupportFragmentManager().findFragmentById(R.id.container);
        if (this.fragment != null) {
            return;
        }
        this.fragment = LoginFragment_
                .builder()
                .build();

        this.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, this.fragment)
                .commit();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The callback manager must receive the result for the Facebook callback registered in
        // onCreate to fire. The fragment is then given the same result.
        this.callbackManager.onActivityResult(requestCode, resultCode, intent);
        this.fragment.onActivityResult(requestCode, resultCode, intent);
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        this.finish();
    }
}
