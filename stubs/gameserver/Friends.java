// Stand-in for the game's server: friends and friend requests (search-friend sends a request by username; accepting
// it makes the two users friends both ways in GameServer.friendships).
package gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Friends {
    /** A friend request; once accepted it stands for the friendship, and its id is the friend list row's id. */
    private static final class FriendRequest {
        final String id;
        final User from;
        final User to;
        boolean accepted;

        FriendRequest(String id, User from, User to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }

        boolean links(User a, User b) {
            return (from == a && to == b) || (from == b && to == a);
        }
    }

    private static final Map<String, FriendRequest> requests = new LinkedHashMap<>();
    private static int nextId = 1;

    private Friends() {
    }

    static void install() {
        // {page}: the user's friends by username Z to A (as the app shows them, so a page adds rows at the end),
        // Accounts.PAGE_SIZE a page.
        GameServer.route("get-friends", true, r -> {
            List<User> friends = new ArrayList<>();
            for (String id : GameServer.friendsOf(r.user.id)) {
                friends.add(GameServer.user(id));
            }
            friends.sort((a, b) -> b.username.compareToIgnoreCase(a.username));
            JsonArray rows = new JsonArray();
            for (User u : Accounts.page(r, friends)) {
                JsonObject o = row(friendship(r.user, u).id, u);
                o.addProperty("user_id", u.id);
                rows.add(o);
            }
            return rows;
        });
        // {username}: sends that user a friend request.
        GameServer.route("search-friend", true, r -> {
            String name = r.str("username").trim();
            if (name.isEmpty()) {
                throw new GameServer.ApiError("Please enter your friend's username.");
            }
            User to = GameServer.userByName(name);
            if (to == null) {
                throw new GameServer.ApiError("No user found with the username " + name + ".");
            }
            if (to == r.user) {
                throw new GameServer.ApiError("You can't send a friend request to yourself.");
            }
            if (GameServer.friendsOf(r.user.id).contains(to.id)) {
                throw new GameServer.ApiError(to.username + " is already your friend.");
            }
            for (FriendRequest q : requests.values()) {
                if (!q.accepted && q.links(r.user, to)) {
                    throw new GameServer.ApiError(q.from == r.user ? "You have already sent " + to.username + " a friend request."
                            : to.username + " has already sent you a friend request; see your friend requests.");
                }
            }
            FriendRequest q = new FriendRequest(String.valueOf(nextId++), r.user, to);
            requests.put(q.id, q);
            Push.send(q.to, "FRIEND_REQ_SEND", "Friend request", q.from.username + " sent you a friend request.", q.id);
            r.message = "Your friend request has been sent to " + to.username + ".";
            return null;
        });
        // {}: the pending requests the user received and sent.
        GameServer.route("get-friend-requests", true, r -> {
            JsonArray received = new JsonArray(), sent = new JsonArray();
            for (FriendRequest q : requests.values()) {
                if (!q.accepted && q.to == r.user) {
                    JsonObject o = row(q.id, q.from);
                    // Every listed request is still pending, so it can be accepted.
                    o.addProperty("is_show_action_button", "yes");
                    received.add(o);
                } else if (!q.accepted && q.from == r.user) {
                    sent.add(row(q.id, q.to));
                }
            }
            JsonObject data = new JsonObject();
            data.add("received_requests", received);
            data.add("sent_requests", sent);
            return data;
        });
        GameServer.route("accept-friend-request", true, r -> {
            FriendRequest q = pending(r, true);
            q.accepted = true;
            GameServer.friendships.computeIfAbsent(q.from.id, k -> new HashSet<>()).add(q.to.id);
            GameServer.friendships.computeIfAbsent(q.to.id, k -> new HashSet<>()).add(q.from.id);
            Push.send(q.from, "FRIEND_REQ_ACCEPT", "Friend request accepted", q.to.username + " accepted your friend request.", q.id);
            r.message = "You and " + q.from.username + " are now friends.";
            return null;
        });
        GameServer.route("reject-friend-request", true, r -> {
            FriendRequest q = requests.remove(pending(r, true).id);
            Push.send(q.from, "FRIEND_REQ_REJECT", "Friend request declined", q.to.username + " declined your friend request.", q.id);
            r.message = "Friend request declined.";
            return null;
        });
        GameServer.route("cancel-friend-request", true, r -> {
            requests.remove(pending(r, false).id);
            r.message = "Friend request cancelled.";
            return null;
        });
        // {friend_req_id}: the friend list row's id.
        GameServer.route("un-friend-user", true, r -> {
            FriendRequest q = requests.get(r.str("friend_req_id"));
            if (q == null || !q.accepted || (q.from != r.user && q.to != r.user)) {
                throw new GameServer.ApiError("This user is not your friend.");
            }
            requests.remove(q.id);
            GameServer.friendships.get(q.from.id).remove(q.to.id);
            GameServer.friendships.get(q.to.id).remove(q.from.id);
            User other = q.from == r.user ? q.to : q.from;
            r.message = other.username + " has been removed from your friends.";
            return null;
        });
    }

    private static JsonObject row(String id, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("username", u.username);
        o.addProperty("image", u.image);
        o.addProperty("points", String.valueOf(u.points));
        return o;
    }

    /** The accepted request between two friends; a friendship put in the store directly (tests) gets one here. */
    private static FriendRequest friendship(User a, User b) {
        for (FriendRequest q : requests.values()) {
            if (q.accepted && q.links(a, b)) {
                return q;
            }
        }
        FriendRequest q = new FriendRequest(String.valueOf(nextId++), a, b);
        q.accepted = true;
        requests.put(q.id, q);
        return q;
    }

    /** The body's friend_req_id, a pending request to the caller (received) or from the caller (sent). */
    private static FriendRequest pending(GameServer.Request r, boolean received) throws GameServer.ApiError {
        FriendRequest q = requests.get(r.str("friend_req_id"));
        if (q == null || q.accepted || (received ? q.to : q.from) != r.user) {
            throw new GameServer.ApiError("This friend request is no longer valid.");
        }
        return q;
    }
}
