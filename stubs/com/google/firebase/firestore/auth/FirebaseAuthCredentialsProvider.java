// A stand-in for the members of Firestore's FirebaseAuthCredentialsProvider that the app reaches
// (Firestore is not served): the auth provider once it is available, the count of token changes,
// the listener of user changes and the current user.
package com.google.firebase.firestore.auth;

import com.google.firebase.auth.internal.IdTokenListener;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.firestore.util.Listener;

public final class FirebaseAuthCredentialsProvider {
    public InternalAuthProvider internalAuthProvider;
    public int tokenCounter;
    public Listener<User> changeListener;
    /** Counts a token change and tells the listener the user. */
    public final IdTokenListener idTokenListener = tokenResult -> onIdTokenChanged();

    public synchronized void onIdTokenChanged() {
        tokenCounter++;
        if (changeListener != null) {
            changeListener.onValue(getUser());
        }
    }

    public synchronized User getUser() {
        String uid = internalAuthProvider == null ? null : internalAuthProvider.getUid();
        return uid != null ? new User(uid) : User.UNAUTHENTICATED;
    }
}
