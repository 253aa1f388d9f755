/* Part of the Firestore stand-in (see FirebaseFirestore): a document's sub-collections. */
package com.google.firebase.firestore;

import org.json.JSONObject;

public class DocumentReference {
    private final JSONObject collections;

    DocumentReference(JSONObject collections) {
        this.collections = collections == null ? new JSONObject() : collections;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(collections.optJSONObject(name));
    }
}
