/*
 * Translates between templates and the id and name columns: the inherited TableHelper calls
 * getTable, toContentValues, getKeyValue and fromCursor, and the finders wrap each TemplateEntity
 * in a Template. findById and findAll read through the inherited queryWhere and queryAll and close
 * the cursor on both the found and the not-found path. createNew scans all templates to pick the
 * next id and inserts a record without a name, which the caller then sets through
 * Template.setName.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.entity.TemplateEntity;
import app.gamelist.GameListSchema;
import app.gamelist.GameListSchema.TableDefinition;
import app.gamelist.TableHelper;
import app.gamelist.TableRecord;
import app.model.Template;

import java.util.LinkedList;
import java.util.List;

/**
 * Maps rows of the group template table to TemplateEntity records wrapped in Template.
 */
public final class TemplateDao extends TableHelper {

	@Override
	protected TableDefinition getTable() {
		return GameListSchema.groupTemplateTable();
	}

	@Override
	protected ContentValues toContentValues(TableRecord rec) {
		TemplateEntity rec1 = (TemplateEntity) rec;
		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(rec1.id));
		// A null name is written as "", so the unnamed record inserted by createNew stores an
		// empty name.
		values.put("name", rec1.name != null ? rec1.name : "");
		return values;
	}

	@Override
	protected String getKeyValue(TableRecord rec) {
		// The primary key as text, e.g. id 7 gives "7".
		return "" + ((TemplateEntity) rec).id;
	}

	protected TableRecord fromCursor(Cursor cursor) {
		TemplateEntity rec = new TemplateEntity(this);
		rec.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
		rec.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		return rec;
	}

	public Template findById(Context context, long id) {
		// The id is passed as text to match the primary key column, and a missing row gives null.
		Cursor cursor = queryWhere(context, getTable().name, getTable()
				.getPrimaryKeyName(), id + "");
		if (cursor.moveToFirst()) {
			TableRecord rec = fromCursor(cursor);
			cursor.close();
			return new Template(rec);
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * An empty table gives an empty array, and rows keep the cursor's order.
	 */
	public Template[] findAll(Context context) {
		List<Template> models = new LinkedList<Template>();
		Cursor cursor = queryAll(context, getTable().name);
		while (cursor.moveToNext()) {
			models.add(new Template(fromCursor(cursor)));
		}
		cursor.close();
		return models.toArray(new Template[models.size()]);
	}

	public Template createNew(Context context) {
		// the new id is one above the highest existing id
		long max = -1;
		// With no templates max stays -1 and the first id is 0; with ids 0 and 3 the new id is 4,
		// so gaps are never refilled.
		for (Template item : findAll(context)) {
			if (item.getId() > max)
				max = item.getId();
		}
		TemplateEntity rec = new TemplateEntity(this);
		rec.id = (max + 1);
		rec.insert(context);
		return new Template(rec);
	}
}
