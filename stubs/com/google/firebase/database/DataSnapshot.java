// Stand-in for Firebase Realtime Database's DataSnapshot: the value read at a path of the in-memory tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    // null where nothing is stored
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return new Gson().fromJson(value, valueType);
    }
}
