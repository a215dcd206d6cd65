package com.obmebex.app.authentication;

import android.support.v7.app.AppCompatActivity;

import com.obmebex.app.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * The first screen of a signed-out user: log in or sign up.
 */
@EActivity(R.layout.presentation)
public class PresentationActivity extends AppCompatActivity {

    @Click
    protected void login() {
        LoginActivity_.intent(this).start();
    }

    @Click
    protected void signUp() {
        SignUpActivity_.intent(this).start();
    }
}
