// A stand-in for Firebase Auth's internal token listener (Firebase Auth is not served).
package com.google.firebase.auth.internal;

public interface IdTokenListener {
    void onIdTokenChanged(String token);
}
