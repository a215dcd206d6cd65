/*
 * Screen where a user asks for a password reset by email. send checks the address, shows a
 * blocking progress dialog, and hands the request to requestNewPassword. That method runs off the
 * main thread and passes the repository's boolean result to handleLoginResult on the UI thread.
 * The dialog must exist before the request starts, because the result handler dismisses it without
 * checking.
 */
package com.obmebex.app.authentication;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.forgot_password)
public class ForgotPasswordActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected EditText email;
    @ViewById
    protected LinearLayout form;
    @ViewById
    protected LinearLayout success;
    @ViewById
    protected LinearLayout send;
    private ProgressDialog progressDialog;

    @AfterViews
    protected void setupDrawer() {
        // Installs the toolbar as the action bar with no title and an up arrow; the up arrow is
        // handled by home, which closes the screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Click
    protected void send() {
        if (!this.checkEmail()) {
            return;
        }

        this.showLoadingDialog();
        this.requestNewPassword(String.valueOf(this.email.getText()));
    }

    /**
     * Uses Android's standard e-mail pattern. On a mismatch the field shows an error and takes
     * focus, and no request is made.
     */
    private boolean checkEmail() {
        if (!Patterns.EMAIL_ADDRESS.matcher(this.email.getText()).matches()) {
            this.email.setError(this.getString(R.string.fill_email));
            this.email.requestFocus();
            return false;
        }

        return true;
    }

    @Background
    protected void requestNewPassword(final String email) {
        this.handleLoginResult(
                Repository.get().forLogin()
                        .requestNewPassword(email));
    }

    @UiThread
    protected void handleLoginResult(final boolean sucess) {
        this.progressDialog.dismiss();
        this.progressDialog = null;

        // On success the form and send button are hidden and the success panel is shown, so the
        // request cannot be sent twice from this screen. On failure the form stays for another
        // try.
        if (sucess) {
            this.form.setVisibility(View.GONE);
            this.send.setVisibility(View.GONE);
            this.success.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, "Email inválido.", Toast.LENGTH_SHORT).show();
        }
    }

    protected void showLoadingDialog() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(this.getString(R.string.wait_msg));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        this.finish();
    }
}
