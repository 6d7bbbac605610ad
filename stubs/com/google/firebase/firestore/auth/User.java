// A stand-in for Firestore's user (Firestore is not served): the signed-in user's id, or none.
package com.google.firebase.firestore.auth;

import java.util.Objects;

public final class User {
    public static final User UNAUTHENTICATED = new User(null);

    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAuthenticated() {
        return uid != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && Objects.equals(uid, ((User) o).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
