// Stand-in for the game's server: the push messages it sends through Firebase Cloud Messaging. They wait here, per
// user, as the FCM data maps the app's messaging service reads, until a run or a test takes them and hands them over.
package gameserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Push {
    /** user id -> data maps not yet taken, oldest first. */
    private static final Map<String, List<Map<String, String>>> pending = new HashMap<>();

    private Push() {
    }

    /** Queues a message for the user: data "body" = JSON text of title, type, message, req_action_id and the extra key/value pairs. */
    static synchronized void send(User to, String type, String title, String message, String reqActionId, String... extras) {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("type", type);
        body.addProperty("message", message);
        body.addProperty("req_action_id", reqActionId);
        for (int i = 0; i < extras.length; i += 2) {
            body.addProperty(extras[i], extras[i + 1]);
        }
        pending.computeIfAbsent(to.id, k -> new ArrayList<>()).add(Collections.singletonMap("body", body.toString()));
    }

    /** Sends the message to every member of the room but skip (may be null); req_action_id = the room's id. */
    static void toRoom(Rooms.Room room, User skip, String type, String title, String message, String... extras) {
        for (User u : room.members.values()) {
            if (u != skip) {
                send(u, type, title, message, room.id, extras);
            }
        }
    }

    /** Takes the user's pending messages, oldest first (empty when none). */
    public static synchronized List<Map<String, String>> take(String userId) {
        List<Map<String, String>> out = pending.remove(userId);
        return out == null ? new ArrayList<>() : out;
    }
}
