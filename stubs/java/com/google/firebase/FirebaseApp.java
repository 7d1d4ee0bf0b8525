package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp: the app the in-process database belongs to. Initialising
 * again from the same application keeps it; a new application (a new run) gets a new one, and with
 * it a fresh database.
 */
public class FirebaseApp {
    private static FirebaseApp app;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static FirebaseApp initializeApp(Context context) {
        Context application = context.getApplicationContext();
        // A new application context replaces the app, while the real one keeps its first app for
        // the process.
        if (app == null || app.context != application) {
            app = new FirebaseApp(application);
        }
        return app;
    }

    public static FirebaseApp getInstance() {
        if (app == null) {
            throw new IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(Context) first");
        }
        return app;
    }
}
