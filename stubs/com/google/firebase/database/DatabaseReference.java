// Stand-in for Firebase's DatabaseReference: a path into the in-memory FirebaseDatabase stand-in.
package com.google.firebase.database;

import android.util.Log;

public class DatabaseReference {

    private final FirebaseDatabase mDatabase;
    private final String mPath;

    DatabaseReference(FirebaseDatabase database, String path) {
        mDatabase = database;
        mPath = path;
    }

    public DatabaseReference child(String pathString) {
        // No path checks here, unlike the real client.
        return new DatabaseReference(mDatabase, mPath.isEmpty() ? pathString : mPath + "/" + pathString);
    }

    // The listener gets the node's value at once and again after each change.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Log.i(FirebaseDatabase.TAG, "listen " + mPath);
        mDatabase.addListener(mPath, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Log.i(FirebaseDatabase.TAG, "stop listening " + mPath);
        mDatabase.removeListener(mPath, listener);
    }

    // Deletes the node, so that it has no value, and tells its listeners.
    public void removeValue() {
        Log.i(FirebaseDatabase.TAG, "remove " + mPath);
        mDatabase.setValue(mPath, null);
        mDatabase.notifyListeners(mPath);
    }

    // Runs the handler on the node's current value and stores what it set when it returns success.
    public void runTransaction(final Transaction.Handler handler) {
        final boolean committed;
        final DataSnapshot snapshot;
        synchronized (mDatabase) {
            Object before = mDatabase.getValue(mPath);
            // The handler runs once, where the real client may call it again after a conflict.
            Transaction.Result result = handler.doTransaction(new MutableData(before));
            committed = result != null;
            if (committed) {
                mDatabase.setValue(mPath, result.mData.mValue);
            }
            Object after = mDatabase.getValue(mPath);
            Log.i(FirebaseDatabase.TAG, "transaction " + mPath + ": " + before + " -> " + after);
            snapshot = new DataSnapshot(after);
        }
        mDatabase.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The error is always null here, where the real client reports failures such as
                // denied writes.
                handler.onComplete(null, committed, snapshot);
            }
        });
        if (committed) {
            mDatabase.notifyListeners(mPath);
        }
    }
}
