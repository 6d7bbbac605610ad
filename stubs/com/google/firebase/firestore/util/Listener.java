// A stand-in for Firestore's value listener (Firestore is not served).
package com.google.firebase.firestore.util;

public interface Listener<T> {
    void onValue(T value);
}
