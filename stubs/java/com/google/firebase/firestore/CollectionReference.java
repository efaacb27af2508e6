// Plain stand-in for Firestore's CollectionReference (not the library's code): add appends the document as a JSON line to the collection's file.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.UUID;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<DocumentReference> add(Object data) {
        // The returned Task is already complete, unlike Firestore's, which completes once the
        // backend takes the write; ids are UUIDs, not Firestore's 20-character auto-IDs.
        String id = UUID.randomUUID().toString();
        JsonObject document = new JsonObject();
        document.addProperty("id", id);
        document.add("data", new Gson().toJsonTree(data));
        synchronized (FirebaseFirestore.class) {
            firestore.dir.mkdirs();
            try (Writer out = new FileWriter(new File(firestore.dir, path + ".json"), true)) {
                out.write(document + "\n");
            } catch (IOException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(new DocumentReference(path + "/" + id));
    }
}
