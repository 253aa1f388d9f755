/*
 * Stand-in for the Firestore client (com.google.firebase.firestore), which no registry here
 * serves: an in-process document store read from the data file firestore.json in stubs/data.
 * Each collection is a JSON object of documents; a document holds its "fields" and its
 * sub-collections under "collections". "{server}" in the data becomes the app server's address
 * (system property adultemoji.server, else the address the app names).
 */
package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final JSONObject root;

    private FirebaseFirestore(JSONObject root) {
        this.root = root;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            try (InputStream in = FirebaseFirestore.class.getClassLoader().getResourceAsStream("firestore.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                String server = System.getProperty("adultemoji.server", "https://api.example");
                instance = new FirebaseFirestore(new JSONObject(out.toString("UTF-8").replace("{server}", server)));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("firestore.json unreadable", e);
            }
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(root.optJSONObject(path));
    }
}
