/*
 * Robolectric tests of Home's settings tab and the screens and dialogs it opens: nickname, avatar,
 * password, units, how-to-play, sound, Bitmoji import, restore purchase and logout. Each test
 * signs a user in, taps real views and answers popups. It then checks both the login data the app
 * keeps in SharePref and the user's record in GameServer. A new login post shows what lasts past a
 * restart of the app.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytelio.activities.ChangePasswordActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.HowToPlayActivity;
import com.sytelio.activities.SubscriptionActivity;
import com.sytelio.activities.UnitSettingsActivity;
import com.sytelio.activities.WelcomeActivity;
import com.sytelio.dialog.ChangeAvatarDialog;
import com.sytelio.dialog.ChangeUserNameDialog;
import com.sytelio.dialog.LoginWithSnapchatDialog;
import com.sytelio.utils.ImageStorage;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.JsonObject;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.snapchat.kit.sdk.SnapLogin;

import gameserver.GameServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void drain() {
        // Calls TestSupport.settle after every test, so whatever it finishes or clears is not
        // carried into the next test.
        TestSupport.settle();
    }

    /** Home of the signed-in user with the settings tab open. */
    private static HomeActivity settings() {
        // setup brings Home to the resumed state before the settings button is tapped. The same
        // Home is returned, so later taps act on the settings tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home, R.id.settingsBtn);
        return home;
    }

    /** The last shown dialog of the class (a progress dialog may show after it). */
    private static <T extends Dialog> T shown(Class<T> type) {
        Dialog found = null;
        // Scans every dialog Robolectric recorded as shown and keeps the last one of the type, so
        // a later progress dialog does not hide it. That last one must still be showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) {
                found = d;
            }
        }
        assertTrue("no " + type.getSimpleName(), found != null && found.isShowing());
        return type.cast(found);
    }

    /** A new sign-in of the user with the password, as after a restart of the app. */
    private static TestSupport.Session signInAgain(TestSupport.Session s, String password) {
        JsonObject body = new JsonObject();
        // Logs in by email with the password encrypted as the app sends it. The new Session is not
        // installed; callers pass it to TestSupport.use when they need it.
        body.addProperty("email", s.model.getData().getEmail());
        body.addProperty("password", SecurityManager.getInstance().encriptPassword(password));
        return new TestSupport.Session(TestSupport.post("login", body, null).toString());
    }

    private static String storedLogin() {
        // The login answer the app stores under Login. Tests search it as text for a new name or
        // image.
        return SharePref.getSharePrefStringValue("Login");
    }

    /** Sound, restore and logout are in their own tests below. */
    @Test
    public void eachEntryOpensItsScreenOrActs() {
        TestSupport.signIn("entries");
        HomeActivity home = settings();
        // The version label shows the build's version name.
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) home.findViewById(R.id.versionNoTv)).getText().toString());
        int[] entries = {R.id.subscriptionBtn, R.id.changePasswordBtn, R.id.unitSettingsBtn, R.id.howToPlayBtn};
        Class<?>[] expected = {SubscriptionActivity.class, ChangePasswordActivity.class, UnitSettingsActivity.class, HowToPlayActivity.class};
        // Each tap's intent is taken at once, so each check sees only the screen its own button
        // started.
        for (int i = 0; i < entries.length; i++) {
            TestSupport.click(home, entries[i]);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i].getName(), started.getComponent().getClassName());
        }
        // Privacy opens a VIEW intent on the configured URL; email opens a SENDTO intent with the
        // mailto scheme.
        TestSupport.click(home, R.id.privacyPolicyBtn);
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(BuildConfig.Privacy_Policy_URL, privacy.getDataString());
        TestSupport.click(home, R.id.emailBtn);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // The two dialog entries are only opened and closed here; what they change is tested
        // below.
        TestSupport.click(home, R.id.changeNickNameBtn);
        shown(ChangeUserNameDialog.class).findViewById(R.id.closeBtn).performClick();
        TestSupport.click(home, R.id.changeAvatarBtn);
        shown(ChangeAvatarDialog.class).findViewById(R.id.closeBtn).performClick();
    }

    @Test
    public void changeNicknameNeedsAMatchingConfirmationThenShowsOnHome() {
        TestSupport.Session me = TestSupport.signIn("nick");
        HomeActivity home = settings();
        TestSupport.click(home, R.id.changeNickNameBtn);
        Dialog dialog = shown(ChangeUserNameDialog.class);
        EditText name = dialog.findViewById(R.id.newNickNameEdt);
        EditText confirm = dialog.findViewById(R.id.confirmNewNickName);
        View change = dialog.findViewById(R.id.changeBtn);
        // The user id makes the new name unique for each user.
        String newName = "Renamed" + me.id();

        // Three refusals in turn: an empty name, a missing confirmation, and a confirmation that
        // differs only in case. Each has its own popup, and the server's name stays unchanged.
        change.performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(home.getString(R.string.msg_please_enter_your_nick_name)));
        // Spaces around the name: later the server holds newName with no spaces, so the input is
        // trimmed.
        name.setText(" " + newName + " ");
        change.performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(home.getString(R.string.msg_please_confirm_your_nick_name)));
        // A lowercase copy is refused, so the comparison is case-sensitive.
        confirm.setText(newName.toLowerCase());
        change.performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(home.getString(R.string.msg_new_nick_name_confirm_name_must_be_same)));
        assertEquals(me.name(), GameServer.user(me.id()).username);

        confirm.setText(newName);
        change.performClick();
        TestSupport.clickOk(TestSupport.waitForPopup("Your nickname has been changed."));
        // On success the dialog closes and the server holds the trimmed name. The app's stored
        // login data is refreshed, and Home's name label shows the new name.
        assertFalse(dialog.isShowing());
        assertEquals(newName, GameServer.user(me.id()).username);
        TestSupport.waitUntil("the refreshed login data", () -> storedLogin().contains(newName));
        TestSupport.click(home, R.id.homeBtn);
        assertEquals(newName, ((TextView) home.findViewById(R.id.nameTv)).getText().toString());
    }

    @Test
    public void changeAvatarNeedsAChoiceThenChangesThePicture() {
        TestSupport.Session me = TestSupport.signIn("avatar");
        HomeActivity home = settings();
        TestSupport.click(home, R.id.changeAvatarBtn);
        Dialog dialog = shown(ChangeAvatarDialog.class);
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        // More than one avatar must be in the adapter and bound as a child, so getChildAt(1) below
        // exists.
        TestSupport.waitUntil("the avatar list", () -> grid.getAdapter().getItemCount() > 1 && grid.getChildCount() > 1);

        // Change with no avatar picked is refused.
        dialog.findViewById(R.id.changeBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup("Please select the avatar"));
        // Picks the second avatar by its row's rootRel.
        grid.getChildAt(1).findViewById(R.id.rootRel).performClick();
        TestSupport.idle();
        dialog.findViewById(R.id.changeBtn).performClick();
        assertPictureChangedTo(me, "avatars/");
        assertFalse(dialog.isShowing());
    }

    /** The server's answer shows, the server holds a picture it serves under the folder, and the app stores it. */
    private static void assertPictureChangedTo(TestSupport.Session me, String folder) {
        TestSupport.waitForPopup("Your profile picture has been changed.");
        String image = GameServer.user(me.id()).image;
        // GameServer.url(folder) is the prefix of pictures served from that folder: avatars/ for a
        // picked avatar, uploads/ for an uploaded Bitmoji. The image is the assertion message, so
        // a failure shows the stored value.
        assertTrue(image, image.startsWith(GameServer.url(folder)));
        TestSupport.waitUntil("the refreshed login data", () -> storedLogin().contains(image));
    }

    @Test
    public void changePasswordShowsTheServersRefusalAndTheNewOneSignsIn() {
        TestSupport.Session me = TestSupport.signIn("pass");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText current = screen.findViewById(R.id.currentPasswordEdt);
        EditText fresh = screen.findViewById(R.id.newPasswordEdt);
        EditText confirm = screen.findViewById(R.id.confirmPassEdt);
        current.setText("wrong1");
        fresh.setText("newpass1");
        confirm.setText("newpass2");
        TestSupport.click(screen, R.id.continueBtn);
        // The mismatch popup shows although the current password is also wrong, so the check on
        // the device comes before the server call.
        TestSupport.clickOk(TestSupport.waitForPopup(screen.getString(R.string.msg_password_and_confirm_password_must_be_same)));
        confirm.setText("newpass1");
        TestSupport.click(screen, R.id.continueBtn);
        // With matching fields, the wrong current password reaches the server, and its refusal
        // text is shown.
        TestSupport.clickOk(TestSupport.waitForPopup("The current password is incorrect."));

        // secret1 is the password these tests sign in with, as the restart in the units test also
        // shows.
        current.setText("secret1");
        TestSupport.click(screen, R.id.continueBtn);
        TestSupport.clickOk(TestSupport.waitForPopup("Your password has been changed."));
        assertTrue(screen.isFinishing());
        // Signing in with newpass1 is the last check of the change.
        signInAgain(me, "newpass1");
    }

    /**
     * The twelve unit buttons, each picking the non-metric choice of its row. Both length rows for
     * small sizes store Inch, as the stored list below shows.
     */
    private static final int[] IMPERIAL = {R.id.lengthInchMilliMeterBtn, R.id.lengthInchCentiMeterBtn, R.id.lengthFeetBtn,
            R.id.lengthYardBtn, R.id.lengthMileBtn, R.id.areaSquMileBtn, R.id.areaSquFeetBtn, R.id.areaSquYardBtn,
            R.id.massPoundBtn, R.id.massOunceBtn, R.id.tempFahrenheitBtn, R.id.volGallonBtn};

    @Test
    public void unitSettingsSavesTheTwelveChoicesAndShowsThemAfterARestart() {
        TestSupport.Session me = TestSupport.signIn("units");
        UnitSettingsActivity screen = Robolectric.buildActivity(UnitSettingsActivity.class).setup().get();
        for (int id : IMPERIAL) {
            TestSupport.click(screen, id);
        }
        // Saving finishes the screen after the server's popup.
        TestSupport.click(screen, R.id.changeBtn);
        TestSupport.clickOk(TestSupport.waitForPopup("Your unit settings have been saved."));
        assertTrue(screen.isFinishing());
        // The server's units must hold the twelve names in this order, one for each button tapped.
        assertEquals("[Inch, Inch, Feet, Yard, Mile, Square Mile, Square Feet, Square Yard, Pound, Ounce, Fahrenheit, Gallon]",
                GameServer.user(me.id()).units.values().toString());

        // a restart: a new sign-in from the server's data, then the screen again
        TestSupport.use(signInAgain(me, "secret1"));
        UnitSettingsActivity again = Robolectric.buildActivity(UnitSettingsActivity.class).setup().get();
        // After the new sign-in every tapped button shows the light green text color, so the
        // choices came back from the server's data. The resource entry name labels a failing
        // button.
        int green = again.getResources().getColor(R.color.light_green_txt_color);
        for (int id : IMPERIAL) {
            assertEquals(again.getResources().getResourceEntryName(id), green, ((TextView) again.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void howToPlayOpensAndSkips() {
        HowToPlayActivity screen = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        // Skip finishes the screen; no sign-in is needed.
        TestSupport.click(screen, R.id.skipBtn);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void soundOffStopsTheButtonSounds() {
        TestSupport.signIn("sound");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded. Each source gets a 300 ms duration and no
        // preparation delay, so playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the install's first Home turns the sound on for the signed-in user
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.click(home, R.id.oneVsOneBtn);
        // One tap creates exactly one player, already started.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        TestSupport.click(home, R.id.settingsBtn);
        ImageView tick = home.findViewById(R.id.imageSound);
        // getCreatedFromResId tells which drawable the tick was made from: checked while sound is
        // on, unchecked after the tap.
        assertEquals(R.drawable.ic_check_select, shadowOf(tick.getDrawable()).getCreatedFromResId());
        TestSupport.click(home, R.id.soundBtn);
        assertEquals(R.drawable.ic_check_unselect, shadowOf(tick.getDrawable()).getCreatedFromResId());
        TestSupport.click(home, R.id.backBtn);
        TestSupport.click(home, R.id.oneVsOneBtn);
        // After going back, the same button creates no new player, so the count stays at 1.
        assertEquals(1, players.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmojiIsOfferedToPremiumUsersOnlyAndUploadsThePicture() throws Exception {
        TestSupport.Session me = TestSupport.signIn("snap");
        HomeActivity home = settings();
        TestSupport.click(home, R.id.changeAvatarBtn);
        shown(ChangeAvatarDialog.class).findViewById(R.id.importBitmojiBtn).performClick();
        // Without premium the Bitmoji button opens the subscription screen.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // a plan bought earlier on the store account, restored from the settings tab
        Purchases.setPaidForTests(true);
        try {
            // The SkuDetails JSON names a subs product. The listener ignores both outcomes because
            // the test checks the restore that follows.
            Purchases.getSharedInstance().purchaseProduct(home, new SkuDetails(
                    "{\"productId\":\"com.sytelio.30days_pack\",\"type\":\"subs\",\"title\":\"t\",\"price\":\"$2.99\"}"), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                }
            });
            TestSupport.click(home, R.id.restorePurchaseBtn);
            // Restore sets IsPremium in SharePref and shows a Success toast.
            TestSupport.waitUntil("the restored plan", () -> SharePref.getSharePrefBooleanValue("IsPremium"));
            assertEquals("Success", ShadowToast.getTextOfLatestToast());
        } finally {
            Purchases.setPaidForTests(false);
        }

        // The avatar dialog is still the last of its class shown; for a premium user its button
        // now opens the Snapchat dialog.
        shown(ChangeAvatarDialog.class).findViewById(R.id.importBitmojiBtn).performClick();
        TestSupport.idle();
        LoginWithSnapchatDialog snap = shown(LoginWithSnapchatDialog.class);
        ViewGroup root = snap.findViewById(R.id.rootRel);
        root.getChildAt(root.getChildCount() - 1).performClick(); // the Snapchat button
        // The Bitmoji goes to the image store's mySnapChatImg file; a non-zero length means it was
        // saved.
        File picture = ImageStorage.getImage("mySnapChatImg");
        TestSupport.waitUntil("the Bitmoji saved", () -> picture.length() > 0);
        // Storage and internet permissions are granted before Change, whose upload must put the
        // picture under uploads/.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        snap.findViewById(R.id.changeBtn).performClick();
        assertPictureChangedTo(me, "uploads/");
    }

    /** A tap on the dialog's Snapchat button (added last to its rootRel), then the main looper runs. */
    private static void clickSnapchat(Dialog dialog) {
        ViewGroup root = dialog.findViewById(R.id.rootRel);
        root.getChildAt(root.getChildCount() - 1).performClick();
        // Idling lets the click's main-looper work run before the caller checks the dialog.
        TestSupport.idle();
    }

    /** Sign-ins reach only the Snapchat dialog now shown, not one left on a closed screen; Change waits for the saved Bitmoji. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmojiDialogHearsSignInsOnlyWhileShownAndChangesOnlyTheSavedPicture() {
        TestSupport.signIn("snapagain");
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
        // Clearing the token starts the test with no Snapchat sign-in kept.
        SnapLogin.getAuthTokenManager(closed.get()).clearToken();
        LoginWithSnapchatDialog first = new LoginWithSnapchatDialog(closed.get());
        // A dialog on the first Home signs in, then logs out through the confirm popup.
        first.show();
        clickSnapchat(first);
        first.findViewById(R.id.logOutBtn).performClick();
        TestSupport.clickOk(TestSupport.waitForPopup(closed.get().getString(R.string.msg_logout_user)));
        // That Home is destroyed while its dialog was never dismissed.
        closed.pause().stop().destroy();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginWithSnapchatDialog second = new LoginWithSnapchatDialog(home);
        second.show();
        clickSnapchat(second); // nothing may load into the first dialog of the destroyed screen
        // A third dialog opened while signed in must keep Change disabled until its Bitmoji is
        // saved.
        second.dismiss();
        LoginWithSnapchatDialog signedIn = new LoginWithSnapchatDialog(home);
        signedIn.show();
        View change = signedIn.findViewById(R.id.changeBtn);
        assertFalse("Change before the Bitmoji is saved", change.isEnabled());
        TestSupport.waitUntil("the Bitmoji saved", change::isEnabled);
    }

    @Test
    public void logoutReturnsToWelcome() {
        TestSupport.Session me = TestSupport.signIn("logout");
        HomeActivity home = settings();
        TestSupport.click(home, R.id.logOutBtn);
        TestSupport.clickOk(TestSupport.waitForPopup(home.getString(R.string.msg_logout_user)));
        // Started intents are taken from the application until one targets WelcomeActivity; other
        // intents taken on the way are skipped.
        TestSupport.waitUntil("Welcome", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(WelcomeActivity.class.getName());
        });
        // The server no longer knows the old token, and the app's stored AUTH_TOKEN is empty.
        assertNull(GameServer.userByToken(me.model.getData().getOauth_token()));
        assertEquals("", SharePref.getSharePrefStringValue("AUTH_TOKEN"));
    }
}
