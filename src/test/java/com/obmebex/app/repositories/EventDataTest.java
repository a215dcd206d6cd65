/*
 * Calls each repository group returned by Repository.get() against an EventServer started for each
 * test, checking values mapped from server replies and the fallback values given when a call
 * fails. Login, registration and profile edits write the user to UserPrefs_ as JSON, which
 * storedUser reads back, so several tests check that changes reach the stored user. Most tests
 * call login first because the other groups need its session; the failure test makes some calls
 * before login to get refusals. The last test switches the repository source with a flag in the
 * default shared preferences.
 */
package com.obmebex.app.repositories;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.api.payloads.AuthenticationResponsePayload;
import com.obmebex.app.api.payloads.ChatTokenPayload;
import com.obmebex.app.api.payloads.CategoryPayload;
import com.obmebex.app.authentication.UserPrefs_;
import com.obmebex.app.internal.messages.UserMessage;
import com.obmebex.app.internal.search.SearchResult;
import com.obmebex.app.repositories.fixed.FixedRepositoryFactory;
import com.obmebex.app.repositories.resources.ChatRepository;
import com.obmebex.app.repositories.resources.ExhibitorRepository;
import com.obmebex.app.repositories.resources.LoginRepository;
import com.obmebex.app.repositories.resources.PeopleRepository;
import com.obmebex.app.repositories.resources.RepositoryFactory;
import com.obmebex.app.repositories.resources.SessionRepository;
import com.obmebex.app.repositories.resources.SummaryRepository;
import com.obmebex.app.values.Exhibitor;
import com.obmebex.app.values.Person;
import com.obmebex.app.values.Position;
import com.obmebex.app.values.Session;
import com.obmebex.app.values.Speaker;
import com.obmebex.app.values.Survey;
import com.obmebex.app.values.User;
import com.obmebex.app.values.Venue;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Each repository group through Repository.get() against the event server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EventDataTest {

    private EventServer server;
    private RepositoryFactory data;
    /**
     * Reads the same preferences that the login repository writes.
     */
    private UserPrefs_ prefs;

    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
        data = Repository.get();
        prefs = new UserPrefs_(ObmebexApplication_.getInstance());
    }

    @After
    public void stop() {
        server.stop();
    }

    private void login() {
        assertTrue(data.forLogin().loginViaEmail("ana@example.com", "evento2019").wasSuccess());
    }

    /**
     * Parses the user JSON saved by the latest login, registration or profile edit.
     */
    private User storedUser() {
        return new Gson().fromJson(prefs.userObject().get(), User.class);
    }

    @Test
    public void loginPasswordResetAndFacebook() {
        LoginRepository login = data.forLogin();
        assertEquals("E-mail e/ou senha inválidos", login.loginViaEmail("ana@example.com", "errada").getError());
        // A reset for a known address succeeds and replaces the password, so the old one then
        // fails and only the mailed one works.
        assertTrue(login.requestNewPassword("ana@example.com"));
        assertFalse(login.requestNewPassword("ninguem@example.com"));
        assertFalse(login.loginViaEmail("ana@example.com", "evento2019").wasSuccess());
        assertTrue(login.loginViaEmail("ana@example.com", server.mailedPassword("ana@example.com")).wasSuccess());
        assertEquals(1, (int) prefs.userId().get());
        assertTrue(prefs.hasPosition().get());
        // Facebook login returns 1 for a known id and stores that user, and 0 for an unknown id.
        assertEquals(1, login.loginViaFacebook("fb-carla"));
        assertEquals("Carla Mendes", storedUser().name);
        assertEquals(0, login.loginViaFacebook("desconhecido"));
    }

    @Test
    public void signUpThenAccessCodeAndPosition() {
        LoginRepository login = data.forLogin();
        assertEquals("Usuário já cadastrado", login.registerNewUser("Ana", "ana@example.com", "x").getError());
        // A blank email is reported through the missing fields, not as error text.
        AuthenticationResponsePayload missing = login.registerNewUser("Eva", "", "x");
        assertEquals("email", missing.getMissingFields()[0]);
        AuthenticationResponsePayload created = login.registerNewUser("Eva", "eva@example.com", "segredo");
        assertTrue(created.wasSuccess());
        // A new account has no position, so the flag stays false until savePosition.
        assertFalse(prefs.hasPosition().get());
        int eva = created.getUser().id;
        assertEquals("Código de acesso", login.getRestrictedAccessText().getTexts().getCodeHint().getDef());
        assertFalse(login.checkCode(eva, "ERRADO", "").getResult());
        assertTrue(login.checkCode(eva, "ACESSO2019", "").getResult());
        List<Position> positions = login.loadPositions();
        assertEquals(3, positions.size());
        // Saving the second of the three positions sets the flag and updates the stored user's
        // position.
        assertTrue(login.savePosition(positions.get(1)));
        assertTrue(prefs.hasPosition().get());
        assertEquals("Estudante", storedUser().position.description);
    }

    @Test
    public void profileEdit() {
        login();
        // Position id 3 becomes its description in the stored user, and the twitter field keeps
        // the bare handle.
        assertTrue(data.forProfile().editProfile("Ana Maria", "Sócia", "ana@example.com", "Nova & Cia", 3,
                "11 5555-0000", "https://fb.example/ana", "anatw", "", "", null));
        User user = storedUser();
        assertEquals("Ana Maria", user.name);
        assertEquals("anatw", user.twitterUrl);
        assertEquals("Gestor(a) jurídico(a)", user.position.description);
    }

    @Test
    public void peopleFilterInvitationsAndFriendship() {
        login();
        PeopleRepository people = data.forPeople();
        // An empty filter and a null search return all three people; filter {1} leaves one; a
        // search text narrows by name; a second argument of 3 gives an empty list.
        assertEquals(3, people.fetchAll(new int[0], 0, null).size());
        assertEquals("Diego Rocha", people.fetchAll(new int[]{1}, 0, "").get(0).name);
        assertEquals("Carla Mendes", people.fetchAll(new int[0], 0, "carl").get(0).name);
        assertTrue(people.fetchAll(new int[0], 3, null).isEmpty());
        List<Person> invitations = people.fetchInvitations(0);
        assertEquals("Bruno Lima", invitations.get(0).name);
        assertTrue(people.acceptInvitation(invitations.get(0).chatToken));
        // Accepting the same token a second time is refused.
        assertFalse(people.acceptInvitation(invitations.get(0).chatToken));
        assertEquals(2, people.fetchFriends(0).size());
        assertTrue(people.requestFriendship(1, 4, "Ana Teste").isResult());
        // A repeat request to the same person is refused.
        assertFalse(people.requestFriendship(1, 4, "Ana Teste").isResult());
        assertTrue(people.fetchDetails(4).friendshipTo);
        assertFalse(people.denyInvitation(4));
    }

    @Test
    public void chatSendsAndReadsHistory() {
        login();
        ChatRepository chat = data.forChat();
        ChatTokenPayload carla = chat.getChatsToken().get(0);
        assertEquals("Carla Mendes", carla.getPerson().name);
        // History comes back newest first: the sent message is at index 0 with the sender id as a
        // string, and the oldest seeded message is at index 2.
        chat.sendMessage(carla.getChatToken(), "Ana Teste", 3, "Até já");
        List<UserMessage> history = chat.loadMessages(carla.getChatToken(), 0);
        assertEquals(3, history.size());
        assertEquals("Até já", history.get(0).text);
        assertEquals("1", history.get(0).userId);
        assertEquals("1571832000000", history.get(2).timestamp);
    }

    @Test
    public void scheduleByCategoryAndSessionRating() {
        login();
        CategoryPayload[] days = data.forCategory().fetchCategories(125).getEventCategories();
        assertEquals(3, days.length);
        List<Venue> firstDay = data.forCategory().fetchTalksByCategory(days[0].getCategoryId());
        // talks flattens venues into sessions: two on the first day and four in all.
        assertEquals(2, talks(firstDay).size());
        assertEquals(4, talks(data.forSession().fetchAll()).size());
        assertTrue(data.forCategory().getHasCategories().getMsg().hasCategories());
        SessionRepository sessions = data.forSession();
        Session panel = sessions.fetchDetails(102);
        assertEquals(2, panel.speakers.size());
        assertEquals(1571837400000L, panel.startTime.getTime());   // 2019-10-23 10:30 in São Paulo
        assertTrue(sessions.ratingSession(102, 1, 5).isResult());
        // A second rating by the same user is refused and the first score of 5 is kept.
        assertFalse(sessions.ratingSession(102, 1, 4).isResult());
        assertEquals(5, sessions.getRating(102, 1).getScore());
        // An unknown session id gives null.
        assertNull(sessions.fetchDetails(999));
    }

    /**
     * Keeps venue order, and session order within each venue.
     */
    private static List<Session> talks(List<Venue> venues) {
        List<Session> all = new ArrayList<>();
        for (Venue venue : venues) {
            all.addAll(venue.sessions);
        }
        return all;
    }

    @Test
    public void speakersPageDetailsAndScore() {
        login();
        assertEquals(3, data.forSpeaker().fetchAll(0).size());
        // The same call with 3 instead of 0 returns nothing.
        assertTrue(data.forSpeaker().fetchAll(3).isEmpty());
        Speaker helena = data.forSpeaker().fetchDetails(1);
        assertEquals(2, helena.talks.size());
        assertEquals("helenaprado", helena.twitterUrl);
        data.forScore().fetchAddScore(1, "1", 4);
        // After a score of 4 is added, the score reads back as the string 4.0.
        assertEquals("4.0", data.forScore().fetchScore("1").score);
    }

    @Test
    public void exhibitorsBySectorAndSponsors() {
        // Runs without login; exhibitors and sponsors still answer.
        ExhibitorRepository exhibitors = data.forExhibitor();
        assertEquals(3, exhibitors.fetchAll(0).size());
        // Two exhibitors belong to the first business category.
        String technology = exhibitors.fetchBussinessCategories().get(0).getCategoryId();
        List<Exhibitor> filtered = exhibitors.fetchFiltered(technology, 0);
        assertEquals(2, filtered.size());
        assertEquals("JurisCloud", filtered.get(1).name);
        assertEquals("https://www.facebook.com/docflow", exhibitors.fetchDetails(201).facebookUrl);
        assertNull(exhibitors.fetchDetails(999));
        assertEquals("Banco Aurora", data.forSponsor().fetchAll(0).get(0).name);
        assertEquals("https://www.linkedin.com/company/aurora", data.forSponsor().fetchDetails(301).linkedinUrl);
    }

    @Test
    public void summariesBehindTheirAccessCode() {
        login();
        SummaryRepository summaries = data.forSummary();
        assertEquals(2, summaries.fetchAll(0).size());
        // The access flag stays off until the code is checked with the abstracts scope, and then
        // reads as enabled.
        assertFalse(summaries.checkRestrictedAccess(1, "abstracts").isEnabled());
        assertTrue(data.forLogin().checkCode(1, "RESUMOS2019", "abstracts").getResult());
        assertTrue(summaries.checkRestrictedAccess(1, "abstracts").isEnabled());
        assertEquals("Mediação online", summaries.fetchDetails(402).title);
        assertTrue(summaries.ratingSummary(402, 1, 3).isResult());
        assertEquals(3, summaries.getRatingSummary(402, 1).getScore());
    }

    @Test
    public void surveysAskCouponBeaconsAndSearch() {
        login();
        Survey single = data.forSurvey().fetchAll(1).get(0);
        // Sending all the answers is refused with "0", while a list with only the first answer is
        // accepted with "1".
        assertEquals("0", data.forSurvey().fetchSendAnswer(1, single.getId(), single.getAnswers()));
        assertEquals("1", data.forSurvey().fetchSendAnswer(1, single.getId(), single.getAnswers().subList(0, 1)));
        // The survey is still listed after it has been answered.
        assertEquals(1, data.forSurvey().fetchAll(1).size());
        assertEquals("1", data.forAsk().sendQuestion(1, "Qual o prazo?", "101"));
        // A blank question is refused with "0".
        assertEquals("0", data.forAsk().sendQuestion(1, " ", "101"));
        // The same six-character code comes back whether the document number has punctuation or
        // not.
        String code = data.forCoupom().fetchCoupom(1, "2", "529.982.247-25").code;
        assertEquals(6, code.length());
        assertEquals(code, data.forCoupom().fetchCoupom(1, "2", "52998224725").code);
        assertEquals(2, data.forBeacons().fetchAll().size());
        SearchResult found = data.forSearch().searchFor("aurora");
        assertEquals(1, found.sections.size());
        assertEquals("Banco Aurora", found.sections.get(0).items.get(0).displayName);
    }

    @Test
    public void failuresGiveTheRepositoriesFallbacks() {
        assertTrue(data.forPeople().fetchAll(new int[0], 0, null).isEmpty());   // no token: 401
        // Before login, the restricted-access text is null and sendQuestion returns "Ask" as its
        // fallback.
        assertNull(data.forLogin().getRestrictedAccessText());
        assertEquals("Ask", data.forAsk().sendQuestion(1, "Qual o prazo?", "101"));
        login();
        assertEquals("", data.forCoupom().fetchCoupom(1, "2", "123").code);       // refused cpf
        assertNull(data.forSpeaker().fetchDetails(999));
        // With the server stopped, login reports "Erro", list calls return empty and ratings
        // report no result.
        server.stop();
        assertEquals("Erro", data.forLogin().loginViaEmail("ana@example.com", "evento2019").getError());
        assertTrue(data.forSession().fetchAll().isEmpty());
        assertFalse(data.forSession().ratingSession(101, 1, 5).isResult());
    }

    @Test
    public void theSettingHandsOutTheFixedData() {
        // With FIXED_DATA set in the default preferences, Repository.get() hands out the fixed
        // factory instead of the server-backed one.
        PreferenceManager.getDefaultSharedPreferences(ObmebexApplication_.getInstance()).edit()
                .putBoolean(Repository.FIXED_DATA, true).commit();
        assertTrue(Repository.get() instanceof FixedRepositoryFactory);
    }
}
