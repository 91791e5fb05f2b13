// Stand-in for the game's server: rooms and matchmaking (filled by the rooms helper).
package gameserver;

import com.google.gson.JsonObject;

final class Rooms {
    private Rooms() {
    }

    static void install() {
    }

    /** Hook for login/validate-oauth: the user's room_quiz_info; empty until rooms keep state. */
    static JsonObject roomQuizInfo(User u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"is_running_quiz", "is_room_owner", "running_room_id", "running_room_type",
                "running_room_status", "firebase_listen_url"}) {
            o.addProperty(key, "");
        }
        return o;
    }
}
