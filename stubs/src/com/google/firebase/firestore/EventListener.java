/* Part of the Firestore stand-in (see FirebaseFirestore): the snapshot callback. */
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
