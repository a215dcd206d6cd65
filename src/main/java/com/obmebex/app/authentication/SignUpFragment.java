package com.obmebex.app.authentication;

import android.widget.EditText;

import com.obmebex.app.R;
import com.obmebex.app.repositories.Repository;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Registers a new user with name, e-mail and password (or through Facebook, as the login does).
 */
@EFragment(R.layout.sign_up)
public class SignUpFragment extends LoginFragment {

    @ViewById
    protected EditText name;

    @Click
    protected void signUp() {
        if (!check(name, name.getText().toString().trim().length() > 0, R.string.fill_name) || !checkFields())
            return;

        showLoadingDialog();
        registerNewUser(name.getText().toString(), email.getText().toString(), password.getText().toString());
    }

    @Background
    protected void registerNewUser(String name, String email, String password) {
        handleResult(Repository.get().forLogin().registerNewUser(name, email, password));
    }

    /**
     * Facebook gave no e-mail: the user is asked for the one of the Facebook account.
     */
    public void updateEmailPlaceholderToFb() {
        email.setHint(R.string.fb_email_placeholder);
        email.requestFocus();
    }
}
