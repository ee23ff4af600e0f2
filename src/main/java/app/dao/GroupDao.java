/*
 * Persists game lists as GroupEntity rows of the game-list table and returns them as Gamelist
 * models. Writes go through toContentValues and the key string. Reads go through fromCursor, which
 * binds each record to this helper. Lookups by id, by template id or over the whole table close
 * their cursor before returning. createNew derives the next id from a full scan before inserting.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.GroupEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.Gamelist;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public final class GroupDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.gameListTable();
	}

	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		GroupEntity rec1 = (GroupEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		values.put("groupTemplateId", Long.valueOf(rec1.groupTemplateId));
		// A null date is stored as -1, since the column holds epoch milliseconds as a long.
		values.put("date", Long.valueOf(rec1.date != null ? rec1.date
				.getTime() : -1));
		// A null name is written as an empty string, and openEnding is written as 1 or 0.
		values.put("name", rec1.name != null ? rec1.name : "");
		values.put("openEnding", rec1.openEnding ? 1 : 0);
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		return "" + ((GroupEntity) rec).id;
	}

	protected TableRecord fromCursor(Cursor cursor){
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		long groupTemplateId = cursor.getLong(cursor
				.getColumnIndexOrThrow("groupTemplateId"));
		long date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		int openEnding = cursor.getInt(cursor
				.getColumnIndexOrThrow("openEnding"));
	
		GroupEntity rec = new GroupEntity(this);
		rec.id = id;
		rec.groupTemplateId = groupTemplateId;
		// Any negative stored value, including the -1 written for null, becomes Date(0), so a null
		// date does not come back as null.
		rec.date = (date >= 0) ? new Date(date) : new Date(0);
		rec.name = name;
		rec.openEnding = openEnding != 0;
		return rec;

	}

	public Gamelist findById(Context context, long id){
		Cursor cursor = queryWhere(context, getTable().name, getTable()
				.getPrimaryKeyName(), id + "");
		if (cursor.moveToFirst()) {
			TableRecord entity = fromCursor(cursor);
			cursor.close();
			return new Gamelist(entity);
		} else {
			cursor.close();
			return null;
		}
	}

	public Gamelist[] findAll(Context context){
		return findByGroupTemplateId(context, -1);
	}
	/**
	 * A negative groupTemplateId, as passed by findAll, queries the whole table. Results keep
	 * cursor order, and no match gives an empty array.
	 */
	public Gamelist[] findByGroupTemplateId(Context context,
			long groupTemplateId){
		List<Gamelist> models = new LinkedList<Gamelist>();
		Cursor cursor;
		if (groupTemplateId < 0) {
			cursor = queryAll(context, getTable().name);
		} else {
			cursor = queryWhere(context, getTable().name, "groupTemplateId",
					groupTemplateId + "");
		}
		while (cursor.moveToNext()) {
			TableRecord rec = fromCursor(cursor);
			models.add(new Gamelist(rec));
		}
		cursor.close();
		Gamelist[] array = new Gamelist[models.size()];
		int i = 0;
		for (Gamelist gle : models) {
			array[i++] = gle;
		}
		return array;
	}
	public Gamelist createNew(Context context){
		Gamelist[] list = findAll(context);
		// the new id is one above the highest existing id
		long max = -1;
		// An empty table gives id 0; ids 2 and 5 give 6. Fields other than id are inserted with
		// whatever a fresh GroupEntity holds.
		for(Gamelist item : list){
			if ((item.getId() > max))
				max = item.getId();
		}
		GroupEntity rec = new GroupEntity(this);
		rec.id = (max + 1);
		rec.insert(context);
		return new Gamelist(rec);
	}
}
