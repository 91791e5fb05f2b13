// Stand-in for the game's server: rooms with friends (create, invite, accept or decline, kick, exit, delete, start)
// and play-online matchmaking.
// Firebase nodes (one in-memory database shared with the app):
//   room_waiting_users/<user_id>, under the path PlayWithActivity writes = {firebase_listen_url, room_id, status,
//     room_type}: the app writes it (status false) before room-user-waiting; a match sets status true with the room's id
//     and listen URL.
//   rooms/<room_id> = a room's firebase_listen_url. Its "status" child turns "STARTED" when the quiz
//     starts, right after Quiz.start(room), which writes the quiz under the same node.
package gameserver;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Rooms {
    /** Seconds a play-online wait lasts (room_waiting_timeout). */
    static int waitingTimeout = 120;

    /** A room of type O (1 vs 1), M (multiplayer) or P (party); a matched room has no owner. */
    static final class Room {
        final String id;
        final String type;
        final String listenUrl;
        final User owner;
        /** room_user_id -> member, in joining order. */
        final Map<String, User> members = new LinkedHashMap<>();
        String status = "CREATED";

        Room(String id, String type, User owner) {
            this.id = id;
            this.type = type;
            this.listenUrl = "rooms/" + id;
            this.owner = owner;
        }
    }

    private static final class Invite {
        final String id;
        final Room room;
        final User to;

        Invite(String id, Room room, User to) {
            this.id = id;
            this.room = room;
            this.to = to;
        }
    }

    private static final class Wait {
        final String id;
        final User user;
        final String type;
        final Instant until;

        Wait(String id, User user, String type, Instant until) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.until = until;
        }
    }

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, Invite> invites = new HashMap<>();
    private static final Map<String, Wait> waits = new LinkedHashMap<>();
    private static int nextId = 1;

    private Rooms() {
    }

    static void install() {
        GameServer.route("create-room", true, r -> {
            Room room = newRoom(type(r), r.user);
            r.message = "Room created.";
            return data("room_id", room.id);
        });
        GameServer.route("get-room-users", true, r -> {
            Room room = room(r);
            Set<String> friends = GameServer.friendsOf(r.user.id);
            JsonArray list = new JsonArray();
            for (Map.Entry<String, User> e : room.members.entrySet()) {
                User u = e.getValue();
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("user_id", u.id);
                o.addProperty("user_name", u.username);
                o.addProperty("image", u.image);
                o.addProperty("is_room_owner", u == room.owner ? "yes" : "no");
                o.addProperty("is_friend", friends.contains(u.id));
                list.add(o);
            }
            return list;
        });
        GameServer.route("send-room-join-request", true, r -> {
            Room room = ownRoom(r);
            JsonElement ids = r.body.get("user_id");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
                throw new GameServer.ApiError("Please select at least one friend.");
            }
            Set<String> friends = GameServer.friendsOf(r.user.id);
            for (JsonElement id : ids.getAsJsonArray()) {
                User to = GameServer.user(id.getAsString());
                if (to == null || !friends.contains(to.id)) {
                    throw new GameServer.ApiError("You can only invite your friends.");
                }
                if (room.members.containsValue(to)) {
                    throw new GameServer.ApiError(to.username + " is already in the room.");
                }
            }
            JsonArray reqIds = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                Invite invite = new Invite(newId(), room, GameServer.user(id.getAsString()));
                invites.put(invite.id, invite);
                reqIds.add(invite.id);
                Push.send(invite.to, "ROOM_JOIN_REQ", "Game invitation", r.user.username + " invites you to a game.", invite.id, "sender_user_name", r.user.username);
            }
            r.message = "Your invitation has been sent.";
            JsonObject data = new JsonObject();
            data.add("room_join_req_ids", reqIds);
            return data;
        });
        GameServer.route("cancel-room-join-request", true, r -> {
            JsonElement ids = r.body.get("room_join_req_id");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    Invite invite = invites.get(id.getAsString());
                    if (invite != null && invite.room.owner == r.user) {
                        invites.remove(invite.id);
                    }
                }
            }
            r.message = "Invitation cancelled.";
            return null;
        });
        GameServer.route("accept-room-join-request", true, r -> {
            Invite invite = invite(r);
            Room room = invite.room;
            if (rooms.get(room.id) != room || !room.status.equals("CREATED")) {
                throw new GameServer.ApiError("This room is no longer open.");
            }
            if (room.type.equals("O") && room.members.size() >= 2) {
                throw new GameServer.ApiError("This room is full.");
            }
            if (!room.members.containsValue(r.user)) {
                room.members.put(newId(), r.user);
            }
            Push.send(room.owner, "ROOM_ACCEPT_REQ", "Invitation accepted", r.user.username + " accepted your invitation.", invite.id, "room_id", room.id);
            r.message = "You joined the room.";
            JsonObject data = data("room_id", room.id);
            data.addProperty("room_type", room.type);
            data.addProperty("firebase_listen_url", room.listenUrl);
            return data;
        });
        GameServer.route("reject-room-join-request", true, r -> {
            Invite invite = invite(r);
            Push.send(invite.room.owner, "ROOM_REJECT_REQ", "Invitation declined", r.user.username + " declined your invitation.", invite.id);
            r.message = "Invitation declined.";
            return null;
        });
        GameServer.route("room-users-kick-out", true, r -> {
            String roomUserId = r.str("room_user_id");
            for (Room room : rooms.values()) {
                User u = room.members.get(roomUserId);
                if (u == null) {
                    continue;
                }
                if (room.owner != r.user) {
                    throw new GameServer.ApiError("Only the room owner can remove players.");
                }
                if (u == r.user) {
                    throw new GameServer.ApiError("You can't remove yourself from your room.");
                }
                room.members.remove(roomUserId);
                Push.send(u, "KICK_OUT_BY_ADMIN", "Removed from the room", r.user.username + " removed you from the room.", room.id);
                r.message = u.username + " has been removed from the room.";
                return null;
            }
            throw new GameServer.ApiError("This player is no longer in the room.");
        });
        GameServer.route("room-user-exit-yourself", true, r -> leave(room(r), r));
        GameServer.route("delete-room", true, r -> {
            Room room = room(r);
            if (room.owner != r.user) {
                // The lobby's Back sends delete-room for members too: a member only leaves.
                return leave(room, r);
            }
            rooms.remove(room.id);
            Push.toRoom(room, r.user, "ROOM_QUIZ_DELETE", "Room deleted", r.user.username + " deleted the room.");
            r.message = "The room has been deleted.";
            return null;
        });
        GameServer.route("start-room-quiz", true, r -> {
            Room room = ownRoom(r);
            if (room.members.size() < 2) {
                throw new GameServer.ApiError("At least two players are needed to start the quiz.");
            }
            start(room);
            JsonObject data = data("room_id", room.id);
            data.addProperty("firebase_listen_url", room.listenUrl);
            return data;
        });
        GameServer.route("room-user-waiting", true, r -> {
            String type = type(r);
            Instant now = GameServer.clock.instant();
            waits.values().removeIf(w -> w.user == r.user || !w.until.isAfter(now));
            Wait mine = new Wait(newId(), r.user, type, now.plusSeconds(waitingTimeout));
            JsonObject data = data("room_waiting_id", mine.id);
            data.addProperty("room_waiting_timeout", String.valueOf(waitingTimeout));
            Wait partner = null;
            for (Wait w : waits.values()) {
                if (w.type.equals(type)) {
                    partner = w;
                    break;
                }
            }
            if (partner == null) {
                waits.put(mine.id, mine);
                data.addProperty("room_id", "");
                data.addProperty("firebase_listen_url", "");
                return data;
            }
            waits.remove(partner.id);
            Room room = newRoom(type, null);
            room.members.put(newId(), partner.user);
            room.members.put(newId(), r.user);
            start(room);
            JsonObject node = data("room_id", room.id);
            node.addProperty("firebase_listen_url", room.listenUrl);
            node.addProperty("status", true);
            node.addProperty("room_type", type);
            for (User u : room.members.values()) {
                firebase("clouseup/room_waiting_users/production/" + u.id).setValue(node);
            }
            data.addProperty("room_id", room.id);
            data.addProperty("firebase_listen_url", room.listenUrl);
            return data;
        });
        GameServer.route("delete-room-user-waiting", true, r -> {
            Wait w = waits.get(r.str("room_waiting_id"));
            if (w != null && w.user != r.user) {
                throw new GameServer.ApiError("This is not your waiting entry.");
            }
            waits.remove(r.str("room_waiting_id"));
            r.message = "You left the waiting room.";
            return null;
        });
    }

    /** For login and validate-oauth: the user's room_quiz_info, from the newest room the user is in. */
    static JsonObject roomQuizInfo(User u) {
        Room room = null;
        for (Room x : rooms.values()) {
            if (x.members.containsValue(u)) {
                room = x;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_running_quiz", room == null ? "" : room.status.equals("STARTED") ? "yes" : "no");
        o.addProperty("is_room_owner", room == null ? "" : room.owner == u ? "yes" : "no");
        o.addProperty("running_room_id", room == null ? "" : room.id);
        o.addProperty("running_room_type", room == null ? "" : room.type);
        o.addProperty("running_room_status", room == null ? "" : room.status);
        o.addProperty("firebase_listen_url", room == null ? "" : room.listenUrl);
        return o;
    }

    private static String newId() {
        return String.valueOf(nextId++);
    }

    private static JsonObject data(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static DatabaseReference firebase(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    private static String type(GameServer.Request r) throws GameServer.ApiError {
        if (!Arrays.asList("O", "M", "P").contains(r.str("room_type"))) {
            throw new GameServer.ApiError("Unknown room_type.");
        }
        return r.str("room_type");
    }

    private static Room newRoom(String type, User owner) {
        Room room = new Room(newId(), type, owner);
        if (owner != null) {
            room.members.put(newId(), owner);
        }
        rooms.put(room.id, room);
        return room;
    }

    /** The body's room_id, a room the caller is in. */
    private static Room room(GameServer.Request r) throws GameServer.ApiError {
        Room room = rooms.get(r.str("room_id"));
        if (room == null) {
            throw new GameServer.ApiError("This room no longer exists.");
        }
        if (!room.members.containsValue(r.user)) {
            throw new GameServer.ApiError("You are not in this room.");
        }
        return room;
    }

    /** The body's room_id, a room the caller owns whose quiz has not started. */
    private static Room ownRoom(GameServer.Request r) throws GameServer.ApiError {
        Room room = room(r);
        if (room.owner != r.user) {
            throw new GameServer.ApiError("Only the room owner can do this.");
        }
        if (!room.status.equals("CREATED")) {
            throw new GameServer.ApiError("The quiz in this room has already started.");
        }
        return room;
    }

    /** The caller leaves the room; the others' lobbies reload. */
    private static JsonElement leave(Room room, GameServer.Request r) {
        room.members.values().remove(r.user);
        Push.toRoom(room, null, "UPDATE_ROOM_USER_LIST", "Room updated", r.user.username + " has left the room.");
        r.message = "You have left the room.";
        return null;
    }

    /** Takes the body's room_join_req_id, an invitation to the caller, off the list. */
    private static Invite invite(GameServer.Request r) throws GameServer.ApiError {
        Invite invite = invites.get(r.str("room_join_req_id"));
        if (invite == null || invite.to != r.user) {
            throw new GameServer.ApiError("This invitation is no longer valid.");
        }
        invites.remove(invite.id);
        return invite;
    }

    private static void start(Room room) {
        room.status = "STARTED";
        Quiz.start(room);
        firebase(room.listenUrl).child("status").setValue("STARTED");
        Push.toRoom(room, null, "ROOM_QUIZ_START", "Quiz started", "The quiz has started.", "firebase_listen_url", room.listenUrl);
    }
}
