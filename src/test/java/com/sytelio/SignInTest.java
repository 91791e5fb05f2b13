/*
 * Drives the app's sign-in screens end to end under Robolectric against GameServer. Each test
 * starts at SplashActivity and follows the activities it starts through TestSupport.next. Accounts
 * are created directly over HTTP with TestSupport.post or TestSupport.signIn, and results are
 * checked on screen, in SharePref and in GameServer's store. Server answers arrive as main-looper
 * posts, so every wait goes through TestSupport.waitUntil. drain settles pending calls after each
 * test so that a late answer cannot write into the next test's preferences.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytelio.activities.ForgotPasswordActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.LoginActivity;
import com.sytelio.activities.OneVsOneModeActivity;
import com.sytelio.activities.RegisterActivity;
import com.sytelio.activities.SplashActivity;
import com.sytelio.activities.WelcomeActivity;
import com.sytelio.dialog.DailyCoinsDialog;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;

import gameserver.GameServer;
import gameserver.Mail;
import gameserver.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in jobs, each started from the launcher as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Runs after every test, including failed ones, so no call from this test is still in flight
     * when the next one begins.
     */
    @After
    public void drain() {
        TestSupport.settle();
    }

    /** The launcher, as the system starts it. */
    private static SplashActivity launch() {
        // The server must be up before setup() runs the splash screen's create, start and resume,
        // which may call it at once.
        TestSupport.server();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static WelcomeActivity welcome() {
        // With no saved session the splash screen opens WelcomeActivity, and next fails the test
        // if another screen is started or none is started within 15 seconds.
        return TestSupport.next(launch(), WelcomeActivity.class);
    }

    private static LoginActivity loginScreen() {
        WelcomeActivity welcome = welcome();
        TestSupport.click(welcome, R.id.signInBtn);
        return TestSupport.next(welcome, LoginActivity.class);
    }

    /**
     * The cast fails the test if the id is not an EditText on that screen.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Blocks until a showing AlertDialog contains the text, then taps its positive button and
     * idles the looper so the button's action runs.
     */
    private static void popupAndOk(String text) {
        TestSupport.clickOk(TestSupport.waitForPopup(text));
    }

    /** Registers on the server only (no login yet): the account's email; the password is "secret1". */
    private static String registered(String name) {
        // nanoTime modulo 1000000 adds up to six digits, for example "login" becomes
        // "login123456", so repeated runs are unlikely to reuse an email.
        String unique = name + System.nanoTime() % 1000000;
        JsonObject body = new JsonObject();
        body.addProperty("username", unique);
        body.addProperty("email", unique + "@test.example");
        // The password goes through the app's own SecurityManager.encriptPassword, so a later
        // login typed as "secret1" on the screen matches it.
        body.addProperty("password", SecurityManager.getInstance().encriptPassword("secret1"));
        // Registration needs no token, hence null, and post fails the test here if the server
        // answers with a false status.
        TestSupport.post("register", body, null);
        return unique + "@test.example";
    }

    @Test
    public void continueAsGuestReachesHomeWithASavedSession() {
        WelcomeActivity welcome = welcome();
        TestSupport.click(welcome, R.id.continueAsGuestBtn);
        HomeActivity home = TestSupport.next(welcome, HomeActivity.class);

        // The token saved under AUTH_TOKEN must belong to a server user of type "guest", and the
        // saved User_ID and the name shown on Home must be that same user's.
        User guest = GameServer.userByToken(SharePref.getSharePrefStringValue("AUTH_TOKEN"));
        assertEquals("guest", guest.type);
        assertEquals(guest.id, SharePref.getSharePrefStringValue("User_ID"));
        assertEquals(guest.username, ((TextView) home.findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void registerChecksEachFieldThenShowsTheServersMessageAndOpensLogin() {
        WelcomeActivity welcome = welcome();
        TestSupport.click(welcome, R.id.registerBtn);
        RegisterActivity register = TestSupport.next(welcome, RegisterActivity.class);
        String name = "reg" + System.nanoTime() % 1000000;
        // Each row holds email, username, password, confirmation and the expected popup. Each row
        // fixes the previous row's error so that only the next check fails. For example, "abcd"
        // has 4 characters, one short of 5, and " " checks that a blank-only value counts as
        // empty.
        String[][] steps = {
                {"", "", "", "", "Please enter your email address."},
                {"reg@", "", "", "", "Please enter a valid email address."},
                {name + "@test.example", " ", "", "", "Please enter a username."},
                {name + "@test.example", "abcd", "", "", "The username must have at least 5 characters."},
                {name + "@test.example", name, " ", "", "Please enter the password."},
                {name + "@test.example", name, "secret1", "", "Please confirm the password."},
                {name + "@test.example", name, "secret1", "secret2", "The password and its confirmation must be the same."},
        };
        // The same RegisterActivity is reused, and all four fields are overwritten each round so
        // no earlier value leaks into a row.
        for (String[] step : steps) {
            type(register, R.id.emailEdt, step[0]);
            type(register, R.id.userNameEdt, step[1]);
            type(register, R.id.passwordEdt, step[2]);
            type(register, R.id.confirmPassEdt, step[3]);
            TestSupport.click(register, R.id.registerBtn);
            popupAndOk(step[4]);
        }
        // No invalid attempt may reach the server: after all seven rows the email is still
        // unknown.
        assertEquals(null, GameServer.userByEmail(name + "@test.example"));

        // Only the confirmation was wrong in the last row, so fixing it makes the form valid.
        type(register, R.id.confirmPassEdt, "secret1");
        TestSupport.click(register, R.id.registerBtn);
        popupAndOk("Registration successful. Please sign in with your email and password.");
        // The test then keeps using the register activity object to submit the same form a second
        // time.
        TestSupport.next(register, LoginActivity.class);
        assertEquals(name, GameServer.userByEmail(name + "@test.example").username);

        // the same email again: the server's refusal
        TestSupport.click(register, R.id.registerBtn);
        popupAndOk("This email is already registered.");
    }

    @Test
    public void loginShowsTheDailyCoinsThenGoesHomeAndAWrongPasswordShowsTheServersMessage() {
        // The account exists only on the server and the app has no saved session, so the login has
        // to go through the screen.
        String email = registered("login");
        LoginActivity login = loginScreen();

        type(login, R.id.emailEdt, email);
        // The wrong password comes first: the server's message must be shown, and the screen stays
        // open for the retry.
        type(login, R.id.passwordEdt, "secret2");
        TestSupport.click(login, R.id.signInBtn);
        popupAndOk("Invalid email or password.");

        type(login, R.id.passwordEdt, "secret1");
        TestSupport.click(login, R.id.signInBtn);
        // On the first login of the day the reward dialog shows 10 coins with day 1 marked and day
        // 2 not.
        TestSupport.waitUntil("the daily coins", () -> TestSupport.latestDialog() instanceof DailyCoinsDialog
                && TestSupport.latestDialog().isShowing());
        Dialog daily = TestSupport.latestDialog();
        assertTrue(((TextView) daily.findViewById(R.id.desc)).getText().toString().contains("10 coins"));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.day1SelectedLinear).getVisibility());
        assertEquals(View.GONE, daily.findViewById(R.id.day2SelectedLinear).getVisibility());
        // The coins are already saved before claim is tapped.
        assertEquals("10", SharePref.getSharePrefStringValue("UserCoins"));

        daily.findViewById(R.id.claimBtn).performClick();
        HomeActivity home = TestSupport.next(login, HomeActivity.class);
        assertEquals("10", ((TextView) home.findViewById(R.id.priceTv)).getText().toString());

        // a second login the same day goes on without a reward
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This is a fresh LoginActivity built directly, with the same account on the same day.
        type(again, R.id.emailEdt, email);
        type(again, R.id.passwordEdt, "secret1");
        TestSupport.click(again, R.id.signInBtn);
        TestSupport.next(again, HomeActivity.class);
        // No reward dialog appears and the balance stays at 10.
        assertFalse(TestSupport.latestDialog() instanceof DailyCoinsDialog && TestSupport.latestDialog().isShowing());
        assertEquals("10", SharePref.getSharePrefStringValue("UserCoins"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheMailedCodeAndLoginTakesOnlyThatOne() {
        String email = registered("forgot");
        LoginActivity login = loginScreen();
        TestSupport.click(login, R.id.forgotPassBtn);
        ForgotPasswordActivity forgot = TestSupport.next(login, ForgotPasswordActivity.class);

        type(forgot, R.id.emailEdt, email);
        TestSupport.click(forgot, R.id.submitBtn);
        popupAndOk("A password reset mail has been sent to " + email + ".");
        // The reset code is the digits of the first mail held for that address, because replaceAll
        // removes every non-digit.
        String code = Mail.take(email).get(0).replaceAll("\\D", "");
        // Appending "0" gives a code that cannot match, so the server refuses it and the new
        // password is not set.
        type(forgot, R.id.codeEdt, code + "0");
        type(forgot, R.id.newPasswordEdt, "secret2");
        type(forgot, R.id.confirmPassEdt, "secret2");
        TestSupport.click(forgot, R.id.submitBtn);
        popupAndOk("This reset code is wrong or was already used.");
        // Only the code is retyped, and the new-password fields still hold "secret2".
        type(forgot, R.id.codeEdt, code);
        TestSupport.click(forgot, R.id.submitBtn);
        popupAndOk("Your password has been reset. Please sign in with the new password.");
        // Success finishes the forgot screen, and the earlier login screen is used again below.
        assertTrue(forgot.isFinishing());

        type(login, R.id.emailEdt, email);
        type(login, R.id.passwordEdt, "secret1");
        TestSupport.click(login, R.id.signInBtn);
        popupAndOk("Invalid email or password.");
        type(login, R.id.passwordEdt, "secret2");
        TestSupport.click(login, R.id.signInBtn);
        // Success is judged by a non-empty saved token rather than by the screen that follows.
        TestSupport.waitUntil("the login", () -> !SharePref.getSharePrefStringValue("AUTH_TOKEN").isEmpty());
    }

    @Test
    public void aRestartWithASavedSessionSkipsWelcome() {
        // signIn stores the login in SharePref as the app does, so the fresh launch goes straight
        // to Home.
        TestSupport.signIn("again");
        HomeActivity home = TestSupport.next(launch(), HomeActivity.class);
        assertFalse(home.isFinishing());
    }

    @Test
    public void aRestartInsideARoomStillBeingSetUpReopensItsLobby() {
        TestSupport.Session owner = TestSupport.signIn("owner");
        JsonObject room = new JsonObject();
        room.addProperty("user_id", owner.id());
        room.addProperty("room_type", "O");
        // The room is created on the server only, and the app has saved no room id yet.
        String roomId = TestSupport.post("create-room", room, owner.model.getData().getOauth_token())
                .getAsJsonObject("data").get("room_id").getAsString();

        SplashActivity splash = launch();
        // peek leaves the intent in place so getNextStartedActivity can read it next. RoomId can
        // only come from the server's answer, and IsRoomOwner is "yes" because the signed-in user
        // created the room.
        TestSupport.waitUntil("the lobby to be started", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OneVsOneModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("comingFrom"));
        assertEquals(roomId, SharePref.getSharePrefStringValue("RoomId"));
        assertEquals("yes", SharePref.getSharePrefStringValue("IsRoomOwner"));
    }

    @Test
    public void anExpiredSessionShowsThePopupAndOkReturnsToWelcomeKeepingTheSettings() {
        TestSupport.Session session = TestSupport.signIn("expired");
        // These settings, one keyed by the user id, must survive the logout that follows.
        SharePref.savesharePrefStringValue("SelectedLanguage", "English");
        SharePref.savesharePrefBooleanValue("isSoundOn" + session.id(), true);
        // Locks GameServer.class, as TestSupport.befriend does when changing the server's store.
        synchronized (GameServer.class) {
            GameServer.dropToken(GameServer.user(session.id()));
        }

        SplashActivity splash = launch();
        popupAndOk("Your session has expired. Please sign in again.");
        // NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot return to the
        // signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(splash).peekNextStartedActivity().getFlags());
        WelcomeActivity welcome = TestSupport.next(splash, WelcomeActivity.class);
        // The three session keys read back empty, while the language and the per-user sound
        // setting stay.
        assertEquals("", SharePref.getSharePrefStringValue("AUTH_TOKEN"));
        assertEquals("", SharePref.getSharePrefStringValue("Login"));
        assertEquals("", SharePref.getSharePrefStringValue("User_ID"));
        assertEquals("English", SharePref.getSharePrefStringValue("SelectedLanguage"));
        assertTrue(SharePref.getSharePrefBooleanValue("isSoundOn" + session.id()));
        assertFalse(welcome.isFinishing());
    }
}
