/*
 * Asks for an access code before the summary list can be opened, and fills its prompt and hint
 * from server texts. Once the views are bound, a loading dialog is shown and the texts are fetched
 * off the main thread, then applied on the main thread with local fallbacks. The send button and
 * the keyboard's Done key both call handleClickSend, which shows the dialog, hides any old error
 * and checks the code in the background. A valid code opens SummaryListActivity_ and closes this
 * screen, and a rejected code reveals the error label. The Background and UiThread methods are
 * dispatched by the RestrictedAccessSummaryActivity_ subclass, and progressDialog is shared state
 * that each show creates and each hide clears.
 */
package com.obmebex.app.internal.explore.summary;

import android.app.ProgressDialog;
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
import com.obmebex.app.authentication.HelpActivity_;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.restricted_access)
public class RestrictedAccessSummaryActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected EditText code;

    @ViewById
    protected TextView codeError;

    @ViewById
    protected TextView needHelp;

    @ViewById
    protected TextView codeTitle;

    private ProgressDialog progressDialog;

    /**
     * Sets the toolbar as the action bar with an up arrow and a fixed title, and
     * onOptionsItemSelected handles that arrow.
     */
    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.summary_restricted_access_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, and any other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @AfterViews
    protected void setupEnterButton() {
        // The dialog is shown before the texts are requested, and loadTexts dismisses it when the
        // request ends.
        showLoadingDialog();
        loadTexts();

        this.code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed, so returning false for other actions leaves
                // the field's default behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handleClickSend();

                    InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard, which is open while the user types, so that
                    // pressing Done closes it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                    handled = true;
                }
                return handled;
            }
        });
    }

    @Background
    protected void loadTexts() {
        final RestrictedAccessTextPayload payload = Repository.get().forLogin().getRestrictedAccessText();
        // A null payload means the request failed, so the user sees a connection error.
        if (payload == null) {
            showToast(R.string.connection_error);
        }

        // Still called when the payload is null, so that updateTexts falls back to the default
        // title and hint.
        this.updateTexts(payload);
        hideLoadingDialog();
    }

    @Background
    protected void checkCode() {
        final UserPrefs_ prefs = new UserPrefs_(this);
        final int userId = prefs.userId().get();
        // The code is sent with the stored user id and the fixed area "abstracts".
        final CheckCodePayload payload = Repository.get().forLogin().checkCode(userId, code.getText().toString(), "abstracts");

        if (payload == null) {
            showToast(R.string.connection_error);
        } else {
            if (payload.getResult()) {
                // finish() removes this screen, so going back from the list does not land on the
                // code prompt again.
                SummaryListActivity_.intent(this).start();
                finish();
            } else {
                // A rejected code shows the error label, and the server's message goes only to the
                // log.
                showHideError(true);
                Log.e("Error", payload.getMsg());
            }
        }

        // Reached on every outcome, so the dialog from handleClickSend is dismissed even after a
        // connection error.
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
        if (show) {
            codeError.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space, so hiding the error does not shift the layout.
            codeError.setVisibility(View.INVISIBLE);
        }
    }

    @UiThread
    protected void showToast(int text) {
        Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG).show();
    }

    @UiThread
    protected void updateTexts(final RestrictedAccessTextPayload texts) {
        // Update title
        if (texts == null || texts.getTexts() == null || texts.getTexts().getCodeDesc() == null) {
            this.codeTitle.setText(R.string.default_access_code_message);
        } else {
            final TextStructurePayload payload = texts.getTexts().getCodeDesc();
            this.codeTitle.setText(payload.getValue() != null ? payload.getValue() : payload.getDef());
        }

        // Update hint
        if (texts == null || texts.getTexts() == null || texts.getTexts().getCodeHint() == null) {
            this.code.setHint(R.string.default_access_code_placeholder);
        } else {
            final TextStructurePayload payload = texts.getTexts().getCodeHint();
            this.code.setHint(payload.getValue() != null ? payload.getValue() : payload.getDef());
        }
    }

    /**
     * Clears the previous error before each check, so a stale message is not left showing while
     * the new request runs.
     */
    protected void handleClickSend() {
        showLoadingDialog();
        showHideError(false);
        this.checkCode();
    }

    protected void showLoadingDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // Non-cancelable, so the user cannot dismiss it while a request is still running; each
        // call replaces the field with a new dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * A dialog still showing when the screen goes is dismissed with it, so its window isn't leaked;
     * the running request's later dismiss of it, posted to the UI thread, then does nothing.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Must follow a showLoadingDialog, because it dereferences the field and then sets it to null.
     * Runs on the UI thread, so the field is cleared after onDestroy has seen it.
     */
    @UiThread
    protected void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }

}
