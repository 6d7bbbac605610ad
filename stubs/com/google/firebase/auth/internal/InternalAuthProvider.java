// A stand-in for Firebase Auth's internal provider interface (Firebase Auth is not served): the
// signed-in user's id and the listeners of token changes.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
    String getUid();

    void addIdTokenListener(IdTokenListener listener);
}
