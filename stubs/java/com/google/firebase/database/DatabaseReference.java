package com.google.firebase.database;

import java.util.List;

/** Stand-in for Firebase's DatabaseReference: a path ("/" between keys) in the in-process database. */
public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.segments(this.path, path));
    }

    /** A String, Long (or int), Double, Boolean; null removes. */
    public void setValue(Object value) {
        // No Task is returned, unlike the real setValue.
        db.set(path, value);
    }

    /** The value now, and again after each change to it. */
    public void addValueEventListener(ValueEventListener listener) {
        db.valueListeners.put(listener, path);
        db.post(listener, db.snapshot(path));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.post(listener, db.snapshot(path));
    }

    /** onChildAdded for each child now, in key order, then for each child added later. */
    public void addChildEventListener(ChildEventListener listener) {
        db.childListeners.put(listener, path);
        db.postAdded(listener, path, null);
    }

    /**
     * Only child listeners come off; the real class can remove value listeners too.
     */
    public void removeEventListener(ChildEventListener listener) {
        db.childListeners.remove(listener);
    }
}
