/*
 * Runs Robolectric tests of the news timeline, the two web-page activities and the proximity modal
 * against a local EventServer, which is started before each test and stopped after it. The news
 * tests wait for the list adapter to fill, then check the posts' texts and their order. They
 * borrow settle from SpeakersAndExhibitorsTest to give a fetch that should add nothing time to
 * come back. The web tests read the toolbar title and the shadow WebView's last loaded URL. The
 * proximity tests build the modal from a data URI, then check which view shows and what the
 * buttons start or finish.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.news.NewsActivity_;
import com.obmebex.app.internal.explore.proximity.ProximityActivity_;
import com.obmebex.app.values.News;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.obmebex.app.MainLooper.await;
import static com.obmebex.app.internal.explore.SpeakersAndExhibitorsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news timeline, the web pages and the proximity modal. */
@RunWith(RobolectricTestRunner.class)
public class NewsWebAndProximityTest {

    /**
     * Set anew before each test and stopped after it. A test that needs requests to fail stops it
     * itself before building the activity.
     */
    private EventServer server;

    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Casts each adapter item to News and collects its text in adapter order, so an assertion on
     * the list checks both the content and the order.
     */
    private static List<String> news(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((News) list.getAdapter().getItem(i)).text);
        }
        return texts;
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void theNewsShowTheTimelineNewestFirstAndPageOlderPosts() throws Exception {
        Activity activity = Robolectric.buildActivity(NewsActivity_.class).setup().get();
        ListView list = activity.findViewById(R.id.news_list);
        // Polls until the first page of three posts has been bound to the adapter.
        await(() -> list.getAdapter().getCount() == 3);
        // Older posts than the last one shown: none left, so nothing is added twice.
        list.layout(0, 0, 720, 1280);
        // Reports a scroll where the first visible item is 0 and the visible count equals the
        // total of 3, so the last post is in view and the listener asks for the next page. The
        // layout before it gives the list a size first.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 3, 3);
        // There is no change to wait for, so this waits a fixed time for any late response before
        // the assertion.
        settle();
        assertEquals(List.of("Começou! Acompanhe a abertura: o escritório do futuro.",
                "Credenciamento aberto a partir das 8h no Auditório Principal.",
                "Faltam dois dias! Baixe o app e monte a sua agenda."), news(list));
    }

    @Test
    public void theNewsSayThereAreNoneWhenTwitterFails() throws Exception {
        // With the server stopped before the activity is built, the timeline request fails and the
        // empty-state text is expected.
        server.stop();
        Activity activity = Robolectric.buildActivity(NewsActivity_.class).setup().get();
        TextView empty = activity.findViewById(R.id.empty);
        await(() -> empty.getText().toString().equals("Nenhuma notícia."));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void theWebPagesOpenTheirAddresses() {
        // The "eventName" extra chooses the page the custom web activity opens. This value gives
        // the event-plan title and a document loaded through the Google Docs viewer.
        Intent plan = WebViewCustomActivity_.intent(RuntimeEnvironment.getApplication()).get().putExtra("eventName", "webview2");
        WebViewCustomActivity custom = Robolectric.buildActivity(WebViewCustomActivity_.class, plan).setup().get();
        assertEquals("Planta do evento", title(custom));
        assertTrue(shadowOf(custom.webView).getLastLoadedUrl().startsWith("https://docs.google.com/gview?"));

        // Built with no extras, WebViewActivity opens the mobile Facebook site under the news
        // title.
        WebViewActivity social = Robolectric.buildActivity(WebViewActivity_.class).setup().get();
        assertEquals("Notícias", title(social));
        assertEquals("https://m.facebook.com/", shadowOf(social.webView).getLastLoadedUrl());
    }

    @Test
    public void theProximityModalShowsAnImageOrADocument() {
        Intent image = ProximityActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .setData(Uri.parse("file:///data/stand.png")).putExtra(Intent.EXTRA_TITLE, "Estande 12");
        Activity activity = Robolectric.buildActivity(ProximityActivity_.class, image).setup().get();
        assertEquals("Estande 12", ((TextView) activity.findViewById(R.id.modal_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.proximity_image).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pdfView).getVisibility());
        // The download button is expected to start an ACTION_VIEW intent on the same URI that
        // opened the modal.
        activity.findViewById(R.id.download_button).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("file:///data/stand.png", download.getDataString());
        // The close button finishes the modal.
        activity.findViewById(R.id.closeBt).performClick();
        assertTrue(activity.isFinishing());

        // An upper-case ".PDF" extension with no title extra still selects the PDF view, so the
        // type check does not depend on letter case.
        Intent pdf = ProximityActivity_.intent(RuntimeEnvironment.getApplication()).get()
                .setData(Uri.parse("https://example.com/guia.PDF"));
        Activity document = Robolectric.buildActivity(ProximityActivity_.class, pdf).setup().get();
        assertEquals(View.VISIBLE, document.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, document.findViewById(R.id.proximity_image).getVisibility());
    }
}
