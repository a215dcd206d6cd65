/*
 * Exercises the abstracts list behind its own access code, an abstract's details with mail and
 * rating, the two-question survey and the search screen, each against a fresh event server with
 * the seeded account signed in before every test. Screens load over background threads, so each
 * step waits with MainLooper.await for a count, text, toast or flag instead of reading the view
 * right away. awaitStarted pops the application-wide queue of started activities, which also
 * catches starts made off the main thread, while checks right after a synchronous click read one
 * activity's queue. After a half-loaded screen is torn down, MainLooper.settle lets its late
 * results run out before the next screen is built from the same Intent.
 */
package com.obmebex.app.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obmebex.app.R;
import com.obmebex.app.internal.explore.exhibitor.details.ExhibitorDetailsActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.internal.explore.speakers.details.SpeakerDetailsActivity_;
import com.obmebex.app.MainLooper;
import com.obmebex.app.internal.explore.summary.RestrictedAccessSummaryActivity_;
import com.obmebex.app.internal.explore.summary.SummaryAdapter;
import com.obmebex.app.internal.explore.summary.SummaryListActivity_;
import com.obmebex.app.internal.explore.summary.summarydetails.SummaryDetailsActivity_;
import com.obmebex.app.internal.explore.survey.SurveyActivity_;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.internal.search.SearchActivity_;
import com.obmebex.app.internal.search.SearchItem;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.wrappers.PersonWrapper;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.obmebex.app.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Abstracts, survey and search against the event server replacement, signed in as its seeded user. */
@RunWith(RobolectricTestRunner.class)
public class AbstractsSurveySearchTest {

    /**
     * Started before and stopped after each test.
     */
    private EventServer server;

    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
        // Signs in synchronously before any screen opens, so every screen finds a stored token;
        // the test fails here already if the seeded credentials are refused.
        assertTrue(Repository.get().forLogin().loginViaEmail("ana@example.com", "evento2019").wasSuccess());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The next screen started, also from a background thread. */
    private static Intent awaitStarted() throws Exception {
        Intent[] next = new Intent[1];
        // The one-slot array keeps the popped Intent, since each pop removes it from the queue.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static SearchView searchView(Activity activity) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is inflated after setup, so the search item is awaited before its
        // action view is taken.
        await(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void abstractsAskForTheCodeThenListFilterAndOpen() throws Exception {
        Activity list = Robolectric.buildActivity(SummaryListActivity_.class).setup().get();
        // With the abstracts still locked, opening the list starts the code screen and finishes
        // the list.
        Intent codeScreen = awaitStarted();
        assertEquals(RestrictedAccessSummaryActivity_.class.getName(), codeScreen.getComponent().getClassName());
        assertTrue(list.isFinishing());

        // Leaving while the texts still load takes the loading dialog along.
        ActivityController<RestrictedAccessSummaryActivity_> left = Robolectric.buildActivity(RestrictedAccessSummaryActivity_.class, codeScreen).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Taking the screen down to destroy while loading must also dismiss its loading dialog.
        left.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // Lets the abandoned load finish before a new code screen is built from the same Intent,
        // so its results cannot land there.
        MainLooper.settle();

        Activity code = Robolectric.buildActivity(RestrictedAccessSummaryActivity_.class, codeScreen).setup().get();
        // The code screen is ready once its title text has arrived.
        await(() -> text(code, R.id.code_title).equals("Digite o código de acesso que está no seu crachá."));
        ((TextView) code.findViewById(R.id.code)).setText("ACESSO2019");
        // The code the sign-in access screen accepts is refused here, shown by code_error; only
        // the abstracts code unlocks the list.
        code.findViewById(R.id.send).performClick();
        await(() -> code.findViewById(R.id.code_error).getVisibility() == View.VISIBLE);
        ((TextView) code.findViewById(R.id.code)).setText("RESUMOS2019");
        code.findViewById(R.id.send).performClick();
        // The right code starts the list again and finishes the code screen.
        Intent unlocked = awaitStarted();
        assertTrue(code.isFinishing());

        // The same teardown check for the list's own loading dialog, followed by a settle.
        ActivityController<SummaryListActivity_> leftList = Robolectric.buildActivity(SummaryListActivity_.class, unlocked).create().start().resume();
        Dialog listLoading = ShadowDialog.getLatestDialog();
        leftList.pause().stop().destroy();
        assertFalse(listLoading.isShowing());
        MainLooper.settle();

        Activity summaries = Robolectric.buildActivity(SummaryListActivity_.class, unlocked).setup().get();
        ListView rows = summaries.findViewById(R.id.summary_list);
        // The unlocked list holds two abstracts.
        await(() -> rows.getAdapter().getCount() == 2);
        SearchView filter = searchView(summaries);
        // Filtering goes through the adapter's Filter and publishes later, so each count is
        // awaited: one match, then none with the no-results toast, then both again for an empty
        // query.
        filter.setQuery("MEDIA", false);
        await(() -> rows.getAdapter().getCount() == 1);
        filter.setQuery("nada disso", false);
        await(() -> "Sua busca não retornou resultados!".equals(ShadowToast.getTextOfLatestToast()));
        filter.setQuery("", false);
        await(() -> rows.getAdapter().getCount() == 2);
        // A null query, like an empty one, shows them all.
        filter.setQuery("MEDIA", false);
        await(() -> rows.getAdapter().getCount() == 1);
        ((SummaryAdapter) rows.getAdapter()).getFilter().filter(null);
        await(() -> rows.getAdapter().getCount() == 2);

        // Row 1 opens details for the second abstract, whose id travels as the long extra id, here
        // 402.
        shadowOf(rows).performItemClick(1);
        Intent details = shadowOf(summaries).getNextStartedActivity();
        assertEquals(SummaryDetailsActivity_.class.getName(), details.getComponent().getClassName());
        assertEquals(402L, details.getLongExtra("id", 0));
    }

    @Test
    public void anAbstractOpensMailsItsAuthorAndIsRatedOnce() throws Exception {
        // The generated builder sets id 401 and a title on the details Intent.
        Intent open = SummaryDetailsActivity_.intent(RuntimeEnvironment.getApplication()).id(401).title("Provas").get();
        Activity details = Robolectric.buildActivity(SummaryDetailsActivity_.class, open).setup().get();
        RatingBar stars = details.findViewById(R.id.summary_stars_rating);
        // The stars stop being an indicator when the screen is ready for a vote, which makes this
        // the wait for the load.
        await(() -> !stars.isIndicator());
        assertEquals("Provas digitais e cadeia de custódia", text(details, R.id.summary_title));
        // This abstract has no text and no video: the button reads unavailable and the video
        // layout is GONE.
        assertEquals("Resumo indisponível", text(details, R.id.button_text));
        assertEquals(View.GONE, details.findViewById(R.id.layout_summary_video).getVisibility());

        details.findViewById(R.id.has_email_img).performClick();
        // The mail icon starts a chooser; the Intent inside carries the author's address as the
        // first EXTRA_EMAIL entry.
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("rlima@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Setting a rating opens a confirm dialog; confirming sends the vote, and after the
        // success toast the bar is an indicator, so the vote cannot change.
        stars.setRating(4);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "Seu voto foi realizado com sucesso.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stars.isIndicator());

        // A new screen from the same Intent shows the stored rating of 4 and stays read-only, so
        // the vote is taken once.
        Activity again = Robolectric.buildActivity(SummaryDetailsActivity_.class, open).setup().get();
        RatingBar shown = again.findViewById(R.id.summary_stars_rating);
        await(() -> shown.getRating() == 4);
        assertTrue(shown.isIndicator());
    }

    @Test
    public void aSurveyIsAnsweredQuestionByQuestionThenCloses() throws Exception {
        Activity survey = Robolectric.buildActivity(SurveyActivity_.class).setup().get();
        // The counter reads position over total; 1/2 means the first of two questions has loaded.
        await(() -> text(survey, R.id.surveyNumber).equals("1/2"));
        assertEquals("Como avalia o evento?", text(survey, R.id.survey_question));
        View send = survey.findViewById(R.id.generatebt);
        // With nothing selected, send is refused at once with a toast, before any server call,
        // which is why that toast is read without waiting.
        send.performClick();
        assertEquals("Selecione ao menos uma resposta.", ShadowToast.getTextOfLatestToast());

        ListView answers = survey.findViewById(R.id.survey_list);
        // One answer on question 1 moves the counter to 2/2; question 2 takes several answers, so
        // rows 0 and 2 are both picked.
        shadowOf(answers).performItemClick(0);
        send.performClick();
        await(() -> text(survey, R.id.surveyNumber).equals("2/2"));
        assertEquals("Selecione uma ou mais respostas", text(survey, R.id.survey_question_subtext));
        shadowOf(answers).performItemClick(0);
        shadowOf(answers).performItemClick(2);
        send.performClick();
        // After the last answer the thank-you toast shows and the screen finishes.
        await(() -> "Obrigado por responder!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(survey.isFinishing());

        // Both answers were taken, so nothing is left and the screen closes at once.
        assertTrue(Repository.get().forSurvey().fetchAll(1).isEmpty());
        Activity none = Robolectric.buildActivity(SurveyActivity_.class).setup().get();
        // With no survey left, a new survey screen finishes by itself.
        await(none::isFinishing);
    }

    @Test
    public void searchOpensEachKindOfResult() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        SearchView query = searchView(search);
        ExpandableListView list = search.findViewById(R.id.list);
        // Each case pairs a query with the screen its single result must open; the two exhibitor
        // queries differ in the sponsor extra only.
        Object[][] cases = {
                {"bruno", PersonProfileActivity_.class},
                {"helena", SpeakerDetailsActivity_.class},
                {"docflow", ExhibitorDetailsActivity_.class},
                {"aurora", ExhibitorDetailsActivity_.class},
                {"contratos", SessionDetailsActivity_.class}};
        for (Object[] c : cases) {
            // Submitting runs the search; the wait needs exactly one group whose first child's
            // display name, lower-cased, contains the query.
            query.setQuery((String) c[0], true);
            await(() -> list.getExpandableListAdapter().getGroupCount() == 1 && ((SearchItem) list
                    .getExpandableListAdapter().getChild(0, 0)).displayName.toLowerCase().contains((String) c[0]));
            // Flat position 1 is the row after the group header, the single result.
            list.performItemClick(null, 1, 0);
            Intent opened = shadowOf(search).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            // A person result carries its data as a PersonWrapper parcelable; an exhibitor carries
            // sponsor, true only for the sponsor query.
            if (c[0].equals("bruno")) {
                assertEquals("Bruno Lima", ((PersonWrapper) opened.getParcelableExtra("wrapper")).get().name);
            } else if (c[1] == ExhibitorDetailsActivity_.class) {
                assertEquals(c[0].equals("aurora"), opened.getBooleanExtra("sponsor", false));
            }
        }

        // The query is three characters with its trailing space, yet gives the minimum-length
        // toast, so that check does not count the space.
        query.setQuery("ab ", true);
        await(() -> "Digite ao menos 3 caracteres.".equals(ShadowToast.getTextOfLatestToast()));
        query.setQuery("ninguém aqui", true);
        // A query with no match leaves zero groups and shows the empty view with its message.
        await(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        assertEquals("Nenhum resultado encontrado.", text(search, R.id.empty));
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }
}
