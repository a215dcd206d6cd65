/*
 * Drives the sign-in, sign-up, password-reset, access-code and position screens under Robolectric
 * against an event server started before each test and stopped after it. Each test builds a
 * screen, types into its fields and clicks through the small helpers, then waits with
 * MainLooper.await for a started Intent, a toast or a view change, because replies arrive on
 * background threads and land on the main looper. started pops the application's queue of started
 * activities, so every call consumes what it returns; waitForStart polls it, and open checks the
 * Intent's target class before building that activity. Stored sign-in state is checked through a
 * UserPrefs_ built on the application instance.
 */
package com.obmebex.app.authentication;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.obmebex.app.LaunchChooserActivity;
import com.obmebex.app.ObmebexApplication_;
import com.obmebex.app.R;
import com.obmebex.app.internal.MainActivity_;
import com.obmebex.app.repositories.Repository;
import com.obmebex.servers.EventServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.obmebex.app.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screens driven against the event server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Started before and stopped after every test, so each test talks to a server of its own.
     */
    private EventServer server;
    /**
     * Reads the user id, token and position flag that the sign-in screens store.
     */
    private UserPrefs_ prefs;

    @Before
    public void start() throws Exception {
        server = EventServer.startForApp();
        prefs = new UserPrefs_(ObmebexApplication_.getInstance());
    }

    @After
    public void stop() {
        // JUnit runs this after a failing test too, so a server is never left running into the
        // next test.
        server.stop();
    }

    private static Intent started() {
        // Returns null when nothing was started; each call removes the Intent it returns, so a
        // later assertNull(started()) only sees starts made since the last read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitForStart() throws Exception {
        // The one-slot array keeps the Intent the lambda popped: await calls the check once per
        // turn, and reading the queue again afterwards would find it already gone.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = started()) != null);
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails at once if the Intent targets another class, then runs create, start and resume
        // with that Intent so its extras reach the screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        // Compares against the latest toast only, so a toast shown before another one cannot
        // satisfy the wait.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private LoginActivity_ openLogin() {
        // Reaches login the way a user does, through the presentation screen's login button, then
        // builds the activity that click started.
        PresentationActivity_ presentation = Robolectric.setupActivity(PresentationActivity_.class);
        click(presentation, R.id.login);
        return open(LoginActivity_.class, started());
    }

    /** A user without a position, signed in through the server. */
    private void signUpWithoutPosition() {
        // Registers through the repository rather than the screens, leaving a stored token for an
        // account with no position, which the access-code and position tests start from.
        assertTrue(Repository.get().forLogin().registerNewUser("Eva", "eva@example.com", "segredo").wasSuccess());
    }

    @Test
    public void logInGoesToTheMainScreen() throws Exception {
        LoginActivity_ login = openLogin();
        type(login, R.id.email, "ana@example.com");
        type(login, R.id.password, "evento2019");
        click(login, R.id.login);

        // Sign-in runs off the main thread, so the next screen is awaited instead of read right
        // after the click.
        Intent next = waitForStart();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The main screen must be started with CLEAR_TASK, so the sign-in screens are not left
        // beneath it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // After this sign-in the test expects user id 1 and a non-empty token in the prefs.
        assertEquals(1, (int) prefs.userId().get());
        assertFalse(prefs.token().get().isEmpty());
    }

    @Test
    public void logInRejectsBadEmailsAndAWrongPassword() throws Exception {
        LoginActivity_ login = openLogin();
        EditText email = login.findViewById(R.id.email);
        // An empty address and one with nothing after the at sign both fail on the device: the
        // field gets the fill_email error and no dialog opens, which the assertNull on the latest
        // dialog checks.
        for (String bad : new String[]{"", "ana@"}) {
            email.setText(bad);
            click(login, R.id.login);
            assertEquals(login.getString(R.string.fill_email), email.getError().toString());
        }
        assertNull(ShadowDialog.getLatestDialog());

        email.setText("ana@example.com");
        type(login, R.id.password, "errada");
        click(login, R.id.login);
        // The wrong password does reach the server; the result must be its rejection toast, no
        // started screen and a token still empty.
        waitForToast("E-mail e/ou senha inválidos");
        assertNull(started());
        assertTrue(prefs.token().get().isEmpty());
    }

    @Test
    public void facebookLogInReachesTheServer() throws Exception {
        LoginActivity_ login = openLogin();
        click(login, R.id.facebook);
        // The Facebook button only launches the SDK's activity; the test skips that activity and
        // hands tokens to the form fragment directly.
        assertEquals(FacebookActivity.class.getName(), started().getComponent().getClassName());

        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
        // showLoadingDialog is called before each sendFbToServer, in the same order for both
        // tokens.
        fragment.showLoadingDialog();
        // A token the server does not know must end in the fb_error toast.
        fragment.sendFbToServer("fb-desconhecido");
        waitForToast(login.getString(R.string.fb_error));

        fragment.showLoadingDialog();
        // A known token signs in, starts the main screen and stores user id 3.
        fragment.sendFbToServer("fb-carla");
        assertEquals(MainActivity_.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals(3, (int) prefs.userId().get());
    }

    @Test
    public void signUpGoesToTheAccessCode() throws Exception {
        PresentationActivity_ presentation = Robolectric.setupActivity(PresentationActivity_.class);
        click(presentation, R.id.sign_up);
        SignUpActivity_ signUp = open(SignUpActivity_.class, started());
        type(signUp, R.id.name, "Ana");
        type(signUp, R.id.email, "ana@example.com");
        type(signUp, R.id.password, "segredo");
        click(signUp, R.id.sign_up);
        // An address that already has an account gives the already-registered toast and keeps the
        // form, whose name and password stay typed for the second try.
        waitForToast("Usuário já cadastrado");

        type(signUp, R.id.email, "eva@example.com");
        click(signUp, R.id.sign_up);
        // A new account has no position, so sign-up leads to the access-code screen with a token
        // stored and hasPosition false.
        assertEquals(RestrictedAccessActivity_.class.getName(), waitForStart().getComponent().getClassName());
        assertFalse(prefs.token().get().isEmpty());
        assertFalse(prefs.hasPosition().get());
    }

    @Test
    public void recreatedSignInScreensKeepOneForm() {
        // recreate destroys and rebuilds the activity through saved state; a count of one fragment
        // afterwards shows the restored form is not joined by a second one.
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().recreate().get();
        assertEquals(1, login.getSupportFragmentManager().getFragments().size());
        SignUpActivity_ signUp = Robolectric.buildActivity(SignUpActivity_.class).setup().recreate().get();
        assertEquals(1, signUp.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void forgotPasswordMailsANewOne() throws Exception {
        LoginActivity_ login = openLogin();
        click(login, R.id.forgot_password);
        ForgotPasswordActivity_ forgot = open(ForgotPasswordActivity_.class, started());
        EditText email = forgot.findViewById(R.id.email);
        // An address with nothing after the at sign is rejected on the device with fill_email.
        email.setText("ana@");
        click(forgot, R.id.send);
        assertEquals(forgot.getString(R.string.fill_email), email.getError().toString());

        email.setText("ana@example.com");
        click(forgot, R.id.send);
        // On success the success view turns visible and the form GONE; the server then must hold a
        // mailed password for the address.
        await(() -> forgot.findViewById(R.id.success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.findViewById(R.id.form).getVisibility());
        assertTrue(server.mailedPassword("ana@example.com") != null);
    }

    @Test
    public void accessCodeOpensThePositionChoice() throws Exception {
        signUpWithoutPosition();
        // For a signed-in account without a position the launch chooser starts the access-code
        // screen; that Intent is read from the splash activity's own queue.
        LaunchChooserActivity splash = Robolectric.setupActivity(LaunchChooserActivity.class);
        RestrictedAccessActivity_ access = open(RestrictedAccessActivity_.class, shadowOf(splash).getNextStartedActivity());
        TextView title = access.findViewById(R.id.code_title);
        // The title is filled in asynchronously, and the wait also needs the latest dialog
        // dismissed, so typing starts on a screen that is done loading.
        await(() -> title.getText().toString().equals("Digite o código de acesso que está no seu crachá.")
                && !ShadowDialog.getLatestDialog().isShowing());

        type(access, R.id.code, "ERRADO");
        click(access, R.id.send);
        // A wrong code shows code_error and starts no screen.
        await(() -> access.findViewById(R.id.code_error).getVisibility() == View.VISIBLE);
        assertNull(started());

        type(access, R.id.code, "ACESSO2019");
        click(access, R.id.send);
        // The accepted code travels on to the position screen as the code extra.
        Intent next = waitForStart();
        assertEquals(SelectPositionActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("ACESSO2019", next.getStringExtra("code"));
    }

    @Test
    public void positionIsNeededBeforeTheMainScreen() throws Exception {
        signUpWithoutPosition();
        SelectPositionActivity_ select = Robolectric.setupActivity(SelectPositionActivity_.class);
        // The position screen loads behind a dialog; the clicks wait for it to close.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Sending with no position chosen gives position_toast and starts nothing.
        click(select, R.id.send);
        waitForToast(select.getString(R.string.position_toast));
        assertNull(started());

        click(select, R.id.selector);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The selector opens a list dialog; clicking item 1 picks the second entry, whose label
        // the button then shows.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("Estudante", ((Button) select.findViewById(R.id.selector)).getText().toString());
        click(select, R.id.send);
        // With a position chosen, send starts the main screen and stores hasPosition true.
        assertEquals(MainActivity_.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(prefs.hasPosition().get());
    }
}
