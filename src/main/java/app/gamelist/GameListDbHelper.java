/*
 * Creates and upgrades the app's SQLite database. onCreate turns every GameListSchema table
 * definition into a CREATE TABLE statement, appends the SeedData inserts, and runs them in that
 * order, so the tables exist before any row is inserted. onUpgrade alters an existing database
 * only when it comes from version 3.
 */
package app.gamelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

final class GameListDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     * Version 4 is the schema that already includes the verdoppeln column.
     */
    private static final int SCHEMA_VERSION = 4;

    public GameListDbHelper(Context context) {
        super(context, "skatListenFuehrer.db", null, SCHEMA_VERSION);
    }

    /**
     * Returns the table statements first and the seed inserts last. Example: GROUP_TEMPLATE, with
     * an id BIGINT key and a name TEXT column, becomes CREATE TABLE GROUP_TEMPLATE (id  BIGINT
     * PRIMARY KEY, name  TEXT).
     */
    private static final String[] buildCreateStatements() {
        GameListSchema.TableDefinition[] tables = GameListSchema.allTables();
        List<String> statements = new ArrayList<>();
        for (GameListSchema.TableDefinition table : tables) {
            String sql = "CREATE TABLE " + table.name + " (";
            int idx = 0;
            for (GameListSchema.ColumnDefinition column : table.columns) {
                sql = sql + column.name + " ";
                String type = "";
                if (column.type == GameListSchema.ColumnType.TEXT) {
                    type = "TEXT";
                } else if (column.type == GameListSchema.ColumnType.INT) {
                    type = "INTEGER";
                } else if (column.type == GameListSchema.ColumnType.BIGINT) {
                    type = "BIGINT";
                } else if (column.type == GameListSchema.ColumnType.BOOL) {
                    // BOOL has no SQLite type of its own, so it is stored as INTEGER, the same as
                    // INT.
                    type = "INTEGER";
                } else if (column.type == GameListSchema.ColumnType.DECIMAL) {
                    type = "DECIMAL";
                }
                sql = sql + " " + type;
                if (column.primaryKey) {
                    sql = sql + " PRIMARY KEY";
                }
                // Counting the columns puts a comma between columns but none after the last one.
                idx++;
                if (idx < table.columns.size()) {
                    sql = sql + ", ";
                }
            }
            statements.add(sql + ")");
        }
        for (String stmt : SeedData.seedStatements()) {
            statements.add(stmt);
        }
        String[] statements_array = new String[statements.size()];
        for (int idx2 = 0; idx2 < statements.size(); idx2++) {
            statements_array[idx2] = statements.get(idx2);
        }
        return statements_array;
    }

    private static final void addDoublingColumn(SQLiteDatabase db) {
        // Adds the column that version 3 tables lack; existing rows get NULL in it.
        db.execSQL("ALTER TABLE GAME_LIST_LINE ADD verdoppeln INTEGER;");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : buildCreateStatements()) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion) {
        // When no version change is pending, there is nothing to migrate.
        if (currentVersion == newVersion && newVersion == SCHEMA_VERSION) {
            return;
        }
        // Only a version 3 database is migrated. A fresh install is created at version 4 by
        // onCreate, whose GAME_LIST_LINE already has verdoppeln, so it never reaches this step.
        if (currentVersion == 3) {
            addDoublingColumn(db);
        }
    }
}
