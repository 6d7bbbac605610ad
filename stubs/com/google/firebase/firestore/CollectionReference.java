// A stand-in for Cloud Firestore's CollectionReference (see FirebaseFirestore): get() reads the collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Reads the collection's documents in the background. */
    public Task<QuerySnapshot> get() {
        return Tasks.call(firestore.executor, () -> new QuerySnapshot(firestore.read(path)));
    }
}
