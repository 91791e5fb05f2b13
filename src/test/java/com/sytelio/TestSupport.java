package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytelio.application.AppController;
import com.sytelio.model.LoginModel;
import com.sytelio.utils.SecurityManager;

import gameserver.GameServer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the tests: the stand-in server, the main looper, dialogs and started screens. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server once and points the app's ApiClient at it. */
    public static String server() {
        return GameServer.start();
    }

    private static int users;

    /** A signed-in account of the stand-in server: the login answer as the app stores it. */
    public static final class Session {
        public final String raw;
        public final LoginModel model;

        Session(String raw) {
            this.raw = raw;
            this.model = new Gson().fromJson(raw, LoginModel.class);
        }

        public String id() {
            return model.getData().getUser_id();
        }

        public String name() {
            return model.getData().getUsername();
        }
    }

    /** Registers and logs in a new user on the stand-in server (as the app would); names are made unique. */
    public static Session newUser(String name) {
        server();
        String unique = name + (++users) + System.nanoTime() % 100000;
        JsonObject body = new JsonObject();
        body.addProperty("username", unique);
        body.addProperty("email", unique + "@test.example");
        body.addProperty("password", SecurityManager.getInstance().encriptPassword("secret1"));
        post("register", body, null);
        body.remove("username");
        return new Session(post("login", body, null).toString());
    }

    /** Makes the session the app's signed-in user, as a login does. */
    public static Session use(Session session) {
        AppController.getInstance().saveLoginDataToSharePref(session.raw, session.model);
        return session;
    }

    public static Session signIn(String name) {
        return use(newUser(name));
    }

    /** A direct call to the stand-in server, for setting up what a test starts from. */
    public static JsonObject post(String path, JsonObject body, String oauth) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (oauth != null) {
                c.setRequestProperty("Oauth", oauth);
            }
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(path + ": " + answer, answer.get("status").getAsBoolean());
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Makes the two friends in the server's store (no friend request, so no push). */
    public static void befriend(Session a, Session b) {
        synchronized (GameServer.class) {
            GameServer.friendships.computeIfAbsent(a.id(), k -> new HashSet<>()).add(b.id());
            GameServer.friendships.computeIfAbsent(b.id(), k -> new HashSet<>()).add(a.id());
        }
    }

    /** The owner invites the user, made a friend first, into the owner's room; returns the invitation's id. */
    public static String invite(Session owner, String roomId, Session friend) {
        befriend(owner, friend);
        JsonObject body = new JsonObject();
        body.addProperty("room_id", roomId);
        JsonArray ids = new JsonArray();
        ids.add(friend.id());
        body.add("user_id", ids);
        return post("send-room-join-request", body, owner.model.getData().getOauth_token()).getAsJsonObject("data")
                .getAsJsonArray("room_join_req_ids").get(0).getAsString();
    }

    /** The service the manifest registers for FCM's messaging event, created as the system creates it. */
    public static FirebaseMessagingService service() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        return (FirebaseMessagingService) Robolectric.buildService(type).create().get();
    }

    /** Hands the server's push messages to the service on a worker thread, as FCM does, then runs the main looper. */
    public static void deliver(List<Map<String, String>> messages) throws Exception {
        FirebaseMessagingService service = service();
        Thread fcm = new Thread(() -> {
            for (Map<String, String> data : messages) {
                service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
            }
        });
        fcm.start();
        fcm.join();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until every call the app made to the server is answered and its answer handled. Tests end
     * with it: an answer arriving in the next test would act on that test's app (e.g. store another user).
     */
    public static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.sytelio.ApiManager.ApiClient.getClient().callFactory()).dispatcher();
        do {
            waitUntil("the app's server calls", () -> calls.runningCallsCount() == 0);
            idle(); // an answer may make the next call
        } while (calls.runningCallsCount() > 0);
    }

    /** Idles the main looper until the condition holds (server answers arrive as main-looper posts). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a shown AlertDialog whose message contains the text, and returns it. */
    public static AlertDialog waitForPopup(String text) {
        waitUntil("a popup saying " + text, () -> {
            Dialog d = latestDialog();
            return d instanceof AlertDialog && d.isShowing() && message(d).contains(text);
        });
        return (AlertDialog) latestDialog();
    }

    public static String message(Dialog dialog) {
        TextView tv = dialog.findViewById(android.R.id.message);
        return tv == null ? "" : tv.getText().toString();
    }

    public static void clickOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits for the activity to start another screen and creates it as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        assertTrue("started " + started[0].getComponent(), started[0].getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + id, v);
        v.performClick();
        idle();
    }

    /** The rows of the screen's R.id.recyclerView, laid out as on a phone screen. */
    public static List<View> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The stand-in ad screen now shown: closes it with its button. */
    public static void closeAd() {
        waitUntil("the ad", () -> latestDialog() != null && latestDialog().isShowing()
                && visibleTexts(latestDialog().getWindow().getDecorView()).contains("Ad"));
        find(latestDialog().getWindow().getDecorView(), "Close").performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
