/*
 * Maps rows of the game-list player table to GamePlayerEntity records and back, and hands them out
 * wrapped in Player models. The TableHelper overrides supply the table, the column values written
 * on insert and the key string. fromCursor rebuilds a record from the current cursor row and binds
 * it to this helper. Each lookup runs its query, converts the rows and closes the cursor before
 * returning.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.GamePlayerEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.Player;

import java.util.ArrayList;
import java.util.List;

public final class GamePlayerDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.gameListPlayerTable();
	}

	/**
	 * The cast is unchecked, so a record that is not a GamePlayerEntity throws ClassCastException.
	 * The keys must match the column names that fromCursor reads back.
	 */
	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		GamePlayerEntity rec1 = (GamePlayerEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		values.put("gameListId", Long.valueOf(rec1.gameListId));
		values.put("templatePlayerId", Long.valueOf(rec1.templatePlayerId));
		values.put("name", rec1.name);
		values.put("orderNo", Integer.valueOf(rec1.orderNo));
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		return "" + ((GamePlayerEntity) rec).id;
	}

	/**
	 * Reads only the row the cursor currently points at. getColumnIndexOrThrow throws
	 * IllegalArgumentException when a column is absent from the result.
	 */
	protected TableRecord fromCursor(final Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		long gameListId = cursor.getLong(cursor
				.getColumnIndexOrThrow("gameListId"));
		long templatePlayerId = cursor.getLong(cursor
				.getColumnIndexOrThrow("templatePlayerId"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		int orderNo = cursor.getInt(cursor.getColumnIndexOrThrow("orderNo"));

		GamePlayerEntity rec = new GamePlayerEntity(this);
		rec.id = id;
		rec.gameListId = gameListId;
		rec.templatePlayerId = templatePlayerId;
		rec.name = name;
		rec.orderNo = orderNo;

		return rec;
	}

	public Player findById(Context context, long id) {
		Cursor cursor = queryWhere(context, getTable().name, getTable()
				.getPrimaryKeyName(), id + "");
		// Only the first matching row is used. The cursor is closed on both branches, and null
		// means no row has this id.
		if (cursor.moveToFirst()) {
			TableRecord rec = fromCursor(cursor);
			cursor.close();
			return new Player(rec);
		} else {
			cursor.close();
			return null;
		}
	}

	public Player[] findAll(Context context) {
		return findByGameListId(context, -1);
	}

	/**
	 * A negative id drops the gameListId filter, which is how findAll gets every row. No match
	 * yields a zero-length array in cursor order.
	 */
	public Player[] findByGameListId(Context context, long id ) {
		List<Player> models = new ArrayList<Player>();
		Cursor cursor;
		if (id < 0) {
			cursor = queryAll(context, getTable().name);
		} else {
			cursor = queryWhere(context, getTable().name, "gameListId", ""
					+ id);
		}
		while (cursor.moveToNext()) {
			models.add(new Player(fromCursor(cursor)));
		}
		cursor.close();

		Player[] array = new Player[models.size()];
		int i = 0;
		for (Player gle : models)
			array[i++] = gle;

		return array;
	}

	public Player createNew(Context context) {
		Player[] list = findAll(context);

		// the new id is one above the highest existing id
		long max = -1;
		// Starting at -1 makes an empty table give id 0; with ids 0, 3 and 7 the new id is 8.
		for (Player item : list) {
			if (item.getId() > max)
				max = item.getId();
		}
		GamePlayerEntity rec = new GamePlayerEntity(this);
		rec.id = (max + 1);
		rec.insert(context);
		return new Player(rec);
	}
}
