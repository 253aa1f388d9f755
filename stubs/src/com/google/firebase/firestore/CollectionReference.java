/* Part of the Firestore stand-in (see FirebaseFirestore): one collection of documents. */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionReference {
    private final JSONObject documents;

    CollectionReference(JSONObject documents) {
        this.documents = documents == null ? new JSONObject() : documents;
    }

    /** Delivers one snapshot with every document ADDED, on the main thread as the real client does. */
    public void addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final List<DocumentChange> changes = new ArrayList<>();
        for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
            JSONObject document = documents.optJSONObject(ids.next());
            changes.add(new DocumentChange(new QueryDocumentSnapshot(document)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(new QuerySnapshot(changes), null);
            }
        });
    }
}
