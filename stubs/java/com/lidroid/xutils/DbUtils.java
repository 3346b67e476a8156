// Stand-in for xUtils 2's DbUtils: keeps entity objects in the app's SQLite database "xUtils.db".
// One table per entity class (class name with '.' -> '_'), one TEXT column per non-static String
// field; the int field "id" is the autoincrement primary key. Values are always bound as parameters.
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
		Class<?> type = entity.getClass();
		try {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type))
					.append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
			ContentValues values = new ContentValues();
			for (Field field : columns(type)) {
				sql.append(", \"").append(field.getName()).append("\" TEXT");
				values.put(field.getName(), (String) field.get(entity));
			}
			database.execSQL(sql.append(')').toString());
			idField(type).setInt(entity, (int) database.insertOrThrow(table(type), null, values));
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/** Deletes the row with the entity's id; nothing happens when the table does not exist. */
	public void delete(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			if (tableIsExist(type)) {
				database.delete(table(type), "\"id\"=?",
						new String[] { String.valueOf(idField(type).getInt(entity)) });
			}
		} catch (SQLException | ReflectiveOperationException e) {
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
			Cursor cursor = database.query(table(type), null, null, null, null, null, null);
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				while (cursor.moveToNext()) {
					Object entity = constructor.newInstance();
					idField(type).setInt(entity, cursor.getInt(cursor.getColumnIndex("id")));
					for (Field field : columns(type)) {
						field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
					}
					list.add((T) entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private boolean tableIsExist(Class<?> type) {
		Cursor cursor = database.rawQuery(
				"SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { type.getName().replace('.', '_') });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private static Field idField(Class<?> type) throws NoSuchFieldException {
		Field id = type.getDeclaredField("id");
		id.setAccessible(true);
		return id;
	}

	/** The stored String fields of the class. */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String table(Class<?> type) {
		return "\"" + type.getName().replace('.', '_') + "\"";
	}
}
