/* Part of the Firestore stand-in (see FirebaseFirestore): the error a listener may be given. */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
