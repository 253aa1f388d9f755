/* Part of the Firestore stand-in (see FirebaseFirestore): the documents and changes of one snapshot. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<DocumentChange> changes;

    QuerySnapshot(List<DocumentChange> changes) {
        this.changes = changes;
    }

    public List<DocumentChange> getDocumentChanges() {
        return changes;
    }

    /** Every document of the query; the stand-in's one snapshot reports each of them as a change. */
    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (DocumentChange change : changes) {
            documents.add(change.getDocument());
        }
        return documents.iterator();
    }
}
