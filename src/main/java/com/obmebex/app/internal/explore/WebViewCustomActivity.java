/*
 * Activity that shows a web page in a WebView under a toolbar, choosing the page and the title
 * from the eventName extra on its launching Intent. Once the views are bound, setupToolbar
 * installs the toolbar with a home button and calls setupWebView. setupWebView picks the URL,
 * configures the WebView and loads the page. The home button closes the activity.
 */
package com.obmebex.app.internal.explore;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obmebex.app.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_web_view)
public class WebViewCustomActivity extends AppCompatActivity {

    @ViewById
    protected WebView webView;

    @ViewById
    protected Toolbar toolbar;

    @AfterViews
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setupWebView();
    }

    protected void setupWebView() {
        // ExploreArea puts this extra on every area's Intent, so the tapped area decides which
        // page opens.
        String eventName = getIntent().getStringExtra("eventName");

        String url = "";

        // Define URL dinamica para cada tipo de evento
        if(eventName != null) {
            // A missing extra and an unknown event name both lead to the same default URL; only an
            // unknown name also sets the default title, while a missing extra leaves the title as
            // it was.
            switch (eventName) {
                case "webview2":
                    getSupportActionBar().setTitle(getText(R.string.webviewcustom2_title));
                    url = "https://docs.google.com/gview?embedded=true&url=https://www.event-site.example/content/dam/organizer/event/2019/pdf/floor_plan_2019.pdf";
                    break;
                case "webview3":
                    getSupportActionBar().setTitle(getText(R.string.webviewcustom3_title));
                    url = "";
                    break;
                case "webview4":
                    getSupportActionBar().setTitle(getText(R.string.webviewcustom4_title));
                    url = "";
                    break;
                case "webview5":
                    getSupportActionBar().setTitle(getText(R.string.webviewcustom5_title));
                    url = "";
                    break;
                default:
                    getSupportActionBar().setTitle(getText(R.string.webviewcustom_title));
                    url = "https://www.registration.example/organizer/event2019/usuario/index.asp";
                    break;
            }
        }   else {
            url = "https://www.registration.example/organizer/event2019/usuario/index.asp";
        }

        webView.setWebChromeClient(new WebChromeClient());

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        // usa o cache quando disponível, mesmo expirado; senão usa a rede
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        // History and the cache, including its files on disk, are cleared before every load, so
        // each opening starts from a fresh state.
        webView.clearHistory();
        webView.clearCache(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Wide viewport together with overview mode makes the page open zoomed out to the screen
        // width, and zooming still works by pinch because the on-screen buttons are hidden.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });
    }

    @OptionsItem(android.R.id.home)
    protected void homeSelected() {
        // finish closes this activity and returns to the screen that launched it.
        finish();
    }
}
