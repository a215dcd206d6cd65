/*
 * Drives the people screens, profile pages, invitation replies and chat through Robolectric, each
 * test against an EventServer started before it and stopped after it, after signing in through the
 * login repository. Fragments are attached to a throwaway AppCompatActivity by host, and any
 * activity they launch is built from the next started intent by open, so a test can move from a
 * list click to the screen it opens. Checks wait on list contents, toasts or button labels with
 * await, because repository calls finish on background threads. Some tests then call settle before
 * asserting that nothing further changed. Helpers read names off Person and UserMessage adapter
 * items, so expected lists are compared in order.
 */
package com.obmebex.app.internal.people;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.obmebex.app.R;
import com.obmebex.app.api.payloads.UserMessagePayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.FirebaseChatActivity_;
import com.obmebex.app.internal.messages.MessagesFragment_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.internal.people.profile.PersonProfileActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.User;
import com.obmebex.servers.EventServer;

import org.androidannotations.api.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import static com.obmebex.app.MainLooper.await;
import static com.obmebex.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People, profiles, invitations and chat, signed in as Ana against the event server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PeopleAndChatTest {

    /**
     * Replaced for every test in start and stopped in stop; one test also stops it midway so that
     * sending fails.
     */
    private EventServer server;

    /**
     * Each test begins signed in as the default account; tests that act as another user call login
     * again and then switch back before opening any screen.
     */
    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
        login("ana@example.com", "evento2019");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fails the test at once if the credentials are refused, instead of letting later UI waits run
     * on without a session.
     */
    private static void login(String email, String password) {
        assertTrue(Repository.get().forLogin().loginViaEmail(email, password).wasSuccess());
    }

    /**
     * Looks only at the latest toast, so if the same text is already the latest toast the wait
     * ends at once.
     */
    private static void waitForToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets up a bare AppCompatActivity and adds the fragment to its content view with commitNow,
     * so the fragment's views exist when this returns; the activity is not kept.
     */
    private static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Each call takes one recorded intent, so two clicks need two calls in the same order. The
     * activity is built with that same intent so its extras reach it.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Casts every adapter item to Person, so this also works on the conversations list, whose
     * items are Person objects too; order follows adapter positions.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Person) list.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /**
     * Needs an exact ordered match, so extra, missing or reordered rows keep it waiting.
     */
    private static void waitForNames(ListView list, String... expected) throws Exception {
        await(() -> names(list).equals(Arrays.asList(expected)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tab 0 holds everyone and tab 1 the invitations in these tests; list stays null until that
     * page has built its view, which openPeople waits out.
     */
    private static ListView page(PeopleFragment people, int tab) {
        return ((PeopleListFragment) people.pagesAdapter.getItem(tab)).list;
    }

    /**
     * The other people the default account sees, in the order the list shows them.
     */
    private static final String[] EVERYONE = {"Bruno Lima", "Carla Mendes", "Diego Rocha"};

    /**
     * Both pages must exist before tab 0 is read, since page returns null for a page without a
     * view yet.
     */
    private PeopleFragment openPeople(String... everyone) throws Exception {
        PeopleFragment people = host(PeopleFragment_.builder().build());
        await(() -> page(people, 0) != null && page(people, 1) != null);
        waitForNames(page(people, 0), everyone);
        return people;
    }

    /**
     * A detached MenuBuilder gets the fragment's create and prepare callbacks, so menu items and
     * their action views can be used without a toolbar.
     */
    private static MenuBuilder menuOf(PeopleFragment people) {
        MenuBuilder menu = new MenuBuilder(people.getActivity());
        people.onCreateOptionsMenu(menu, new SupportMenuInflater(people.getActivity()));
        people.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void listsEveryoneAndFiltersByPosition() throws Exception {
        PeopleFragment people = openPeople(EVERYONE);
        MenuBuilder menu = menuOf(people);
        // The item is selected again on each check until a dialog exists.
        await(() -> people.onOptionsItemSelected(menu.findItem(R.id.filter)) && ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);   // Advogado(a)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForNames(page(people, 0), "Diego Rocha");
    }

    @Test
    public void searchesANameOfAtLeastThreeLetters() throws Exception {
        PeopleFragment people = openPeople(EVERYONE);
        SearchView search = (SearchView) menuOf(people).findItem(R.id.search_user).getActionView();
        ListView list = page(people, 0);

        // Two letters are under the minimum, so only the toast appears and all three rows stay.
        search.setQuery("ca", true);
        waitForToast(people.getString(R.string.search_user_min));
        assertEquals(3, list.getAdapter().getCount());

        // Four letters pass the minimum and narrow the list to one match.
        search.setQuery("carl", true);
        waitForNames(list, "Carla Mendes");
    }

    @Test
    public void scrollingToTheEndFetchesTheNextPageOnce() throws Exception {
        // Eight new accounts plus the three existing people make eleven, more than one page of
        // EventServer.PAGE.
        for (int i = 0; i < 8; i++) {
            assertTrue(Repository.get().forLogin().registerNewUser("Pessoa " + i, "pessoa" + i + "@example.com", "segredo").wasSuccess());
        }
        // registerNewUser replaces the stored user (see the position flag in EventDataTest), so
        // the default account signs in again before the list opens.
        login("ana@example.com", "evento2019");
        PeopleFragment people = host(PeopleFragment_.builder().build());
        // Exactly one page must have arrived before any scroll is simulated.
        await(() -> page(people, 0) != null && page(people, 0).getAdapter().getCount() == EventServer.PAGE);
        ListView list = page(people, 0);

        // A second scroll event comes while the fetch that the first starts waits for a thread
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        CountDownLatch busy = new CountDownLatch(1);
        // One task per core thread, each blocked on the latch, occupies the pool's core threads
        // until busy counts down.
        for (int i = 0; i < pool.getCorePoolSize(); i++) {
            pool.execute(() -> { try { busy.await(); } catch (InterruptedException e) { } });
        }
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Calls the list's own listener with firstVisibleItem 0, visibleItemCount 0 and
        // totalItemCount one past the last visible position.
        scroll.onScroll(list, 0, 0, list.getLastVisiblePosition() + 1);
        // Repeated while the first fetch still waits; a final count of 11 shows the next page was
        // added only once.
        scroll.onScroll(list, 0, 0, list.getLastVisiblePosition() + 1);
        // Frees the blocked threads so the queued fetch can run.
        busy.countDown();
        await(() -> list.getAdapter().getCount() > EventServer.PAGE);
        // Lets any later fetch finish too, so a second page added afterwards would change the
        // count.
        settle();
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void aSearchWhileTheListReloadsShowsOnlyItsResult() throws Exception {
        PeopleFragment people = openPeople(EVERYONE);
        SearchView search = (SearchView) menuOf(people).findItem(R.id.search_user).getActionView();
        ((PeopleListFragment) people.pagesAdapter.getItem(0)).update.performClick();
        search.setQuery("carl", true);
        waitForNames(page(people, 0), "Carla Mendes");
        // Runs pending work before the second check, so a late reload result replacing the search
        // result would be caught.
        settle();
        assertEquals(Arrays.asList("Carla Mendes"), names(page(people, 0)));
    }

    @Test
    public void declinesASecondInvitationBeforeTheFirstIsShownDone() throws Exception {
        login("diego@example.com", "diego2019");
        // The first argument is the sender and the second the receiver, as in EventDataTest, so
        // this adds a second invitation for account 1, the default account.
        assertTrue(Repository.get().forPeople().requestFriendship(4, 1, "Diego Rocha").isResult());
        login("ana@example.com", "evento2019");
        ListView list = page(openPeople(EVERYONE), 1);
        waitForNames(list, "Bruno Lima", "Diego Rocha");
        // Both row views are built now, before either row is removed, so the second click acts
        // through a view made for the old list.
        View bruno = list.getAdapter().getView(0, null, list);
        View diego = list.getAdapter().getView(1, null, list);

        bruno.findViewById(R.id.decline).performClick();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        // Polls until the server holds at most one invitation and the default executor has no
        // active task, so the first decline has finished off the main thread.
        while (Repository.get().forPeople().fetchInvitations(0).size() > 1 || pool.getActiveCount() > 0) {
            Thread.sleep(10);   // answered, but the main thread has not taken the row out yet
        }
        diego.findViewById(R.id.decline).performClick();
        settle();
        // Both invitations must be gone, so the second decline acted on its own row and not on a
        // shifted position.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void acceptsAndDeclinesInvitations() throws Exception {
        login("diego@example.com", "diego2019");
        assertTrue(Repository.get().forPeople().requestFriendship(4, 1, "Diego Rocha").isResult());
        // The test relies on this new account getting id 5, used by the request below and by
        // denyInvitation(5) later.
        assertTrue(Repository.get().forLogin().registerNewUser("Eva", "eva@example.com", "segredo").wasSuccess());
        assertTrue(Repository.get().forPeople().requestFriendship(5, 1, "Eva").isResult());
        login("ana@example.com", "evento2019");
        ListView list = page(openPeople("Bruno Lima", "Carla Mendes", "Diego Rocha", "Eva"), 1);
        waitForNames(list, "Bruno Lima", "Diego Rocha", "Eva");

        // Row views are built again after each change, so position 0 is the current first
        // invitation.
        list.getAdapter().getView(0, null, list).findViewById(R.id.accept).performClick();
        waitForToast("Convite aceito com sucesso!");
        waitForNames(list, "Diego Rocha", "Eva");
        // Accepting adds a conversation, read here at index 1 after the one already present.
        assertEquals("Bruno Lima", Repository.get().forChat().getChatsToken().get(1).getPerson().name);

        list.getAdapter().getView(0, null, list).findViewById(R.id.decline).performClick();
        waitForToast("Convite recusado com sucesso!");
        waitForNames(list, "Eva");

        // Eva's invitation, declined elsewhere, can no longer be answered here
        assertTrue(Repository.get().forPeople().denyInvitation(5));
        list.getAdapter().getView(0, null, list).findViewById(R.id.accept).performClick();
        waitForToast("Erro ao aceitar o convite, tente novamente.");
        list.getAdapter().getView(0, null, list).findViewById(R.id.decline).performClick();
        waitForToast("Erro ao recusar o convite, tente novamente.");
        // Both failed replies leave the row in place.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void opensAProfileAndSendsAnInvitation() throws Exception {
        ListView list = page(openPeople(EVERYONE), 0);
        // Position 2 is the third person in EVERYONE.
        list.performItemClick(null, 2, 2);
        PersonProfileActivity_ profile = open(PersonProfileActivity_.class);
        // The same row clicked again starts a second profile for the same person, kept to send a
        // repeat request later.
        list.performItemClick(null, 2, 2);
        PersonProfileActivity_ stale = open(PersonProfileActivity_.class);
        await(() -> text(profile, R.id.button_text).equals("Solicitar contato")
                && text(stale, R.id.button_text).equals("Solicitar contato"));
        assertEquals("Advogado na Rocha Advocacia", text(profile, R.id.role_and_company));
        assertEquals("Curitiba", text(profile, R.id.location));

        profile.findViewById(R.id.add_to_contacts).performClick();
        // The label changes once the server takes the request, after which fetchDetails(4) reports
        // friendshipTo.
        await(() -> text(profile, R.id.button_text).equals("Aguardando solicitação"));
        assertTrue(Repository.get().forPeople().fetchDetails(4).friendshipTo);

        // A second request to the same person is refused by the server
        stale.findViewById(R.id.add_to_contacts).performClick();
        waitForToast("Não foi possível enviar a solicitação.");
        // The stale page keeps its old label after the refusal.
        assertEquals("Solicitar contato", text(stale, R.id.button_text));
    }

    @Test
    public void acceptsFromTheProfileThenOpensTheChat() throws Exception {
        ListView list = page(openPeople(EVERYONE), 0);
        // Position 0 is the person whose invitation is already pending, so the profile offers to
        // accept it.
        list.performItemClick(null, 0, 0);
        PersonProfileActivity_ profile = open(PersonProfileActivity_.class);
        await(() -> text(profile, R.id.button_text).equals("Aceitar solicitação"));

        profile.findViewById(R.id.add_to_contacts).performClick();
        // The latest dialog must also be closed before the next click on the same button.
        await(() -> text(profile, R.id.button_text).equals("Enviar mensagem") && !ShadowDialog.getLatestDialog().isShowing());
        // Accepting from the profile added the second conversation.
        assertEquals(2, Repository.get().forChat().getChatsToken().size());

        // After accepting, the same button opens the chat instead of sending a request.
        profile.findViewById(R.id.add_to_contacts).performClick();
        FirebaseChatActivity_ chat = open(FirebaseChatActivity_.class);
        assertEquals("Bruno Lima", chat.getSupportActionBar().getTitle());
    }

    private FirebaseChatActivity_ openChatWithCarla() throws Exception {
        // The conversations list holds one entry, opened by clicking position 0.
        ListView chats = host(MessagesFragment_.builder().build()).getView().findViewById(R.id.list);
        waitForNames(chats, "Carla Mendes");
        chats.performItemClick(null, 0, 0);
        return open(FirebaseChatActivity_.class);
    }

    /**
     * Same walk as names, but it reads UserMessage.text from the messages list.
     */
    private static List<String> texts(FirebaseChatActivity_ chat) {
        ListView messages = chat.findViewById(R.id.messages);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            texts.add(((UserMessage) messages.getAdapter().getItem(i)).text);
        }
        return texts;
    }

    private static void waitForTexts(FirebaseChatActivity_ chat, String... expected) throws Exception {
        await(() -> texts(chat).equals(Arrays.asList(expected)));
    }

    @Test
    public void opensAConversationThenSendsAndReceivesMessages() throws Exception {
        FirebaseChatActivity_ chat = openChatWithCarla();
        waitForTexts(chat, "Oi Ana, nos vemos na abertura?", "Claro! Até lá.");
        ListView messages = chat.findViewById(R.id.messages);
        TextView first = messages.getAdapter().getView(0, null, messages).findViewById(R.id.name);
        // Each row's name line starts with the sender's name and a separator.
        assertTrue(first.getText().toString().startsWith("Carla Mendes · "));
        EditText message = chat.findViewById(R.id.message);

        // A blank message is tried first; the expected list below shows it adds no row.
        message.setText("   ");
        chat.findViewById(R.id.send).performClick();
        message.setText("Até já");
        chat.findViewById(R.id.send).performClick();
        waitForTexts(chat, "Oi Ana, nos vemos na abertura?", "Claro! Até lá.", "Até já");
        // The field is cleared only after a successful send; the failing case below keeps the
        // text.
        assertEquals("", message.getText().toString());
        // History comes back newest first, so the message just sent is at index 0.
        await(() -> Repository.get().forChat().loadMessages("chat-1-3", 0).size() == 3);
        assertEquals("Até já", Repository.get().forChat().loadMessages("chat-1-3", 0).get(0).text);

        // Carla's app writes her answer to the conversation's node
        FirebaseDatabase.getInstance().getReference().child("125").child("chats").child("chat-1-3").child("c1")
                .setValue(new UserMessage("3", "", "Estou na entrada.", "Carla Mendes", String.valueOf(System.currentTimeMillis())));
        // The message written straight to the database is appended at the end of the list.
        waitForTexts(chat, "Oi Ana, nos vemos na abertura?", "Claro! Até lá.", "Até já", "Estou na entrada.");
    }

    @Test
    public void aMessageThatCannotBeSentStaysInTheField() throws Exception {
        FirebaseChatActivity_ chat = openChatWithCarla();
        waitForTexts(chat, "Oi Ana, nos vemos na abertura?", "Claro! Até lá.");
        // With the server gone, the send can only fail.
        server.stop();
        EditText message = chat.findViewById(R.id.message);
        message.setText("Até já");
        chat.findViewById(R.id.send).performClick();
        waitForToast("Erro ao enviar a mensagem, tente novamente.");
        // The text stays for another try and no row is added.
        assertEquals("Até já", message.getText().toString());
        assertEquals(2, texts(chat).size());
    }

    @Test
    public void aReceivedMessageCarriesItsSendersName() {
        // Reads the user stored as JSON in preferences by the login in start.
        User ana = new Gson().fromJson(new UserPrefs_(RuntimeEnvironment.getApplication()).userObject().get(), User.class);
        Person carla = Repository.get().forPeople().fetchDetails(3);
        // The name on the converted message must be the other person's, not the stored user's.
        UserMessage received = new UserMessagePayload("chat-1-3", "3", "1", "Oi").toUserMessage(ana, carla, new Date());
        assertEquals("Carla Mendes", received.userName);
    }
}
