/*
 * Shows the help screen: once the views are bound, the toolbar becomes the action bar with an Up
 * arrow, the WebView renders the terms-of-use string as HTML, and tapping Up closes the screen.
 */
package com.obmebex.app.authentication;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

/**
 * Help with the access code and the terms of use, shown in a WebView.
 */
@EActivity(R.layout.help)
public class HelpActivity extends AppCompatActivity {

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected WebView termsOfUse;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.help_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With a null base URL and a null history URL, the HTML loads with no base for relative
        // links.
        termsOfUse.loadDataWithBaseURL(null, getString(R.string.terms_of_use), "text/html", "UTF-8", null);
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
