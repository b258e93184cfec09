// Stand-in for Firebase's DataSnapshot: a node's value at one moment.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.convert(mValue, valueType);
    }
}
