// Stand-in for LiteOrm (com.litesuits.orm), which no registry serves: keeps entities in an SQLite database. Each
// entity class has a table named after the class, made on first use from its fields (static and final fields left
// out) of types String, boolean, the whole numbers and the floating ones, with their boxes. The key is the field
// marked @PrimaryKey, else one named id or _id (numbers then count up by themselves); an AUTO_INCREMENT key left at 0
// is given by the database on save and written back into the object. The entities here hold no relations, so the
// cascade instance is this same one.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LiteOrm {
    private static final List<Class<?>> WHOLE = Arrays.<Class<?>>asList(int.class, Integer.class, long.class,
            Long.class, short.class, Short.class, byte.class, Byte.class, boolean.class, Boolean.class);
    private static final List<Class<?>> REAL = Arrays.<Class<?>>asList(float.class, Float.class, double.class,
            Double.class);

    private final SQLiteOpenHelper helper;

    private LiteOrm(DataBaseConfig config) {
        // The version is fixed at 1 and an upgrade does nothing, whereas LiteOrm takes the version
        // and an update listener from its config.
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public LiteOrm single() {
        return this;
    }

    public LiteOrm cascade() {
        return this;
    }

    /** Inserts the entity, or replaces the row with its key; gives the row id. */
    public long save(Object entity) {
        Table t = table(entity.getClass());
        long rowId = helper.getWritableDatabase().insertWithOnConflict(t.name, null, t.values(entity), SQLiteDatabase.CONFLICT_REPLACE);
        if (t.auto && rowId != -1) {
            t.set(entity, t.key, rowId);
        }
        return rowId;
    }

    public <T> int save(Collection<T> collection) {
        for (T entity : collection) {
            save(entity);
        }
        return collection.size();
    }

    public int update(Object entity) {
        Table t = table(entity.getClass());
        return helper.getWritableDatabase().update(t.name, t.values(entity), t.key.getName() + "=?", t.keyArg(entity));
    }

    public int delete(Object entity) {
        Table t = table(entity.getClass());
        return helper.getWritableDatabase().delete(t.name, t.key.getName() + "=?", t.keyArg(entity));
    }

    /** Deletes every row of the class's table. */
    public <T> int delete(Class<T> claxx) {
        return helper.getWritableDatabase().delete(table(claxx).name, "1", null);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        Table t = table(claxx);
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = helper.getWritableDatabase().query(t.name, null, null, null, null, null, null);
        try {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : t.fields) {
                    int i = cursor.getColumnIndexOrThrow(f.getName());
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = f.getType();
                    if (type == String.class) {
                        f.set(entity, cursor.getString(i));
                    } else if (REAL.contains(type)) {
                        f.set(entity, type == float.class || type == Float.class ? (Object) cursor.getFloat(i) : cursor.getDouble(i));
                    } else {
                        t.set(entity, f, cursor.getLong(i));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public long queryCount(Class<?> claxx) {
        Cursor cursor = helper.getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + table(claxx).name, null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /** Describes the class's table and makes it when it is missing. */
    private Table table(Class<?> claxx) {
        Table t = new Table();
        t.name = claxx.getName().replace('.', '_');
        for (Class<?> c = claxx; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()
                        && (f.getType() == String.class || WHOLE.contains(f.getType()) || REAL.contains(f.getType()))) {
                    f.setAccessible(true);
                    t.fields.add(f);
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        t.key = f;
                        t.auto = f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
                    }
                }
            }
        }
        for (Field f : t.fields) {
            if (t.key == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                t.key = f;
                t.auto = f.getType() != String.class;
            }
        }
        if (t.key == null) {
            throw new IllegalArgumentException(claxx.getName() + " has no primary key");
        }
        // A table that already exists is left as it is, so a field added to the class later gets
        // no column here, whereas LiteOrm adds such columns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name).append(" (");
        for (Field f : t.fields) {
            sql.append(f.getName()).append(f.getType() == String.class ? " TEXT" : REAL.contains(f.getType()) ? " REAL" : " INTEGER");
            sql.append(f != t.key ? "," : t.auto ? " PRIMARY KEY AUTOINCREMENT," : " PRIMARY KEY,");
        }
        sql.setCharAt(sql.length() - 1, ')');
        helper.getWritableDatabase().execSQL(sql.toString());
        return t;
    }

    private static class Table {
        String name;
        final List<Field> fields = new ArrayList<Field>();
        Field key;
        boolean auto;

        /** The entity's columns; an AUTO_INCREMENT key still at 0 is left for the database to give. */
        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : fields) {
                    Object v = f.get(entity);
                    if (f == key && auto && v != null && ((Number) v).longValue() == 0) {
                        continue;
                    }
                    if (v == null) {
                        values.putNull(f.getName());
                    } else if (v instanceof String) {
                        values.put(f.getName(), (String) v);
                    } else if (v instanceof Boolean) {
                        values.put(f.getName(), (Boolean) v ? 1L : 0L);
                    } else if (v instanceof Float || v instanceof Double) {
                        values.put(f.getName(), ((Number) v).doubleValue());
                    } else {
                        values.put(f.getName(), ((Number) v).longValue());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return values;
        }

        String[] keyArg(Object entity) {
            try {
                return new String[]{String.valueOf(key.get(entity))};
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /** Writes a whole number from the database into a field of any whole-number or boolean type. */
        void set(Object entity, Field f, long v) {
            Class<?> type = f.getType();
            try {
                if (type == int.class || type == Integer.class) {
                    f.set(entity, (int) v);
                } else if (type == short.class || type == Short.class) {
                    f.set(entity, (short) v);
                } else if (type == byte.class || type == Byte.class) {
                    f.set(entity, (byte) v);
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(entity, v != 0);
                } else {
                    f.set(entity, v);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
