/*
 * Tests the app's handling of push messages under Robolectric. Each test sets up rooms,
 * invitations, friend requests or room changes through the game server's HTTP paths. It then takes
 * the messages the server queued for one user with Push.take and feeds them to the app through
 * TestSupport.deliver. Results are read from three places: the notifications in the shadow
 * NotificationManager, the activities started on the application, and the names in a screen's list
 * once it reloads. The AppController flags decide whether the app counts as in front and whether a
 * quiz runs, and lifecycle calls on activity controllers send screens behind.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytelio.activities.FriendRequestActivity;
import com.sytelio.activities.GameInvitReceivedActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.MultiplayerModeActivity;
import com.sytelio.activities.PartyModeActivity;
import com.sytelio.activities.QuestionActivity;
import com.sytelio.application.AppController;
import com.sytelio.utils.SharePref;

import gameserver.Push;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stand-in server's push messages, handed to the messaging service the manifest registers, as FCM would. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void freshProcess() {
        // The flags are static: a new process starts with nothing in front and no quiz running.
        AppController.isActive = false;
        AppController.isGameRunning = false;
    }

    @After
    public void drain() {
        // Runs after every test so that work left queued by one test cannot reach the next.
        TestSupport.settle();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void deliver(List<Map<String, String>> messages) throws Exception {
        TestSupport.deliver(messages);
    }

    private static void deliver(TestSupport.Session to) throws Exception {
        // Takes every message queued for the user and delivers them in order, so a test that must
        // skip a message has to take it first.
        deliver(Push.take(to.id()));
    }

    private static List<Notification> notifications() {
        // Lists every notification posted through the shadow NotificationManager, so tests can
        // read the tray without a real status bar.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The screen a tap on the only notification opens. */
    private static Intent tap() {
        // Asserts that exactly one notification is posted. A second message of the same kind must
        // replace the earlier notification rather than add another, or this fails.
        assertEquals(1, notifications().size());
        // Reads the intent saved inside the notification's PendingIntent, which is what a tap
        // would launch.
        return shadowOf(notifications().get(0).contentIntent).getSavedIntent();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // Compares class names, and treats an intent with no component as null so the assertion
        // reports a mismatch instead of throwing.
        assertEquals(screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
    }

    private static String token(TestSupport.Session s) {
        return s.model.getData().getOauth_token();
    }

    private static JsonObject call(String path, TestSupport.Session s, String... keyValues) {
        JsonObject body = new JsonObject();
        // Reads keyValues as key, value pairs, so the count must be even. For example ("user_id",
        // "7", "room_type", "M") runs with i = 0 and i = 2 and builds
        // {"user_id":"7","room_type":"M"}.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        // Posts with the session's OAuth token and returns only the response's data object.
        return TestSupport.post(path, body, token(s)).getAsJsonObject("data");
    }

    private static String room(TestSupport.Session owner, String type) {
        // Room types used here are "M" and "P". The response's room_id is the handle for every
        // later room call.
        return call("create-room", owner, "user_id", owner.id(), "room_type", type).get("room_id").getAsString();
    }

    /** The friend answers the owner's invitation: path accept- or reject-room-join-request. */
    private static void answer(String path, TestSupport.Session owner, String roomId, TestSupport.Session friend) {
        // TestSupport.invite returns the id of the join request, which is the value the friend's
        // answer refers to.
        call(path, friend, "room_join_req_id", TestSupport.invite(owner, roomId, friend));
    }

    private static ActivityController<HomeActivity> home() {
        // Stores a language before Home is built, so Home starts with a language selected.
        SharePref.savesharePrefStringValue("SelectedLanguage", "English");
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Waits for the screen's list (R.id.recyclerView) to show these people, top to bottom. */
    private static void waitForNames(Activity screen, TestSupport.Session... people) {
        // The lambda in waitUntil needs a final list, so the expected names are built here, in the
        // given order.
        List<String> expected = Arrays.stream(people).map(TestSupport.Session::name).collect(Collectors.toList());
        // Polls until the row names equal the expected list exactly, so an extra row, a missing
        // row or a different order keeps it waiting.
        TestSupport.waitUntil("the names " + expected, () -> TestSupport.rows(screen).stream()
                .map(row -> ((TextView) row.findViewById(R.id.nameTv)).getText().toString()).collect(Collectors.toList()).equals(expected));
    }

    @Test
    public void anInvitationPostsANotificationBehindAndOpensTheInvitationInFront() throws Exception {
        TestSupport.Session owner = TestSupport.newUser("host"), me = TestSupport.signIn("guest");
        String roomId = room(owner, "M");
        ActivityController<HomeActivity> home = home();
        // Stopping Home puts the app behind, so the first invitation should only post a
        // notification.
        home.pause().stop();
        String first = TestSupport.invite(owner, roomId, me);
        deliver(me);
        // While the app is behind, no screen is started.
        assertNull(started());
        assertEquals("Game invitation", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertOpens(GameInvitReceivedActivity.class, tap());
        // Each tap() call checks again that only one notification exists before reading its
        // intent.
        assertEquals(owner.name(), tap().getStringExtra("senderName"));
        assertEquals(first, tap().getStringExtra("reqActionId"));
        String newer = TestSupport.invite(owner, roomId, me);
        deliver(me);
        assertEquals(newer, tap().getStringExtra("reqActionId")); // the newest invitation opens

        // With Home resumed the app is in front, so the next invitation opens
        // GameInvitReceivedActivity directly and posts nothing.
        home.start().resume();
        String second = TestSupport.invite(owner, roomId, me);
        deliver(me);
        Intent opened = started();
        assertOpens(GameInvitReceivedActivity.class, opened);
        assertEquals(second, opened.getStringExtra("reqActionId"));
        // Builds the started intent into a real activity to check that the sender's name reaches
        // the screen.
        GameInvitReceivedActivity invitation = Robolectric.buildActivity(GameInvitReceivedActivity.class, opened).setup().get();
        assertEquals(owner.name(), ((TextView) invitation.findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void aDeclineAnAcceptAndALeaverReloadTheOwnersLobby() throws Exception {
        TestSupport.Session owner = TestSupport.signIn("partyhost"), a = TestSupport.newUser("a"), b = TestSupport.newUser("b"),
                c = TestSupport.newUser("c");
        ActivityController<HomeActivity> home = home();
        TestSupport.click(home.get(), R.id.partyModeBtn);
        Intent[] started = new Intent[1];
        // Stores the started intent in an array because the lambda cannot assign a local variable.
        // started() consumes the intent, so it is kept here for use below.
        TestSupport.waitUntil("the lobby", () -> (started[0] = started()) != null);
        Intent opened = started[0];
        assertOpens(PartyModeActivity.class, opened);
        ActivityController<PartyModeActivity> lobby = Robolectric.buildActivity(PartyModeActivity.class, opened).setup();
        PartyModeActivity ownerLobby = lobby.get();
        waitForNames(ownerLobby, owner);
        // The lobby saved the room id it created under RoomId, and the invitations below use that
        // room.
        String roomId = SharePref.getSharePrefStringValue("RoomId");

        answer("accept-room-join-request", owner, roomId, a);
        answer("reject-room-join-request", owner, roomId, b);
        // Holds both pushes: the accept at index 0 and the decline at index 1.
        List<Map<String, String>> pushes = Push.take(owner.id());
        deliver(pushes.subList(1, 2)); // only the decline: its reload shows a as well
        waitForNames(ownerLobby, owner, a);

        // behind (another app in front): the accept still reloads, and its notification opens the party lobby
        lobby.pause().stop();
        // Both Home and the lobby are stopped, so the app counts as behind while the lobby still
        // exists and can reload.
        home.pause().stop();
        answer("accept-room-join-request", owner, roomId, c);
        deliver(owner);
        waitForNames(ownerLobby, owner, a, c);
        assertOpens(PartyModeActivity.class, tap());
        // The tapped intent tells the lobby it was opened from a notification.
        assertEquals("Notification", tap().getStringExtra("comingFrom"));

        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Member a leaves the room on its own, which sends the owner a room-user update.
        call("room-user-exit-yourself", a, "room_id", roomId);
        deliver(owner);
        waitForNames(ownerLobby, owner, c);
        assertTrue(notifications().isEmpty()); // a room-user update never reaches the tray
    }

    @Test
    public void aQuizStartNotificationOpensTheQuestionScreenOnlyWhileAGameRuns() throws Exception {
        TestSupport.Session owner = TestSupport.newUser("quizhost"), me = TestSupport.signIn("player");
        String roomId = room(owner, "P");
        answer("accept-room-join-request", owner, roomId, me);
        // Drops the join message, so the only messages left are the ones the quiz start produces.
        Push.take(me.id());
        String url = call("start-room-quiz", owner, "room_id", roomId).get("firebase_listen_url").getAsString();
        List<Map<String, String>> start = Push.take(me.id());
        // No quiz is running, because @Before cleared the flag.
        deliver(start);
        // With no game running, the start notification's intent names no screen.
        assertNull(tap().getComponent());

        // Building QuestionActivity with the listen url starts a game. Stopping it leaves the game
        // running with the screen behind.
        ActivityController<QuestionActivity> quiz = Robolectric.buildActivity(QuestionActivity.class,
                new Intent(app(), QuestionActivity.class).putExtra("FirebaseListenUrl", url)).setup();
        quiz.pause().stop();
        // Re-delivers the same start messages, now with a game running, so the notification opens
        // the question screen.
        deliver(start);
        assertOpens(QuestionActivity.class, tap());
        assertEquals(url, tap().getStringExtra("FirebaseListenUrl"));
    }

    @Test
    public void aKickOutOrADeletedRoomReturnsToHome() throws Exception {
        TestSupport.Session owner = TestSupport.newUser("admin"), me = TestSupport.signIn("member");
        String roomId = room(owner, "M");
        answer("accept-room-join-request", owner, roomId, me);
        // Switches the app to a session built from the validate-oauth response for the member's
        // token.
        TestSupport.use(new TestSupport.Session(TestSupport.post("validate-oauth", new JsonObject(), token(me)).toString()));
        // Opens the multiplayer lobby as an accepted invitation would, so a kick-out has a lobby
        // to leave.
        Robolectric.buildActivity(MultiplayerModeActivity.class, new Intent(app(), MultiplayerModeActivity.class)
                .putExtra("comingFrom", "GameInvitReceivedActivity")).setup();
        Push.take(me.id()); // the invitation
        JsonObject body = new JsonObject();
        body.addProperty("room_id", roomId);
        // Finds the member's own row in the room list. Its id, not the user id, is what
        // room-users-kick-out expects.
        for (JsonElement row : TestSupport.post("get-room-users", body, token(owner)).getAsJsonArray("data")) {
            if (row.getAsJsonObject().get("user_id").getAsString().equals(me.id())) {
                call("room-users-kick-out", owner, "room_user_id", row.getAsJsonObject().get("id").getAsString());
            }
        }
        deliver(me);
        assertOpens(HomeActivity.class, started());

        // The member rejoins, so the second case starts from a room membership again.
        answer("accept-room-join-request", owner, roomId, me);
        // Drops the join message, so only the delete-room message is delivered.
        Push.take(me.id());
        call("delete-room", owner, "room_id", roomId);
        deliver(me);
        assertOpens(HomeActivity.class, started());
    }

    /** The id of the pending friend request the user received (the only one). */
    private static String received(TestSupport.Session to) {
        // Takes the first received request; the calling test sends each user at most one.
        return TestSupport.post("get-friend-requests", new JsonObject(), token(to)).getAsJsonObject("data")
                .getAsJsonArray("received_requests").get(0).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void aFriendRequestNotifiesAndOpensTheRequestsAndAnAnswerReloadsTheFriendsTab() throws Exception {
        TestSupport.Session me = TestSupport.newUser("ann"), bob = TestSupport.newUser("bob"), cat = TestSupport.newUser("cat"),
                dan = TestSupport.newUser("dan");
        // search-friend by username sends bob a friend request, and the next call sends one to
        // dan.
        call("search-friend", me, "username", bob.name());
        call("search-friend", me, "username", dan.name());
        // Cat starts as a friend, so the friends tab has one row before any answer arrives.
        TestSupport.befriend(me, cat);
        deliver(bob);
        assertOpens(FriendRequestActivity.class, tap());
        assertEquals("Notification", tap().getStringExtra("comingFrom"));

        TestSupport.use(me);
        HomeActivity home = home().get();
        // Opens the friends tab; its list is the one that must reload when an answer arrives.
        TestSupport.click(home, R.id.mentorBtn);
        waitForNames(home, cat);
        call("accept-friend-request", bob, "friend_req_id", received(bob));
        deliver(me);
        waitForNames(home, cat, bob); // usernames Z to A

        TestSupport.click(home, R.id.addFriendsBtn);
        // The add-friend dialog is opened here so the test can check that the decline message
        // closes it.
        Dialog addFriend = TestSupport.latestDialog();
        assertTrue(addFriend.isShowing());
        call("reject-friend-request", dan, "friend_req_id", received(dan));
        deliver(me);
        assertFalse(addFriend.isShowing()); // the decline's reload closes the add-friend dialog
        waitForNames(home, cat, bob);
    }

    @Test
    public void aMessageWithoutTheNeededKeysIsIgnored() throws Exception {
        // A one-element array serves as a counter the anonymous receiver can increment.
        int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("roomRequestStatusBroadcast"));
        // The closing brace is left off on purpose, so the test can append either "}" alone or a
        // req_action_id field and close it.
        String update = "{\"title\":\"Room updated\",\"type\":\"UPDATE_ROOM_USER_LIST\",\"message\":\"x\"";
        String request = "{\"type\":\"FRIEND_REQ_SEND\",\"message\":\"x\",\"req_action_id\":\"1\"}";
        // The five messages cover an empty map, no body key, a body that is not a known message,
        // an update without req_action_id, and a friend request without a title.
        deliver(Arrays.asList(Collections.emptyMap(), Collections.singletonMap("text", "x"), Collections.singletonMap("body", "x"),
                Collections.singletonMap("body", update + "}"), Collections.singletonMap("body", request)));
        assertTrue(notifications().isEmpty());
        assertNull(started());
        // None of the five messages may reach the room broadcast.
        assertEquals(0, broadcasts[0]);
        // The same update with req_action_id added is the only one that is broadcast.
        deliver(Collections.singletonList(Collections.singletonMap("body", update + ",\"req_action_id\":\"1\"}")));
        assertEquals(1, broadcasts[0]);
    }

    @Test
    public void aNewTokenIsSaved() throws Exception {
        // Calls the service's token callback directly, as the platform does when a new token is
        // issued.
        TestSupport.service().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", SharePref.getSharePrefStringValue("DEVICE_TOKEN"));
    }
}
