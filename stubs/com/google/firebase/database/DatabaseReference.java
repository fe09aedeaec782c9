// Stand-in for Firebase Realtime Database's DatabaseReference: a path into FirebaseDatabase's in-memory tree.
// Values are stored as Gson trees, so a child of a stored record reads its field.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            String[] names = names();
            for (int i = 0; i < names.length - 1; i++) {
                if (!(node.get(names[i]) instanceof JsonObject)) {
                    node.add(names[i], new JsonObject());
                }
                node = node.getAsJsonObject(names[i]);
            }
            node.add(names[names.length - 1], new Gson().toJsonTree(value));
        }
    }

    // Answers on the main thread, as the database does
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(read());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String name : names()) {
                if (!(node instanceof JsonObject)) {
                    return null;
                }
                node = ((JsonObject) node).get(name);
            }
            return node == null ? null : node.deepCopy();
        }
    }

    private String[] names() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
