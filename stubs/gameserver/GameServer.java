// Stand-in for the game's REST server: in-memory HTTP server on 127.0.0.1 (JDK HttpServer) that the app calls over Retrofit.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Routes by path (the ApiInterface paths). Every answer is HTTP 200 with {"status","message","data"}, except HTTP 401
 * for an unknown Oauth token, or a missing one on a route that needs it. The tm and app-signature headers are not
 * verified. Handlers run one at a time, holding the GameServer class lock; code outside a handler (tests) that
 * changes the state should hold it too.
 */
public final class GameServer {

    /** Answers the envelope's data (null = {}), or throws ApiError for status false with its message. */
    public interface Handler {
        JsonElement handle(Request r) throws ApiError;
    }

    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    public static class Request {
        public final User user;        // the Oauth header's user; null when none was sent
        public final JsonObject body;  // the JSON body; {} when there is none or it is multipart
        public final String contentType;
        // A multipart body (update-user-profile's uploadImage) is left here unparsed for Profile to read.
        public final byte[] raw;
        public String message = "Success"; // the envelope's message on success; a handler may set it

        Request(User user, JsonObject body, String contentType, byte[] raw) {
            this.user = user;
            this.body = body;
            this.contentType = contentType;
            this.raw = raw;
        }

        /** The body's member as text, "" when missing or null. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private static final class Route {
        final boolean oauth;
        final Handler handler;

        Route(boolean oauth, Handler handler) {
            this.oauth = oauth;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> routes = new HashMap<>();
    /** GET paths served as PNG (snap/bitmoji.png; Profile may add avatars and uploaded images). */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** All users by id, in sign-up order. */
    public static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, User> tokens = new HashMap<>();
    /** Friendship store (user id -> friends' ids, both ways); filled by Friends. */
    public static final Map<String, Set<String>> friendships = new HashMap<>();
    /** The server's clock (daily reward, month, premium expiry); tests may replace it. */
    public static Clock clock = Clock.systemUTC();

    static final SecureRandom random = new SecureRandom();
    private static final Gson gson = new Gson();
    private static String baseUrl;
    private static int nextUserId = 1;

    private GameServer() {
    }

    /** Starts the server once per class loader, sets sytelio.base_url and sytelio.firebase_token_url, returns the URL. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                // The areas register their paths here, before the first request can come.
                Accounts.install();
                Friends.install();
                Rooms.install();
                Quiz.install();
                Store.install();
                Profile.install();
                files.put("snap/bitmoji.png", png(0xFFC107));
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                server.createContext("/", GameServer::serve);
                server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                    Thread t = new Thread(r, "gameserver");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread, so the dispatcher thread it makes is a daemon too and never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("sytelio.base_url", baseUrl);
        System.setProperty("sytelio.firebase_token_url", baseUrl);
        return baseUrl;
    }

    /** Registers a path; oauth = the app sends an Oauth header on this call (then a missing one answers 401). */
    public static synchronized void route(String path, boolean oauth, Handler handler) {
        routes.put(path, new Route(oauth, handler));
    }

    /** The full URL of a path on this server, e.g. for a served image. */
    public static String url(String path) {
        return start() + path;
    }

    public static synchronized User user(String id) {
        return users.get(id);
    }

    public static synchronized User userByToken(String token) {
        return tokens.get(token);
    }

    public static synchronized User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    public static synchronized User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(username.trim())) {
                return u;
            }
        }
        return null;
    }

    public static synchronized User newUser(String type) {
        User u = new User(String.valueOf(nextUserId++), type);
        u.secretKey = randomHex();
        users.put(u.id, u);
        return u;
    }

    /** Gives the user a new session token, replacing the old one. */
    public static synchronized String issueToken(User u) {
        dropToken(u);
        u.oauthToken = randomHex();
        tokens.put(u.oauthToken, u);
        return u.oauthToken;
    }

    public static synchronized void dropToken(User u) {
        if (u.oauthToken != null) {
            tokens.remove(u.oauthToken);
            u.oauthToken = null;
        }
    }

    /** The ids of the user's friends (Friends fills the store). */
    public static synchronized Set<String> friendsOf(String userId) {
        Set<String> s = friendships.get(userId);
        return s == null ? Collections.<String>emptySet() : new HashSet<>(s);
    }

    static String randomHex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A small PNG of one solid colour (0xRRGGBB). */
    public static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] raw = readAll(ex.getRequestBody());
            byte[] file = files.get(path);
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "image/png", file);
                return;
            }
            synchronized (GameServer.class) {
                Route route = routes.get(path);
                if (route == null) {
                    send(ex, 404, envelope(false, "Unknown path: " + path, null));
                    return;
                }
                String oauth = ex.getRequestHeaders().getFirst("Oauth");
                User user = oauth == null || oauth.isEmpty() ? null : tokens.get(oauth);
                if (user == null && (route.oauth || (oauth != null && !oauth.isEmpty()))) {
                    send(ex, 401, envelope(false, "Session expired, please sign in again", null));
                    return;
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject body = new JsonObject();
                if (raw.length > 0 && (type == null || !type.startsWith("multipart/"))) {
                    body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
                }
                Request r = new Request(user, body, type, raw);
                String answer;
                try {
                    JsonElement data = route.handler.handle(r);
                    answer = envelope(true, r.message, data);
                } catch (ApiError e) {
                    answer = envelope(false, e.getMessage(), null);
                }
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(false, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    private static String envelope(boolean status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return gson.toJson(o);
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
