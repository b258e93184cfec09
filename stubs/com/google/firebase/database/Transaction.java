// Stand-in for Firebase's Transaction: the handler a transaction runs and the result it returns.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {

        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {

        final MutableData mData;

        private Result(MutableData data) {
            mData = data;
        }
    }

    /**
     * There is no abort() here, and DatabaseReference treats a null result as not committed.
     */
    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }
}
