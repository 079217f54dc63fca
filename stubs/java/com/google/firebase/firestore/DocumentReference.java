// Stand-in for Firestore (see FirebaseFirestore): reads the document's file when asked.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DocumentReference {
    private final File file;

    DocumentReference(File file) {
        this.file = file;
    }

    /** A missing document gives a snapshot that does not exist; an unreadable one a failed task. */
    public Task<DocumentSnapshot> get() {
        if (!file.exists()) return Tasks.forResult(new DocumentSnapshot(null));
        try {
            return Tasks.forResult(new DocumentSnapshot(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
