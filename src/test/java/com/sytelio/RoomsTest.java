/*
 * Robolectric tests of the online waiting room and the friend lobbies. They drive the app's real
 * screens while the test game server answers them. Helpers post JSON calls with a session's oauth
 * token to set up rooms, invitations and waits. They open activities with intent extras, then wait
 * until screens, popups, dialogs and list rows reach the expected state. Server-side state is
 * checked through the room_quiz_info of a fresh validate-oauth answer and through database nodes
 * read at once with getValueNow.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.sytelio.activities.GameInvitReceivedActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.MultiplayerModeActivity;
import com.sytelio.activities.OneVsOneModeActivity;
import com.sytelio.activities.PartyModeActivity;
import com.sytelio.activities.PlayWithActivity;
import com.sytelio.activities.QuestionActivity;
import com.sytelio.activities.RoomWaitingActivity;
import com.sytelio.activities.SearchFriendMultiPModeActivity;
import com.sytelio.activities.SearchFriendOneVsOneModeActivity;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.application.AppController;
import com.sytelio.model.RoomWaitingUserModel;
import com.sytelio.utils.SharePref;

import gameserver.GameServer;
import gameserver.Push;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * Path prefix of each user's wait record. A user id is appended to read that user's node,
     * whose value is null once the wait is gone.
     */
    private static final String WAITING = "clouseup/room_waiting_users/production/";

    @After
    public void drain() {
        TestSupport.settle();
    }

    private static String token(TestSupport.Session s) {
        // The oauth token from the session's login answer; every server call in these tests is
        // sent with it.
        return s.model.getData().getOauth_token();
    }

    /** The app as this user after a session check: the login data (coins, room_quiz_info) stored again. */
    private static TestSupport.Session become(TestSupport.Session s) {
        // Posts validate-oauth with an empty body, turns the raw answer into a new Session and
        // installs it with TestSupport.use. Only the token of the given session is read.
        return TestSupport.use(new TestSupport.Session(TestSupport.post("validate-oauth", new JsonObject(), token(s)).toString()));
    }

    private static JsonObject call(String path, TestSupport.Session s, String... keyValues) {
        // keyValues alternate name and value and must have an even length, or the last name reads
        // past the array. For example, call("create-room", s, "user_id", id, "room_type", "M")
        // sends {user_id, room_type}. Only the answer's data object is returned.
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return TestSupport.post(path, body, token(s)).getAsJsonObject("data");
    }

    /** A room of the type, with the members invited and in it. */
    private static String createRoom(TestSupport.Session owner, String type, TestSupport.Session... members) {
        // The returned id is create-room's room_id. Each member is then invited and accepts, one
        // at a time in argument order.
        String roomId = call("create-room", owner, "user_id", owner.id(), "room_type", type).get("room_id").getAsString();
        for (TestSupport.Session member : members) {
            join(owner, roomId, member);
        }
        return roomId;
    }

    private static void join(TestSupport.Session owner, String roomId, TestSupport.Session friend) {
        // TestSupport.invite sends the owner's request and returns its request id. The friend
        // accepts it with the friend's own token.
        call("accept-room-join-request", friend, "room_join_req_id", TestSupport.invite(owner, roomId, friend));
    }

    /** The app as this user opens the lobby of the user's room. */
    private static <T extends Activity> T lobby(Class<T> screen, TestSupport.Session s, String comingFrom) {
        // become runs first, so the screen starts with this user's fresh login data and token.
        // comingFrom goes in as an intent extra.
        become(s);
        return open(screen, "comingFrom", comingFrom);
    }

    private static DataSnapshot node(String path) {
        // Reads the node's current value without waiting for a listener. A missing node gives a
        // null value, which is how these tests see that a wait was removed.
        return FirebaseDatabase.getInstance().getReference(path).getValueNow();
    }

    /** The intent of the next screen the activity started. */
    private static Intent started(Activity from, Class<?> expected) {
        // A one-element array lets the lambda keep the intent it took, since a lambda can capture
        // only effectively final locals. getNextStartedActivity hands each intent out once, so the
        // one that ended the wait must be kept.
        Intent[] intent = new Intent[1];
        TestSupport.waitUntil(expected.getSimpleName() + " to be started",
                () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails if the first screen started is a different activity, even if the expected one
        // follows it.
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    private static <T extends Activity> T open(Class<T> screen, String... extras) {
        // Extras alternate name and value, as in call. setup drives the activity through create,
        // start, resume and visible before it is returned.
        Intent intent = new Intent(AppController.getInstance(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of a lobby's member list or the friend list, laid out as on a screen. */
    private static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView bind rows and
        // attach them as children. Only rows that fit that area are returned, not every adapter
        // item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(Activity screen) {
        // Each row's nameTv text in on-screen order; waitForMembers and clickRow match members by
        // these names.
        List<String> names = new ArrayList<>();
        for (View row : rows(screen)) {
            names.add(((TextView) row.findViewById(R.id.nameTv)).getText().toString());
        }
        return names;
    }

    private static void waitForMembers(Activity lobby, TestSupport.Session... members) {
        List<String> expected = new ArrayList<>();
        for (TestSupport.Session s : members) {
            expected.add(s.name());
        }
        // Compares whole ordered lists, so callers pass members in the order the screen shows
        // them. A missing, extra or reordered row keeps the wait going.
        TestSupport.waitUntil("the members " + expected, () -> names(lobby).equals(expected));
    }

    private static void clickRow(Activity screen, String name, int id) {
        // Clicks the view with the given id in the first row whose name matches, then idles so the
        // click's handlers run. A name not on screen fails the test rather than doing nothing.
        for (View row : rows(screen)) {
            if (((TextView) row.findViewById(R.id.nameTv)).getText().toString().equals(name)) {
                row.findViewById(id).performClick();
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Another user asks to wait in the mode: the room it is matched into ("" = none, and its wait is dropped). */
    private static String probeWait(String type) {
        TestSupport.Session probe = TestSupport.newUser("probe");
        JsonObject data = call("room-user-waiting", probe, "user_id", probe.id(), "room_type", type);
        // An empty room_id means nobody was waiting in that mode, so the probe's own wait is
        // deleted and no waiter is left for later checks. A non-empty room_id means an earlier
        // waiter was still queued and got matched with the probe.
        if (data.get("room_id").getAsString().isEmpty()) {
            call("delete-room-user-waiting", probe, "room_waiting_id", data.get("room_waiting_id").getAsString());
        }
        return data.get("room_id").getAsString();
    }

    private static ActivityController<RoomWaitingActivity> playOnline(String mode) {
        // Taps Play Online and builds the waiting screen from the exact intent it started. The
        // controller is returned unstarted beyond setup, so tests can pause, stop or destroy the
        // screen themselves.
        PlayWithActivity playWith = open(PlayWithActivity.class, "mode", mode);
        TestSupport.click(playWith, R.id.playOnlineBtn);
        return Robolectric.buildActivity(RoomWaitingActivity.class, started(playWith, RoomWaitingActivity.class)).setup();
    }

    /** The waiting room closed, its node is gone and the server keeps no wait of the user. */
    private static void assertWaitDropped(TestSupport.Session s, Activity waiting) {
        // One drop, three checks: the screen finishes, the user's wait node is gone, and a probe
        // finds nobody to match. The probe uses room type O, so this fits waits begun from
        // OneVsOneMode.
        TestSupport.waitUntil("the waiting room to close", waiting::isFinishing);
        assertNull(node(WAITING + s.id()).getValue(Object.class));
        assertEquals("", probeWait("O"));
    }

    private static Dialog waitForShownDialog(String text) {
        // The latest dialog must be showing and have the text among its visible texts; an earlier
        // dialog with the text does not count.
        TestSupport.waitUntil("a dialog saying " + text, () -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.visibleTexts(TestSupport.latestDialog().getWindow().getDecorView()).contains(text));
        return TestSupport.latestDialog();
    }

    @Test
    public void playOnlineNeedsTenCoinsThenWaitsAndMovesOnWhenASecondPlayerWaits() {
        TestSupport.Session a = TestSupport.signIn("online"), b = TestSupport.newUser("rival");
        // 9 coins, one below the 10 used next. The tap must stop at the coin popup and the
        // subscription screen and write no wait node.
        synchronized (GameServer.class) {
            GameServer.user(a.id()).coins = 9;
        }
        // become reloads the login data so the app sees the changed coin count.
        become(a);
        PlayWithActivity poor = open(PlayWithActivity.class, "mode", "MultiplayerMode");
        TestSupport.click(poor, R.id.playOnlineBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(poor.getString(R.string.you_do_not_have_enough_coins)));
        started(poor, SubscriptionActivity.class);
        assertNull(node(WAITING + a.id()).getValue(Object.class));

        synchronized (GameServer.class) {
            // At exactly 10 coins the same tap starts a wait.
            GameServer.user(a.id()).coins = 10;
        }
        become(a);
        RoomWaitingActivity waiting = playOnline("MultiplayerMode").get();
        // a's wait record: status false while unmatched, room type M for MultiplayerMode.
        RoomWaitingUserModel mine = node(WAITING + a.id()).getValue(RoomWaitingUserModel.class);
        assertFalse(mine.isStatus());
        assertEquals("M", mine.getRoom_type());
        assertEquals(waiting.getString(R.string.waiting), ((TextView) waiting.findViewById(R.id.headingTv)).getText().toString());

        // b waits in the same type straight through the server. With a already waiting, the answer
        // at once holds a room and its listen URL.
        JsonObject match = call("room-user-waiting", b, "user_id", b.id(), "room_type", "M");
        String roomId = match.get("room_id").getAsString(), url = match.get("firebase_listen_url").getAsString();
        // a's waiting screen hears of the match: it opens the quiz on that URL and stores the room
        // id, and a's wait node is removed.
        Intent quiz = started(waiting, QuestionActivity.class);
        assertEquals(url, quiz.getStringExtra("FirebaseListenUrl"));
        assertEquals(roomId, SharePref.getSharePrefStringValue("RoomId"));
        assertEquals("STARTED", node(url + "/status").getValue(String.class));
        assertNull(node(WAITING + a.id()).getValue(Object.class));
        // b's record keeps the match: status true with the same room and URL.
        RoomWaitingUserModel theirs = node(WAITING + b.id()).getValue(RoomWaitingUserModel.class);
        assertTrue(theirs.isStatus());
        assertEquals(roomId, theirs.getRoom_id());
        assertEquals(url, theirs.getFirebase_listen_url());
    }

    @Test
    public void aTimeoutAsksToRetryAndClosingTheWaitingRoomDropsTheWait() {
        TestSupport.Session a = TestSupport.signIn("patient");
        RoomWaitingActivity waiting = playOnline("OneVsOneMode").get();
        // Runs two minutes of the main looper's delayed work in simulated time, long enough for
        // the wait to time out and ask to retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Dialog retry = waitForShownDialog(waiting.getString(R.string.no_online_player_found_would_you_like_to_retry_again));
        // Yes replaces the retry dialog with a new loader. The loader closes when the server
        // answers again, with no newer dialog shown.
        retry.findViewById(R.id.yesBtn).performClick();
        Dialog loader = TestSupport.latestDialog();
        assertNotSame(retry, loader);
        TestSupport.waitUntil("the wait to be asked again", () -> !loader.isShowing());
        assertSame(loader, TestSupport.latestDialog());
        assertFalse(retry.isShowing());

        // Close drops the wait, which assertWaitDropped checks.
        TestSupport.click(waiting, R.id.closeBtn);
        assertWaitDropped(a, waiting);

        // "No" closes the screen, and its listener does not open the next match's quiz
        RoomWaitingActivity declined = playOnline("OneVsOneMode").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // The retry text is read from the first waiting screen's resources; it is the same string
        // for the declined one.
        waitForShownDialog(waiting.getString(R.string.no_online_player_found_would_you_like_to_retry_again)).findViewById(R.id.noBtn).performClick();
        assertTrue(declined.isFinishing());
        RoomWaitingActivity again = playOnline("OneVsOneMode").get();
        // The probe must be matched. Only again opens the quiz, and the declined screen starts
        // nothing.
        assertNotEquals("", probeWait("O"));
        started(again, QuestionActivity.class);
        assertNull(shadowOf(declined).getNextStartedActivity());
    }

    @Test
    public void playOnlineWithoutInternetSaysSoAndCanBeTappedAgain() {
        TestSupport.signIn("offline");
        PlayWithActivity playWith = open(PlayWithActivity.class, "mode", "OneVsOneMode");
        // The network is cleared after the screen opened, so only the tap sees no connection. The
        // popup, the hidden progress layout and the still clickable button show the tap can be
        // made again.
        shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.click(playWith, R.id.playOnlineBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(playWith.getString(R.string.network_error)));
        assertEquals(View.GONE, playWith.findViewById(R.id.progressLayout).getVisibility());
        assertTrue(playWith.findViewById(R.id.playOnlineBtn).isClickable());
    }

    @Test
    public void aWaitingRoomLeftByBackDoesNotOpenALaterMatch() {
        TestSupport.Session a = TestSupport.signIn("backer");
        ActivityController<RoomWaitingActivity> waiting = playOnline("OneVsOneMode");
        waiting.get().finish(); // Back, with Home below it as on a phone
        // Drives the rest of the lifecycle that leaving by Back brings.
        waiting.pause().stop().destroy();
        // Back does not drop the wait: a probe is matched with it and the user's node turns to
        // status true.
        assertNotEquals("", probeWait("O"));
        assertTrue(node(WAITING + a.id()).getValue(RoomWaitingUserModel.class).isStatus());
        // Running the looper lets any match listener fire; the destroyed screen must still start
        // no quiz.
        TestSupport.idle();
        assertNull(shadowOf(waiting.get()).getNextStartedActivity());
    }

    @Test
    public void leavingTheWaitingRoomForAnotherAppDropsTheWait() {
        TestSupport.Session a = TestSupport.signIn("wanderer");
        ActivityController<RoomWaitingActivity> waiting = playOnline("OneVsOneMode");
        // Only pause and stop, as when another app comes to the front. Unlike Back above, that
        // alone must drop the wait.
        waiting.pause().stop();
        assertWaitDropped(a, waiting.get());
    }

    @Test
    public void playWithFriendsCreatesARoomOfTheModeAndOpensItsLobby() {
        TestSupport.Session owner = TestSupport.signIn("host");
        PlayWithActivity playWith = open(PlayWithActivity.class, "mode", "OneVsOneMode");
        TestSupport.click(playWith, R.id.playWithFriendsBtn);
        // The lobby screen started from the tap, which lists only its owner at first.
        OneVsOneModeActivity lobby = TestSupport.next(playWith, OneVsOneModeActivity.class);
        waitForMembers(lobby, owner);
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.startBtn).getVisibility());
        // The server's fresh login data records the new room: the id the app stored, type O for
        // OneVsOneMode, status CREATED and the user as owner.
        JsonObject room = TestSupport.post("validate-oauth", new JsonObject(), token(owner)).getAsJsonObject("data").getAsJsonObject("room_quiz_info");
        assertEquals(SharePref.getSharePrefStringValue("RoomId"), room.get("running_room_id").getAsString());
        assertEquals("O", room.get("running_room_type").getAsString());
        assertEquals("CREATED", room.get("running_room_status").getAsString());
        assertEquals("yes", room.get("is_room_owner").getAsString());
    }

    @Test
    public void theOwnerInvitesAChosenFriendAndSeesTheInvitationSent() {
        TestSupport.Session owner = TestSupport.newUser("inviter"), friend = TestSupport.newUser("invitee");
        // The friendship puts the friend in the search list.
        TestSupport.befriend(owner, friend);
        createRoom(owner, "M");
        MultiplayerModeActivity lobby = lobby(MultiplayerModeActivity.class, owner, "PlayWithActivity");
        TestSupport.click(lobby, R.id.addFriendsBtn);
        SearchFriendMultiPModeActivity search = TestSupport.next(lobby, SearchFriendMultiPModeActivity.class);
        TestSupport.waitUntil("the friend list", () -> !rows(search).isEmpty());

        // Done with nobody chosen is refused by a popup.
        TestSupport.click(search, R.id.doneBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(search.getString(R.string.please_select_atleast_one_friend)));
        clickRow(search, friend.name(), R.id.rootRel);
        ((TextView) search.findViewById(R.id.searchFriendsEdt)).setText("nobody"); // the search hides the chosen friend
        // Done still invites the chosen friend whose row the search now hides.
        TestSupport.click(search, R.id.doneBtn);
        // The dialog is found by the server's message; its visible texts must also include the
        // invitation_sent string.
        Dialog sent = waitForShownDialog("Your invitation has been sent.");
        assertTrue(TestSupport.visibleTexts(sent.getWindow().getDecorView()).contains(search.getString(R.string.invitation_sent)));
        sent.findViewById(R.id.cancelBtn).performClick();
        TestSupport.idle();
        assertTrue(search.isFinishing());
        // mReceivers is LocalBroadcastManager's private map keyed by registered receiver. Reading
        // it shows whether the dialog's own receiver field is still registered.
        Map<?, ?> listening = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(search), "mReceivers");
        assertFalse(listening.containsKey(ReflectionHelpers.getField(sent, "roomRequestStatusBroadcastReceiver"))); // the closed dialog stops listening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the lobby's polling runs out, as on a phone
    }

    @Test
    public void aOneVsOneInvitationGoesToTheLastPickedFriendOnly() {
        TestSupport.Session owner = TestSupport.newUser("duelhost"), first = TestSupport.newUser("firstpick"), last = TestSupport.newUser("lastpick");
        TestSupport.befriend(owner, first);
        TestSupport.befriend(owner, last);
        String roomId = createRoom(owner, "O");
        // The owner is made current and the room id is stored by hand, so the search screen,
        // opened directly, invites into this room.
        TestSupport.use(owner);
        SharePref.savesharePrefStringValue("RoomId", roomId);
        SearchFriendOneVsOneModeActivity search = open(SearchFriendOneVsOneModeActivity.class);
        // Both friends' rows must be bound before picking.
        TestSupport.waitUntil("the friend list", () -> rows(search).size() == 2);
        clickRow(search, first.name(), R.id.rootRel);
        TextView filter = search.findViewById(R.id.searchFriendsEdt);
        filter.setText(last.name()); // hides the first pick
        clickRow(search, last.name(), R.id.rootRel);
        // Clearing the filter shows both rows again before Done.
        filter.setText("");
        TestSupport.click(search, R.id.doneBtn);
        waitForShownDialog("Your invitation has been sent.").findViewById(R.id.cancelBtn).performClick();
        // Push.take gives the pushes for each user: none for the first pick, exactly one for the
        // last.
        assertTrue(Push.take(first.id()).isEmpty());
        assertEquals(1, Push.take(last.id()).size());
    }

    @Test
    public void theInviteeAcceptsIntoTheLobbyOrDeclines() {
        TestSupport.Session owner = TestSupport.newUser("owner"), yes = TestSupport.newUser("joiner"), no = TestSupport.newUser("decliner");
        TestSupport.Session other = TestSupport.newUser("stranger");
        // other joins before the invitations go out, so the accepting user sees themself, then the
        // owner, then other.
        String roomId = createRoom(owner, "M", other);
        // Two pending requests to the same room, one to accept and one to decline.
        String yesReq = TestSupport.invite(owner, roomId, yes), noReq = TestSupport.invite(owner, roomId, no);

        TestSupport.use(yes);
        GameInvitReceivedActivity invitation = open(GameInvitReceivedActivity.class, "senderName", owner.name(), "reqActionId", yesReq);
        assertEquals(owner.name(), ((TextView) invitation.findViewById(R.id.nameTv)).getText().toString());
        TestSupport.click(invitation, R.id.acceptBtn);
        MultiplayerModeActivity lobby = TestSupport.next(invitation, MultiplayerModeActivity.class);
        waitForMembers(lobby, yes, owner, other);
        // Start stays hidden for a member who is not the owner.
        assertEquals(View.GONE, lobby.findViewById(R.id.startBtn).getVisibility());
        assertEquals(roomId, SharePref.getSharePrefStringValue("RoomId"));
        // a member who is not yet a friend can be asked from the row
        clickRow(lobby, other.name(), R.id.addBtn);
        // The add button opens a dialog with other's name already in its name field.
        assertEquals(other.name(), ((TextView) TestSupport.latestDialog().findViewById(R.id.nameEdt)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the invitation's time runs out behind the lobby
        // Past its time, the invitation screen must start no screen beyond the lobby that next
        // already took.
        assertNull(shadowOf(invitation).getNextStartedActivity());

        TestSupport.use(no);
        GameInvitReceivedActivity declined = open(GameInvitReceivedActivity.class, "senderName", owner.name(), "reqActionId", noReq);
        TestSupport.click(declined, R.id.declineBtn);
        // Declining closes the invitation screen.
        TestSupport.waitUntil("the invitation screen to close", declined::isFinishing);
    }

    @Test
    public void theOwnerKicksAMemberAfterConfirming() {
        TestSupport.Session owner = TestSupport.newUser("kicker"), member = TestSupport.newUser("kicked");
        createRoom(owner, "M", member);
        MultiplayerModeActivity lobby = lobby(MultiplayerModeActivity.class, owner, "PlayWithActivity");
        waitForMembers(lobby, owner, member);
        // The kick needs a confirm popup, then the server's result names the removed member.
        // Afterwards the lobby lists only the owner.
        clickRow(lobby, member.name(), R.id.kickOutBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(lobby.getString(R.string.are_you_sure_you_want_to_kickout_friend)));
        TestSupport.clickOk(TestSupport.waitForPopup(member.name() + " has been removed from the room."));
        waitForMembers(lobby, owner);
    }

    @Test
    public void aMemberExitsAndTheOwnerDeletesTheRoom() {
        TestSupport.Session owner = TestSupport.newUser("deleter"), member = TestSupport.newUser("leaver"), backer = TestSupport.newUser("backer");
        // A party room whose two members leave in turn before the owner deletes it.
        createRoom(owner, "P", member, backer);
        PartyModeActivity memberLobby = lobby(PartyModeActivity.class, member, "GameInvitReceivedActivity");
        waitForMembers(memberLobby, member, owner, backer);
        // Quit asks to confirm, the server confirms the exit, and the lobby sends the member Home.
        TestSupport.click(memberLobby, R.id.quitBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(memberLobby.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        TestSupport.clickOk(TestSupport.waitForPopup("You have left the room."));
        started(memberLobby, HomeActivity.class);

        // a member's Back leaves the room as the quit button does
        PartyModeActivity backLobby = lobby(PartyModeActivity.class, backer, "GameInvitReceivedActivity");
        waitForMembers(backLobby, backer, owner);
        // Back is triggered by calling onBackPressed directly.
        backLobby.onBackPressed();
        TestSupport.clickOk(TestSupport.waitForPopup(backLobby.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        TestSupport.clickOk(TestSupport.waitForPopup("You have left the room."));
        started(backLobby, HomeActivity.class);

        PartyModeActivity lobby = lobby(PartyModeActivity.class, owner, "HomeFragment");
        waitForMembers(lobby, owner);
        // For the owner, the confirmation alone closes the lobby, with no second popup.
        TestSupport.click(lobby, R.id.quitBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(lobby.getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        TestSupport.waitUntil("the lobby to close", lobby::isFinishing);
        JsonObject room = TestSupport.post("validate-oauth", new JsonObject(), token(owner)).getAsJsonObject("data").getAsJsonObject("room_quiz_info");
        // An empty running_room_id means the owner no longer has a running room.
        assertEquals("", room.get("running_room_id").getAsString());
    }

    @Test
    public void aMemberWhoLeftTheLobbyIsNotTakenIntoTheQuiz() {
        // The same check for a one-on-one and a party lobby, each with fresh users.
        leaveThenStart(OneVsOneModeActivity.class, "O");
        leaveThenStart(PartyModeActivity.class, "P");
    }

    /** A member leaves the lobby by its quit button, another joins, and the owner starts the quiz. */
    private static void leaveThenStart(Class<? extends Activity> screen, String type) {
        TestSupport.Session owner = TestSupport.newUser("starter"), member = TestSupport.newUser("gone"), next = TestSupport.newUser("next");
        String roomId = createRoom(owner, type, member);
        become(member);
        // The controller is kept so the screen can be paused, stopped and destroyed after it
        // finishes.
        ActivityController<? extends Activity> left = Robolectric.buildActivity(screen, new Intent(AppController.getInstance(), screen).putExtra("comingFrom", "HomeFragment")).setup();
        waitForMembers(left.get(), member, owner);
        TestSupport.click(left.get(), R.id.quitBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(left.get().getString(R.string.you_want_to_cancel_the_game_your_game_data_will_be_lost)));
        TestSupport.clickOk(TestSupport.waitForPopup("You have left the room."));
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        // A new member takes the freed place and the owner starts the quiz through the server, not
        // through the screen.
        join(owner, roomId, next);
        call("start-room-quiz", owner, "room_id", roomId);
        TestSupport.idle();
        // After the looper runs, the destroyed lobby of the member who left must not have started
        // the quiz.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void aSecondPollingRoundStopsTheFirstRoundsTimer() {
        TestSupport.Session owner = TestSupport.newUser("poller");
        createRoom(owner, "O");
        // timer is a static field of each lobby class, read through a Supplier so pollTwice can
        // check either one.
        pollTwice(lobby(OneVsOneModeActivity.class, owner, "PlayWithActivity"), owner, () -> OneVsOneModeActivity.timer);
        createRoom(owner, "P");
        pollTwice(lobby(PartyModeActivity.class, owner, "HomeFragment"), owner, () -> PartyModeActivity.timer);
    }

    /** Two "startPolling" broadcasts (as two closed invitation dialogs send), then the 15 s polling window runs out. */
    private static void pollTwice(Activity lobby, TestSupport.Session owner, Supplier<Timer> timer) {
        waitForMembers(lobby, owner);
        // Each broadcast starts a polling round. The timer field is read after each round, so
        // first and second are the timers then in place.
        LocalBroadcastManager.getInstance(lobby).sendBroadcast(new Intent("startPolling"));
        TestSupport.idle();
        Timer first = timer.get();
        LocalBroadcastManager.getInstance(lobby).sendBroadcast(new Intent("startPolling"));
        TestSupport.idle();
        Timer second = timer.get();
        // Fifteen seconds of simulated time end the polling window; by then both timers must be
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(cancelled(first));
        assertTrue(cancelled(second));
    }

    /** Whether the timer was cancelled; one still running is cancelled here, so it does not poll into later tests. */
    private static boolean cancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so a
            // schedule that succeeds means the timer was still running.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
        } catch (IllegalStateException e) {
            return true;
        }
        // A live timer is cancelled here, which also drops the empty task just scheduled.
        timer.cancel();
        return false;
    }

    @Test
    public void partyStartNeedsTwoPlayersThenStartsTheQuizForEveryone() throws Exception {
        TestSupport.Session owner = TestSupport.signIn("partyhost"), b = TestSupport.newUser("guest"), c = TestSupport.newUser("guest");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Party mode from Home creates a room with the owner alone in it.
        TestSupport.click(home, R.id.partyModeBtn);
        PartyModeActivity lobby = TestSupport.next(home, PartyModeActivity.class);
        waitForMembers(lobby, owner);
        TestSupport.click(lobby, R.id.startBtn);
        // Start with only the owner is refused by the participants popup.
        TestSupport.clickOk(TestSupport.waitForPopup(lobby.getString(R.string.msg_please_participant)));

        // The room id the app stored when the lobby opened.
        String roomId = SharePref.getSharePrefStringValue("RoomId");
        join(owner, roomId, b);
        join(owner, roomId, c);
        // b's lobby opens under b's stored login data and must list b, the owner, then c.
        PartyModeActivity bLobby = lobby(PartyModeActivity.class, b, "GameInvitReceivedActivity");
        waitForMembers(bLobby, b, owner, c);

        // The owner is made current before the pushes are delivered, so they reach the owner's
        // open lobby.
        become(owner);
        TestSupport.deliver(Push.take(owner.id())); // the accept pushes
        waitForMembers(lobby, owner, b, c);
        TestSupport.click(lobby, R.id.startBtn);
        // Start opens the quiz on a listen URL whose status becomes STARTED. b's lobby, still
        // open, opens the quiz on the same URL.
        String url = started(lobby, QuestionActivity.class).getStringExtra("FirebaseListenUrl");
        assertEquals("STARTED", node(url + "/status").getValue(String.class));
        assertEquals(url, started(bLobby, QuestionActivity.class).getStringExtra("FirebaseListenUrl"));
    }

    @Test
    public void anInvitationIntoAFullRoomIsRefused() {
        TestSupport.Session owner = TestSupport.newUser("full"), first = TestSupport.newUser("first"), late = TestSupport.newUser("late");
        String roomId = createRoom(owner, "O");
        // late's request is made before first joins, so it is still pending when the one-on-one
        // room fills.
        String lateReq = TestSupport.invite(owner, roomId, late);
        join(owner, roomId, first);
        TestSupport.use(late);
        GameInvitReceivedActivity full = open(GameInvitReceivedActivity.class, "senderName", owner.name(), "reqActionId", lateReq);
        // Accepting into the full room shows the server's refusal, and the room id is not stored.
        TestSupport.click(full, R.id.acceptBtn);
        TestSupport.clickOk(TestSupport.waitForPopup("This room is full."));
        assertNotEquals(roomId, SharePref.getSharePrefStringValue("RoomId"));
    }
}
