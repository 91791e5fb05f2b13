/*
 * Drives Home and its tabs in Robolectric with the in-process GameServer behind the app, changing
 * server state directly between steps. Changes to server fields and routes are mostly made while
 * holding the GameServer class lock. Holding that lock across a step also holds back the server's
 * answer, which the leave-early tests rely on. Tests cover the header values and coin refresh, the
 * update dialogs from force-update, answers that reach a destroyed Home, the language switch,
 * friend and global rankings, and tab and back navigation.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sytelio.activities.HomeActivity;
import com.sytelio.fragments.DashboardFragment;
import com.sytelio.fragments.FriendsFragment;
import com.sytelio.fragments.HomeFragment;
import com.sytelio.fragments.SettingsFragment;
import com.sytelio.utils.SharePref;

import gameserver.Accounts;
import gameserver.GameServer;
import gameserver.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Home and its tabs for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void drain() {
        // Lets work a test started finish before the next test runs.
        TestSupport.settle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ActivityController<HomeActivity> home() {
        // English is forced before Home is built so the text assertions match, and setup() runs
        // create, start and resume.
        SharePref.savesharePrefStringValue("SelectedLanguage", "English");
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void homeShowsTheSessionAndRefreshesTheCoinsOnResume() {
        TestSupport.Session session = TestSupport.signIn("home");
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        assertEquals(session.name(), text(home, R.id.nameTv));
        // A new signed-in user is shown with a balance of "10".
        assertEquals("10", text(home, R.id.priceTv));
        ImageView image = home.findViewById(R.id.profileImg);
        // The profile image counts whether it is set as the drawable or as the background.
        assertNotNull(image.getDrawable() != null ? image.getDrawable() : image.getBackground());

        TestSupport.settle(); // the refresh of the first resume is done
        // Coins are raised on the server under its lock, and only a resume makes Home fetch them
        // again: 10 + 5 = 15, which is also saved to SharePref.
        synchronized (GameServer.class) {
            GameServer.user(session.id()).coins += 5;
        }
        controller.pause().resume();
        TestSupport.waitUntil("the coins to refresh", () -> text(home, R.id.priceTv).equals("15"));
        assertEquals("15", SharePref.getSharePrefStringValue("UserCoins"));
    }

    private static AlertDialog waitForUpdateDialog(String text) {
        // Only the newest dialog is checked: it must be a showing platform AlertDialog whose
        // message contains the text.
        TestSupport.waitUntil("the update dialog", () -> TestSupport.latestDialog() instanceof AlertDialog
                && TestSupport.latestDialog().isShowing() && TestSupport.message(TestSupport.latestDialog()).contains(text));
        return (AlertDialog) TestSupport.latestDialog();
    }

    @Test
    public void forceUpdateShowsASkippableDialogForAnOptionalUpdateAndAFixedOneForAMandatoryOne() {
        TestSupport.signIn("update");
        try {
            synchronized (GameServer.class) {
                // Raising the latest version code to 11 is enough for Home to show the optional
                // update dialog.
                Accounts.latestVersionCode = 11;
            }
            home();
            AlertDialog optional = waitForUpdateDialog("A new version of the app is available.");
            // The negative button skips the optional update.
            optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.idle();
            assertFalse(optional.isShowing());

            synchronized (GameServer.class) {
                // A minimum of 11 makes the update mandatory: there is no skip button, the dialog
                // can't be cancelled, and OK opens the app URL with ACTION_VIEW.
                Accounts.minimumVersionCode = 11;
            }
            HomeActivity home = home().get();
            AlertDialog mandatory = waitForUpdateDialog("This version is no longer supported.");
            assertEquals(View.GONE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(mandatory).isCancelable());
            mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.idle();
            Intent store = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Accounts.appUrl, store.getDataString());
        } finally {
            // The static version fields are reset in finally, even on failure, so the change
            // doesn't carry into later tests in this JVM.
            synchronized (GameServer.class) {
                Accounts.latestVersionCode = 10;
                Accounts.minimumVersionCode = 0;
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMandatoryUpdateAnsweredWithoutAMessageStillShowsTheFixedDialog() throws Exception {
        TestSupport.signIn("bare");
        // The private static routes map is read reflectively only to save the real force-update
        // handler and put it back later.
        java.lang.reflect.Field field = GameServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Object> routes = (Map<String, Object>) field.get(null);
        Object real = routes.get("force-update");
        // The replacement answers with a mandatory update but a null message, checking that Home
        // still shows update_message in the fixed dialog.
        GameServer.route("force-update", false, r -> {
            r.message = null; // the answer has no "message" key
            JsonObject data = new JsonObject();
            data.addProperty("update_required", "1");
            data.addProperty("mandatory", "1");
            data.addProperty("update_message", "Please update the app.");
            data.addProperty("app_url", Accounts.appUrl);
            return data;
        });
        try {
            home();
            waitForUpdateDialog("Please update the app.");
        } finally {
            synchronized (GameServer.class) {
                // Put back under the lock in finally, so later tests get the real route.
                routes.put("force-update", real);
            }
        }
    }

    /** The session ends on the server, a Home screen asks it something and is left before the (held back) answer. */
    private static void leaveBeforeTheAnswer(String name, Consumer<ActivityController<HomeActivity>> ask) {
        TestSupport.Session session = TestSupport.signIn(name);
        ActivityController<HomeActivity> controller = home();
        TestSupport.settle();
        // The token is dropped, the request is sent and Home is destroyed all while the server
        // lock is held, so no answer arrives until Home is gone.
        synchronized (GameServer.class) {
            GameServer.dropToken(GameServer.user(session.id()));
            ask.accept(controller);
            controller.pause().stop().destroy();
        }
        TestSupport.settle(); // the session-expired answer reaches a fragment no longer attached
    }

    @Test
    public void homeLeftBeforeTheSessionCheckAnswersDoesNotCrash() {
        // A pause and resume makes Home check the session again.
        leaveBeforeTheAnswer("gone", controller -> controller.pause().resume());
    }

    @Test
    public void rankingLeftBeforeItsAnswerDoesNotCrash() {
        // Opening the ranking tab sends its request.
        leaveBeforeTheAnswer("left", controller -> TestSupport.click(controller.get(), R.id.dashboradBtn));
    }

    @Test
    public void theLanguageSwitchPostsTheDeviceLanguageAndRecreatesHome() {
        TestSupport.Session session = TestSupport.signIn("lang");
        User user = GameServer.user(session.id());
        synchronized (GameServer.class) {
            // An empty locale makes the first post of "en" observable.
            user.deviceLocale = "";
        }
        ActivityController<HomeActivity> controller = home();
        HomeActivity english = controller.get();
        // Home posts the device language after it starts, and the wait reads the field under the
        // lock.
        TestSupport.waitUntil("en to be posted", () -> {
            synchronized (GameServer.class) {
                return user.deviceLocale.equals("en");
            }
        });
        TestSupport.click(english, R.id.languageBtn);
        TestSupport.click(english, R.id.turkishBtn);
        TestSupport.waitUntil("tr to be posted", () -> {
            synchronized (GameServer.class) {
                return user.deviceLocale.equals("tr");
            }
        });
        // Switching language recreates the activity, so the controller now holds a new instance
        // with translated labels.
        HomeActivity turkish = controller.get();
        assertNotSame(english, turkish);
        assertEquals("T\u00fcrk\u00e7e", text(turkish, R.id.languageBtn));
        assertEquals("S\u0131ralama", text(turkish, R.id.dashboradBtnLabel));
    }

    /** The names of the list's rows, as the adapter draws them (on screen or not). */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list) {
        // Binds every position into a fresh holder of view type 0, so rows off screen are read
        // too; the name rows must use view type 0.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.nameTv)).getText().toString());
        }
        return names;
    }

    @Test
    public void rankingShowsFriendsWithTheUserFirstThenGlobalPageByPage() {
        // four friends with points, then the user (no points): the user ranks fifth among friends
        List<TestSupport.Session> friends = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            friends.add(TestSupport.newUser("friend"));
        }
        TestSupport.Session me = TestSupport.signIn("ranked");
        // Extra users bring the server to 25 accounts so the global ranking spans more than one
        // page.
        while (GameServer.users.size() < 25) {
            TestSupport.newUser("other");
        }
        synchronized (GameServer.class) {
            // Friend i gets top + 4 - i points, so top = 100 gives 104, 103, 102 and 101, placing
            // the friends first to fourth in order above everyone else.
            long top = 0;
            for (User u : GameServer.users.values()) {
                top = Math.max(top, u.points);
            }
            for (int i = 0; i < 4; i++) {
                GameServer.user(friends.get(i).id()).points = top + 4 - i;
                TestSupport.befriend(me, friends.get(i));
            }
        }
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        TestSupport.click(home, R.id.dashboradBtn);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Rank labels read "rank/name". The podium shows friends 0 to 2, and the list starts with
        // the user, then friend 3.
        TestSupport.waitUntil("the friends ranking", () -> text(home, R.id.nameFirstRankTv).startsWith("1/" + friends.get(0).name()));
        assertTrue(text(home, R.id.nameThirdRankTv).startsWith("3/" + friends.get(2).name()));
        assertEquals(Arrays.asList(me.name(), friends.get(3).name()), rows(list));

        TestSupport.click(home, R.id.globalRankingBtn);
        // Friend 0 stays first globally because nobody has more points.
        TestSupport.waitUntil("the global ranking", () -> list.getAdapter().getItemCount() >= 7
                && text(home, R.id.nameFirstRankTv).startsWith("1/" + friends.get(0).name()));
        // Each poll scrolls to the last row to trigger the next page, until 17 or more rows have
        // loaded.
        TestSupport.waitUntil("the next page on scroll", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() >= 17;
        });
        assertTrue(text(home, R.id.nameFirstRankTv).startsWith("1/" + friends.get(0).name()));
        controller.pause().resume(); // back to the ranking: no row twice
        TestSupport.settle();
        // A repeated name would mean a page was appended again after the resume.
        assertEquals(rows(list).size(), new HashSet<>(rows(list)).size());
    }

    @Test
    public void theTabsSwitchAndBackOnHomeAsksBeforeLeaving() {
        TestSupport.signIn("tabs");
        HomeActivity home = home().get();
        Fragment first = home.getSupportFragmentManager().findFragmentById(R.id.container);
        int[] tabs = {R.id.dashboradBtn, R.id.mentorBtn, R.id.settingsBtn, R.id.homeBtn};
        Class<?>[] shown = {DashboardFragment.class, FriendsFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab click replaces the container's fragment with that tab's class.
            TestSupport.click(home, tabs[i]);
            Fragment current = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(shown[i], current.getClass());
        }
        assertSame(first, home.getSupportFragmentManager().findFragmentById(R.id.container)); // Home comes back, not a second one
        // Exactly one back stack entry is expected once the loop has returned to Home.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());

        HomeActivity fresh = home().get();
        TestSupport.click(fresh, R.id.dashboradBtn);
        // Back from another tab returns to the Home tab instead of leaving.
        fresh.onBackPressed();
        TestSupport.idle();
        assertEquals(HomeFragment.class, fresh.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        // Back on the Home tab asks first; the negative button keeps the app open, and OK finishes
        // it.
        fresh.onBackPressed();
        androidx.appcompat.app.AlertDialog ask = TestSupport.waitForPopup("Do you want to exit the app?");
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertFalse(fresh.isFinishing());
        fresh.onBackPressed();
        TestSupport.clickOk(TestSupport.waitForPopup("Do you want to exit the app?"));
        assertTrue(fresh.isFinishing());
    }
}
