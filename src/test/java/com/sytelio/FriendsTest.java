/*
 * Drives the friends screens in Robolectric against the test server reached through
 * TestSupport.post, checking each step both on screen and in the server's own answers. Helpers set
 * up state through the endpoints: search-friend sends a request, accept-friend-request completes
 * it, get-friends and get-friend-requests read the result back. Other helpers open Home's friends
 * tab or the friend request screen as a chosen user and read the names of shown rows. Each test
 * makes fresh users, acts through views, dialogs and popups, then asserts on rows and server data,
 * and the @After hook settles leftover work.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytelio.activities.FriendRequestActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.dialog.AddFriendsDialog;
import com.sytelio.utils.SharePref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The friends list, add friend, friend requests, unfriend. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Lets pending answers and posted callbacks finish so they don't run into the next test.
     */
    @After
    public void drain() {
        TestSupport.settle();
    }

    /**
     * The session's OAuth token, sent with every post made on that user's behalf.
     */
    private static String token(TestSupport.Session s) {
        return s.model.getData().getOauth_token();
    }

    /**
     * Builds a one-key JSON body whose value is always a string, so body("page", 1) posts "1".
     */
    private static JsonObject body(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static void request(TestSupport.Session from, TestSupport.Session to) {
        // Sends a friend request from `from` to `to` by posting the target's username to
        // search-friend with the sender's token.
        TestSupport.post("search-friend", body("username", to.name()), token(from));
    }

    /** The server's friend request data of a user: key "received_requests" or "sent_requests". */
    private static JsonArray requests(TestSupport.Session s, String key) {
        // Posts an empty body and unwraps data.<key>; callers check its size or read "username"
        // and "id" from an entry.
        return TestSupport.post("get-friend-requests", new JsonObject(), token(s)).getAsJsonObject("data").getAsJsonArray(key);
    }

    /**
     * Makes two users friends through the server alone: a sends, then b accepts the first entry of
     * its received requests. b must have no other pending request listed ahead of a's, which holds
     * here because b is always new or has accepted everything.
     */
    private static void befriend(TestSupport.Session a, TestSupport.Session b) {
        request(a, b);
        String id = requests(b, "received_requests").get(0).getAsJsonObject().get("id").getAsString();
        TestSupport.post("accept-friend-request", body("friend_req_id", id), token(b));
    }

    /** The friends' usernames the server lists for a user (page 1). */
    private static List<String> friendNames(TestSupport.Session s) {
        List<String> out = new ArrayList<>();
        // Only page 1 is read; the callers expect zero or one friend.
        for (JsonElement e : TestSupport.post("get-friends", body("page", 1), token(s)).getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("username").getAsString());
        }
        return out;
    }

    /** The names in a list's shown rows, top to bottom (after the next frame's layout). */
    private static List<String> rows(RecyclerView list) {
        // Advances the main looper 20 ms so the next frame's layout attaches rows for the latest
        // adapter contents before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        // A hidden list, such as one swapped for the no-data view, reads as empty. Only laid-out
        // children are read, so rows scrolled off screen are missing.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTv)).getText().toString());
        }
        return out;
    }

    /** Signs the user in, opens Home and its friends tab; returns the tab. */
    private static Fragment friendsTab(TestSupport.Session me) {
        // The user is chosen before Home is built, and English is forced so the literal English
        // popup texts the tests wait for appear.
        TestSupport.use(me);
        SharePref.savesharePrefStringValue("SelectedLanguage", "English");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // mentorBtn is the tab that HomeTest maps to FriendsFragment, so the fragment in the
        // container is the friends tab.
        TestSupport.click(home, R.id.mentorBtn);
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void clickIn(View root, int id) {
        // Idles after the click so its handlers and any view or fragment changes have run before
        // the caller looks.
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** A finger dragging down the view from its top, as a pull to refresh. */
    private static void swipeDown(View v) {
        // The drag starts at y=10 and moves in 30-pixel steps to 1200, which is 40 moves over 1.3
        // s of event time, so the release starts a refresh.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        // The spinner's animation advances as the spinner is drawn (no frames are drawn here); when it ends, the
        // layout calls its refresh listener.
        try {
            // drawChild is protected in ViewGroup, so it is called reflectively to draw the
            // spinner and step its animation to the current time.
            java.lang.reflect.Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", Canvas.class, View.class, long.class);
            drawChild.setAccessible(true);
            // The drawing goes to an offscreen bitmap the size of the layout, which must already
            // be laid out with a non-zero size or createBitmap throws.
            Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
            View spinner = null;
            // Keeps the last child that has an animation attached; when none has one, the swipe
            // did not start a refresh.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                spinner = ((ViewGroup) v).getChildAt(i).getAnimation() != null ? ((ViewGroup) v).getChildAt(i) : spinner;
            }
            assertNotNull("the swipe started no refresh", spinner);
            // At most five rounds of drawing plus 300 ms of looper time, stopping once the
            // animation is gone and the refresh listener has run.
            for (int i = 0; i < 5 && spinner.getAnimation() != null; i++) {
                drawChild.invoke(v, canvas, spinner, SystemClock.uptimeMillis());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theFriendsTabListsAllPagesFiltersBySearchAndReloadsOnSwipe() {
        // amy plus ten pals gives `me` 11 friends: page 1 holds 10 and page 2 holds one.
        TestSupport.Session me = TestSupport.newUser("lister"), amy = TestSupport.newUser("amy");
        befriend(amy, me);
        for (int i = 0; i < 10; i++) {
            befriend(me, TestSupport.newUser("pal"));
        }
        View tab = friendsTab(me).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the first page of friends", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling past the end makes the list load page 2, which adds the one remaining friend.
        list.scrollBy(0, 10000);
        TestSupport.waitUntil("the second page after scrolling down", () -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, 10000);
        TestSupport.idle();
        assertEquals(amy.name(), rows(list).get(rows(list).size() - 1)); // usernames run Z to A
        // after an unfriend, page 1 is reloaded and scrolling loads page 2 again
        befriend(me, TestSupport.newUser("pal"));
        // At this point `me` has 12 friends. Unfriending row 0 leaves 11, reloaded as 10 on page 1
        // plus 1 on page 2.
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(tab.getContext().getString(R.string.unfriend_user_msg)));
        TestSupport.clickOk(TestSupport.waitForPopup("has been removed from your friends."));
        TestSupport.waitUntil("page 1 after the unfriend", () -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        TestSupport.waitUntil("page 2 after the unfriend", () -> list.getAdapter().getItemCount() == 11);

        clickIn(tab, R.id.searchBtn);
        ((EditText) tab.findViewById(R.id.searchEdt)).setText("  " + amy.name().toUpperCase() + " ");
        TestSupport.idle();
        // The query has surrounding spaces and is upper case, yet it keeps only amy's row, so the
        // filter trims and ignores case.
        assertEquals(Arrays.asList(amy.name()), rows(list));
        clickIn(tab, R.id.closeBtn);
        assertEquals(View.GONE, tab.findViewById(R.id.searchRel).getVisibility());
        // Closing the search hides its bar and shows all 11 loaded rows again.
        assertEquals(11, list.getAdapter().getItemCount());

        TestSupport.Session zoe = TestSupport.newUser("zoe");
        // zoe sorts first, since names run Z to A, and only a reload can show her.
        befriend(zoe, me);
        // Back to the top, where a pull down reaches the refresh layout instead of scrolling the
        // list.
        list.scrollBy(0, -10000);
        swipeDown(tab.findViewById(R.id.swipeRefreshLayout));
        TestSupport.waitUntil("the new friend on top after the swipe", () -> rows(list).indexOf(zoe.name()) == 0);
        // The refresh loads page 1 only, which is 10 of the now 12 friends.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aPageLoadedWhileSearchingShowsOnlyTheMatchingFriends() {
        TestSupport.Session me = TestSupport.newUser("seeker"), amy = TestSupport.newUser("amy");
        befriend(amy, me); // amy comes on page 2
        for (int i = 0; i < 10; i++) {
            befriend(me, TestSupport.newUser("pal"));
        }
        View tab = friendsTab(me).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the first page of friends", () -> list.getAdapter().getItemCount() == 10);
        clickIn(tab, R.id.searchBtn);
        ((EditText) tab.findViewById(R.id.searchEdt)).setText("pal");
        // Page 2 loads while "pal" is searched. It holds only amy, who doesn't match, so the
        // adapter stays at 10 rows.
        list.scrollBy(0, 10000);
        TestSupport.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        clickIn(tab, R.id.closeBtn);
        // Closing the search lets amy's row from page 2 show as well.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** Opens AddFriendsDialog from the friends tab. */
    private static Dialog addFriends(View tab) {
        clickIn(tab, R.id.addFriendsBtn);
        // Picks a showing AddFriendsDialog among every dialog shown so far, skipping closed ones
        // from earlier steps.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AddFriendsDialog && d.isShowing()) {
                return d;
            }
        }
        throw new AssertionError("no AddFriendsDialog");
    }

    @Test
    public void addFriendsAsksForANameThenSendsTheRequest() {
        TestSupport.Session me = TestSupport.newUser("adder"), other = TestSupport.newUser("wanted");
        View tab = friendsTab(me).getView();
        Dialog add = addFriends(tab);
        add.findViewById(R.id.searchBtn).performClick();
        // An empty name only prompts, and nothing reaches the other user.
        TestSupport.clickOk(TestSupport.waitForPopup(tab.getContext().getString(R.string.msg_please_enter_your_friend_name)));
        assertEquals(0, requests(other, "received_requests").size());
        ((EditText) add.findViewById(R.id.nameEdt)).setText("nobody" + System.nanoTime());
        TestSupport.idle();
        add.findViewById(R.id.searchBtn).performClick();
        // An unknown name, made unique with the nanosecond clock, gets "No user found" and leaves
        // the dialog open for another try.
        TestSupport.clickOk(TestSupport.waitForPopup("No user found"));
        assertTrue(add.isShowing());

        ((EditText) add.findViewById(R.id.nameEdt)).setText(other.name());
        TestSupport.idle();
        add.findViewById(R.id.searchBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup("Your friend request has been sent to " + other.name()));
        // A sent request closes the dialog, and both users then see it on the server.
        assertFalse(add.isShowing());
        JsonArray received = requests(other, "received_requests");
        assertEquals(me.name(), received.get(0).getAsJsonObject().get("username").getAsString());
        assertEquals(other.name(), requests(me, "sent_requests").get(0).getAsJsonObject().get("username").getAsString());
    }

    /** The signed-in user opens the friend requests from the friends tab. */
    private static FriendRequestActivity requestsScreen(TestSupport.Session me) {
        Fragment tab = friendsTab(me);
        clickIn(tab.getView(), R.id.friendReqBtn);
        // Takes the FriendRequestActivity started by the tab's click.
        FriendRequestActivity screen = TestSupport.next(tab.requireActivity(), FriendRequestActivity.class);
        TestSupport.settle(); // the lists have loaded
        return screen;
    }

    /** The sender's request, as the receiver sees it under received; returns the screen. */
    private static FriendRequestActivity receivedFrom(TestSupport.Session sender, TestSupport.Session me) {
        request(sender, me);
        FriendRequestActivity screen = requestsScreen(me);
        RecyclerView received = screen.findViewById(R.id.recyclerViewReceived);
        // Waits until the received list shows exactly the sender's row, so firstRow then targets
        // that request.
        TestSupport.waitUntil("the received request", () -> rows(received).equals(Arrays.asList(sender.name())));
        return screen;
    }

    /** A button in a list's first row. */
    private static View firstRow(android.app.Activity screen, int list, int button) {
        // Only row 0 is used, so the target must be the first row; an empty list makes getChildAt
        // return null and the lookup throw.
        return ((RecyclerView) screen.findViewById(list)).getChildAt(0).findViewById(button);
    }

    @Test
    public void aReceivedRequestAcceptedMakesBothFriends() {
        TestSupport.Session me = TestSupport.newUser("acceptor"), sender = TestSupport.newUser("sender");
        FriendRequestActivity screen = receivedFrom(sender, me);
        assertEquals(View.VISIBLE, firstRow(screen, R.id.recyclerViewReceived, R.id.acceptFriendReqBtn).getVisibility());
        firstRow(screen, R.id.recyclerViewReceived, R.id.acceptFriendReqBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup("You and " + sender.name() + " are now friends."));
        // Accepting removes the row, and noDataTv shows once the list is empty.
        TestSupport.waitUntil("the emptied list", () -> screen.findViewById(R.id.noDataTv).isShown());
        assertEquals(Arrays.asList(sender.name()), friendNames(me));
        assertEquals(Arrays.asList(me.name()), friendNames(sender));
        // The accepted request also leaves the sender's sent list.
        assertEquals(0, requests(sender, "sent_requests").size());
    }

    @Test
    public void aReceivedRequestRejectedAfterConfirmingIsGone() {
        TestSupport.Session me = TestSupport.newUser("rejector"), sender = TestSupport.newUser("hopeful");
        FriendRequestActivity screen = receivedFrom(sender, me);
        firstRow(screen, R.id.recyclerViewReceived, R.id.deleteBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(screen.getString(R.string.decline_friend_req_msg)));
        TestSupport.clickOk(TestSupport.waitForPopup("Friend request declined."));
        TestSupport.waitUntil("the emptied list", () -> screen.findViewById(R.id.noDataTv).isShown());
        // Declining clears the request for the sender and creates no friendship.
        assertEquals(0, requests(sender, "sent_requests").size());
        assertEquals(Collections.emptyList(), friendNames(me));
    }

    @Test
    public void aSentRequestCancelledAfterConfirmingIsGoneForBoth() {
        TestSupport.Session me = TestSupport.newUser("canceller"), to = TestSupport.newUser("target");
        request(me, to);
        FriendRequestActivity screen = requestsScreen(me);
        // The request from `me` is listed under the sent tab.
        TestSupport.click(screen, R.id.sentBtn);
        RecyclerView sent = screen.findViewById(R.id.recyclerViewSent);
        TestSupport.waitUntil("the sent request", () -> rows(sent).equals(Arrays.asList(to.name())));
        firstRow(screen, R.id.recyclerViewSent, R.id.deleteBtn).performClick();
        // Cancelling a sent request asks with the same confirmation text as declining, and no
        // result popup is clicked afterwards.
        TestSupport.clickOk(TestSupport.waitForPopup(screen.getString(R.string.decline_friend_req_msg)));
        TestSupport.waitUntil("the emptied list", () -> screen.findViewById(R.id.noDataTv).isShown());
        assertEquals(0, requests(to, "received_requests").size());
    }

    @Test
    public void aRequestTakenBackMeanwhileCannotBeAccepted() {
        TestSupport.Session me = TestSupport.newUser("late"), sender = TestSupport.newUser("fickle");
        FriendRequestActivity screen = receivedFrom(sender, me);
        String id = requests(me, "received_requests").get(0).getAsJsonObject().get("id").getAsString();
        // The sender cancels through the server while the receiver's screen still shows the
        // request, so the accept below acts on a stale row.
        TestSupport.post("cancel-friend-request", body("friend_req_id", id), token(sender));
        firstRow(screen, R.id.recyclerViewReceived, R.id.acceptFriendReqBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup("This friend request is no longer valid."));
        assertEquals(Collections.emptyList(), friendNames(me));
    }

    @Test
    public void unfriendAsksFirstThenRemovesTheFriendFromBothLists() {
        TestSupport.Session me = TestSupport.newUser("unfriender"), friend = TestSupport.newUser("former");
        befriend(friend, me);
        View tab = friendsTab(me).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        TestSupport.waitUntil("the friend", () -> rows(list).equals(Arrays.asList(friend.name())));
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        androidx.appcompat.app.AlertDialog ask = TestSupport.waitForPopup(tab.getContext().getString(R.string.unfriend_user_msg));
        // The negative button must leave the friendship in place on the server.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(Arrays.asList(friend.name()), friendNames(me));

        // The same row again, confirmed this time.
        list.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(tab.getContext().getString(R.string.unfriend_user_msg)));
        TestSupport.clickOk(TestSupport.waitForPopup(friend.name() + " has been removed from your friends."));
        TestSupport.waitUntil("the emptied list", () -> tab.findViewById(R.id.noDataTv).isShown());
        assertEquals(Collections.emptyList(), friendNames(me));
        // The unfriend removes the link for both users.
        assertEquals(Collections.emptyList(), friendNames(friend));
    }
}
