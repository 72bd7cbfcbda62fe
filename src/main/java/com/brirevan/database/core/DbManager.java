/*
 * Keeps one manager per database name for the whole process and builds tables from entity classes
 * by reflection. Each manager wraps a version-1 SQLiteOpenHelper whose create and upgrade hooks do
 * nothing, so the database file holds no tables until createTable is called. createTable writes a
 * CREATE TABLE IF NOT EXISTS statement with one column per instance field and runs it on the
 * writable database.
 */
package com.brirevan.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * One SQLite database per name. Tables are made from entity classes: the table takes the class's
 * simple name and one column per instance field.
 */
public class DbManager {
    /**
     * Keyed by database name. Only getInstance reads or writes it, and that method is
     * synchronized.
     */
    private static final Map<String, DbManager> managers = new HashMap<>();

    private final SQLiteOpenHelper helper;

    private DbManager(Context context, String dbName) {
        // Holds the application context, so the cached helper does not keep the caller's own
        // context alive.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbManager getInstance(Context context, String dbName) {
        DbManager manager = managers.get(dbName);
        // The context is used only when a name is seen for the first time. Later calls with the
        // same name return the cached manager and ignore the context passed in.
        if (manager == null) {
            manager = new DbManager(context, dbName);
            managers.put(dbName, manager);
        }
        return manager;
    }

    public SQLiteDatabase getDatabase() {
        // The first call opens the database and creates its file. Later calls return the helper's
        // open database.
        return helper.getWritableDatabase();
    }

    /**
     * Creates the entity's table if it does not exist yet.
     */
    public void createTable(Class<?> entity) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(entity.getSimpleName()).append(" (");
        String separator = "";
        for (Field field : entity.getDeclaredFields()) {
            // Static fields belong to the class, and synthetic fields (such as an inner class's
            // reference to its outer instance) are added by the compiler, so neither becomes a
            // column.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // For example, a class Poi with int id, String name and double lat gives "CREATE TABLE
            // IF NOT EXISTS Poi (id INTEGER, name TEXT, lat REAL)". Columns follow
            // getDeclaredFields order, which Java does not specify.
            sql.append(separator).append(field.getName()).append(' ').append(columnType(field.getType()));
            separator = ", ";
        }
        getDatabase().execSQL(sql.append(')').toString());
    }

    private static String columnType(Class<?> type) {
        // Booleans are stored as INTEGER. Any type not listed here or below maps to TEXT, except
        // byte[], which maps to BLOB.
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return type == byte[].class ? "BLOB" : "TEXT";
    }
}
