package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database: an in-process tree of String, Long, Double, Boolean
 * and Map (children in key order) values, starting from the JSON file named by the system property
 * firebase.seed (no property or no file: empty). Listeners are called on the main looper. Each
 * FirebaseApp gets its own database, so a new application starts from the seed again.
 */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final FirebaseApp app;
    private Object root;
    final Map<ValueEventListener, List<String>> valueListeners = new LinkedHashMap<>();
    final Map<ChildEventListener, List<String>> childListeners = new LinkedHashMap<>();

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
        String seed = System.getProperty("firebase.seed");
        if (seed != null && new File(seed).isFile()) {
            try {
                root = plain(new JSONObject(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Cannot read the seed " + seed, e);
            }
        }
    }

    public static FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, segments(new ArrayList<String>(), path));
    }

    DataSnapshot snapshot(List<String> path) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), get(root, path));
    }

    /** Stores value (null removes) and tells the listeners whose part of the tree changed. */
    void set(List<String> path, Object value) {
        Object old = root;
        root = put(root, path, 0, plain(value));
        for (Map.Entry<ValueEventListener, List<String>> e : valueListeners.entrySet()) {
            if (!Objects.equals(get(old, e.getValue()), get(root, e.getValue()))) {
                post(e.getKey(), snapshot(e.getValue()));
            }
        }
        for (Map.Entry<ChildEventListener, List<String>> e : childListeners.entrySet()) {
            postAdded(e.getKey(), e.getValue(), get(old, e.getValue()));
        }
    }

    void post(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** onChildAdded, in key order, for each child now under path that old did not hold. */
    @SuppressWarnings("unchecked")
    void postAdded(final ChildEventListener listener, List<String> path, Object old) {
        Object now = get(root, path);
        if (!(now instanceof TreeMap)) {
            return;
        }
        final TreeMap<String, Object> children = (TreeMap<String, Object>) now;
        for (final String key : children.keySet()) {
            if (!(old instanceof TreeMap) || !((TreeMap<String, Object>) old).containsKey(key)) {
                final DataSnapshot child = new DataSnapshot(key, children.get(key));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildAdded(child, children.lowerKey(key));
                    }
                });
            }
        }
    }

    static List<String> segments(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        // Keys are not checked, whereas the real database throws DatabaseException for a key
        // holding ., #, $, [ or ].
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                out.add(segment);
            }
        }
        return out;
    }

    static Object get(Object node, List<String> path) {
        for (String segment : path) {
            node = node instanceof TreeMap ? ((TreeMap<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    /** A copy of node with value at path; maps are never changed once built, so snapshots keep theirs. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = node instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    /** JSON objects become maps (empty ones and nulls vanish) and ints Longs, as Firebase stores them. */
    private static Object plain(Object value) {
        // JSON arrays in the seed, and Map or List values set later, stay single leaves that get
        // cannot walk into; the real database stores them as children, array items under the keys
        // 0, 1 and so on.
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            TreeMap<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = plain(json.opt(key));
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }
}
