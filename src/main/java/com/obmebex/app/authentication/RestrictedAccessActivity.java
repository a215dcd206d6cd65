/*
 * Lets a user enter a restricted-access code. On start, a blocking progress dialog covers a
 * background load of the screen texts, and the title and hint are then filled from the server
 * payload or from string resources. Sending, by the button or the keyboard's Done action, hides
 * the error line, shows the dialog again and checks the code off the main thread. A good code
 * opens position selection in a fresh task carrying the code, and a bad one reveals the error
 * line. The shared progressDialog field links each hide to a dialog shown before it.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.api.payloads.CheckCodePayload;
import com.obmebex.app.api.payloads.RestrictedAccessTextPayload;
import com.obmebex.app.api.payloads.TextStructurePayload;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.restricted_access)
public class RestrictedAccessActivity extends AppCompatActivity {

	@ViewById
	protected EditText code;

	@ViewById
	protected TextView codeError;

	@ViewById
	protected TextView needHelp;

	@ViewById
	protected TextView codeTitle;

	@ViewById
	protected Toolbar toolbar;

	private ProgressDialog progressDialog;

	@AfterViews
	protected void setupToolbar() {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Ajuda com o acesso restrito");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// When this screen is alone in its task, Back would leave the app, so Up opens the
				// presentation screen instead; otherwise Up behaves like Back.
				if (isTaskRoot())
					startActivity(PresentationActivity_.intent(getBaseContext()).get());
				else
					onBackPressed();

				return true;
				default: return super.onOptionsItemSelected(item);
		}
	}

	@AfterViews
	protected void setupEnterButton() {
		// The non-cancelable dialog goes up before the load starts, so the user can't type until
		// the texts arrive; loadTexts dismisses it when it finishes.
		showLoadingDialog();
		loadTexts();
		code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only Done submits; any other IME action returns false and is left to the default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// After submitting, toggleSoftInput flips the keyboard's visibility, so a
					// keyboard that is open at this point gets closed.
					handleClickSend();
					((InputMethodManager)getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
							InputMethodManager.SHOW_FORCED, 0);
					handled = true;
				}

				return handled;
			}
		});
	}

	@Background
	protected void loadTexts() {
		RestrictedAccessTextPayload payload = Repository.get().forLogin().getRestrictedAccessText();
		// A null payload means the request failed; the toast is shown, but updateTexts still runs
		// with null and falls back to the default resource texts.
		if (payload == null)
			showToast(R.string.connection_error);

		updateTexts(payload);

		hideLoadingDialog();
	}

	@Background
	protected void checkCode() {
		// The user id comes from stored preferences and the third argument is an empty string; a
		// null result means no response, and getResult() true means the code was accepted.
		CheckCodePayload result = Repository.get().forLogin().checkCode(new UserPrefs_(this).userId().get(), code.getText().toString(), "");
		if (result == null)
			showToast(R.string.connection_error);
		else if (result.getResult()) {
			Log.d("Nice", result.getMsg());
			Intent intent = SelectPositionActivity_.intent(this).get();
			intent.putExtra("code", code.getText().toString());
			// CLEAR_TASK together with NEW_TASK removes this screen and everything below it, so
			// Back from position selection can't return here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);

			startActivity(intent);
		} else {
			showHideError(true);
			Log.e("Error", result.getMsg());
		}

		// Reached on every path, including after the next screen has been started on success.
		hideLoadingDialog();
	}

	@Click
	protected void send() {
		handleClickSend();
	}

	@Click
	protected void needHelp() {
		startActivity(HelpActivity_.intent(this).get());
	}

	@UiThread
	protected void showHideError(boolean show) {
		// INVISIBLE rather than GONE keeps the error line's space, so the layout doesn't shift as
		// it toggles.
		if (show)
			codeError.setVisibility(View.VISIBLE);
		else
			codeError.setVisibility(View.INVISIBLE);
	}

	@UiThread
	protected void showToast(int msgId) {
		Toast.makeText(getBaseContext(), msgId, Toast.LENGTH_LONG).show();
	}

	@UiThread
	protected void updateTexts(RestrictedAccessTextPayload payload) {
		// Title and hint fall back independently: if the payload, its texts or the entry is
		// missing, a string resource is used; otherwise value wins over def. Example: value null
		// and def "Code" gives the title "Code".
		if (payload == null || payload.getTexts() == null || payload.getTexts().getCodeDesc() == null)
			codeTitle.setText(R.string.default_access_code_message);
		else {
			TextStructurePayload codeDesc = payload.getTexts().getCodeDesc();
			codeTitle.setText(codeDesc.getValue() != null ? codeDesc.getValue() : codeDesc.getDef());
		}

		if (payload == null || payload.getTexts() == null || payload.getTexts().getCodeHint() == null)
			code.setHint(R.string.default_access_code_placeholder);
		else {
			TextStructurePayload codeHint = payload.getTexts().getCodeHint();
			code.setHint(codeHint.getValue() != null ? codeHint.getValue() : codeHint.getDef());
		}
	}

	protected void handleClickSend() {
		// The dialog and the cleared error come before the background check starts, so an old
		// error never sits next to a new attempt.
		showLoadingDialog();
		showHideError(false);
		checkCode();
	}

	protected void showLoadingDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.wait_msg));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Must follow showLoadingDialog, because the field is nulled here and a second call would
	 * dereference null.
	 */
	private void hideLoadingDialog() {
		progressDialog.dismiss();
		progressDialog = null;
	}
}
