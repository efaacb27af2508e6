// Plain stand-in for Firestore's DocumentReference (not the library's code): the path of a stored document.
package com.google.firebase.firestore;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
