// Stand-in for snappydb (not served): a key-value store kept in SharedPreferences, objects stored as Gson JSON.
package com.snappydb;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DB {
    private static final Gson GSON = new Gson();
    private SharedPreferences mPrefs;

    DB(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    private SharedPreferences prefs() throws SnappydbException {
        if (mPrefs == null) throw new SnappydbException(new IllegalStateException("database closed"));
        return mPrefs;
    }

    public void put(String key, Object value) throws SnappydbException {
        prefs().edit().putString(key, GSON.toJson(value)).apply();
    }

    public void del(String key) throws SnappydbException {
        prefs().edit().remove(key).apply();
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        String json = prefs().getString(key, null);
        if (json == null) throw new SnappydbException(new IllegalArgumentException("no key " + key));
        return GSON.fromJson(json, className);
    }

    public KeyIterator allKeysIterator() throws SnappydbException {
        return new KeyIterator(new ArrayList<>(prefs().getAll().keySet()));
    }

    public void close() throws SnappydbException {
        mPrefs = null;
    }
}
