// Stand-in for the game's server: sign-in and home calls (guest, register, login, password reset, session, force update,
// leaderboard).
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class Accounts {
    /** Coins of the daily login reward per day of the streak (day 1..5 gets 1..5 times this). */
    public static final int DAILY_COINS = 10;
    /** Force update: the newest version code and the oldest one still allowed to play; tests may change them. */
    public static int latestVersionCode = 10;
    public static int minimumVersionCode = 0;
    public static String appUrl = "https://play.google.com/store/apps/details?id=com.sytelio.app";
    public static final int PAGE_SIZE = 10;

    private Accounts() {
    }

    static void install() {
        GameServer.route("guest-register", false, r -> {
            User u = GameServer.newUser("guest");
            u.username = "Guest" + u.id;
            GameServer.issueToken(u);
            return loginData(u, false);
        });
        GameServer.route("register", false, r -> {
            String username = r.str("username").trim(), email = r.str("email").trim(), password = r.str("password");
            if (username.isEmpty() || email.isEmpty() || password.isEmpty()) {
                throw new GameServer.ApiError("Username, email and password are required.");
            }
            if (GameServer.userByEmail(email) != null) {
                throw new GameServer.ApiError("This email is already registered.");
            }
            if (GameServer.userByName(username) != null) {
                throw new GameServer.ApiError("This username is already taken.");
            }
            User u = GameServer.newUser("normal");
            u.username = username;
            u.email = email;
            u.password = password;
            JsonObject data = new JsonObject();
            data.addProperty("oauth_token", GameServer.issueToken(u));
            data.addProperty("secret_key", u.secretKey);
            data.addProperty("user_auth", u.id);
            r.message = "Registration successful. Please sign in with your email and password.";
            return data;
        });
        GameServer.route("login", false, r -> {
            User u = GameServer.userByEmail(r.str("email"));
            if (u == null || !u.password.equals(r.str("password"))) {
                throw new GameServer.ApiError("Invalid email or password.");
            }
            GameServer.issueToken(u);
            r.message = "Login successful.";
            return loginData(u, true);
        });
        GameServer.route("forgot-password", false, r -> {
            User u = GameServer.userByEmail(r.str("email"));
            if (u == null) {
                throw new GameServer.ApiError("No account is registered with this email.");
            }
            u.resetCode = String.valueOf(100000 + GameServer.random.nextInt(900000));
            Mail.send(u.email, "Your password reset code is " + u.resetCode + ".");
            r.message = "A password reset mail has been sent to " + u.email + ".";
            return null;
        });
        GameServer.route("reset-password", false, r -> {
            User u = GameServer.userByEmail(r.str("email"));
            if (u == null || u.resetCode.isEmpty() || !u.resetCode.equals(r.str("code"))) {
                throw new GameServer.ApiError("This reset code is wrong or was already used.");
            }
            u.password = r.str("new_password");
            u.resetCode = "";
            r.message = "Your password has been reset. Please sign in with the new password.";
            return null;
        });
        GameServer.route("validate-oauth", true, r -> loginData(r.user, false));
        GameServer.route("firebase-custom-token", true, r -> {
            User u = GameServer.user(r.str("user_id"));
            if (u == null) {
                throw new GameServer.ApiError("Unknown user.");
            }
            JsonObject data = new JsonObject();
            data.addProperty("firebase_token", "fbt-" + u.id + "-" + GameServer.randomHex());
            return data;
        });
        GameServer.route("force-update", false, r -> {
            if (!r.body.has("app_version")) {
                throw new GameServer.ApiError("app_version is required.");
            }
            int version = r.body.get("app_version").getAsInt();
            boolean required = version < latestVersionCode, mandatory = required && version < minimumVersionCode;
            JsonObject data = new JsonObject();
            data.addProperty("update_required", required ? "1" : "0");
            data.addProperty("mandatory", mandatory ? "1" : "0");
            data.addProperty("update_message", !required ? "" : mandatory
                    ? "This version is no longer supported. Please update the app to keep playing."
                    : "A new version of the app is available. Update now?");
            data.addProperty("app_url", appUrl);
            return data;
        });
        GameServer.route("update-user-device-lang", true, r -> {
            if (r.str("user_device_locale").isEmpty()) {
                throw new GameServer.ApiError("user_device_locale is required.");
            }
            r.user.deviceLocale = r.str("user_device_locale");
            r.message = "Device language updated.";
            return null;
        });
        GameServer.route("leaderboard", true, Accounts::leaderboard);
        GameServer.route("logout", true, r -> {
            GameServer.dropToken(r.user);
            r.message = "Logged out.";
            return null;
        });
    }

    /** The LoginModel data of a user; withReward gives the daily login reward on the first login of a day. */
    static JsonObject loginData(User u, boolean withReward) {
        JsonObject reward = new JsonObject();
        reward.addProperty("is_show_daily_coin_message", false);
        LocalDate today = LocalDate.now(GameServer.clock);
        if (withReward && !today.toString().equals(u.lastLoginDay)) {
            boolean nextDay = !u.lastLoginDay.isEmpty() && LocalDate.parse(u.lastLoginDay).plusDays(1).equals(today);
            u.loginDays = nextDay ? u.loginDays % 5 + 1 : 1;
            u.lastLoginDay = today.toString();
            int coins = DAILY_COINS * u.loginDays;
            u.coins += coins;
            reward.addProperty("is_show_daily_coin_message", true);
            reward.addProperty("day_count", String.valueOf(u.loginDays));
            reward.addProperty("daily_received_coins", String.valueOf(coins));
            reward.addProperty("daily_coin_message", "Day " + u.loginDays + " of your daily login: you received " + coins + " coins.");
        }
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.id);
        d.addProperty("user_type", u.type);
        d.addProperty("username", u.username);
        d.addProperty("email", u.email);
        d.addProperty("image", u.image);
        d.addProperty("earned_point_balance", String.valueOf(u.points));
        d.addProperty("earned_coin_balance", String.valueOf(u.coins));
        d.addProperty("oauth_token", u.oauthToken);
        d.addProperty("secret_key", u.secretKey);
        d.addProperty("user_device_locale", u.deviceLocale);
        d.add("room_quiz_info", Rooms.roomQuizInfo(u));
        d.add("daily_reward_info", reward);
        d.add("leader_of_month_info", leaderOfMonth(u));
        JsonObject units = new JsonObject();
        for (java.util.Map.Entry<String, String> e : u.units.entrySet()) {
            units.addProperty(e.getKey(), e.getValue());
        }
        d.add("user_units_info", units);
        JsonObject premium = new JsonObject();
        premium.addProperty("user_is_premium", u.isPremium());
        premium.addProperty("user_is_premium_expiry", u.isPremium() ? u.premiumExpiry : "");
        d.add("user_is_premium_info", premium);
        return d;
    }

    /** The user with the most points this month (none while nobody scored). */
    private static JsonObject leaderOfMonth(User me) {
        User leader = null;
        for (User u : GameServer.users.values()) {
            if (u.monthPoints() > 0 && (leader == null || u.monthPoints() > leader.monthPoints())) {
                leader = u;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_leader_of_month", leader == me);
        o.addProperty("user_id", leader == null ? "" : leader.id);
        o.addProperty("user_name", leader == null ? "" : leader.username);
        o.addProperty("user_first_name", "");
        o.addProperty("user_last_name", "");
        o.addProperty("user_image", leader == null ? "" : leader.image);
        o.addProperty("user_points", leader == null ? "" : String.valueOf(leader.monthPoints()));
        return o;
    }

    /** {leader_board_type: "friend"|"global", page}: ranked by points, PAGE_SIZE rows a page, plus the user's own row. */
    private static JsonObject leaderboard(GameServer.Request r) throws GameServer.ApiError {
        String type = r.str("leader_board_type");
        List<User> list = new ArrayList<>();
        if (type.equals("global")) {
            list.addAll(GameServer.users.values());
        } else if (type.equals("friend")) {
            list.add(r.user);
            for (String id : GameServer.friendsOf(r.user.id)) {
                list.add(GameServer.user(id));
            }
        } else {
            throw new GameServer.ApiError("Unknown leader_board_type.");
        }
        list.sort((a, b) -> a.points != b.points ? Long.compare(b.points, a.points)
                : Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id)));
        JsonArray rows = new JsonArray();
        for (User u : page(r, list)) {
            rows.add(row(u, list.indexOf(u) + 1));
        }
        JsonObject data = new JsonObject();
        data.add("leader_board_list", rows);
        data.add("leader_board_logged_in_user_info", row(r.user, list.indexOf(r.user) + 1));
        return data;
    }

    /** The body's page (from 1; none is 1) of the list, PAGE_SIZE rows. */
    static <T> List<T> page(GameServer.Request r, List<T> list) {
        int page = Math.max(1, r.body.has("page") ? r.body.get("page").getAsInt() : 1);
        return list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
    }

    private static JsonObject row(User u, int rank) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("first_name", "");
        o.addProperty("last_name", "");
        o.addProperty("image", u.image);
        o.addProperty("points", String.valueOf(u.points));
        o.addProperty("rank", String.valueOf(rank));
        return o;
    }
}
