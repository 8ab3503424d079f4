/*
 * Stand-in for LitePal 1.x (org.litepal.android:core), class org.litepal.crud.DataSupport, which no
 * reachable registry serves. Only the members the app calls. As in LitePal, each model class is kept
 * in its own SQLite table, named after the class (lower case), with an auto-increment id column and
 * one column per non-static, non-transient field of a supported type (String, int, long, short,
 * boolean, float, double, their boxes, Date, byte[]); a field named id or _id is that id
 * column. Other fields (lists, other models) are not stored. Tables and missing columns are made on
 * first use. Conditions are a SQL fragment with ? followed by its arguments.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DataSupport {

    /** The row id; 0 while not saved. */
    long baseObjId;

    private List<String> fieldsToSetToDefault;

    private static SQLiteDatabase checkedDatabase;

    private static final Set<Class<?>> checkedClasses = new HashSet<>();

    public static synchronized ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.mConditions = conditions;
        return query;
    }

    public static synchronized ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.mOrderBy = column;
        return query;
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static synchronized int count(Class<?> modelClass) {
        return count(modelClass, null);
    }

    /**
     * Removes only this one row. LitePal's delete(Class, id) also removes rows in other tables
     * that refer to the record; this stub stores no such links, so it has none to remove.
     */
    public static synchronized int delete(Class<?> modelClass, long id) {
        return LitePal.getDatabase().delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.getDatabase().delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.getDatabase().update(table(modelClass), values, whereClause(conditions), whereArgs(conditions));
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                ((DataSupport) model).doSave();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the model, or, once saved (or found), writes its non-null fields to its row. Returns
     * false if that fails.
     */
    public synchronized boolean save() {
        try {
            doSave();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes to row id only the fields that differ from a new instance of the class, plus those
     * named in setToDefault(), which get the new instance's value. Returns the rows changed.
     */
    public synchronized int update(long id) {
        String table = table(getClass());
        DataSupport empty = newInstance(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            Object value = get(field, this);
            Object defaultValue = get(field, empty);
            boolean isDefault = value == null || defaultValue == null
                    ? value == defaultValue : value.toString().equals(defaultValue.toString());
            if (!isIdColumn(field.getName()) && !isDefault) {
                put(values, column(field), value);
            }
        }
        if (fieldsToSetToDefault != null) {
            for (String name : fieldsToSetToDefault) {
                if (!isIdColumn(name)) {
                    Field field = findField(name);
                    put(values, column(field), get(field, empty));
                }
            }
            fieldsToSetToDefault.clear();
        }
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Makes the next update(id) write this field's default value. */
    public void setToDefault(String fieldName) {
        if (fieldsToSetToDefault == null) {
            fieldsToSetToDefault = new ArrayList<>();
        }
        fieldsToSetToDefault.add(fieldName);
    }

    private void doSave() {
        String table = table(getClass());
        ContentValues values = new ContentValues();
        Field idField = null;
        for (Field field : columnFields(getClass())) {
            Object value = get(field, this);
            if (isIdColumn(field.getName())) {
                idField = field;
            } else if (value != null) {
                put(values, column(field), value);
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        if (baseObjId > 0) {
            if (values.size() > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            }
            return;
        }
        long id = db.insertOrThrow(table, "id", values);
        baseObjId = id;
        if (idField != null) {
            Class<?> type = idField.getType();
            set(idField, this, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
        }
    }

    private Field findField(String name) {
        for (Field field : columnFields(getClass())) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("The " + name + " field in " + getClass().getName() + " class doesn't exist.");
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        String table = table(modelClass);
        List<Field> fields = columnFields(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = LitePal.getDatabase().query(table, null, whereClause(conditions), whereArgs(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index != -1 && !cursor.isNull(index)) {
                        set(field, model, read(cursor, index, field.getType()));
                    }
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static int count(Class<?> modelClass, String[] conditions) {
        String table = table(modelClass);
        return (int) DatabaseUtils.queryNumEntries(LitePal.getDatabase(), table, whereClause(conditions), whereArgs(conditions));
    }

    /** The class's table name; makes the table and any missing columns on first use. */
    private static String table(Class<?> modelClass) {
        String table = modelClass.getSimpleName().toLowerCase(Locale.US);
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (DataSupport.class) {
            if (db != checkedDatabase) {
                checkedDatabase = db;
                checkedClasses.clear();
            }
            if (checkedClasses.add(modelClass)) {
                // The table is made the first time each class is used with each database, and any
                // new field becomes a column straight away. LitePal instead makes the tables for
                // the classes mapped in litepal.xml when the database is created, and adds columns
                // only on a version upgrade.
                db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
                Set<String> columns = new HashSet<>();
                Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        columns.add(cursor.getString(1).toLowerCase(Locale.US));
                    }
                } finally {
                    cursor.close();
                }
                for (Field field : columnFields(modelClass)) {
                    if (columns.add(column(field))) {
                        db.execSQL("alter table " + table + " add column \"" + column(field) + "\" " + columnType(field.getType()));
                    }
                }
            }
        }
        return table;
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == byte[].class) {
            return "blob";
        }
        return null;
    }

    private static boolean isIdColumn(String name) {
        return "id".equalsIgnoreCase(name) || "_id".equalsIgnoreCase(name);
    }

    private static String column(Field field) {
        return isIdColumn(field.getName()) ? "id" : field.getName().toLowerCase(Locale.US);
    }

    private static void put(ContentValues values, String column, Object value) {
        // quoted, so a field named like an SQL keyword (BidCacheData.limit) is still a column
        column = "\"" + column + "\"";
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, (String) value);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) == 1;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(modelClass.getName() + " needs a constructor without parameters", e);
        }
    }

    private static Object get(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field field, Object model, Object value) {
        try {
            field.set(model, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
