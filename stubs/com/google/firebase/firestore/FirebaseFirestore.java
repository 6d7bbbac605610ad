// A stand-in for Cloud Firestore (no registry serves it): a read-only store of collections that a
// local JSON file holds, {"collection": {"documentId": {"field": value, ...}, ...}, ...}. The file is
// named by the system property "firestore.data"; without it every collection is empty.
package com.google.firebase.firestore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFirestore {
    public static final String DATA_PROPERTY = "firestore.data";

    private static FirebaseFirestore instance;

    final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * This stub needs no FirebaseApp, while Firestore's getInstance throws when the default app
     * has not been initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * This stub does not check the path, while Firestore rejects a null path or one that names a
     * document rather than a collection.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The documents of a collection as the data file holds them now. */
    List<QueryDocumentSnapshot> read(String collectionPath) throws Exception {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null || path.isEmpty()) {
            return documents;
        }
        JSONObject root = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        JSONObject collection = root.optJSONObject(collectionPath);
        if (collection == null) {
            return documents;
        }
        // Documents come in JSONObject key order, while Firestore returns query results ordered by
        // document id.
        for (Iterator<String> ids = collection.keys(); ids.hasNext(); ) {
            String id = ids.next();
            documents.add(new QueryDocumentSnapshot(id, toMap(collection.getJSONObject(id))));
        }
        return documents;
    }

    /** Firestore's value types: whole numbers as Long, other numbers as Double, maps and lists. */
    static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }
}
