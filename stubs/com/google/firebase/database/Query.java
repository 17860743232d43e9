// Stand-in for Firebase Realtime Database (not served here): a location in the in-process tree.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;

    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Calls the listener at once with the current value, then after every write at, below or above this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
