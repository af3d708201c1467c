// Stand-in for snappydb (not served): opens a named key-value store.
package com.snappydb;

import android.content.Context;

public final class DBFactory {
    private DBFactory() {
    }

    public static DB open(Context context, String dbName) throws SnappydbException {
        return new DB(context.getSharedPreferences("snappydb_" + dbName, Context.MODE_PRIVATE));
    }
}
