/*
 * A TableHelper with no table behind it. Its insert, update and delete operations are overridden
 * to do nothing, and getTable, toContentValues and getKeyValue return null, so a TableRecord built
 * on it can call insert, update or delete without touching the database.
 */
package app.gamelist;

import android.content.ContentValues;
import android.content.Context;

public final class NoOpTableHelper extends TableHelper {
    @Override
    protected GameListSchema.TableDefinition getTable() {
        return null;
    }

    @Override
    protected void deleteRecord(Context context, TableRecord tableRecord) {
    }

    @Override
    protected ContentValues toContentValues(TableRecord tableRecord) {
        return null;
    }

    @Override
    protected String getKeyValue(TableRecord tableRecord) {
        return null;
    }

    @Override
    protected void insertRecord(Context context, TableRecord tableRecord) {
    }

    @Override
    protected void updateRecord(Context context, TableRecord tableRecord) {
    }
}
