/*
 * Runs the login form. login validates the fields, shows a modal wait dialog and hands the
 * credentials to a background call. The Facebook path is started here, and its token arrives later
 * through sendFbToServer. Both paths end in handleLoginResult on the UI thread, which closes the
 * dialog and then either opens the next screen on a fresh task or shows the error as a toast.
 * showLoadingDialog must run before a result arrives, since hideLoadingDialog dismisses the dialog
 * it stored.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.repositories.Repository;

import java.util.Collections;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Log in with e-mail and password or with Facebook; a signed-in user goes on to the screen the
 * stored user asks for.
 */
@EFragment(R.layout.login)
public class LoginFragment extends Fragment {

    @ViewById
    protected EditText email;
    @ViewById
    protected EditText password;
    private ProgressDialog progressDialog;

    @Click
    protected void login() {
        // Returning before the dialog shows means an invalid field never starts a request.
        if (!checkFields())
            return;

        showLoadingDialog();
        loginViaEmail(email.getText().toString(), password.getText().toString());
    }

    /**
     * Started with the Activity, whose CallbackManager gets the result and calls sendFbToServer.
     */
    @Click
    protected void facebook() {
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Collections.singletonList("email"));
    }

    @Click
    protected void forgotPassword() {
        ForgotPasswordActivity_.intent(this).start();
    }

    @Background
    protected void loginViaEmail(String email, String password) {
        // Runs off the UI thread, so the repository call does not block the screen; handleResult
        // then passes the outcome to the UI-thread handler.
        handleResult(Repository.get().forLogin().loginViaEmail(email, password));
    }

    @Background
    public void sendFbToServer(String token) {
        int result = Repository.get().forLogin().loginViaFacebook(token);
        // A result of 1 means success. A result of -1 picks the fb_permission message, and any
        // other value picks fb_error; for example 0 shows fb_error. The message is ignored on
        // success.
        handleLoginResult(result == 1, getString(result == -1 ? R.string.fb_permission : R.string.fb_error));
    }

    protected void handleResult(AuthenticationResponsePayload payload) {
        String error = payload.wasSuccess() ? null : payload.getError();
        // A failed payload with a null or empty error falls back to connection_error. For example,
        // an error of "" shows the connection message, while "Wrong password" is shown as is.
        handleLoginResult(payload.wasSuccess(), error == null || error.isEmpty() ? getString(R.string.connection_error) : error);
    }

    @UiThread
    protected void handleLoginResult(boolean success, String error) {
        hideLoadingDialog();

        // CLEAR_TASK together with NEW_TASK drops the existing task, so Back from the next screen
        // does not return to the login screens.
        if (success)
            startActivity(LaunchChooserActivity.next(getActivity())
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        else
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    protected boolean checkFields() {
        // The && short-circuits, so only the first invalid field gets an error and the focus. For
        // example, an invalid e-mail leaves the password unchecked.
        return check(email, Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches(), R.string.fill_email)
                && check(password, password.getText().length() > 0, R.string.fill_password);
    }

    /**
     * An invalid field shows the message and takes the focus.
     */
    protected boolean check(EditText field, boolean valid, int message) {
        if (!valid) {
            field.setError(getString(message));
            field.requestFocus();
        }
        return valid;
    }

    public void showLoadingDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.wait_msg));
        progressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so the user cannot dismiss it while a request runs;
        // hideLoadingDialog closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void hideLoadingDialog() {
        progressDialog.dismiss();
        progressDialog = null;
    }
}
