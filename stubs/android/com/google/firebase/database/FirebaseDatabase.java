/*
 * Stand-in for the Firebase Realtime Database (not served by a registry): one tree kept in memory
 * for the process, written through DatabaseReference and watched by ChildEventListeners, whose
 * callbacks are posted to the main thread as the real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();
    private final Map<ChildEventListener, List<String>> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** The node at path, or null; with create, the missing objects on the way are made. */
    private JsonObject node(List<String> path, boolean create) {
        JsonObject node = root;
        for (String key : path) {
            JsonElement next = node.get(key);
            if (next == null || !next.isJsonObject()) {
                if (!create) return null;
                next = new JsonObject();
                node.add(key, next);
            }
            node = next.getAsJsonObject();
        }
        return node;
    }

    synchronized void addListener(List<String> path, ChildEventListener listener) {
        listeners.put(listener, path);
        post(listener, new JsonObject(), children(path));
    }

    /** After this the listener hears nothing more, not even changes already posted to it. */
    synchronized void removeListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    /** Puts value (null removes) at path, drops emptied parents, then tells the listeners. */
    synchronized void write(List<String> path, JsonElement value) {
        Map<ChildEventListener, JsonObject> before = new LinkedHashMap<>();
        for (Map.Entry<ChildEventListener, List<String>> l : listeners.entrySet()) before.put(l.getKey(), children(l.getValue()));
        if (value == null || value.isJsonNull() || (value.isJsonObject() && value.getAsJsonObject().size() == 0)) {
            for (int i = path.size() - 1; i >= 0; i--) {
                JsonObject parent = node(path.subList(0, i), false);
                if (parent == null) break;
                parent.remove(path.get(i));
                if (parent.size() > 0) break;
            }
        } else {
            node(path.subList(0, path.size() - 1), true).add(path.get(path.size() - 1), value);
        }
        for (Map.Entry<ChildEventListener, List<String>> l : listeners.entrySet()) {
            post(l.getKey(), before.get(l.getKey()), children(l.getValue()));
        }
    }

    private JsonObject children(List<String> path) {
        JsonObject node = node(path, false);
        return node == null ? new JsonObject() : node.deepCopy();
    }

    /** Calls onChildAdded, onChildChanged and onChildRemoved for what differs from old to now. */
    private void post(final ChildEventListener listener, final JsonObject old, final JsonObject now) {
        if (old.equals(now)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!listeners.containsKey(listener)) return;
                }
                for (Map.Entry<String, JsonElement> e : old.entrySet()) {
                    if (!now.has(e.getKey())) listener.onChildRemoved(new DataSnapshot(e.getValue()));
                }
                String previous = null;
                for (Map.Entry<String, JsonElement> e : now.entrySet()) {
                    DataSnapshot snapshot = new DataSnapshot(e.getValue());
                    if (!old.has(e.getKey())) listener.onChildAdded(snapshot, previous);
                    else if (!old.get(e.getKey()).equals(e.getValue())) listener.onChildChanged(snapshot, previous);
                    previous = e.getKey();
                }
            }
        });
    }
}
