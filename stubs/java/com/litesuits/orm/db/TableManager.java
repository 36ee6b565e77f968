/* Stand-in for the LiteOrm library (not served by any registry): a small ORM over SQLite written from this app's calls. */
package com.litesuits.orm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Default;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps bean classes to tables: table name from @Table (or the class name), one column per field
 * (@Column name or the field name; static, transient, final, synthetic and @Ignore fields are
 * left out). Numbers and Dates (as epoch millis) go in INTEGER / REAL columns, booleans as the
 * text "true"/"false", enums by name, byte[] as BLOB, and any other object (lists, mapped beans)
 * as Gson JSON text. Creates each table on first use and adds columns a bean has gained.
 */
public class TableManager {
    private static final String TAG = "LiteOrm";
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();
    /** JSON for object columns; Dates inside go as epoch millis so they read back under any locale. */
    static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.getTime());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Date(in.nextLong());
        }
    }).create();

    /** Bean classes whose table in this database has been checked. */
    private final Set<Class<?>> checkedClasses = Collections.synchronizedSet(new HashSet<Class<?>>());

    enum Kind { INT, LONG, SHORT, BYTE, BOOLEAN, FLOAT, DOUBLE, CHAR, STRING, BYTES, DATE, ENUM, JSON }

    public static class Property {
        public final Field field;
        public final String column;
        final Kind kind;
        final boolean unique;
        final String defaultValue;

        Property(Field field, String column) {
            this.field = field;
            this.column = column;
            this.kind = kindOf(field.getType());
            this.unique = field.isAnnotationPresent(Unique.class);
            Default def = field.getAnnotation(Default.class);
            this.defaultValue = def == null ? null : def.value();
            field.setAccessible(true);
        }

        String sqlType() {
            switch (kind) {
                case INT:
                case LONG:
                case SHORT:
                case BYTE:
                case DATE:
                    return "INTEGER";
                case FLOAT:
                case DOUBLE:
                    return "REAL";
                case BYTES:
                    return "BLOB";
                default:
                    return "TEXT";
            }
        }
    }

    public static class EntityTable {
        public final Class<?> claxx;
        public final String name;
        public final List<Property> properties = new ArrayList<>();
        /** The key column, also listed in properties; null if the bean has none. */
        public Property key;
        public AssignType keyType;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            Table table = claxx.getAnnotation(Table.class);
            this.name = table != null ? table.value() : claxx.getSimpleName();
            Set<String> seen = new HashSet<>();
            Property idCandidate = null;
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)
                            || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    Column col = f.getAnnotation(Column.class);
                    String column = col != null ? col.value() : f.getName();
                    if (!seen.add(column.toLowerCase(Locale.US))) {
                        continue;
                    }
                    Property p = new Property(f, column);
                    properties.add(p);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = p;
                        keyType = pk.value();
                    } else if (idCandidate == null
                            && ("_id".equals(column) || "id".equals(column))) {
                        idCandidate = p;
                    }
                }
            }
            if (key == null && idCandidate != null) {
                // No @PrimaryKey: a field named "_id" or "id" is the key, numbered by SQLite
                // when it is a whole number.
                key = idCandidate;
                keyType = isWholeNumber(idCandidate.kind) ? AssignType.AUTO_INCREMENT : AssignType.BY_MYSELF;
            }
        }

        public boolean isAutoKey() {
            return key != null && keyType == AssignType.AUTO_INCREMENT;
        }
    }

    public static EntityTable getTable(Class<?> claxx) {
        EntityTable table = TABLES.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            TABLES.put(claxx, table);
        }
        return table;
    }

    /**
     * Creates the table if it is missing, or adds the columns the bean has gained.
     */
    public EntityTable checkTable(SQLiteDatabase db, Class<?> claxx, boolean debugged) {
        EntityTable table = getTable(claxx);
        if (checkedClasses.contains(claxx)) {
            return table;
        }
        // The database comes before checkedClasses, as in LiteOrm's write transactions: the check
        // runs in a transaction (nested in the caller's when there is one) begun before the lock,
        // so no thread holds the lock while it waits for the connection a transaction holds.
        db.beginTransaction();
        try {
            synchronized (checkedClasses) {
                if (checkedClasses.contains(claxx)) {
                    return table;
                }
                Set<String> existing = new HashSet<>();
                Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
                try {
                    int nameIndex = c.getColumnIndex("name");
                    while (c.moveToNext()) {
                        existing.add(c.getString(nameIndex).toLowerCase(Locale.US));
                    }
                } finally {
                    c.close();
                }
                if (existing.isEmpty()) {
                    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                            .append(quote(table.name)).append(" (");
                    for (int i = 0; i < table.properties.size(); i++) {
                        Property p = table.properties.get(i);
                        if (i > 0) {
                            sql.append(", ");
                        }
                        sql.append(quote(p.column)).append(' ');
                        if (p == table.key) {
                            sql.append(table.isAutoKey() ? "INTEGER PRIMARY KEY AUTOINCREMENT"
                                    : p.sqlType() + " PRIMARY KEY");
                        } else {
                            sql.append(p.sqlType());
                            if (p.unique) {
                                sql.append(" UNIQUE");
                            }
                            appendDefault(sql, p);
                        }
                    }
                    sql.append(')');
                    exec(db, sql.toString(), debugged);
                } else {
                    for (Property p : table.properties) {
                        if (existing.contains(p.column.toLowerCase(Locale.US))) {
                            continue;
                        }
                        // SQLite cannot add a UNIQUE column; the constraint becomes a unique index.
                        StringBuilder sql = new StringBuilder("ALTER TABLE ").append(quote(table.name))
                                .append(" ADD COLUMN ").append(quote(p.column)).append(' ').append(p.sqlType());
                        appendDefault(sql, p);
                        exec(db, sql.toString(), debugged);
                        if (p.unique) {
                            try {
                                exec(db, "CREATE UNIQUE INDEX IF NOT EXISTS "
                                        + quote(table.name + "_" + p.column + "_unique")
                                        + " ON " + quote(table.name) + " (" + quote(p.column) + ")", debugged);
                            } catch (RuntimeException e) {
                                Log.w(TAG, "unique index on " + table.name + "." + p.column + " not created", e);
                            }
                        }
                    }
                }
                checkedClasses.add(claxx);
            }
        } finally {
            // Kept whatever the check ends in, as when each statement stood alone, so that it
            // never undoes the caller's transaction.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return table;
    }

    private static void appendDefault(StringBuilder sql, Property p) {
        if (p.defaultValue != null) {
            sql.append(" DEFAULT '").append(p.defaultValue.replace("'", "''")).append('\'');
        }
    }

    private static void exec(SQLiteDatabase db, String sql, boolean debugged) {
        if (debugged) {
            Log.d(TAG, sql);
        }
        db.execSQL(sql);
    }

    public static String quote(String name) {
        return "`" + name.replace("`", "``") + "`";
    }

    // ------------------------------------------------------------------ values

    /** The value of the field as stored in its column: Long, Double, String, byte[] or null. */
    public static Object columnValue(Property p, Object bean) {
        Object v;
        try {
            v = p.field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return toColumnValue(v);
    }

    /** Converts a bean value or a query argument to what is stored / bound. */
    public static Object toColumnValue(Object v) {
        if (v == null) {
            return null;
        } else if (v instanceof Boolean) {
            return String.valueOf(v);
        } else if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        } else if (v instanceof Date) {
            return ((Date) v).getTime();
        } else if (v instanceof CharSequence || v instanceof Character) {
            return v.toString();
        } else if (v instanceof byte[]) {
            return v;
        } else if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        } else if (v instanceof Number) {
            return v.toString();
        }
        return GSON.toJson(v);
    }

    /** Binds one argument (1-based index) with its own type. */
    public static void bind(SQLiteProgram program, int index, Object arg) {
        Object v = toColumnValue(arg);
        if (v == null) {
            program.bindNull(index);
        } else if (v instanceof Long) {
            program.bindLong(index, (Long) v);
        } else if (v instanceof Double) {
            program.bindDouble(index, (Double) v);
        } else if (v instanceof byte[]) {
            program.bindBlob(index, (byte[]) v);
        } else {
            program.bindString(index, v.toString());
        }
    }

    /** Fills a new bean from the current cursor row. NULL columns keep the field's initial value. */
    public static <T> T readRow(Cursor c, EntityTable table) {
        @SuppressWarnings("unchecked")
        T bean = (T) newInstance(table.claxx);
        for (Property p : table.properties) {
            int i = c.getColumnIndex(p.column);
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            try {
                Object value = readValue(c, i, p);
                if (value != null) {
                    p.field.set(bean, value);
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot read " + table.name + "." + p.column, e);
            }
        }
        return bean;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readValue(Cursor c, int i, Property p) {
        switch (p.kind) {
            case INT:
                return c.getInt(i);
            case LONG:
                return c.getLong(i);
            case SHORT:
                return c.getShort(i);
            case BYTE:
                return (byte) c.getInt(i);
            case FLOAT:
                return c.getFloat(i);
            case DOUBLE:
                return c.getDouble(i);
            case BOOLEAN:
                if (c.getType(i) == Cursor.FIELD_TYPE_STRING) {
                    String s = c.getString(i);
                    return "true".equalsIgnoreCase(s) || "1".equals(s);
                }
                return c.getLong(i) != 0;
            case CHAR: {
                String s = c.getString(i);
                return s.isEmpty() ? null : s.charAt(0);
            }
            case STRING:
                return c.getString(i);
            case BYTES:
                return c.getBlob(i);
            case DATE:
                return new Date(c.getLong(i));
            case ENUM:
                return Enum.valueOf((Class<Enum>) p.field.getType(), c.getString(i));
            default:
                return GSON.fromJson(c.getString(i), p.field.getGenericType());
        }
    }

    public static Object newInstance(Class<?> claxx) {
        try {
            Constructor<?> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // No no-arg constructor: Gson knows how to allocate the object anyway.
            return GSON.fromJson("{}", claxx);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + claxx.getName(), e);
        }
    }

    public static void setKey(EntityTable table, Object bean, long rowId) {
        Field f = table.key.field;
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(bean, (int) rowId);
            } else if (t == long.class || t == Long.class) {
                f.set(bean, rowId);
            } else if (t == short.class || t == Short.class) {
                f.set(bean, (short) rowId);
            } else if (t == String.class) {
                f.set(bean, String.valueOf(rowId));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when an auto-increment key still holds no value, so SQLite must assign one. */
    public static boolean keyUnassigned(EntityTable table, Object bean) {
        Object v = toColumnValue(fieldValue(table.key, bean));
        return v == null || (v instanceof Long && (Long) v <= 0);
    }

    public static Object fieldValue(Property p, Object bean) {
        try {
            return p.field.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isWholeNumber(Kind kind) {
        return kind == Kind.INT || kind == Kind.LONG || kind == Kind.SHORT || kind == Kind.BYTE;
    }

    private static Kind kindOf(Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return Kind.INT;
        } else if (t == long.class || t == Long.class) {
            return Kind.LONG;
        } else if (t == short.class || t == Short.class) {
            return Kind.SHORT;
        } else if (t == byte.class || t == Byte.class) {
            return Kind.BYTE;
        } else if (t == boolean.class || t == Boolean.class) {
            return Kind.BOOLEAN;
        } else if (t == float.class || t == Float.class) {
            return Kind.FLOAT;
        } else if (t == double.class || t == Double.class) {
            return Kind.DOUBLE;
        } else if (t == char.class || t == Character.class) {
            return Kind.CHAR;
        } else if (t == String.class) {
            return Kind.STRING;
        } else if (t == byte[].class) {
            return Kind.BYTES;
        } else if (Date.class.isAssignableFrom(t)) {
            return Kind.DATE;
        } else if (t.isEnum()) {
            return Kind.ENUM;
        }
        return Kind.JSON;
    }
}
