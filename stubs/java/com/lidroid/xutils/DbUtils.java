// Stand-in for xUtils 2's DbUtils: keeps entity objects in the app's SQLite database "xUtils.db".
// One table per entity class (class name with '.' -> '_'), one column per non-static field of type
// String, int, long, boolean, float or double (or their boxes); the int/long field "id" (or "_id")
// is the autoincrement primary key. Values are always bound as parameters.
package com.lidroid.xutils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class DbUtils {

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}

	/** Inserts the entity as a new row and writes the generated id back into it. */
	public void save(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			ContentValues values = toValues(entity, false);
			long rowId = database.insertOrThrow(quote(tableName(entity.getClass())), null, values);
			Field id = idField(entity.getClass());
			if (id.getType() == int.class || id.getType() == Integer.class) {
				id.set(entity, (int) rowId);
			} else {
				id.set(entity, rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Inserts the entity when its id is unset (0 or null), otherwise replaces the row with that id. */
	public void saveOrUpdate(Object entity) throws DbException {
		long id = idValue(entity);
		if (id == 0) {
			save(entity);
			return;
		}
		try {
			createTableIfNotExist(entity.getClass());
			database.replaceOrThrow(quote(tableName(entity.getClass())), null, toValues(entity, true));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** Deletes the row with the entity's id; nothing happens when the table does not exist. */
	public void delete(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			if (!tableIsExist(type)) {
				return;
			}
			database.delete(quote(tableName(type)), quote(idField(type).getName()) + "=?",
					new String[] { String.valueOf(idValue(entity)) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** All rows of the selector's entity class, or null when its table does not exist yet. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		try {
			if (!tableIsExist(type)) {
				return null;
			}
			List<T> list = new ArrayList<T>();
			Cursor cursor = database.query(quote(tableName(type)), null, null, null, null, null, null);
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				while (cursor.moveToNext()) {
					Object entity = constructor.newInstance();
					for (Field field : columns(type)) {
						int index = cursor.getColumnIndex(field.getName());
						if (index < 0 || cursor.isNull(index)) {
							continue;
						}
						Class<?> t = field.getType();
						if (t == String.class) {
							field.set(entity, cursor.getString(index));
						} else if (t == int.class || t == Integer.class) {
							field.set(entity, cursor.getInt(index));
						} else if (t == long.class || t == Long.class) {
							field.set(entity, cursor.getLong(index));
						} else if (t == boolean.class || t == Boolean.class) {
							field.set(entity, cursor.getInt(index) != 0);
						} else if (t == float.class || t == Float.class) {
							field.set(entity, cursor.getFloat(index));
						} else {
							field.set(entity, cursor.getDouble(index));
						}
					}
					list.add((T) entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private boolean tableIsExist(Class<?> type) {
		Cursor cursor = database.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { tableName(type) });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private void createTableIfNotExist(Class<?> type) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(quote(tableName(type))).append(" (");
		Field id = idField(type);
		sql.append(quote(id.getName())).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			if (field.equals(id)) {
				continue;
			}
			Class<?> t = field.getType();
			String columnType = t == String.class ? "TEXT"
					: (t == float.class || t == Float.class || t == double.class || t == Double.class)
							? "REAL" : "INTEGER";
			sql.append(", ").append(quote(field.getName())).append(' ').append(columnType);
		}
		sql.append(')');
		database.execSQL(sql.toString());
	}

	private ContentValues toValues(Object entity, boolean withId) throws DbException {
		ContentValues values = new ContentValues();
		Field id = idField(entity.getClass());
		try {
			for (Field field : columns(entity.getClass())) {
				if (field.equals(id) && !withId) {
					continue;
				}
				Object value = field.get(entity);
				String name = field.getName();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof String) {
					values.put(name, (String) value);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value ? 1 : 0);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else {
					values.put(name, (Double) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return values;
	}

	private static long idValue(Object entity) throws DbException {
		try {
			Object value = idField(entity.getClass()).get(entity);
			return value == null ? 0 : ((Number) value).longValue();
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static Field idField(Class<?> type) throws DbException {
		for (Field field : columns(type)) {
			Class<?> t = field.getType();
			if ((field.getName().equals("id") || field.getName().equals("_id"))
					&& (t == int.class || t == Integer.class || t == long.class || t == Long.class)) {
				return field;
			}
		}
		throw new DbException(type.getName() + " has no int or long field named id or _id");
	}

	/** The stored fields of the class and its superclasses. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| !isColumnType(field.getType())) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isColumnType(Class<?> t) {
		return t == String.class || t == int.class || t == Integer.class || t == long.class
				|| t == Long.class || t == boolean.class || t == Boolean.class || t == float.class
				|| t == Float.class || t == double.class || t == Double.class;
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}
}
