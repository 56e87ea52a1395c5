// A small stand-in for the ReActiveAndroid library, written from the app's callers.
package com.reactiveandroid.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.reactiveandroid.Model;
import com.reactiveandroid.annotation.Column;
import com.reactiveandroid.annotation.PrimaryKey;
import com.reactiveandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of one registered model class: its name comes from @Table, its key from the
 * @PrimaryKey field (an INTEGER that SQLite assigns) and one column from each @Column field.
 * Columns hold int, boolean (1/0), String, Date (millis) or a reference to another model (the
 * referenced row's id, loaded again with the row). A NULL column leaves the field as it is.
 */
public final class ModelTable {

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Constructor<?> constructor;
    private final String name;
    private final String idName;
    private final Field idField;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    private ModelTable(Class<?> type, SQLiteDatabase db) throws NoSuchMethodException {
        this.db = db;
        constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        name = type.getAnnotation(Table.class).name();
        Field id = null;
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    id = field;
                } else if (field.isAnnotationPresent(Column.class)) {
                    columns.put(field.getAnnotation(Column.class).name(), field);
                } else {
                    continue;
                }
                field.setAccessible(true);
            }
        }
        idField = id;
        idName = id.getAnnotation(PrimaryKey.class).name();
    }

    /** Creates the model's table unless it exists and makes the model usable. */
    public static void register(Class<?> type, SQLiteDatabase db) {
        ModelTable table;
        try {
            table = new ModelTable(type, db);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type + " has no constructor without arguments", e);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
                .append(" (").append(table.idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        TABLES.put(type, table);
    }

    public static ModelTable of(Class<?> type) {
        ModelTable table = TABLES.get(type);
        if (table == null) {
            throw new IllegalStateException(type.getName() + " is not registered by ReActiveAndroid.init");
        }
        return table;
    }

    /**
     * This stub maps only String, int, boolean, Date and model-reference fields to columns and
     * throws for any other field type, unlike ReActiveAndroid, which also stores types such as
     * long and double.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == boolean.class || type == Date.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        throw new IllegalArgumentException("no column type for " + type);
    }

    /** A field or argument value as SQLite stores it: a Long, a String or null. */
    private static Object toSql(Object value) {
        if (value == null || value instanceof String || value instanceof Long) {
            return value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Model) {
            return of(value.getClass()).id(value);
        }
        return value.toString();
    }

    private static Object[] toSql(Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = toSql(args[i]);
        }
        return values;
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public Long id(Object model) {
        return (Long) get(idField, model);
    }

    /** Inserts the row and sets its id when the model has none, else rewrites every column of its row. */
    public void save(Object model) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            Object value = toSql(get(column.getValue(), model));
            if (value == null) {
                values.putNull(column.getKey());
            } else if (value instanceof Long) {
                values.put(column.getKey(), (Long) value);
            } else {
                values.put(column.getKey(), (String) value);
            }
        }
        Long id = id(model);
        if (id == null) {
            set(idField, model, db.insertOrThrow(name, null, values));
        } else {
            db.update(name, values, idName + " = ?", new String[] {id.toString()});
        }
    }

    public void delete(Object model) {
        Long id = id(model);
        if (id != null) {
            db.delete(name, idName + " = ?", new String[] {id.toString()});
        }
    }

    /** Deletes the rows matching the SQL condition (all rows when it is null). */
    public void delete(String where, Object[] args) {
        db.execSQL("DELETE FROM " + name + (where == null ? "" : " WHERE " + where), toSql(args));
    }

    public <T> T load(long id) {
        List<T> rows = select(idName + " = ?", new Object[] {id}, null, true);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Runs "SELECT * FROM table [WHERE where] ORDER BY [orderBy,] id" with each argument bound as
     * a parameter, and makes a fresh model of each row.
     */
    public <T> List<T> select(String where, Object[] args, String orderBy, boolean firstOnly) {
        String sql = "SELECT * FROM " + name + (where == null ? "" : " WHERE " + where)
                + " ORDER BY " + (orderBy == null ? "" : orderBy + ", ") + idName + (firstOnly ? " LIMIT 1" : "");
        final Object[] values = toSql(args);
        Cursor cursor = db.rawQueryWithFactory((database, driver, editTable, query) -> {
            for (int i = 0; i < values.length; i++) {
                DatabaseUtils.bindObjectToProgram(query, i + 1, values[i]);
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Cursor cursor) {
        Object model;
        try {
            model = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        set(idField, model, cursor.getLong(cursor.getColumnIndexOrThrow(idName)));
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            int index = cursor.getColumnIndexOrThrow(column.getKey());
            if (!cursor.isNull(index)) {
                set(column.getValue(), model, fromSql(cursor, index, column.getValue().getType()));
            }
        }
        return (T) model;
    }

    private static Object fromSql(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class) {
            return cursor.getInt(index);
        }
        if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return of(type).load(cursor.getLong(index));
    }
}
