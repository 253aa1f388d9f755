/* Part of the Firestore stand-in (see FirebaseFirestore): the stand-in reports every document as ADDED. */
package com.google.firebase.firestore;

public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final QueryDocumentSnapshot document;

    DocumentChange(QueryDocumentSnapshot document) {
        this.document = document;
    }

    public Type getType() {
        return Type.ADDED;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
