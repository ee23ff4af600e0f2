/*
 * Maps the game-list line table to RoundEntity records and returns them as GamelistLine models.
 * toContentValues writes ints as Integer and longs as Long, and writes the three flags
 * ramschJungfrau, ramschDurchmarsch and verdoppeln as 1 or 0. fromCursor reverses this and treats
 * any non-zero stored flag as true. Lines are looked up by primary key, by gameListId or all at
 * once, and each query closes its cursor before returning. createNew inserts a line whose id is
 * one above the largest existing one.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.RoundEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.GamelistLine;

import java.util.LinkedList;
import java.util.List;

public final class RoundDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.gameListLineTable();
	}

	/**
	 * The column keys must match those that fromCursor reads. A record that is not a RoundEntity
	 * throws ClassCastException.
	 */
	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		RoundEntity rec1 = (RoundEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		values.put("gameListId", Long.valueOf(rec1.gameListId));
		values.put("gameListPlayerId", Long.valueOf(rec1.gameListPlayerId));
		values.put("lineNo", Integer.valueOf(rec1.lineNo));
		values.put("spielId", Integer.valueOf(rec1.spielId));
		values.put("buben", Integer.valueOf(rec1.buben));
		values.put("extraFaktor", Integer.valueOf(rec1.extraFaktor));
		values.put("schneiderFaktor", Integer.valueOf(rec1.schneiderFaktor));
		values.put("reFaktor", Integer.valueOf(rec1.reFaktor));
		values.put("gewFaktor", Integer.valueOf(rec1.gewFaktor));
		values.put("ramschPunkte", Integer.valueOf(rec1.ramschPunkte));
		values.put("ramschGeschoben", Integer.valueOf(rec1.ramschGeschoben));
		// The booleans go in as 1 or 0 because fromCursor reads them back with getInt and compares
		// against zero.
		values.put("ramschJungfrau", rec1.ramschJungfrau ? 1 : 0);
		values.put("ramschDurchmarsch", rec1.ramschDurchmarsch ? 1 : 0);
		values.put("verdoppeln", rec1.verdoppeln ? 1 : 0);
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		return "" + ((RoundEntity) rec).id;
	}

	/**
	 * Reads the current row only. Every column except verdoppeln is looked up with
	 * getColumnIndexOrThrow, which throws when the column is absent.
	 */
	protected TableRecord fromCursor(final Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		long gameListId = cursor.getLong(cursor
				.getColumnIndexOrThrow("gameListId"));
		long gameListPlayerId = cursor.getLong(cursor
				.getColumnIndexOrThrow("gameListPlayerId"));
		int lineNo = cursor.getInt(cursor.getColumnIndexOrThrow("lineNo"));
		int spielId = cursor.getInt(cursor.getColumnIndexOrThrow("spielId"));
		int buben = cursor.getInt(cursor.getColumnIndexOrThrow("buben"));
		int extraFaktor = cursor.getInt(cursor
				.getColumnIndexOrThrow("extraFaktor"));
		int schneiderFaktor = cursor.getInt(cursor
				.getColumnIndexOrThrow("schneiderFaktor"));
		int reFaktor = cursor.getInt(cursor.getColumnIndexOrThrow("reFaktor"));
		int gewFaktor = cursor.getInt(cursor.getColumnIndexOrThrow("gewFaktor"));
		int ramschPunkte = cursor.getInt(cursor
				.getColumnIndexOrThrow("ramschPunkte"));
		int ramschGeschoben = cursor.getInt(cursor
				.getColumnIndexOrThrow("ramschGeschoben"));
		boolean ramschJungfrau = cursor.getInt(cursor
				.getColumnIndexOrThrow("ramschJungfrau")) != 0;
		boolean ramschDurchmarsch = cursor.getInt(cursor
				.getColumnIndexOrThrow("ramschDurchmarsch")) != 0;
		// getColumnIndex returns -1 instead of throwing when the column is missing.
		boolean verdoppeln = cursor.getInt(cursor
				.getColumnIndex("verdoppeln")) != 0;
		RoundEntity rec = new RoundEntity(this);
		rec.id = id;
		rec.gameListId = gameListId;
		rec.gameListPlayerId = gameListPlayerId;
		rec.lineNo = lineNo;
		rec.spielId = spielId;
		rec.buben = buben;
		rec.extraFaktor = extraFaktor;
		rec.schneiderFaktor = schneiderFaktor;
		rec.reFaktor = reFaktor;
		rec.gewFaktor = gewFaktor;
		rec.ramschPunkte = ramschPunkte;
		rec.ramschGeschoben = ramschGeschoben;
		rec.ramschJungfrau = ramschJungfrau;
		rec.ramschDurchmarsch = ramschDurchmarsch;
		rec.verdoppeln = verdoppeln;
		return rec;
	}

	public GamelistLine findById(Context context, long id) {
		Cursor cursor = queryWhere(context, getTable().name, getTable()
				.getPrimaryKeyName(), id + "");
		// Only the first matching row is turned into a line, and null means no row has that id.
		if (cursor.moveToFirst()) {
			TableRecord rec = fromCursor(cursor);
			cursor.close();
			return new GamelistLine(rec);
		} else {
			cursor.close();
			return null;
		}
	}

	public GamelistLine[] findAll(Context context) {
		return findByGameListId(context, -1);
	}

	/**
	 * A negative gameListId, the value findAll passes, removes the filter. An empty result is a
	 * zero-length array, and rows keep cursor order.
	 */
	public GamelistLine[] findByGameListId(Context context, long gameListId) {
		List<GamelistLine> models = new LinkedList<GamelistLine>();
		Cursor cursor;
		if (gameListId < 0) {
			cursor = queryAll(context, getTable().name);
		} else {
			cursor = queryWhere(context, getTable().name, "gameListId", ""
					+ gameListId);
		}
		while (cursor.moveToNext()) {
			TableRecord rec = fromCursor(cursor);
			models.add(new GamelistLine(rec));
		}
		cursor.close();
		GamelistLine[] array = new GamelistLine[models.size()];
		int i = 0;
		for (GamelistLine gle : models) {
			array[i++] = gle;
		}
		return array;
	}

	public GamelistLine createNew(Context context) {
		GamelistLine[] list = findAll(context);
		// the new id is one above the highest existing id
		long max = -1;
		// Starting at -1 means the first line gets id 0; with existing ids 4 and 9 the new id is
		// 10. The scan loads every line of every game list.
		for (GamelistLine item : list) {
			if (item.getId() > max)
				max = item.getId();
		}
		// Only id is set before insert, so every other column is written from the values a fresh
		// RoundEntity holds.
		RoundEntity rec = new RoundEntity(this);
		rec.id = (max + 1);
		rec.insert(context);
		return new GamelistLine(rec);
	}

}
