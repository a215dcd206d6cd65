/*
 * Exercises the main screen's drawer sections, explore tiles, profile editing and sign-out, its
 * closing when the event load fails, and the notification paths: reminder broadcasts, push
 * broadcasts and the NotificationHolder counters behind the drawer badges. Before each test a
 * fresh event server starts and the seeded account signs in through the repository. start builds
 * MainActivity_ from a given Intent and waits until a fragment fills R.id.container, which later
 * checks read through shown. tap clicks a list row with a view built by its adapter and then runs
 * the main looper, so swapped fragments and started Intents can be checked at once. Push tests
 * send the push receive broadcast built by push and read results from the shadow
 * NotificationManager.
 */
package com.obmebex.app.internal;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.chatDispatcher.ChatDispatcher;
import com.obmebex.app.internal.explore.ExploreFragment_;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity;
import com.obmebex.app.internal.explore.schedule.ScheduleActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleCategoryActivity_;
import com.obmebex.app.internal.explore.schedule.ScheduleListFragment;
import com.obmebex.app.internal.messages.MessagesFragment_;
import com.obmebex.app.internal.people.PeopleFragment_;
import com.obmebex.app.internal.profile.ProfileFragment_;
import com.obmebex.app.notification.NotificationHolder;
import com.obmebex.app.notification.NotificationPublisher;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.services.GetChannelsIService;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.User;
import com.obmebex.servers.EventServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obmebex.app.MainLooper.await;
import static com.obmebex.app.MainLooper.settle;
import static com.obmebex.app.internal.explore.schedule.ScheduleTest.fragment;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_APPROVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.FRIEND_REQUEST_RECEIVED;
import static com.obmebex.app.notification.NotificationHolder.NOTIFICATION_TYPE.MESSAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen against the event server replacement, signed in as the seeded user. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Stopped after each test; the failed-load test stops it early and starts a new one, so there
     * is always a server for stop.
     */
    private EventServer server;
    private Application app;
    private UserPrefs_ prefs;

    @Before
    public void signIn() throws Exception {
        server = EventServer.startForApp();
        app = RuntimeEnvironment.getApplication();
        prefs = new UserPrefs_(app);
        // Signs in before each test, storing the token and user the main screen needs.
        assertTrue(Repository.get().forLogin().loginViaEmail("ana@example.com", "evento2019").wasSuccess());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Fragment shown(AppCompatActivity activity) {
        // Null until the first section has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static AppCompatActivity start(Intent intent) throws Exception {
        final AppCompatActivity activity = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
        // Setup returns before the first section is in place, so the container is awaited.
        await(() -> shown(activity) != null);
        return activity;
    }

    private static void tap(ListView list, int position) {
        // Passes a row view from the adapter, with the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Runs posted fragment transactions and starts so the caller can check them right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView drawer(Activity activity) {
        return activity.findViewById(R.id.drawer_list);
    }

    private static Intent push(String action, String channel) throws Exception {
        // The payload JSON holds the action and an alert; the channel extra is added only when
        // given, since a friend request push has none.
        Intent intent = new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", new JSONObject().put("action", action).put("alert", "Olá").toString());
        return channel == null ? intent : intent.putExtra("com.parse.channel", channel);
    }

    private static ChatDispatcher dispatcher() {
        // The application's shared dispatcher, whose chat subscriptions the push and sign-out
        // checks read.
        return ObmebexApplication_.getInstance().EVENT_DISPATCHER;
    }

    @Test
    public void theDrawerOpensEachSectionAndShares() throws Exception {
        AppCompatActivity main = start(MainActivity_.intent(app).get());
        assertTrue(shown(main) instanceof ExploreFragment_);
        assertEquals("Explorar", main.getSupportActionBar().getTitle());
        // Opening the main screen stores the event's categories flag in the hasCateg preference as
        // JSON.
        assertTrue(prefs.hasCateg().get().contains("\"categories\":true"));

        Class<?>[] screens = {ExploreFragment_.class, PeopleFragment_.class, MessagesFragment_.class, ProfileFragment_.class};
        // Sections are tapped from last to first, so each tap changes what is shown, ending back
        // on Explore; settle lets each section's loads run out before the next swap.
        for (int i = screens.length - 1; i >= 0; i--) {
            tap(drawer(main), i);
            assertEquals(screens[i], shown(main).getClass());
            settle();
        }

        // Row 4 shares: it starts a chooser around a text whose message contains the app's store
        // details id, and leaves the current section in place.
        tap(drawer(main), 4);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obmebex.fenalaw2019"));
        assertEquals(ExploreFragment_.class, shown(main).getClass());
    }

    @Test
    public void withFixedDataTheTilesAndTheScheduleShowIt() throws Exception {
        // With the FIXED_DATA preference set, the test expects the bundled schedule: one category
        // tile, four groups and a known title at group 0, child 9.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Repository.FIXED_DATA, true).commit();
        AppCompatActivity main = start(MainActivity_.intent(app).get());
        ListView tiles = main.findViewById(R.id.explore_list);
        assertEquals("PROGRAMAÇÃO", ((TextView) tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.title)).getText().toString());

        Activity categories = Robolectric.buildActivity(ScheduleCategoryActivity_.class).setup().get();
        LinearLayout categoryTiles = categories.findViewById(R.id.categoriesList);
        await(() -> categoryTiles.getChildCount() == 1);
        ((ViewGroup) categoryTiles.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity_.class, next).setup().get();
        // ScheduleTest.fragment finds the list fragment inside the schedule activity.
        ExpandableListView list = fragment(schedule, ScheduleListFragment.class).scheduleList;
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        assertEquals("This is a talk, simple talk", ((Session) list.getExpandableListAdapter().getChild(0, 9)).title);
    }

    @Test
    public void exploreTilesOpenTheirScreens() throws Exception {
        AppCompatActivity main = start(MainActivity_.intent(app).get());
        ListView tiles = main.findViewById(R.id.explore_list);
        assertEquals("PROGRAMAÇÃO", ((TextView) tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.title)).getText().toString());

        tap(tiles, 0);   // the event has categories
        Intent schedule = shadowOf(main).getNextStartedActivity();
        assertEquals(ScheduleCategoryActivity_.class.getName(), schedule.getComponent().getClassName());
        // Tile 0 starts the category screen with the tile's label as eventName.
        assertEquals("Programação", schedule.getStringExtra("eventName"));

        // Tile 5 opens the event's location as a VIEW Intent to a maps address.
        tap(tiles, 5);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString().startsWith("https://www.google.com/maps"));
    }

    @Test
    public void withoutEventDetailsTheScreenCloses() throws Exception {
        // With the server stopped the event details cannot load; the screen then finishes with the
        // connection_error toast.
        server.stop();
        final Activity main = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(app).get()).setup().get();
        await(main::isFinishing);
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
        // Restarted so the @After stop finds a running server.
        server = EventServer.startForApp();
    }

    @Test
    public void theProfileIsShownAndSaved() throws Exception {
        final AppCompatActivity main = start(MainActivity_.intent(app).get());
        // Drawer row 3 is the profile, filled from the signed-in user.
        tap(drawer(main), 3);
        View profile = shown(main).getView();
        assertEquals("ana@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        EditText role = profile.findViewById(R.id.role);
        assertEquals("Advogada", role.getText().toString());

        role.setText("Juíza");
        ((EditText) profile.findViewById(R.id.twitter)).setText("https://twitter.com/ana");
        // Saving must update both the stored user JSON in the prefs and the server's copy, checked
        // through fetchDetails(1).
        profile.findViewById(R.id.save).performClick();
        await(() -> app.getString(R.string.profile_saved).equals(ShadowToast.getTextOfLatestToast()));
        User saved = new Gson().fromJson(prefs.userObject().get(), User.class);
        assertEquals("Juíza", saved.role);
        assertEquals("https://twitter.com/ana", saved.twitterUrl);
        assertEquals("Juíza", Repository.get().forPeople().fetchDetails(1).role);
    }

    @Test
    public void exitSignsOut() throws Exception {
        AppCompatActivity main = start(MainActivity_.intent(app).get());
        // An unread message and a chat subscription are planted first, so sign-out can be seen
        // clearing both.
        NotificationHolder.saveNotification(MESSAGE, "chat-1-3");
        dispatcher().subscribe("chat-1-3");

        // Row 5 exits: it finishes the screen, starts the launch chooser, empties the token and
        // drops the message counter and the chat subscription.
        tap(drawer(main), 5);
        assertTrue(main.isFinishing());
        assertEquals(LaunchChooserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.token().get().isEmpty());
        assertFalse(NotificationHolder.hasNotificationFor(MESSAGE));
        assertFalse(dispatcher().isSubscribed("chat-1-3"));
    }

    @Test
    public void aReminderBroadcastPostsANotification() {
        // The reminder receiver posts a notification under the given id with the given title, and
        // its tap Intent opens the launch chooser.
        app.sendBroadcast(new Intent(app, NotificationPublisher.class)
                .putExtra(NotificationPublisher.NOTIFICATION_ID, 1)
                .putExtra(NotificationPublisher.NOTIFICATION_TITLE, "Lembrete de Palestra")
                .putExtra(NotificationPublisher.NOTIFICATION_MESSAGE, "A apresentação começará em 15 minutos, não perca!"));
        // Runs the broadcast's delivery on the main looper before the notification manager is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(shown);
        assertEquals("Lembrete de Palestra", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LaunchChooserActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aPushPicksTheTabAndBadge() throws Exception {
        // Running the channel service once subscribes the user to their chats, which the chat push
        // filter needs.
        Robolectric.buildIntentService(GetChannelsIService.class, new Intent(app, GetChannelsIService.class)).create().handleIntent();
        assertTrue(dispatcher().isSubscribed("chat-1-3"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Of the two chat pushes only the subscribed channel yields a notification, so the manager
        // holds exactly one.
        app.sendBroadcast(push("chat", "chat-1-3"));
        app.sendBroadcast(push("chat", "chat-9-9"));   // a chat the user isn't in
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());
        Notification message = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Mensagem", message.extras.getString(Notification.EXTRA_TITLE));
        // The holder now counts one unread message for that chat.
        assertEquals(1, NotificationHolder.notificationsFor("chat-1-3"));
        // The notification's saved Intent opens the main screen on messages, with row 2 badged and
        // the people row 1 not.
        AppCompatActivity main = start(shadowOf(message.contentIntent).getSavedIntents()[0]);
        assertEquals(MessagesFragment_.class, shown(main).getClass());
        assertEquals(View.VISIBLE, drawer(main).getAdapter().getView(2, null, drawer(main)).findViewById(R.id.badge).getVisibility());
        assertEquals(View.GONE, drawer(main).getAdapter().getView(1, null, drawer(main)).findViewById(R.id.badge).getVisibility());

        // A friend request push has no channel; its notification is posted with
        // FRIEND_REQUEST_RECEIVED's ordinal as the id.
        app.sendBroadcast(push("friend_request", null));
        shadowOf(Looper.getMainLooper()).idle();
        Notification invitation = shadowOf(notifications).getNotification(FRIEND_REQUEST_RECEIVED.ordinal());
        assertEquals("Convite recebido", invitation.extras.getString(Notification.EXTRA_TITLE));
        main = start(shadowOf(invitation.contentIntent).getSavedIntents()[0]);
        assertEquals(PeopleFragment_.class, shown(main).getClass());
        // Runs the people screen's posted work before its badge is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the people screen, once shown, clears the invitation badge
        assertEquals(View.GONE, drawer(main).getAdapter().getView(1, null, drawer(main)).findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void notificationCountersDriveTheBadges() {
        // fromAction maps push actions to types: the chat action to MESSAGE, Approved to
        // FRIEND_REQUEST_APPROVED, request to FRIEND_REQUEST_RECEIVED.
        assertEquals(MESSAGE, NotificationHolder.NOTIFICATION_TYPE.fromAction("chat-approved"));
        assertEquals(FRIEND_REQUEST_APPROVED, NotificationHolder.NOTIFICATION_TYPE.fromAction("Approved"));
        assertEquals(FRIEND_REQUEST_RECEIVED, NotificationHolder.NOTIFICATION_TYPE.fromAction("request"));

        // Messages are counted per id, so two saves for a and one for b give 2 for a; the friend
        // request is counted by type, not by the id passed.
        NotificationHolder.saveNotification(MESSAGE, "a");
        NotificationHolder.saveNotification(MESSAGE, "a");
        NotificationHolder.saveNotification(MESSAGE, "b");
        NotificationHolder.saveNotification(FRIEND_REQUEST_RECEIVED, "ignored-id");
        assertEquals(2, NotificationHolder.notificationsFor("a"));
        // The id given with the friend request is not recorded.
        assertFalse(NotificationHolder.hasNotificationFor("ignored-id"));

        // Removing a clears its whole count at once; MESSAGE stays flagged until b is removed too.
        NotificationHolder.removeNotification(MESSAGE, "a");
        assertTrue(NotificationHolder.hasNotificationFor(MESSAGE));   // b is still unread
        NotificationHolder.removeNotification(MESSAGE, "b");
        assertFalse(NotificationHolder.hasNotificationFor(MESSAGE));
        NotificationHolder.removeNotification(FRIEND_REQUEST_RECEIVED, "IGNORED");   // as the people screen does
        assertFalse(NotificationHolder.hasNotificationFor(FRIEND_REQUEST_RECEIVED));
    }
}
