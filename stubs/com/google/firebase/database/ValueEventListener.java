// Replacement for Firebase Realtime Database's ValueEventListener (no Firebase server here).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
