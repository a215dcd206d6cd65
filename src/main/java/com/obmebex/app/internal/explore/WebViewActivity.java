/*
 * Activity that shows the event's social media page in a WebView under a toolbar. Once the views
 * are bound, WebViewActivity_ calls setupToolbar and then setupWebView. The home button closes
 * the activity.
 */
package com.obmebex.app.internal.explore;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends AppCompatActivity {

    @ViewById
    protected WebView webView;

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.webview_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @AfterViews
    protected void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getString(R.string.webview_url));
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        finish();
    }
}
