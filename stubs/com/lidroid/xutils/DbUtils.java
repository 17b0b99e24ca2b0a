package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for xUtils 2's DbUtils (the library is not served), over Android's SQLite. A class maps
 * to the table named by @Table (default: class name with dots replaced by underscores); its
 * columns are the non-static, non-transient fields of the class and its superclasses whose type is
 * String, a number, boolean or char (other fields are not stored). The key is the @Id field, or a
 * field named "id" or "_id"; an int or long key is auto-incremented and filled back on save.
 * Tables are created on first use. Values are always bound as parameters.
 */
public class DbUtils {

    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return create(context, "xUtils.db");
    }

    /** One instance per database file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        DbUtils utils = INSTANCES.get(path);
        if (utils == null || !utils.db.isOpen()) {
            utils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, utils);
        }
        return utils;
    }

    /** Inserts a new row; an auto-increment key gets the new row id. */
    public synchronized void save(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        ContentValues values = t.values(entity, !t.autoIncrement);
        try {
            long rowId = db.insertOrThrow(t.name, null, values);
            if (t.autoIncrement) {
                setValue(t.id, entity, rowId);
            }
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Saves a new entity (unset auto-increment key) or replaces the row with the same key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        if (t.keyUnset(entity)) {
            save(entity);
            return;
        }
        try {
            db.insertWithOnConflict(t.name, null, t.values(entity, true), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the entity's key: every column, or only the named ones. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo t = table(entity.getClass());
        if (t.keyUnset(entity)) {
            throw new DbException("the id of " + entity + " is not set");
        }
        ContentValues values = t.values(entity, false);
        if (updateColumnNames != null && updateColumnNames.length > 0) {
            ContentValues some = new ContentValues();
            for (String c : updateColumnNames) {
                if (values.containsKey(c)) {
                    some.put(c, values.getAsString(c));
                }
            }
            values = some;
        }
        try {
            db.update(t.name, values, "`" + t.idColumn + "` = ?", new String[]{String.valueOf(t.id.get(entity))});
        } catch (RuntimeException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo t = table(entity.getClass());
        if (t.keyUnset(entity)) {
            throw new DbException("the id of " + entity + " is not set");
        }
        try {
            delete(entity.getClass(), WhereBuilder.b(t.idColumn, "=", t.id.get(entity)));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo t = table(entityType);
        String clause = where == null ? "" : where.toString();
        try {
            db.execSQL("DELETE FROM `" + t.name + "`" + (clause.isEmpty() ? "" : " WHERE " + clause),
                    where == null ? new Object[0] : bindArgs(where.getArgs()));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo t = table(entityType);
        return findFirst(Selector.from(entityType).where(t.idColumn, "=", idValue));
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        TableInfo t = table(selector.getEntityType());
        String where = selector.getWhereClause();
        String order = selector.getOrderBy();
        String sql = "SELECT * FROM `" + t.name + "`" + (where.isEmpty() ? "" : " WHERE " + where)
                + (order.isEmpty() ? "" : " ORDER BY " + order) + (limit == null ? "" : " LIMIT " + limit);
        Object[] bound = bindArgs(selector.getWhereArgs());
        String[] args = new String[bound.length];
        for (int i = 0; i < bound.length; i++) {
            args[i] = bound[i] == null ? null : String.valueOf(bound[i]);
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                Object entity = t.constructor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    Field f = t.columns.get(c.getColumnName(i));
                    if (f != null && !c.isNull(i)) {
                        setValue(f, entity, c.getString(i));
                    }
                }
                result.add((T) entity);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    /** Booleans are stored as 1/0, chars as one-letter text. */
    private static Object[] bindArgs(List<Object> values) {
        Object[] args = new Object[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = values.get(i);
            args[i] = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v instanceof Character ? v.toString() : v;
        }
        return args;
    }

    private TableInfo table(Class<?> type) throws DbException {
        TableInfo t = tables.get(type);
        if (t == null) {
            t = new TableInfo(type);
            tables.put(type, t);
        }
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(t.name).append("` (");
            boolean first = true;
            for (Map.Entry<String, Field> e : t.columns.entrySet()) {
                sql.append(first ? "" : ", ").append('`').append(e.getKey()).append("` ")
                        .append(sqlType(e.getValue().getType()));
                if (e.getValue() == t.id) {
                    sql.append(t.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            try {
                db.execSQL(sql.append(')').toString());
            } catch (RuntimeException e) {
                createdTables.remove(type);
                throw new DbException(e);
            }
        }
        return t;
    }

    private static String sqlType(Class<?> c) {
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
            return "REAL";
        }
        if (c == String.class || c == char.class || c == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static boolean isSupported(Class<?> c) {
        return c.isPrimitive() || c == String.class || c == Integer.class || c == Long.class
                || c == Boolean.class || c == Double.class || c == Float.class || c == Short.class
                || c == Byte.class || c == Character.class;
    }

    /** Sets a field from a stored value (a row id or the text SQLite gives back). */
    private static void setValue(Field f, Object entity, Object value) throws IllegalAccessException {
        String s = String.valueOf(value);
        Class<?> c = f.getType();
        Object v;
        if (c == String.class) {
            v = s;
        } else if (c == int.class || c == Integer.class) {
            v = (int) Double.parseDouble(s);
        } else if (c == long.class || c == Long.class) {
            v = s.contains(".") ? (long) Double.parseDouble(s) : Long.parseLong(s);
        } else if (c == short.class || c == Short.class) {
            v = (short) Double.parseDouble(s);
        } else if (c == byte.class || c == Byte.class) {
            v = (byte) Double.parseDouble(s);
        } else if (c == boolean.class || c == Boolean.class) {
            v = s.equals("1") || s.equalsIgnoreCase("true");
        } else if (c == double.class || c == Double.class) {
            v = Double.parseDouble(s);
        } else if (c == float.class || c == Float.class) {
            v = Float.parseFloat(s);
        } else {
            v = s.isEmpty() ? '\0' : s.charAt(0);
        }
        f.set(entity, v);
    }

    /** The mapping of one entity class. */
    private static final class TableInfo {
        final String name;
        final Map<String, Field> columns = new java.util.LinkedHashMap<>();
        final Constructor<?> constructor;
        Field id;
        String idColumn;
        final boolean autoIncrement;

        TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            name = Selector.checkIdentifier(table != null && !table.name().isEmpty()
                    ? table.name() : type.getName().replace('.', '_').replace('$', '_'));
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                            || !isSupported(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Id idAnn = f.getAnnotation(Id.class);
                    String column = idAnn != null && !idAnn.column().isEmpty() ? idAnn.column() : f.getName();
                    if (columns.containsKey(column)) {
                        continue;
                    }
                    columns.put(Selector.checkIdentifier(column), f);
                    if (idAnn != null && id == null) {
                        id = f;
                        idColumn = column;
                    } else if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                        named = f;
                    }
                }
            }
            if (id == null && named != null) {
                id = named;
                idColumn = named.getName();
            }
            if (id == null) {
                throw new DbException("no id field in " + type.getName());
            }
            Class<?> k = id.getType();
            autoIncrement = k == int.class || k == Integer.class || k == long.class || k == Long.class;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
        }

        /** True when the key is null, or 0 for an auto-increment key. */
        boolean keyUnset(Object entity) throws DbException {
            try {
                Object v = id.get(entity);
                return v == null || (autoIncrement && ((Number) v).longValue() == 0);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        ContentValues values(Object entity, boolean withId) throws DbException {
            ContentValues values = new ContentValues();
            try {
                for (Map.Entry<String, Field> e : columns.entrySet()) {
                    if (e.getValue() == id && !withId) {
                        continue;
                    }
                    Object v = e.getValue().get(entity);
                    if (v == null) {
                        values.putNull(e.getKey());
                    } else if (v instanceof Boolean) {
                        values.put(e.getKey(), (Boolean) v ? 1 : 0);
                    } else if (v instanceof Double || v instanceof Float) {
                        values.put(e.getKey(), ((Number) v).doubleValue());
                    } else if (v instanceof Number) {
                        values.put(e.getKey(), ((Number) v).longValue());
                    } else {
                        values.put(e.getKey(), v.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
            return values;
        }
    }
}
