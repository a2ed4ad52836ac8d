// Stand-in for Firebase's realtime database client (com.google.firebase:firebase-database is not
// served here): the database is a JSON file named by the system property firebase.database.file.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * Any path is accepted unchecked, whereas Firebase rejects paths with characters such as '.',
     * '#' or '$'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
