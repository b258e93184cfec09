// Stand-in for Firebase's ValueEventListener: told of a node's value and of a cancelled listen.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    /**
     * Never called by these stubs.
     */
    void onCancelled(DatabaseError error);
}
