// Stand-in for the Firebase Realtime Database client (not served): one in-memory JSON tree per process,
// shared by the app and the stand-in game server; listeners are called on the main Looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static FirebaseDatabase instance;

    // Never changed in place: a write copies the nodes along its path, so old values and snapshots stay as they were.
    private JsonElement root;
    private final List<Registration> listeners = new ArrayList<>();

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    /**
     * Unlike the real client, no Firebase app setup is needed and nothing reaches a server: the
     * tree lives only in this process's memory and is gone when it ends.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    static String[] keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys.toArray(new String[0]);
    }

    private static JsonElement find(JsonElement node, String path) {
        for (String key : keys(path)) {
            if (!(node instanceof JsonObject)) return null;
            node = ((JsonObject) node).get(key);
        }
        return node;
    }

    synchronized DataSnapshot snapshot(String path) {
        return new DataSnapshot(lastKey(path), find(root, path));
    }

    private static String lastKey(String path) {
        String[] keys = keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    void write(String path, Object value) {
        // Objects are turned into JSON by Gson, which reads declared fields, private ones
        // included, whereas the real client maps public fields and getters, so the stored
        // properties can differ.
        JsonElement tree = value == null ? null : clean(GSON.toJsonTree(value));
        synchronized (this) {
            JsonElement old = root;
            root = put(root, keys(path), 0, tree);
            for (Registration r : listeners) {
                JsonElement now = find(root, r.path);
                if (!Objects.equals(find(old, r.path), now)) deliver(r, now, false);
            }
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        Registration r = new Registration(path, listener);
        if (!once) listeners.add(r);
        deliver(r, find(root, path), once);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            Registration r = listeners.get(i);
            if (r.listener == listener && r.path.equals(path)) listeners.remove(i);
        }
    }

    /**
     * Listeners here are never cancelled and onCancelled is never called, whereas the real client
     * calls it when the server refuses a read, for example on a permission failure.
     */
    private void deliver(Registration r, JsonElement value, boolean once) {
        DataSnapshot snapshot = new DataSnapshot(lastKey(r.path), value);
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!once && !listeners.contains(r)) return; // removed before the call ran
            }
            r.listener.onDataChange(snapshot);
        });
    }

    // Copy of node with value at keys[i..]; null value removes, and emptied parents go too.
    private static JsonElement put(JsonElement node, String[] keys, int i, JsonElement value) {
        if (i == keys.length) return value;
        JsonObject copy = new JsonObject();
        if (node instanceof JsonObject)
            for (Map.Entry<String, JsonElement> e : ((JsonObject) node).entrySet()) copy.add(e.getKey(), e.getValue());
        JsonElement child = put(copy.get(keys[i]), keys, i + 1, value);
        if (child == null) copy.remove(keys[i]);
        else copy.add(keys[i], child);
        return copy.size() == 0 ? null : copy;
    }

    // Stored as the database keeps it: no nulls, no empty nodes, lists as index-keyed children.
    private static JsonElement clean(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) return e;
        JsonObject out = new JsonObject();
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement child = clean(a.get(i));
                if (child != null) out.add(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement child = clean(entry.getValue());
                if (child != null) out.add(entry.getKey(), child);
            }
        }
        return out.size() == 0 ? null : out;
    }
}
