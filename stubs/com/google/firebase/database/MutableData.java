// Stand-in for Firebase's MutableData: the value a transaction reads and sets.
package com.google.firebase.database;

public class MutableData {

    Object mValue;

    MutableData(Object value) {
        mValue = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return FirebaseDatabase.convert(mValue, valueType);
    }

    public void setValue(Object value) {
        mValue = FirebaseDatabase.store(value);
    }
}
