// Stand-in for Firestore (not served by any registry here): a document store that reads each
// document from a JSON file, <root>/<collection>/<document>.json, root from the system property
// "firestore.root" (default stubs/firestore). Only the members the app calls.
package com.google.firebase.firestore;

import java.io.File;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final File root;

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore(new File(System.getProperty("firestore.root", "stubs/firestore")));
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
