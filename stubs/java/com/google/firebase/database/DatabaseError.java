package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError: the in-process database never cancels a listener. */
public class DatabaseError {
}
