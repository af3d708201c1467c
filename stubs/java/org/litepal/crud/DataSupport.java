// Stand-in for LitePal 1.x (not served): each DataSupport subclass is a SQLite table (in litepal.db) named after
// the class, with the row id and one TEXT column per instance field; values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    private static SQLiteDatabase sDb;
    private transient long baseObjId;

    /** Inserts the row, or updates it when this object was saved or read before. */
    public boolean save() {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                cv.put(f.getName(), v == null ? null : String.valueOf(v));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        SQLiteDatabase db = db(getClass());
        String table = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(table, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
        baseObjId = db.insert(table, null, cv);
        return baseObjId > 0;
    }

    /** conditions: a WHERE clause with ? placeholders, then its arguments; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] mConditions;

        ClusterQuery(String[] conditions) {
            mConditions = conditions;
        }

        /** The first matching row (lowest id), or null. */
        public <T> T findFirst(Class<T> modelClass) {
            try (Cursor c = db(modelClass).query(modelClass.getSimpleName(), null, clause(mConditions), args(mConditions),
                    null, null, "id", "1")) {
                if (!c.moveToFirst()) return null;
                T row = modelClass.newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(row, parse(f.getType(), c.getString(i)));
                }
                ((DataSupport) row).baseObjId = c.getLong(c.getColumnIndex("id"));
                return row;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Object parse(Class<?> type, String s) {
        if (type == int.class || type == Integer.class) return Integer.valueOf(s);
        if (type == long.class || type == Long.class) return Long.valueOf(s);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(s);
        if (type == double.class || type == Double.class) return Double.valueOf(s);
        if (type == float.class || type == Float.class) return Float.valueOf(s);
        return s;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> t = type; t != DataSupport.class && t != null; t = t.getSuperclass()) {
            for (Field f : t.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The database, with the class's table created on first use. */
    private static synchronized SQLiteDatabase db(Class<?> type) {
        if (sDb == null) {
            // The name is fixed here; LitePal reads the database name and version from
            // litepal.xml.
            sDb = LitePalApplication.getContext().openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        // Every field becomes a TEXT column and every value is stored as text, unlike LitePal,
        // which gives int, long, boolean and float fields typed columns; so a condition such as
        // "price > ?" compares text here, where "9" sorts after "10".
        for (Field f : fields(type)) sql.append(", ").append(f.getName()).append(" TEXT");
        sDb.execSQL(sql.append(')').toString());
        return sDb;
    }
}
