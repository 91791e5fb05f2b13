/*
 * Tests the coin and subscription screens end to end under Robolectric against an in-process game
 * server. Each check looks at both the server's user record and the values the app stores locally.
 * Every test creates or signs in its own user through TestSupport and moves between screens by
 * tapping buttons. Purchases can be faked as paid and the server's clock can be moved forward. The
 * @After step resets both and settles pending work, so one test's state does not carry into the
 * next.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.revenuecat.purchases.Purchases;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.PlayWithActivity;
import com.sytelio.activities.SplashActivity;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.utils.SharePref;

import gameserver.GameServer;
import gameserver.User;

import java.time.Clock;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    @After
    public void drain() {
        Purchases.setPaidForTests(false);
        // Both the paid flag and the clock are static, so without this reset the next test would
        // start paid or days ahead.
        GameServer.clock = Clock.systemUTC();
        TestSupport.settle();
    }

    private static ActivityController<HomeActivity> home(TestSupport.Session session) {
        TestSupport.use(session);
        // setup() takes Home through create, start and resume, so it is on screen when returned.
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Home's add button opens the shop, as a user reaches it. */
    private static SubscriptionActivity shop(HomeActivity home) {
        TestSupport.click(home, R.id.addBtn);
        return TestSupport.next(home, SubscriptionActivity.class);
    }

    private static String text(SubscriptionActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    private static User serverUser(TestSupport.Session s) {
        // Uses the same GameServer.class lock the tests take when they change a user's coins.
        synchronized (GameServer.class) {
            return GameServer.user(s.id());
        }
    }

    /** The purchase button is held off for a second after a tap (preventMultiClick); a user waits. */
    private static void tapPurchase(SubscriptionActivity shop) {
        // Advancing the main looper's clock one second re-enables the button without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shop.findViewById(R.id.purchaseBtn).isEnabled());
        TestSupport.click(shop, R.id.purchaseBtn);
    }

    @Test
    public void shopListsThePlansAndPacksWithPricesAndFillsTheTerms() {
        SubscriptionActivity shop = shop(home(TestSupport.newUser("shopper")).get());
        assertEquals("$2.99", text(shop, R.id.thirtyDaysPriceTv));
        assertEquals("$6.99", text(shop, R.id.ninetyDaysPriceTv));
        assertEquals("$19.99", text(shop, R.id.yearlyPriceTv));
        assertEquals("$0.99", text(shop, R.id.dailyUnlimitedPackPriceTv));
        assertEquals("$0.99", text(shop, R.id.hundredCoinsPriceTv));
        assertEquals("$3.99", text(shop, R.id.fiveHundredCoinsPriceTv));
        assertEquals("$6.99", text(shop, R.id.thousandCoinsPriceTv));
        String terms = text(shop, R.id.termsText);
        // Passing terms as the message shows the whole text in the failure report if the sentence
        // is missing.
        assertTrue(terms, terms.contains("The 30-day plan costs $2.99. The 90-day plan costs $6.99. The yearly plan costs $19.99."));
        // A new user owns no plan, so the premium section stays hidden.
        assertEquals(View.GONE, shop.findViewById(R.id.premiumLinear).getVisibility());
    }

    @Test
    public void paidCoinPackAddsCoinsAndPaidPlanMakesPremiumThenNoPlanIsChosen() {
        TestSupport.Session s = TestSupport.newUser("payer");
        SubscriptionActivity shop = shop(home(s).get());
        // Coins are read first so the later check is relative. For example, a user who starts with
        // 100 must end with 600.
        long coins = serverUser(s).coins;
        // From here every purchase is treated as paid until drain() turns this off.
        Purchases.setPaidForTests(true);

        // A coin pack is bought with one tap, while a plan below needs choosing first and then
        // purchaseBtn.
        TestSupport.click(shop, R.id.fiveHundredCoinsBtn);
        TestSupport.clickOk(TestSupport.waitForPopup("500 coins"));
        assertEquals(coins + 500, serverUser(s).coins);
        // The stored coins are a String, so the expected total is converted to text before
        // comparing.
        TestSupport.waitUntil("the stored coins", () -> SharePref.getSharePrefStringValue("UserCoins").equals(String.valueOf(coins + 500)));
        // Buying coins must not make the user premium, either on the server or locally.
        assertFalse(serverUser(s).isPremium());
        assertFalse(SharePref.getSharePrefBooleanValue("IsPremium"));

        TestSupport.click(shop, R.id.yearlyPackBtn);
        tapPurchase(shop);
        TestSupport.clickOk(TestSupport.waitForPopup("premium until"));
        assertTrue(serverUser(s).isPremium());
        assertTrue(SharePref.getSharePrefBooleanValue("IsPremium"));
        // the owned yearly plan is shown with its expiry and is no longer the chosen one
        TestSupport.waitUntil("the premium section", () -> shop.findViewById(R.id.premiumLinear).getVisibility() == View.VISIBLE
                && text(shop, R.id.expirationDateTv).length() > 0);
        // The owned plan's button loses its background while another plan's keeps one. Tapping
        // purchase next asks for a plan, which shows that none is chosen.
        TestSupport.waitUntil("the owned plan unselected", () -> shop.findViewById(R.id.yearlyPackBtn).getBackground() == null);
        assertNotNull(shop.findViewById(R.id.thirtyDaysPackBtn).getBackground());
        tapPurchase(shop);
        TestSupport.waitForPopup(shop.getString(R.string.select_plan_msg));
    }

    @Test
    public void watchedAdAddsCoinsThatHomeThenShows() {
        TestSupport.Session s = TestSupport.newUser("watcher");
        ActivityController<HomeActivity> home = home(s);
        // The coin label is looked up now so it can be checked after coming back from the shop.
        TextView price = home.get().findViewById(R.id.priceTv);
        long coins = serverUser(s).coins;
        SubscriptionActivity shop = shop(home.get());
        TestSupport.click(shop, R.id.freeCoinBtn);
        // Closes the ad as a viewer would, and only then waits for the coins popup.
        TestSupport.closeAd();
        TestSupport.clickOk(TestSupport.waitForPopup("coins"));
        // The reward size is not fixed here, only that coins went up. The exact new total is taken
        // from the server.
        assertTrue(serverUser(s).coins > coins);
        String now = String.valueOf(serverUser(s).coins);

        shop.finish();
        // Pausing and resuming Home makes it show the current total, and the label is polled until
        // it matches the server.
        home.pause().resume();
        TestSupport.waitUntil("Home showing " + now, () -> price.getText().toString().equals(now));
    }

    @Test
    public void gameModeWithTooFewCoinsOffersTheShop() {
        TestSupport.Session s = TestSupport.newUser("poor");
        synchronized (GameServer.class) {
            // Set on the server before Home opens, so Home's first load shows 5.
            GameServer.user(s.id()).coins = 5;
        }
        HomeActivity home = home(s).get();
        TextView price = home.findViewById(R.id.priceTv);
        // Waiting for 5 makes sure the count has loaded before the party-mode tap is judged
        // against it.
        TestSupport.waitUntil("Home showing 5 coins", () -> price.getText().toString().equals("5"));
        TestSupport.click(home, R.id.partyModeBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(home.getString(R.string.you_do_not_have_enough_coins)));
        // Confirming the not-enough-coins popup should lead on to the shop.
        TestSupport.next(home, SubscriptionActivity.class);
    }

    /** A one-day pack recorded by the server (bought on another device); the user has 0 coins. */
    private static void premiumForADay(TestSupport.Session s) {
        JsonObject pack = new JsonObject();
        pack.addProperty("product_id", "com_sytelio_daily_unlimited_pack");
        pack.addProperty("transaction_id", "elsewhere-" + s.name());
        // Recorded directly on the server with the user's token, so the app's local prefs never
        // learn of it.
        TestSupport.post("get-coins-by-purchase", pack, s.model.getData().getOauth_token());
        synchronized (GameServer.class) {
            // Setting coins to zero means only premium can get the user past the coin gate.
            GameServer.user(s.id()).coins = 0;
        }
    }

    /** Starts the app from its launcher, then Home, 1 vs 1, Play with friends. */
    private static PlayWithActivity launchAndPlayWithFriends() {
        // Starting from SplashActivity makes the app load its state the way a restart does,
        // instead of building Home directly.
        HomeActivity home = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        TestSupport.click(home, R.id.oneVsOneBtn);
        PlayWithActivity playWith = TestSupport.next(home, PlayWithActivity.class);
        TestSupport.click(playWith, R.id.playWithFriendsBtn);
        return playWith;
    }

    @Test
    public void premiumThatRanOutOnTheServerMeetsTheCoinGateAfterARestart() {
        premiumForADay(TestSupport.signIn("lapsed"));
        // The local flag says premium while the server's one-day pack is about to lapse.
        SharePref.savesharePrefBooleanValue("IsPremium", true); // as the subscription screen sets it
        // Moving the clock forward two days ends the one-day pack. drain() restores the clock
        // afterwards.
        GameServer.clock = Clock.offset(GameServer.clock, Duration.ofDays(2));
        PlayWithActivity gated = launchAndPlayWithFriends();
        // The popup shows that the coin gate follows the server, not the stale local flag.
        TestSupport.waitForPopup(gated.getString(R.string.you_do_not_have_enough_coins));

        // a server-premium user who never opened the subscription screen passes
        premiumForADay(TestSupport.signIn("premium"));
        // The clock is still two days ahead, so this pack counts from the shifted time and is
        // still active. isFinishing becoming true shows PlayWithActivity moved on instead of
        // stopping at the gate.
        TestSupport.waitUntil("the room to open", launchAndPlayWithFriends()::isFinishing);
    }
}
