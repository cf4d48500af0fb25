/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): the error
 * handed to ValueEventListener.onCancelled when the data file cannot be read.
 */
package com.google.firebase.database;

/**
 * Why a read failed.
 */
public class DatabaseError {

    private final String message;

    /**
     * Unlike the library's DatabaseError, this one has no getMessage or getCode.
     */
    private DatabaseError(String message) {
        this.message = message;
    }

    /**
     * An error that carries the cause of a failed read.
     */
    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(e.getClass().getSimpleName() + ": " + e.getMessage());
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
