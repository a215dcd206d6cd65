/*
 * Hosts the sign-up fragment under a toolbar and handles Facebook login for it. onCreate starts
 * the SDK, ends any current Facebook session and registers a callback, and once the views exist
 * the fragment is either found or added. Activity results go first to the Facebook callback
 * manager and then to the fragment. A successful login reaches the fragment's server call only
 * when the email permission was granted.
 */
package com.obmebex.app.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.WindowManager;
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
public class SignUpActivity extends AppCompatActivity {

	@ViewById
	protected Toolbar toolbar;

	private CallbackManager callbackManager;
	private SignUpFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ADJUST_PAN shifts the window so the focused field stays visible above the keyboard,
		// rather than resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		FacebookSdk.sdkInitialize(getApplicationContext());
		this.callbackManager = CallbackManager.Factory.create();
		// Logging out first means each visit starts without the previous Facebook session.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						// Only permissions granted in this login are checked; without email the
						// token is not sent, and the fragment switches its email placeholder
						// instead.
						if (loginResult.getRecentlyGrantedPermissions().contains("email")) {
							AccessToken accessToken = loginResult.getAccessToken();
							fragment.showLoadingDialog();
							fragment.sendFbToServer(accessToken.getToken());
						} else {
							Toast.makeText(getBaseContext(), R.string.fb_permission, Toast.LENGTH_LONG).show();
							fragment.updateEmailPlaceholderToFb();
						}
					}

					@Override
					public void onCancel() {
						Log.e("PERMISSION", "CANCELED");
					}

					@Override
					public void onError(FacebookException e) {
						e.printStackTrace();
						Log.e("PERMISSION", "ERROR");
					}
				});
	}

	@AfterViews
	protected void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setupFragment();
	}

	private void setupFragment() {
		// A recreated activity keeps the fragment that the fragment manager restored.
		fragment = (SignUpFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		if (fragment != null) return;
		fragment = SignUpFragment_.builder().build();
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The callback manager has to see the result for the Facebook callback registered in
		// onCreate to fire; the fragment then receives the same result.
		callbackManager.onActivityResult(requestCode, resultCode, data);
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@OptionsItem(android.R.id.home)
	protected void home() {
		finish();
	}
}
