/*
 * Runs Robolectric tests of the speaker and exhibitor grids, their detail screens, speaker rating,
 * the sector filter and the map, against a local EventServer started before each test and stopped
 * after it. Most tests build an activity, poll with await until the asynchronous fetch has changed
 * a view, then click something and inspect the next started intent through the activity's shadow.
 * Stopping the server partway through a test drives the failure paths: an error dialog, an error
 * toast, or buttons that do nothing. The helpers read grid items and text views, fake a scroll to
 * the end, and open the sector dialog. settle is package-visible so NewsWebAndProximityTest can
 * reuse it.
 */
package com.obmebex.app.internal.explore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorListActivity_;
import com.obmebex.app.internal.explore.exhibitor.ExhibitorPreviewItem;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.SpeakerListActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Speaker;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.obmebex.app.MainLooper.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Speakers, exhibitors, sponsors and the map against the event server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SpeakersAndExhibitorsTest {

    /**
     * One server per test. Tests that stop it early make every later request fail, and stop is
     * still called after the test.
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

    /** Lets a fetch that should change nothing come back. */
    static void settle() throws Exception {
        // Ten rounds of running queued main-looper work and then sleeping 50 ms, about half a
        // second in all. The sleep lets responses from other threads get posted, and the next idle
        // runs them. A fixed wait is used because no view change is expected to poll for.
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Each item must be a Speaker or an Exhibitor. Anything else goes down the Exhibitor cast and
     * throws ClassCastException.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            names.add(item instanceof Speaker ? ((Speaker) item).name : ((Exhibitor) item).name);
        }
        return names;
    }

    /** Scrolls to the end of the grid, which asks for the next page. */
    private static void scrollToEnd(GridView grid) {
        // Gives the grid a size before the scroll is reported to its listener.
        grid.layout(0, 0, 720, 1280);
        // Passes first visible 0 with visible and total counts both equal to the item count, for
        // example onScroll(grid, 0, 3, 3), so the last item counts as shown.
        shadowOf(grid).getOnScrollListener().onScroll(grid, 0, grid.getCount(), grid.getCount());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSpeakersGridPagesAndOpensASpeaker() throws Exception {
        Activity activity = Robolectric.buildActivity(SpeakerListActivity_.class).setup().get();
        GridView grid = activity.findViewById(R.id.speaker_list);
        // Polls until the first page of three speakers is in the adapter.
        await(() -> grid.getAdapter().getCount() == 3);
        // The next page starts after the 3 loaded: it is empty, so nothing is added twice.
        scrollToEnd(grid);
        settle();
        // The server's order is kept, and each speaker appears once after the extra page request.
        assertEquals(List.of("Helena Prado", "Marcos Tavares", "Luiza Campos"), names(grid));

        // Clicks position 1. The intent carries id 2 and that speaker's name, so the extras come
        // from the clicked item, not from the position.
        grid.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakerDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(2L, details.getLongExtra("id", 0));
        assertEquals("Marcos Tavares", details.getStringExtra("name"));
    }

    @Test
    public void aSpeakerShowsDetailsTalksAndLinks() throws Exception {
        Intent intent = SpeakerDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(1).name("Helena Prado").get();
        Activity activity = Robolectric.buildActivity(SpeakerDetailsActivity_.class, intent).setup().get();
        LinearLayout talks = activity.findViewById(R.id.talks_wrapper);
        // The two talk rows only appear once the speaker's details have arrived, so this also
        // waits for the name, role and bio.
        await(() -> talks.getChildCount() == 2);
        assertEquals("Helena Prado", text(activity, R.id.speaker_name));
        assertEquals("Sócia", text(activity, R.id.role_and_company));
        assertEquals("Advogada especialista em direito digital.", text(activity, R.id.bio));

        // The second talk row opens session details for its own talk id.
        talks.getChildAt(1).performClick();
        Intent talk = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionDetailsActivity_.class.getName(), talk.getComponent().getClassName());
        assertEquals(102L, talk.getLongExtra("id", 0));

        // The Twitter link is a handle; a missing Facebook link does nothing.
        activity.findViewById(R.id.twitter_button).performClick();
        // The stored handle is turned into a Twitter profile address and opened as the intent's
        // data.
        assertEquals("http://twitter.com/helenaprado", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.facebook_button).performClick();
        // Null means no activity was started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSpeakerIsRatedAfterConfirming() throws Exception {
        // Signs in with the server's seeded account before any rating is sent.
        Repository.get().forLogin().loginViaEmail("ana@example.com", "evento2019");
        Intent intent = SpeakerDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(1).name("Helena Prado").get();
        Activity activity = Robolectric.buildActivity(SpeakerDetailsActivity_.class, intent).setup().get();
        RatingBar stars = activity.findViewById(R.id.stars_rating);
        // Gives the bar a width of 500, so x = 250 is halfway along it and x = 450 is 90% along
        // it.
        stars.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        // Lifting the finger at 50% of the bar picks 3 stars, then asks for confirmation.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 250, 50, 0));
        // The touch-up opens a confirmation dialog instead of sending the rating straight away.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Another dialog replacing the confirmation marks the request's response, so the score can
        // be read back afterwards.
        await(() -> ShadowDialog.getLatestDialog() != confirm);
        // Reads the score back from the server through the repository, as the string "3.0" for
        // three stars.
        assertEquals("3.0", Repository.get().forScore().fetchScore("1").score);

        // Declining clears the bar and sends nothing.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 450, 50, 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the negative button's handling before the bar is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(0f, stars.getRating(), 0);
        // The earlier score is unchanged because nothing was sent.
        assertEquals("3.0", Repository.get().forScore().fetchScore("1").score);

        // A vote the server never got is not reported as sent.
        server.stop();
        // With the server down, a confirmed vote must end in a dialog whose message is the
        // connection error.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 450, 50, 0));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() != again);
        assertEquals(activity.getString(R.string.connection_error),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void detailsThatHaveNotArrivedIgnoreTheButtons() throws Exception {
        // The server is stopped before either activity is built, so neither one's details ever
        // arrive.
        server.stop();
        Intent intent = SpeakerDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(1).name("Helena Prado").get();
        Activity speaker = Robolectric.buildActivity(SpeakerDetailsActivity_.class, intent).setup().get();
        speaker.findViewById(R.id.twitter_button).performClick();
        intent = ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(201).name("DocFlow").get();
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailsActivity_.class, intent).setup().get();
        exhibitor.findViewById(R.id.presentation).performClick();
        // Gives the failed fetches time to come back before checking that the clicks started
        // nothing.
        settle();
        assertEquals(null, shadowOf(speaker).getNextStartedActivity());
        assertEquals(null, shadowOf(exhibitor).getNextStartedActivity());
    }

    @Test
    public void exhibitorsAndSponsorsAreListedApart() throws Exception {
        Activity exhibitors = Robolectric.buildActivity(ExhibitorListActivity_.class).setup().get();
        GridView grid = exhibitors.findViewById(R.id.exhibitor_list);
        await(() -> grid.getAdapter().getCount() == 3);
        // Only the three exhibitors are listed; the sponsor appears only in the sponsor list
        // below.
        assertEquals(List.of("DocFlow", "Certa Traduções", "JurisCloud"), names(grid));
        // A reused item bound to an exhibitor with no category hides the earlier one's.
        ExhibitorPreviewItem item = (ExhibitorPreviewItem) grid.getAdapter().getView(0, null, grid);
        item.bind(Exhibitor.createPreview(204, "Sem setor", "", null, "", ""));
        assertEquals(View.GONE, item.findViewById(R.id.sponsor_category).getVisibility());
        // The default of true in getBooleanExtra makes the check fail if the "sponsor" extra is
        // missing, not only if it is true.
        grid.performItemClick(null, 0, 0);
        Intent details = shadowOf(exhibitors).getNextStartedActivity();
        assertEquals(201L, details.getLongExtra("id", 0));
        assertEquals(false, details.getBooleanExtra("sponsor", true));

        // sponsors(true) switches the same activity to the sponsor list and its title.
        Intent intent = ExhibitorListActivity_.intent(RuntimeEnvironment.getApplication()).sponsors(true).get();
        Activity sponsors = Robolectric.buildActivity(ExhibitorListActivity_.class, intent).setup().get();
        GridView sponsorGrid = sponsors.findViewById(R.id.exhibitor_list);
        await(() -> sponsorGrid.getAdapter().getCount() == 1);
        // With one sponsor loaded, the next page is empty, and settle checks that nothing is
        // appended twice.
        scrollToEnd(sponsorGrid);
        settle();
        assertEquals(List.of("Banco Aurora"), names(sponsorGrid));
        assertEquals("Patrocinadores", ((Toolbar) sponsors.findViewById(R.id.toolbar)).getTitle().toString());
        sponsorGrid.performItemClick(null, 0, 0);
        // The default of false means the extra must be present and true.
        assertEquals(true, shadowOf(sponsors).getNextStartedActivity().getBooleanExtra("sponsor", false));
    }

    /** Picks the entry of the sector dialog that the filter opens (0 is all sectors). */
    private static void pickSector(Activity exhibitors, String name) throws Exception {
        // Records the current latest dialog, because the sector dialog opens only after a fetch
        // and await needs to see it replaced.
        DialogInterface before = ShadowDialog.getLatestDialog();
        // Calls the menu handler directly with a fake item instead of going through a real menu.
        exhibitors.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        await(() -> ShadowDialog.getLatestDialog() != before);
        ListView sectors = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks every entry whose text equals the name. If none matches, nothing is clicked and
        // the caller's await times out.
        for (int i = 0; i < sectors.getCount(); i++) {
            if (sectors.getItemAtPosition(i).toString().equals(name)) {
                sectors.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void theExhibitorsAreFilteredBySectorAndBack() throws Exception {
        Activity exhibitors = Robolectric.buildActivity(ExhibitorListActivity_.class).setup().get();
        GridView grid = exhibitors.findViewById(R.id.exhibitor_list);
        await(() -> grid.getAdapter().getCount() == 3);
        pickSector(exhibitors, "Serviços");
        // Polls for the filtered list, because choosing a sector triggers a new fetch.
        await(() -> names(grid).equals(List.of("Certa Traduções")));
        pickSector(exhibitors, "Todos os setores");
        await(() -> grid.getAdapter().getCount() == 3);

        // With the server stopped, the filter's sector fetch fails, and a connection-error toast
        // shows instead of the dialog.
        server.stop();
        exhibitors.onOptionsItemSelected(new RoboMenuItem(R.id.filter));
        await(() -> exhibitors.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExhibitorShowsItsDetailsOrClosesWhenUnknown() throws Exception {
        Intent intent = ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(201).name("DocFlow").get();
        Activity activity = Robolectric.buildActivity(ExhibitorDetailsActivity_.class, intent).setup().get();
        // Polls on the name because the details arrive asynchronously after setup.
        await(() -> text(activity, R.id.exhibitor_name).equals("DocFlow"));
        assertEquals("Automação de peças processuais.", text(activity, R.id.description));
        // This exhibitor has no map marker, so the map button stays hidden. Compare the map test,
        // where it becomes visible.
        assertEquals(View.GONE, activity.findViewById(R.id.view_location).getVisibility());
        activity.findViewById(R.id.presentation).performClick();
        // The presentation button opens the exhibitor's site as the intent data.
        assertEquals("http://www.docflow.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // An id the server does not know makes the screen finish with an error toast instead of
        // showing empty details.
        Intent unknown = ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(999).name("?").get();
        Activity closed = Robolectric.buildActivity(ExhibitorDetailsActivity_.class, unknown).setup().get();
        await(closed::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao buscar os dados"));
    }

    @Test
    public void theMapShowsTheExhibitorsMarker() throws Exception {
        // The event's map comes from the event details; with no map file the app's own map shows.
        new UserPrefs_(RuntimeEnvironment.getApplication()).hasCateg()
                .put("{\"msg\":{\"categories\":true,\"map\":{\"when\":\"2019-10-23\"}},\"success\":1}");
        // JurisCloud's stand has a marker: its details offer the map.
        Intent details = ExhibitorDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(203).name("JurisCloud").get();
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailsActivity_.class, details).setup().get();
        // The map button shows only once the exhibitor's marker is known.
        await(() -> exhibitor.findViewById(R.id.view_location).getVisibility() == View.VISIBLE);
        exhibitor.findViewById(R.id.view_location).performClick();
        Intent intent = shadowOf(exhibitor).getNextStartedActivity();
        // Builds the map from the very intent the details screen started, so it gets whatever
        // extras that screen put in.
        MapActivity activity = Robolectric.buildActivity(MapActivity_.class, intent).setup().get();
        // The map view stays hidden until the image has been loaded and composed.
        await(() -> activity.map.getVisibility() == View.VISIBLE);
        // The marker is drawn over the map, at the map's size, into a new bitmap.
        assertEquals(BitmapDrawable.class, activity.map.getDrawable().getClass());
        Bitmap merged = ((BitmapDrawable) activity.map.getDrawable()).getBitmap();
        assertEquals(480, merged.getWidth());
        assertEquals(320, merged.getHeight());
        assertEquals("Mapa do evento", activity.getSupportActionBar().getTitle().toString());
    }
}
