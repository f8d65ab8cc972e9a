// Stands in for the ActiveAndroid ORM's table mapping (com.activeandroid.TableInfo), served by no registry: the table of a
// Model class from its @Table name and @Column fields, created in SQLite on first use.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<>();

    private final String name;
    private final List<Field> fields = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.isAnnotationPresent(Column.class)) continue;
                f.setAccessible(true);
                fields.add(f);
                sql.append(", ").append(columnName(f)).append(' ').append(sqlType(f.getType()));
            }
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
    }

    static synchronized void clear() {
        TABLES.clear();
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    public String getTableName() {
        return name;
    }

    private static String columnName(Field f) {
        String n = f.getAnnotation(Column.class).name();
        return n.isEmpty() ? f.getName() : n;
    }

    /** The column types the app's models use: String, int and long. */
    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class) return "INTEGER";
        // Only String, int and long columns map here; any other field type throws, whereas
        // ActiveAndroid also maps types such as boolean and double.
        throw new IllegalArgumentException("Unsupported column type " + t);
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields) {
            String col = columnName(f);
            Object v = f.get(model);
            if (v == null) values.putNull(col);
            else if (v instanceof String) values.put(col, (String) v);
            else values.put(col, ((Number) v).longValue());
        }
        return values;
    }

    /** Builds an instance of {@code type} from the cursor's current row. */
    public <T extends Model> T load(Class<T> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
            for (Field f : fields) {
                int i = cursor.getColumnIndexOrThrow(columnName(f));
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, cursor.isNull(i) ? null : cursor.getString(i));
                else if (t == int.class) f.set(model, cursor.getInt(i));
                else f.set(model, cursor.getLong(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + type.getName(), e);
        }
    }
}
