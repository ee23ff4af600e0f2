/*
 * Stores one result row per game-list player as ScoreEntity records and returns them as ScoreModel
 * arrays. toContentValues and fromCursor map the same eight columns in both directions, with
 * gewinn kept as a double. The key string is the decimal id. The only public lookup is
 * findByGameListId, which converts each row and closes its cursor before returning.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.ScoreEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.ScoreModel;

import java.util.LinkedList;
import java.util.List;

public final class ScoreDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.gameListEndstandTable();
	}

	/**
	 * Throws ClassCastException for any record other than a ScoreEntity. gewinn is written as a
	 * Double, so fractional values survive the round trip.
	 */
	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		ScoreEntity rec1 = (ScoreEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		values.put("gameListId", Long.valueOf(rec1.gameListId));
		values.put("gameListPlayerId", Long.valueOf(rec1.gameListPlayerId));
		values.put("punkte", Integer.valueOf(rec1.punkte));
		values.put("gewonnen", Integer.valueOf(rec1.gewonnen));
		values.put("verloren", Integer.valueOf(rec1.verloren));
		values.put("seegerFabian", Integer.valueOf(rec1.seegerFabian));
		values.put("gewinn", Double.valueOf(rec1.gewinn));
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		return "" + ((ScoreEntity) rec).id;
	}

	/**
	 * Builds a record from the cursor's current row. A missing column makes getColumnIndexOrThrow
	 * throw IllegalArgumentException.
	 */
	protected TableRecord fromCursor(Cursor cursor) {
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		long gameListId = cursor.getLong(cursor
				.getColumnIndexOrThrow("gameListId"));
		long gameListPlayerId = cursor.getLong(cursor
				.getColumnIndexOrThrow("gameListPlayerId"));
		int punkte = cursor.getInt(cursor.getColumnIndexOrThrow("punkte"));
		int gewonnen = cursor.getInt(cursor.getColumnIndexOrThrow("gewonnen"));
		int verloren = cursor.getInt(cursor.getColumnIndexOrThrow("verloren"));
		int seegerFabian = cursor.getInt(cursor
				.getColumnIndexOrThrow("seegerFabian"));
		double gewinn = cursor.getDouble(cursor
				.getColumnIndexOrThrow("gewinn"));
		ScoreEntity rec = new ScoreEntity(this);
		rec.id = id;
		rec.gameListId = gameListId;
		rec.gameListPlayerId = gameListPlayerId;
		rec.punkte = punkte;
		rec.gewonnen = gewonnen;
		rec.verloren = verloren;
		rec.seegerFabian = seegerFabian;
		rec.gewinn = gewinn;
		return rec;
	}

	/**
	 * A negative gameListId returns every score row. Otherwise it returns only the rows whose
	 * gameListId matches, in cursor order, or an empty array.
	 */
	public ScoreModel[] findByGameListId(Context context, long gameListId) {
		List<ScoreModel> models = new LinkedList<ScoreModel>();
		Cursor cursor;
		if (gameListId < 0) {
			cursor = queryAll(context, getTable().name);
		} else {
			cursor = queryWhere(context, getTable().name, "gameListId", ""
					+ gameListId);
		}
		while (cursor.moveToNext()) {
			TableRecord rec = fromCursor(cursor);
			models.add(new ScoreModel(rec));
		}
		cursor.close();
		// The array is sized to the list, so callers get exactly one element per row read.
		ScoreModel[] array = new ScoreModel[models.size()];
		int i = 0;
		for (ScoreModel gle : models) {
			array[i++] = gle;
		}
		return array;
	}
}
