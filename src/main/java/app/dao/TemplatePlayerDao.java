/*
 * Translates between template members and the id, groupTemplateId and name columns, in the same
 * way TemplateDao does for templates. findByTemplateId either filters on groupTemplateId or, for a
 * negative id, reads the whole table. createNew relies on that whole-table read to pick an id that
 * is unique across all templates, then inserts a member whose template and name the caller sets
 * afterwards.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.TemplatePlayerEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.TemplatePlayer;

import java.util.LinkedList;
import java.util.List;

/**
 * Maps rows of the group player table to TemplatePlayerEntity records wrapped in TemplatePlayer.
 */
public final class TemplatePlayerDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.groupPlayerTable();
	}

	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		TemplatePlayerEntity rec1 = (TemplatePlayerEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		values.put("groupTemplateId", Long.valueOf(rec1.groupTemplateId));
		// Unlike TemplateDao, the name is written as it stands, so a member created by createNew
		// starts with a null name.
		values.put("name", rec1.name);
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		return "" + ((TemplatePlayerEntity) rec).id;
	}

	protected TableRecord fromCursor(Cursor cursor) {
		TemplatePlayerEntity rec = new TemplatePlayerEntity(this);
		rec.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		rec.groupTemplateId = cursor.getLong(cursor
				.getColumnIndexOrThrow("groupTemplateId"));
		rec.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		return rec;
	}

	/**
	 * A negative id selects the members of every template.
	 */
	public TemplatePlayer[] findByTemplateId(Context context, long templateId) {
		List<TemplatePlayer> models = new LinkedList<TemplatePlayer>();
		Cursor cursor;
		if (templateId < 0) {
			cursor = queryAll(context, getTable().name);
		} else {
			// The filter is an equality match on groupTemplateId, passed as text.
			cursor = queryWhere(context, getTable().name, "groupTemplateId",
					"" + templateId);
		}
		while (cursor.moveToNext()) {
			models.add(new TemplatePlayer(fromCursor(cursor)));
		}
		cursor.close();
		return models.toArray(new TemplatePlayer[models.size()]);
	}

	public TemplatePlayer createNew(Context context) {
		// the new id is one above the highest existing id
		long max = -1;
		// Passing -1 scans the members of every template, so ids stay unique across the table:
		// with ids 0 to 5 spread over two templates, the new id is 6.
		for (TemplatePlayer item : findByTemplateId(context, -1)) {
			if (item.getId() > max)
				max = item.getId();
		}
		TemplatePlayerEntity rec = new TemplatePlayerEntity(this);
		// The new row keeps groupTemplateId 0 until TemplatePlayer.setTemplateId stores the real
		// one.
		rec.id = (max + 1);
		rec.insert(context);
		return new TemplatePlayer(rec);
	}
}
