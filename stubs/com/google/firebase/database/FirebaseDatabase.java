// Stand-in for Firebase Realtime Database (not served here): a small in-process tree database.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One tree of values (Gson JSON trees) under slash paths. The tree is never changed in place: a write
 * builds new nodes along its path, so snapshots can share the nodes they read.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Gson gson = new Gson();

    private final List<Registration> registrations = new ArrayList<>();

    private JsonElement root;

    private boolean inUse;

    private long lastPushId;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Nothing is kept on disk here; as in Firebase, the call is refused once the database is in use.
     */
    public synchronized void setPersistenceEnabled(boolean enabled) {
        if (inUse) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
    }

    public synchronized DatabaseReference getReference(String path) {
        inUse = true;
        return new DatabaseReference(this, append(Collections.<String>emptyList(), path));
    }

    static List<String> append(List<String> path, String more) {
        List<String> result = new ArrayList<>(path);
        for (String segment : more.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return Collections.unmodifiableList(result);
    }

    /** Unique keys that sort as strings in the order they were made: microseconds since the epoch. */
    synchronized String nextPushKey() {
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format(Locale.US, "%019d", lastPushId);
    }

    void setValue(List<String> path, Object value) {
        JsonElement tree = value == null ? null : gson.toJsonTree(value);
        List<Registration> listeners = new ArrayList<>();
        List<DataSnapshot> snapshots = new ArrayList<>();
        synchronized (this) {
            root = put(root, path, 0, tree == null || tree.isJsonNull() ? null : tree);
            for (Registration registration : registrations) {
                if (related(registration.path, path)) {
                    listeners.add(registration);
                    snapshots.add(snapshot(registration.path));
                }
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).listener.onDataChange(snapshots.get(i));
        }
    }

    void addListener(List<String> path, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (this) {
            registrations.add(new Registration(path, listener));
            snapshot = snapshot(path);
        }
        listener.onDataChange(snapshot);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (Iterator<Registration> iterator = registrations.iterator(); iterator.hasNext(); ) {
            Registration registration = iterator.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                iterator.remove();
            }
        }
    }

    private DataSnapshot snapshot(List<String> path) {
        JsonElement node = root;
        for (String key : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), node, gson);
    }

    /** Returns a copy of node with value (null removes) at path[index..]; empty objects become null. */
    private static JsonElement put(JsonElement node, List<String> path, int index, JsonElement value) {
        if (index == path.size()) {
            return value;
        }
        if (value == null && (node == null || !node.isJsonObject())) {
            return node;
        }
        JsonObject object = new JsonObject();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(index);
        JsonElement child = put(object.get(key), path, index + 1, value);
        if (child == null) {
            object.remove(key);
        } else {
            object.add(key, child);
        }
        return object.size() == 0 ? null : object;
    }

    /** True when one path lies at, below or above the other. */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
