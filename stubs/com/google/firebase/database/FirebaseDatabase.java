// Stand-in for Firebase's Realtime Database (not served by any registry, and its server can't be had
// here): the data lives in this process's memory, starting from seed.properties beside this file.
// Listeners are called on the main thread, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FirebaseDatabase {

    static final String TAG = "FirebaseDatabase";

    private static FirebaseDatabase sInstance;

    /**
     * The data is lost when the process ends, unlike the real database, which keeps it on its
     * server and shares it across clients.
     */
    private final Map<String, Object> mData = new HashMap<>();
    private final Map<String, List<ValueEventListener>> mListeners = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {
        Properties seed = new Properties();
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.properties")) {
            seed.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("seed.properties can't be read", e);
        }
        for (String path : seed.stringPropertyNames()) {
            String value = seed.getProperty(path).trim();
            mData.put(path, value.matches("-?\\d+") ? (Object) Long.valueOf(value) : value);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object getValue(String path) {
        return mData.get(path);
    }

    synchronized void setValue(String path, Object value) {
        mData.put(path, value);
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> listeners = mListeners.get(path);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(path, listeners);
        }
        listeners.add(listener);
        notifyListener(path, listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> listeners = mListeners.get(path);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Only listeners on this exact path are told, while the real client also tells listeners on
     * ancestor paths, whose values change too.
     */
    synchronized void notifyListeners(String path) {
        List<ValueEventListener> listeners = mListeners.get(path);
        if (listeners != null) {
            for (ValueEventListener listener : listeners) {
                notifyListener(path, listener);
            }
        }
    }

    void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    private void notifyListener(String path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(mData.get(path));
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    // Whole numbers are stored as Long and handed back as the class asked for.
    static Object store(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }

    static <T> T convert(Object value, Class<T> valueType) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (valueType == Integer.class) {
                return valueType.cast(number.intValue());
            }
            if (valueType == Long.class) {
                return valueType.cast(number.longValue());
            }
        }
        // A type that doesn't match throws ClassCastException here, where the real client maps the
        // value into objects or throws DatabaseException.
        return valueType.cast(value);
    }
}
