/*
 * Sends all table access through one path. Records call the instance methods, which ask the
 * subclass for the table definition, column values and key value, then pass them to the static row
 * helpers. Those helpers reach the database through one GameListDbHelper held in static fields.
 * Deletes and updates match rows on the key column using a bound parameter.
 */
package app.gamelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static SQL helpers, plus record operations that take table, values and key from the subclass.
 * Every call uses the one GameListDbHelper of the application, so its database is opened once.
 */
public abstract class TableHelper {
    /**
     * Shared by every subclass; getDbHelper replaces it when a different application context
     * arrives.
     */
    private static GameListDbHelper dbHelper;
    private static Context dbContext;

    protected static void deleteRow(Context context, String tableName, String primaryKeyName, String keyValue) {
        getWritableDb(context).delete(tableName, primaryKeyName + " = ?", new String[]{keyValue});
    }

    protected static void insertRow(Context context, String tableName, ContentValues content) {
        getWritableDb(context).insert(tableName, null, content);
    }

    protected static Cursor queryAll(Context context, String tableName) {
        return queryColumns(context, tableName, null);
    }

    protected static Cursor queryWhere(Context context, String tableName, String whereColumn, String whereValue) {
        return query(context, tableName, null, whereColumn, whereValue);
    }

    protected static Cursor queryColumns(Context context, String tableName, String[] projection) {
        return query(context, tableName, projection, null, null);
    }

    protected static Cursor query(Context context, String table, String[] projection, String whereName, String whereValue) {
        // A filter is applied only when both the column name and the value are non-blank. For
        // example, queryWhere(ctx, "GAME_LIST_PLAYER", "gameListId", "0") selects rows with
        // gameListId = ? bound to "0", while a null value returns every row.
        String selection = (whereName == null || whereName.trim().equals("") || whereValue == null || whereValue.trim().equals("")) ? null : whereName + " = ?";
        String[] selectionArgs = (selection == null) ? null : new String[]{whereValue};
        // The caller owns the returned Cursor and has to close it.
        return getReadableDb(context).query(table, projection, selection, selectionArgs, null, null, null);
    }

    protected static void updateRow(Context context, String tableName, ContentValues content, String primaryKeyName, String keyValue) {
        getWritableDb(context).update(tableName, content, primaryKeyName + " = ?", new String[]{keyValue});
    }

    private static SQLiteDatabase getReadableDb(Context context) {
        return getDbHelper(context).getReadableDatabase();
    }

    private static SQLiteDatabase getWritableDb(Context context) {
        return getDbHelper(context).getWritableDatabase();
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. A new helper is built
     * only when none exists yet or the application context has changed.
     */
    private static synchronized GameListDbHelper getDbHelper(Context context) {
        if (dbHelper == null || dbContext != context.getApplicationContext()) {
            dbContext = context.getApplicationContext();
            dbHelper = new GameListDbHelper(dbContext);
        }
        return dbHelper;
    }

    protected void deleteRecord(Context context, TableRecord tableRecord) {
        // The key value is bound as a string, so getKeyValue has to return the key in text form,
        // for example "3" for id 3.
        deleteRow(context, getTable().name, getTable().getPrimaryKeyName(), getKeyValue(tableRecord));
    }

    protected void insertRecord(Context context, TableRecord tableRecord) {
        insertRow(context, getTable().name, toContentValues(tableRecord));
    }

    protected void updateRecord(Context context, TableRecord tableRecord) {
        // Writes the columns from toContentValues to the row whose key column equals getKeyValue;
        // if no row matches, nothing is written.
        updateRow(context, getTable().name, toContentValues(tableRecord), getTable().getPrimaryKeyName(), getKeyValue(tableRecord));
    }

    protected abstract GameListSchema.TableDefinition getTable();

    protected abstract ContentValues toContentValues(TableRecord tableRecord);

    protected abstract String getKeyValue(TableRecord tableRecord);
}
