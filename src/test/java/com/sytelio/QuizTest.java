/*
 * Plays whole quiz games through the app's screens under Robolectric. Each test starts a room
 * through the game server, opens QuestionActivity as one player, and types answers on the
 * on-screen keypad. The other players answer by writing straight into the Firebase database under
 * the room's listen url. next() follows each started intent to open the following screen
 * (Transition, Winner, Result), so every screen of a game is driven in turn. Every opened
 * controller and every remaining player is recorded, so @After can stop the screens, make the
 * players leave and restore the Quiz settings. Server state is read under the GameServer class
 * lock.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.QuestionActivity;
import com.sytelio.activities.ReportQuestionActivity;
import com.sytelio.activities.Result1vs1Activity;
import com.sytelio.activities.ResultMultiplayerActivity;
import com.sytelio.activities.ResultPartyActivity;
import com.sytelio.activities.SplashActivity;
import com.sytelio.activities.TransitionActivity;
import com.sytelio.activities.WinnerActivity;
import com.sytelio.application.AppController;
import com.sytelio.model.AnswerModel;
import com.sytelio.model.QuestionModel;
import com.sytelio.utils.SharePref;

import gameserver.GameServer;
import gameserver.Quiz;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Player progress, scores and coins are checked against the game server's own state as well as the
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static final int QUESTIONS = Quiz.questionsPerGame, BREAK = Quiz.breakDuration, PARTY_BREAK = Quiz.partyBreakDuration;
    /**
     * Indexed by digit value: the key for 0 is at index 0, and so on through 9.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * Every controller opened through open(), kept so each one can be stopped and destroyed after
     * the test.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /** The test's room and the players still in it. */
    private JsonObject room;
    private final List<TestSupport.Session> players = new ArrayList<>();

    @Before
    public void shortGames() {
        // Two questions with no breaks keep each game short. The progress bar's maximum of 2 below
        // follows from this value.
        Quiz.questionsPerGame = 2;
        Quiz.breakDuration = Quiz.partyBreakDuration = 0;
    }

    @After
    public void drain() {
        // the games of these tests run on without these screens
        for (ActivityController<? extends Activity> screen : screens) {
            // Pauses, stops and destroys each screen so none keeps listening to the database after
            // the test.
            screen.pause().stop().destroy();
        }
        // the players leave, so an unfinished game ends now instead of running on behind the next tests
        for (TestSupport.Session s : players) {
            // room is the field that startedRoom or the one-vs-one test assigned. Tests that
            // shadow it with a local variable still refer to the same object.
            call("room-user-exit-yourself", s, "user_id", s.id(), "room_id", room.get("room_id").getAsString());
        }
        Quiz.questionsPerGame = QUESTIONS;
        Quiz.breakDuration = BREAK;
        Quiz.partyBreakDuration = PARTY_BREAK;
        TestSupport.settle();
    }

    private static JsonObject call(String path, TestSupport.Session s, String... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        // Same pairing rule as the body builder in the push tests: an even count of key, value
        // arguments.
        return TestSupport.post(path, body, s.model.getData().getOauth_token()).getAsJsonObject("data");
    }

    /** The owner's room of the type with the members (each the owner's friend, as an invitation needs), started. */
    private JsonObject startedRoom(String type, TestSupport.Session owner, TestSupport.Session... members) {
        String roomId = call("create-room", owner, "user_id", owner.id(), "room_type", type).get("room_id").getAsString();
        for (TestSupport.Session member : members) {
            // Each member accepts the owner's invitation at once, so every member is in the room
            // before the quiz starts.
            call("accept-room-join-request", member, "room_join_req_id", TestSupport.invite(owner, roomId, member));
        }
        players.add(owner);
        players.addAll(Arrays.asList(members));
        // The start response carries room_id and firebase_listen_url, and is kept in the field for
        // @After.
        return room = call("start-room-quiz", owner, "room_id", roomId);
    }

    /** The player's app, started from its launcher, reaches Home, which sets up the ads and the premium flag. */
    private void home(TestSupport.Session s) {
        TestSupport.use(s);
        // Follows the splash screen's own start of Home instead of building Home directly.
        next(open(SplashActivity.class, new Intent()), HomeActivity.class);
    }

    /** The app as this user enters the started room's quiz, as the lobby does. */
    private QuestionActivity play(TestSupport.Session s, JsonObject room) {
        TestSupport.use(s);
        // Saves the room id under RoomId, the key the question screen reads, as the lobby would.
        SharePref.savesharePrefStringValue("RoomId", room.get("room_id").getAsString());
        QuestionActivity question = open(QuestionActivity.class, new Intent().putExtra("FirebaseListenUrl", url(room)));
        // Returns only once question 1's text is on screen, so a caller can type at once.
        waitForQuestion(question, room, "1");
        return question;
    }

    private static String url(JsonObject room) {
        return room.get("firebase_listen_url").getAsString();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded for @After, including screens reached through next().
        screens.add(controller);
        return controller.get();
    }

    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in an array that the polling
        // lambda can write. A later call for the same screen would find nothing.
        TestSupport.waitUntil(expected.getSimpleName() + " to be started", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails at once if a different screen was started than the one expected.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(expected, started[0]);
    }

    private static QuestionModel question(JsonObject room, String key) {
        // Reads questions/<key> under the room's listen url and maps it to QuestionModel.
        return FirebaseDatabase.getInstance().getReference(url(room)).child("questions").child(key).getValueNow().getValue(QuestionModel.class);
    }

    private static AnswerModel answerOf(JsonObject room, String key, TestSupport.Session s) {
        // Returns null when the question has no answers yet, and also when this player has not
        // answered.
        return question(room, key).getAnswers() == null ? null : question(room, key).getAnswers().get(s.id());
    }

    /** The exact answer moved by the offset. */
    private static String off(JsonObject room, String key, int offset) {
        // Parses the accurate answer as a long and adds the offset, so "250" with offset 7 gives
        // "257". A negative result would put a '-' that type() cannot press.
        return String.valueOf(Long.parseLong(question(room, key).getAccurate_answer()) + offset);
    }

    /** Another player's app answers. */
    private static void answer(JsonObject room, String key, TestSupport.Session s, String answer) {
        JsonObject a = new JsonObject();
        a.addProperty("answer", answer);
        a.addProperty("user_id", s.id());
        // Writes only answer and user_id, as another player's app would, under answers/<user id>.
        FirebaseDatabase.getInstance().getReference(url(room)).child("questions").child(key).child("answers").child(s.id()).setValue(a);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitForQuestion(QuestionActivity screen, JsonObject room, String key) {
        // Compares with the English question text in the database, so it waits until the screen
        // shows that exact question.
        TestSupport.waitUntil("question " + key, () -> text(screen, R.id.questionTv).equals(question(room, key).getQuestion_text_en()));
    }

    private static void type(Activity screen, String number) {
        for (char digit : number.toCharArray()) {
            // Converts each character to its digit value, so "124" presses the keys at indexes 1,
            // 2 and 4. Only the characters '0' to '9' are allowed.
            TestSupport.click(screen, KEYS[digit - '0']);
        }
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward, which is what drives the on-screen countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (View row : TestSupport.rows(screen)) {
            names.add(((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        }
        return names;
    }

    /** Which rows show add-friend. */
    private static List<Boolean> addButtons(Activity screen) {
        List<Boolean> shown = new ArrayList<>();
        for (View row : TestSupport.rows(screen)) {
            // A row counts as showing add-friend only when the button is VISIBLE; both INVISIBLE
            // and GONE count as hidden.
            shown.add(row.findViewById(R.id.addBtn).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    @Test
    public void oneVsOneAsksCountsDownTakesTheTypedAnswerShowsTheAnswersBetweenQuestionsAndEndsOnTheResult() {
        TestSupport.Session a = TestSupport.newUser("left"), b = TestSupport.newUser("right");
        // two strangers matched by play online (a wait left by another test is matched first)
        while (!call("room-user-waiting", a, "user_id", a.id(), "room_type", "O").get("room_id").getAsString().isEmpty()) {
        }
        // b's call completes the match and returns the room, including its listen url.
        room = call("room-user-waiting", b, "user_id", b.id(), "room_type", "O");
        players.addAll(Arrays.asList(a, b));
        home(a);
        QuestionActivity q1 = play(a, room);
        assertTrue(AppController.isGameRunning);
        RoundCornerProgressBar number = q1.findViewById(R.id.quesNoProgress);
        // Progress is the question number: 1 of the 2 questions set in shortGames.
        assertEquals(1f, number.getProgress(), 0f);
        assertEquals(2f, number.getMax(), 0f);
        assertEquals("30", text(q1, R.id.noOfsec));
        // After 5 seconds the countdown drops from 30 to 25.
        idleFor(5);
        assertEquals("25", text(q1, R.id.noOfsec));

        type(q1, "124");
        // Clear removes the last digit: "124" becomes "12", then typing "3" gives "123".
        TestSupport.click(q1, R.id.clear);
        type(q1, "3");
        assertEquals("123", text(q1, R.id.answerTv));
        TestSupport.click(q1, R.id.submitBtn);
        AnswerModel mine = answerOf(room, "1", a);
        assertEquals("123", mine.getAnswer());
        // A submitted answer is stored without the timeout flag.
        assertFalse(mine.isUser_timeout());

        TransitionActivity between = next(q1, TransitionActivity.class);
        String exact = off(room, "1", 0);
        answer(room, "1", b, exact);
        // Each row reads rank/name: answer. b's exact answer ranks above a's 123.
        TestSupport.waitUntil("the ranked answers", () -> names(between).equals(Arrays.asList("1/" + b.name() + ": " + exact, "2/" + a.name() + ": 123")));
        assertEquals(exact, text(between, R.id.exactAnsTv));
        assertEquals(question(room, "1").getQuestion_text_en(), text(between, R.id.questionTv));

        QuestionActivity q2 = next(between, QuestionActivity.class);
        waitForQuestion(q2, room, "2");
        assertEquals(2f, ((RoundCornerProgressBar) q2.findViewById(R.id.quesNoProgress)).getProgress(), 0f);
        // a ends 7 away from the answer and b only 1 away, so b wins question 2 as well.
        type(q2, off(room, "2", 7));
        TestSupport.click(q2, R.id.submitBtn);
        TransitionActivity last = next(q2, TransitionActivity.class);
        answer(room, "2", b, off(room, "2", 1));

        Result1vs1Activity result = next(last, Result1vs1Activity.class);
        // a is not premium, so an ad shows and is closed.
        TestSupport.closeAd(); // not premium
        assertFalse(AppController.isGameRunning);
        TestSupport.waitUntil("the result rows", () -> names(result).equals(Arrays.asList(b.name(), a.name())));
        // Only b, a stranger to a, gets add-friend. a's own row has none.
        assertEquals(Arrays.asList(true, false), addButtons(result));
        // a row lays out with and without its add button: the name keeps a width
        TestSupport.rows(result).forEach(row -> assertTrue(row.findViewById(R.id.nameTv).getWidth() > 0));
    }

    @Test
    public void multiplayerShowsEveryAnswerBetweenQuestionsAndRanksThePlayersWithAddFriendForStrangers() {
        TestSupport.Session owner = TestSupport.newUser("owner"), me = TestSupport.newUser("me"), stranger = TestSupport.newUser("stranger");
        JsonObject room = startedRoom("M", owner, me, stranger);
        // Premium is set on the server's user record under the class lock that the server's own
        // code also uses.
        synchronized (GameServer.class) {
            GameServer.user(me.id()).premium = true;
        }
        home(me);
        QuestionActivity q1 = play(me, room);
        type(q1, off(room, "1", 0));
        TestSupport.click(q1, R.id.submitBtn);
        TransitionActivity between = next(q1, TransitionActivity.class);
        // The dot progress shows while answers are still missing and is hidden once all three have
        // arrived.
        assertEquals(View.VISIBLE, between.findViewById(R.id.dotProgress).getVisibility());
        answer(room, "1", owner, off(room, "1", 1));
        answer(room, "1", stranger, off(room, "1", 100));
        TestSupport.waitUntil("three ranked answers", () -> names(between).equals(Arrays.asList("1/" + me.name() + ": " + off(room, "1", 0),
                "2/" + owner.name() + ": " + off(room, "1", 1), "3/" + stranger.name() + ": " + off(room, "1", 100))));
        assertEquals(View.GONE, between.findViewById(R.id.dotProgress).getVisibility());

        QuestionActivity q2 = next(between, QuestionActivity.class);
        waitForQuestion(q2, room, "2");
        type(q2, off(room, "2", 100));
        TestSupport.click(q2, R.id.submitBtn);
        TransitionActivity last = next(q2, TransitionActivity.class);
        answer(room, "2", owner, off(room, "2", 0));
        answer(room, "2", stranger, off(room, "2", 1));

        // points 30/20/10 a question: owner 50, me 40, stranger 30; the owner is my friend
        ResultMultiplayerActivity result = next(last, ResultMultiplayerActivity.class);
        TestSupport.waitUntil("the result rows", () -> names(result).equals(Arrays.asList(owner.name(), me.name(), stranger.name())));
        // The owner invited both players, so the owner is a friend of me. The stranger is not, and
        // me is the player's own row.
        assertEquals(Arrays.asList(false, false, true), addButtons(result));
        assertFalse("premium: no ad", TestSupport.visibleTexts(TestSupport.latestDialog().getWindow().getDecorView()).contains("Ad"));
    }

    @Test
    public void partyWaitsOnTheWinnerScreenSendsATimeoutWhenTimeRunsOutAndRanksThePlayers() {
        TestSupport.Session me = TestSupport.newUser("host"), b = TestSupport.newUser("guestb"), c = TestSupport.newUser("guestc");
        JsonObject room = startedRoom("P", me, b, c);
        QuestionActivity q1 = play(me, room);
        type(q1, off(room, "1", 1));
        TestSupport.click(q1, R.id.submitBtn);
        // peekNextStartedActivity leaves the intent queued, so next() below can still open it.
        Intent winner = shadowOf(q1).peekNextStartedActivity();
        assertEquals("1", winner.getStringExtra("questionNodeKey"));
        // lastQuestionNodeKey is "2" because the game has 2 questions, and breakDuration is "0"
        // from the zero party break.
        assertEquals("2", winner.getStringExtra("lastQuestionNodeKey"));
        assertEquals("0", winner.getStringExtra("breakDuration"));
        WinnerActivity wait1 = next(q1, WinnerActivity.class);
        answer(room, "1", b, off(room, "1", 0));
        answer(room, "1", c, off(room, "1", 100));

        QuestionActivity q2 = next(wait1, QuestionActivity.class);
        waitForQuestion(q2, room, "2");
        type(q2, "5");
        // The 30-second countdown runs out with "5" typed, so the app sends that answer itself and
        // marks it as a timeout.
        idleFor(30);
        AnswerModel timedOut = answerOf(room, "2", me);
        assertTrue(timedOut.isUser_timeout());
        assertEquals("5", timedOut.getAnswer());
        WinnerActivity wait2 = next(q2, WinnerActivity.class);
        answer(room, "2", c, off(room, "2", 0));
        answer(room, "2", b, off(room, "2", 1));

        // b 30 + 20, c 10 + 30, me 20 + 0
        ResultPartyActivity result = next(wait2, ResultPartyActivity.class);
        TestSupport.waitUntil("the result rows", () -> names(result).equals(Arrays.asList(b.name(), c.name(), me.name())));
    }

    @Test
    public void theWinnerScreenKeepsTheScreenOnMovesOnAfterAPauseAndItsBackButtonAsksBeforeLeaving() {
        TestSupport.Session owner = TestSupport.newUser("waiter"), me = TestSupport.newUser("napper");
        JsonObject room = startedRoom("P", owner, me);
        QuestionActivity q1 = play(me, room);
        type(q1, off(room, "1", 0));
        TestSupport.click(q1, R.id.submitBtn);
        WinnerActivity wait1 = next(q1, WinnerActivity.class);
        assertTrue((wait1.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // the phone is locked while question 2 starts
        ActivityController<? extends Activity> locked = screens.get(screens.size() - 1);
        locked.pause().stop();
        answer(room, "1", owner, off(room, "1", 1));
        // Question 1 completes while the winner screen is stopped. The screen must still move on
        // once it resumes.
        TestSupport.waitUntil("question 1 to complete", () -> "COMPLETED".equals(question(room, "1").getStatus()));
        locked.restart().resume();
        QuestionActivity q2 = next(wait1, QuestionActivity.class);
        waitForQuestion(q2, room, "2");

        type(q2, "5");
        TestSupport.click(q2, R.id.submitBtn);
        WinnerActivity wait2 = next(q2, WinnerActivity.class);
        // The back button asks for confirmation first. Confirming leaves the game and goes to
        // Home.
        TestSupport.click(wait2, R.id.backBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(wait2.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        next(wait2, HomeActivity.class);
        // The player has already left, so @After must not make them exit.
        players.remove(me);
    }

    @Test
    public void aHintShowsTheDigitsAndExtraTimeLengthensTheCountdownBothPaidWithCoins() {
        TestSupport.Session owner = TestSupport.newUser("giver"), me = TestSupport.newUser("taker");
        JsonObject room = startedRoom("O", owner, me);
        long coins;
        synchronized (GameServer.class) {
            // Records the coins before the game, so the check below can compare against what was
            // taken.
            coins = GameServer.user(me.id()).coins;
        }
        QuestionActivity q = play(me, room);
        TestSupport.click(q, R.id.hintBtn);
        assertEquals(View.VISIBLE, q.findViewById(R.id.hintDialog).getVisibility());
        assertEquals(q.getString(R.string.digits_in_the_answer), text(q, R.id.hintTv));
        // The hint shows the number of digits in the accurate answer, for example 4 for "1234".
        assertEquals(String.valueOf(question(room, "1").getAccurate_answer().length()), text(q, R.id.numHint));

        idleFor(10);
        assertEquals("20", text(q, R.id.noOfsec));
        TestSupport.click(q, R.id.extraTimeBtn);
        // 30 seconds minus 10 leaves 20, and extra time adds 10 to make 30.
        assertEquals("30", text(q, R.id.noOfsec));
        idleFor(25);
        // A further 25 seconds leaves 5, and nothing has been sent yet.
        assertEquals("5", text(q, R.id.noOfsec));
        assertNull(answerOf(room, "1", me));

        type(q, "7");
        TestSupport.click(q, R.id.submitBtn);
        AnswerModel mine = answerOf(room, "1", me);
        // A hint and extra time are both recorded on the answer, each with its coin deduction
        // flag.
        assertTrue(mine.isHint_availed() && mine.isHint_availed_coin_deduction());
        assertTrue(mine.isExtra_time_availed() && mine.isExtra_time_availed_coin_deduction());
        TestSupport.waitUntil("the coins to be taken", () -> {
            synchronized (GameServer.class) {
                // The deduction is checked by polling because the coins are taken after the answer
                // is written.
                return GameServer.user(me.id()).coins == coins - Quiz.hintCoins - Quiz.extraTimeCoins;
            }
        });
    }

    @Test
    public void reportingNeedsAReasonThenPostsItAndReturnsToTheQuestion() {
        TestSupport.Session owner = TestSupport.newUser("judge"), me = TestSupport.newUser("critic");
        JsonObject room = startedRoom("M", owner, me);
        QuestionActivity q = play(me, room);
        TestSupport.click(q, R.id.reportQuesBtn);
        ReportQuestionActivity report = next(q, ReportQuestionActivity.class);

        TestSupport.click(report, R.id.submitBtn);
        // Submitting without a chosen reason shows a popup asking for one.
        TestSupport.clickOk(TestSupport.waitForPopup(report.getString(R.string.msg_please_enter_message_to_report)));
        TestSupport.click(report, R.id.optionTwo);
        TestSupport.click(report, R.id.submitBtn);
        TestSupport.clickOk(TestSupport.waitForPopup("report"));
        JsonObject sent;
        synchronized (GameServer.class) {
            sent = Quiz.reports.get(Quiz.reports.size() - 1);
        }
        assertEquals(me.id(), sent.get("user_id").getAsString());
        assertEquals(room.get("room_id").getAsString(), sent.get("room_id").getAsString());
        assertEquals(question(room, "1").getQuestion_id(), sent.get("question_id").getAsString());
        // The report's message is the text of the second option.
        assertEquals(report.getString(R.string.there_is_a_narrative_disorder_in_the_question), sent.get("message").getAsString());

        // After the report is sent, the question screen opens again at question 1.
        waitForQuestion(next(report, QuestionActivity.class), room, "1");
    }

    @Test
    public void quittingAsksFirstThenLeavesTheRoom() {
        TestSupport.Session owner = TestSupport.newUser("stayer"), me = TestSupport.newUser("quitter");
        JsonObject room = startedRoom("M", owner, me);
        QuestionActivity q = play(me, room);
        TestSupport.click(q, R.id.quitBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(q.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        TestSupport.waitUntil("home", () -> {
            // Peeks rather than consumes, so the intent stays queued while the test checks for
            // Home.
            Intent home = shadowOf(q).peekNextStartedActivity();
            return home != null && home.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        assertFalse(AppController.isGameRunning);
        players.remove(me);
        JsonArray members = TestSupport.post("get-room-users", roomBody(room), owner.model.getData().getOauth_token()).getAsJsonArray("data");
        // The quitter's exit leaves only the owner in the room.
        assertEquals(1, members.size());
        assertEquals(owner.id(), members.get(0).getAsJsonObject().get("user_id").getAsString());
    }

    private static JsonObject roomBody(JsonObject room) {
        // Builds the body that get-room-users expects for this room.
        JsonObject body = new JsonObject();
        body.addProperty("room_id", room.get("room_id").getAsString());
        return body;
    }
}
