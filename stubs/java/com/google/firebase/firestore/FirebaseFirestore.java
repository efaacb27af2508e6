// Plain stand-in for Firestore (not the library's code): keeps the documents locally, one file per collection under the app's files dir.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;
import java.io.File;

public class FirebaseFirestore {
    final File dir;

    private FirebaseFirestore(File dir) {
        this.dir = dir;
    }

    /** Needs the default FirebaseApp, as the real one does. */
    public static FirebaseFirestore getInstance() {
        // A new instance on each call; Firestore returns one shared instance.
        return new FirebaseFirestore(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firestore"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
