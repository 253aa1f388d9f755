/* Part of the Firestore stand-in (see FirebaseFirestore): one document, mapped to a class by Gson. */
package com.google.firebase.firestore;

import com.google.gson.Gson;

import org.json.JSONObject;

public class QueryDocumentSnapshot {
    private final JSONObject document;

    QueryDocumentSnapshot(JSONObject document) {
        this.document = document;
    }

    public DocumentReference getReference() {
        return new DocumentReference(document.optJSONObject("collections"));
    }

    public <T> T toObject(Class<T> valueType) {
        JSONObject fields = document.optJSONObject("fields");
        return new Gson().fromJson(fields == null ? "{}" : fields.toString(), valueType);
    }
}
