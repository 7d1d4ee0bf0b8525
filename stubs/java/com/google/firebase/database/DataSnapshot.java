package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase's DataSnapshot: a key and its value (null when absent) at one moment. */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        List<String> keys = FirebaseDatabase.segments(new ArrayList<String>(), path);
        return new DataSnapshot(keys.get(keys.size() - 1), FirebaseDatabase.get(value, keys));
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Real snapshots also offer getKey, getChildren and getValue(Class); this one has none of
     * them.
     */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
