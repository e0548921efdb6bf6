package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URL connection wrapper (not served): it hands the
 * connection back as it is, without measuring it.
 */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
