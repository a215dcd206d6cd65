/*
 * Runs Robolectric tests of the schedule features: category tiles, the session list and its day
 * filter, the user's agenda kept in Firebase, session details, reminders, questions to speakers
 * and coupons. Each test starts a local EventServer and signs in as its seeded user, and the
 * server is stopped after the test. Most steps build an activity, poll with MainLooper.await until
 * fetched data reaches a view, then click or pick menu items and inspect toasts, dialogs, started
 * intents or the shadow AlarmManager. The fragment helper finds pages inside ScheduleActivity by
 * type, and sessions flattens an expandable list into titles, venue by venue. A test that changes
 * the server or the default time zone sets it back itself.
 */
package com.obmebex.app.internal.explore.schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.explore.schedule.session.AskSpeakerActivity_;
import com.obmebex.app.internal.explore.schedule.session.AskSpeakerConfirmationActivity_;
import com.obmebex.app.internal.explore.schedule.session.CoupomGeneratorActivity_;
import com.obmebex.app.internal.explore.schedule.session.MyCoupomActivity_;
import com.obmebex.app.internal.explore.schedule.session.SessionDetailsActivity_;
import com.obmebex.app.notification.NotificationPublisher;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.User;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import static com.obmebex.app.MainLooper.await;
import static com.obmebex.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule jobs against the event server replacement, signed in as its seeded user. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * The Robolectric application, used for intents, strings, colors, preferences and system
     * services.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private EventServer server;

    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
        // Login goes to the server, so it must come after the server has started.
        signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void signIn() {
        // Asserts success, so a failed login stops the test here instead of at a later,
        // harder-to-read check.
        assertTrue(Repository.get().forLogin().loginViaEmail("ana@example.com", "evento2019").wasSuccess());
    }

    /**
     * Returns the first attached fragment of the given type. It throws an AssertionError naming
     * the class if none is attached, for example before the pager has added its pages.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    /** Titles of the sessions of the list, venue by venue. */
    private static List<String> sessions(ExpandableListView list) {
        // Walks groups, which are the venues, then each group's children. A null adapter gives an
        // empty list, so await can poll before the list has been filled.
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                titles.add(((com.obmebex.app.values.Session) adapter.getChild(g, c)).title);
            }
        }
        return titles;
    }

    private static AlertDialog dialog() {
        // The most recently shown dialog, cast on the assumption that the screen uses AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCategoryTileOpensItsSessions() throws Exception {
        Activity categories = Robolectric.buildActivity(ScheduleCategoryActivity_.class).setup().get();
        LinearLayout tiles = categories.findViewById(R.id.categoriesList);
        await(() -> tiles.getChildCount() > 0);
        // Size "2" takes a row of its own; the other two share the next row.
        assertEquals(2, tiles.getChildCount());
        // Each row is a container, so the tile is the row's first child.
        View second = ((ViewGroup) tiles.getChildAt(1)).getChildAt(0);
        // The tile name is two lines joined by the platform line separator.
        assertEquals("24 de outubro" + System.lineSeparator() + "Quinta-feira",
                ((TextView) second.findViewById(R.id.category_name)).getText().toString());
        second.performClick();
        // The category id travels as a String extra.
        assertEquals("2", shadowOf(categories).getNextStartedActivity().getStringExtra(ScheduleActivity.CATEGORY_ID));

        // The day filter keeps the categories with a session on 25/10 and goes on to their list.
        shadowOf(categories).clickMenuItem(R.id.filter);
        // Picks position 2 in the day list, then confirms with the positive button.
        dialog().getListView().performItemClick(null, 2, 2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one category has a session on the chosen day, so one row remains.
        await(() -> tiles.getChildCount() == 1);
        View only = ((ViewGroup) tiles.getChildAt(0)).getChildAt(0);
        only.performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        // Both the category id and the chosen days, as a Serializable set, are passed on to the
        // schedule screen.
        assertEquals("3", next.getStringExtra(ScheduleActivity.CATEGORY_ID));
        assertEquals(java.util.Set.of("25/10/2019"), next.getSerializableExtra(ScheduleActivity.FILTER));
        // Building the schedule from that intent applies the filter, so its list shows only that
        // day's session.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity_.class, next).setup().get();
        ExpandableListView list = fragment(schedule, ScheduleListFragment.class).scheduleList;
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals(List.of("IA e decisões judiciais"), sessions(list));
        // The group is the venue that holds the session.
        assertEquals("Sala Inovação", ((com.obmebex.app.values.Venue) list.getExpandableListAdapter().getGroup(0)).name);
    }

    @Test
    public void failedRequestsShowNoCategoriesAndCloseDetails() throws Exception {
        // With the server stopped, both the category fetch and the details fetch fail.
        server.stop();
        Activity categories = Robolectric.buildActivity(ScheduleCategoryActivity_.class).setup().get();
        Activity details = details(101);
        // Failed details close the screen with a data-error toast, while the category screen stays
        // open and empty.
        await(details::isFinishing);
        assertEquals(app.getString(R.string.connection_error_data), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) categories.findViewById(R.id.categoriesList)).getChildCount());
    }

    @Test
    public void theDayFilterNarrowsTheListAndGoesBack() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity_.class).setup().get();
        ExpandableListView list = fragment(schedule, ScheduleListFragment.class).scheduleList;
        // Unfiltered, the list holds all four sessions.
        await(() -> sessions(list).size() == 4);

        shadowOf(schedule).clickMenuItem(R.id.filter);
        dialog().getListView().performItemClick(null, 2, 2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sessions(list).size() == 1);
        assertEquals(List.of("IA e decisões judiciais"), sessions(list));

        // Going up returns result code 1 and the chosen days, so the calling screen can keep the
        // filter.
        shadowOf(schedule).clickMenuItem(android.R.id.home);
        assertEquals(1, shadowOf(schedule).getResultCode());
        assertTrue(((java.util.Set<?>) shadowOf(schedule).getResultIntent()
                .getSerializableExtra(ScheduleActivity.FILTER)).contains("25/10/2019"));
    }

    @Test
    public void theListShowsAgainWhenItsViewIsMadeAgain() throws Exception {
        // The user id comes from the JSON user object that the login stored in preferences.
        long user = new Gson().fromJson(new UserPrefs_(app).userObject().get(), User.class).id;
        // The agenda entry for talk 101 sits under this user's id in the user_schedule tree.
        DatabaseReference talk = FirebaseDatabase.getInstance().getReference().child("125/user_schedule/" + user + "/101");
        // Written before the schedule opens, so the agenda has an entry when the list is shown.
        talk.setValue(FirebaseTalkID.create("101").toMap());
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity_.class).setup().get();
        ScheduleListFragment list = fragment(schedule, ScheduleListFragment.class);
        await(() -> sessions(list.scheduleList).size() == 4);

        // As the pager does with a page that it leaves and comes back to.
        schedule.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        schedule.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        // The new view is filled again with all four sessions.
        await(() -> sessions(list.scheduleList).size() == 4);
        // The latest dialog must not be left showing after the view is rebuilt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Only the new view's listener hears the removal.
        talk.removeValue();
        // Runs the removal callbacks. The test has no assertion after this, so it passes as long
        // as handling the removal throws nothing.
        settle();
    }

    @Test
    public void shareAndReminderWaitForTheSession() throws Exception {
        Intent intent = SessionDetailsActivity_.intent(app).id(101).title("t").get();
        // Only create runs, so the session has not been loaded yet when share and remember are
        // tapped.
        ActivityController<SessionDetailsActivity_> controller = Robolectric.buildActivity(SessionDetailsActivity_.class, intent).create();
        Activity details = controller.get();
        // Tapped while the session is still being fetched.
        shadowOf(details).clickMenuItem(R.id.shareTalk);
        details.findViewById(R.id.remember).performClick();
        // Neither tap started an activity.
        assertNull(shadowOf(details).getNextStartedActivity());

        // Runs the rest of the lifecycle so the details can load.
        controller.start().postCreate(null).resume().visible();
        await(() -> ((TextView) details.findViewById(R.id.session_title)).getText().length() > 0);
        shadowOf(details).clickMenuItem(R.id.shareTalk);
        // Once the session is known, share opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
    }

    private Activity details(long id) {
        Intent intent = SessionDetailsActivity_.intent(app).id(id).title("t").venueName("Auditório Principal").get();
        return Robolectric.buildActivity(SessionDetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void detailsAddToAndRemoveFromMyAgenda() throws Exception {
        Activity details = details(101);
        TextView title = details.findViewById(R.id.session_title);
        await(() -> title.getText().length() > 0);
        assertEquals("Abertura: o escritório do futuro", title.getText().toString());
        assertEquals("23/10/2019", ((TextView) details.findViewById(R.id.date)).getText().toString());
        assertEquals("Auditório Principal", ((TextView) details.findViewById(R.id.venue)).getText().toString());

        View add = details.findViewById(R.id.add);
        // The add button's background is the primary color when the session is not in the agenda,
        // and the secondary text color once it is.
        int primary = app.getResources().getColor(R.color.primary);
        int added = app.getResources().getColor(R.color.secondary_text);
        // The toast appears at once, while the color changes only after the write completes, so
        // the color is polled.
        add.performClick();
        assertEquals(app.getString(R.string.agenda_added_msg), ShadowToast.getTextOfLatestToast());
        await(() -> ((ColorDrawable) add.getBackground()).getColor() == added);

        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity_.class).setup().get();
        ExpandableListView mine = fragment(schedule, MySchedulesFragment.class).scheduleList;
        // The agenda page of a newly built schedule shows the added session.
        await(() -> sessions(mine).size() == 1);
        assertEquals(List.of("Abertura: o escritório do futuro"), sessions(mine));

        // Removing needs confirmation: the second click opens a dialog, and the positive button
        // removes the entry.
        add.performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ((ColorDrawable) add.getBackground()).getColor() == primary);
        // The open agenda list notices the removal and empties.
        await(() -> sessions(mine).isEmpty());
    }

    @Test
    public void reminderIsSetBeforeAComingSessionOnly() throws Exception {
        Activity past = details(101);
        await(() -> ((TextView) past.findViewById(R.id.session_title)).getText().length() > 0);
        past.findViewById(R.id.remember).performClick();
        // The stub sessions lie in the past, so remember only shows the finished message,
        // formatted with "Palestra".
        assertEquals(String.format(app.getString(R.string.session_finished), "Palestra"), ShadowToast.getTextOfLatestToast());

        // The same event a year ahead of now.
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/servers/data/event.json")).getAsJsonObject();
        // Replaces the first four characters, the year, of each talk's start and finish with next
        // year. A value of the form "YYYY-MM-DD..." keeps its month, day and time.
        for (JsonElement talk : data.getAsJsonArray("talks")) {
            for (String key : new String[]{"start", "finish"}) {
                String when = talk.getAsJsonObject().get(key).getAsString();
                talk.getAsJsonObject().addProperty(key, (java.time.Year.now().getValue() + 1) + when.substring(4));
            }
        }
        // The rewritten event goes to a temporary file, which is removed when the JVM exits.
        File file = File.createTempFile("event", ".json");
        file.deleteOnExit();
        try (FileWriter out = new FileWriter(file)) {
            out.write(data.toString());
        }
        // Swaps in a server that serves the rewritten file. The app is pointed at it through the
        // "server_url" preference, which is written synchronously with commit, and then signs in
        // again.
        server.stop();
        server = new EventServer(file.getPath());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", server.url()).commit();
        signIn();

        Activity coming = details(101);
        await(() -> ((TextView) coming.findViewById(R.id.session_title)).getText().length() > 0);
        coming.findViewById(R.id.remember).performClick();
        // Picks the second reminder option. The assertions below expect the alarm 30 minutes
        // before the start.
        dialog().getListView().performItemClick(null, 1, 1);
        assertEquals("Lembrete criado com sucesso!", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        long start = Repository.get().forSession().fetchDetails(101).startTime.getTime();
        // 30 × 60 × 1000 = 1,800,000 ms before the start time that the server reports for talk
        // 101.
        assertEquals(start - 30 * 60 * 1000, alarm.triggerAtTime);
        // The alarm's PendingIntent targets NotificationPublisher and carries the ready-made
        // reminder text.
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationPublisher.class.getName(), reminder.getComponent().getClassName());
        assertEquals("A apresentação Abertura: o escritório do futuro começará em 30 minutos, não perca!",
                reminder.getStringExtra(NotificationPublisher.NOTIFICATION_MESSAGE));
    }

    @Test
    public void askTheSpeaker() throws Exception {
        Activity ask = Robolectric.buildActivity(AskSpeakerActivity_.class,
                AskSpeakerActivity_.intent(app).talkId("101").get()).setup().get();
        View send = ask.findViewById(R.id.sendBt);
        // An empty question is rejected locally with a toast, and nothing is sent.
        send.performClick();
        assertEquals("Digite uma pergunta ao palestrante.", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.questionText)).setText("Como começar?");
        send.performClick();
        // peek leaves the intent in place so the next line can take it with get.
        await(() -> shadowOf(ask).peekNextStartedActivity() != null);
        assertEquals(AskSpeakerConfirmationActivity_.class.getName(),
                shadowOf(ask).getNextStartedActivity().getComponent().getClassName());

        // The server refuses a question about an unknown talk.
        Activity unknown = Robolectric.buildActivity(AskSpeakerActivity_.class,
                AskSpeakerActivity_.intent(app).talkId("999").get()).setup().get();
        ((EditText) unknown.findViewById(R.id.questionText)).setText("Como começar?");
        // The server refuses talk 999, so an error toast shows and no confirmation screen opens.
        unknown.findViewById(R.id.sendBt).performClick();
        await(() -> "Erro ao enviar pergunta, tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void couponNeedsAValidCpf() throws Exception {
        Activity generator = Robolectric.buildActivity(CoupomGeneratorActivity_.class,
                CoupomGeneratorActivity_.intent(app).speakerId("1").get()).setup().get();
        EditText cpf = generator.findViewById(R.id.cpfTxt);
        // Eleven digits whose two CPF check digits do not match the first nine, so an error dialog
        // shows and nothing starts.
        cpf.setText("12345678900");
        generator.findViewById(R.id.generatebt).performClick();
        assertEquals("CPF inválido!", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(generator).getNextStartedActivity());

        // This number's check digits do match, so a coupon is generated and its screen is started.
        cpf.setText("12345678909");
        generator.findViewById(R.id.generatebt).performClick();
        await(() -> shadowOf(generator).peekNextStartedActivity() != null);
        Activity coupon = Robolectric.buildActivity(MyCoupomActivity_.class,
                shadowOf(generator).getNextStartedActivity()).setup().get();
        // The coupon code shown is six digits.
        assertTrue(((TextView) coupon.findViewById(R.id.coupom_value)).getText().toString().matches("\\d{6}"));

        // Sets the default zone to São Paulo so that a stored 12:00:00 is shown as 09:00:00, three
        // hours earlier. The finally block restores the previous zone so other tests keep their
        // own.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            Activity used = Robolectric.buildActivity(MyCoupomActivity_.class,
                    MyCoupomActivity_.intent(app).code("123456").used("2019-10-23 12:00:00").get()).setup().get();
            assertEquals("Este cupom foi utilizado no dia 23/10/2019 09:00:00",
                    ((TextView) used.findViewById(R.id.mycoupom_label)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
