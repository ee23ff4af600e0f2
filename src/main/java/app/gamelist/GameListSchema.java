/*
 * Describes the six database tables in code. Each static method builds a TableDefinition by
 * chaining addPrimaryKey and addColumn calls, and allTables collects them for GameListDbHelper to
 * turn into CREATE TABLE statements. TableHelper subclasses use the same definitions to find a
 * table's name and key column. The order in which columns are added is the order they appear in
 * the generated SQL.
 */
package app.gamelist;

import java.util.ArrayList;
import java.util.List;

public abstract class GameListSchema {
    /**
     * Each call builds a fresh definition, so a caller that changes the returned lists does not
     * affect other callers.
     */
    public static final TableDefinition gameListTable() {
        return TableDefinition.create("GAME_LIST")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("groupTemplateId", ColumnType.BIGINT)
                .addColumn("date", ColumnType.BIGINT)
                .addColumn("name", ColumnType.TEXT)
                .addColumn("openEnding", ColumnType.BOOL);
    }

    public static final TableDefinition gameListEndstandTable() {
        return TableDefinition.create("GAME_LIST_ENDSTAND")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("gameListId", ColumnType.BIGINT)
                .addColumn("gameListPlayerId", ColumnType.BIGINT)
                .addColumn("punkte", ColumnType.INT)
                .addColumn("gewonnen", ColumnType.INT)
                .addColumn("verloren", ColumnType.INT)
                .addColumn("seegerFabian", ColumnType.INT)
                .addColumn("gewinn", ColumnType.DECIMAL);
    }

    /**
     * verdoppeln is part of the fresh schema; databases at version 3 get it from
     * GameListDbHelper.onUpgrade instead.
     */
    public static final TableDefinition gameListLineTable() {
        return TableDefinition.create("GAME_LIST_LINE")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("gameListId", ColumnType.BIGINT)
                .addColumn("gameListPlayerId", ColumnType.BIGINT)
                .addColumn("lineNo", ColumnType.INT)
                .addColumn("spielId", ColumnType.INT)
                .addColumn("buben", ColumnType.INT)
                .addColumn("schneiderFaktor", ColumnType.INT)
                .addColumn("extraFaktor", ColumnType.INT)
                .addColumn("reFaktor", ColumnType.INT)
                .addColumn("gewFaktor", ColumnType.INT)
                .addColumn("ramschPunkte", ColumnType.INT)
                .addColumn("ramschGeschoben", ColumnType.INT)
                .addColumn("ramschJungfrau", ColumnType.BOOL)
                .addColumn("ramschDurchmarsch", ColumnType.BOOL)
                .addColumn("verdoppeln", ColumnType.BOOL);
    }

    public static final TableDefinition gameListPlayerTable() {
        return TableDefinition.create("GAME_LIST_PLAYER")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("gameListId", ColumnType.BIGINT)
                .addColumn("templatePlayerId", ColumnType.BIGINT)
                .addColumn("name", ColumnType.TEXT)
                .addColumn("orderNo", ColumnType.INT);
    }

    public static final TableDefinition groupPlayerTable() {
        return TableDefinition.create("GROUP_PLAYER")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("groupTemplateId", ColumnType.BIGINT)
                .addColumn("name", ColumnType.TEXT);
    }

    public static final TableDefinition groupTemplateTable() {
        return TableDefinition.create("GROUP_TEMPLATE")
                .addPrimaryKey("id", ColumnType.BIGINT)
                .addColumn("name", ColumnType.TEXT);
    }

    /**
     * This order is the order of the CREATE TABLE statements. The generated tables declare no
     * foreign keys, and the seed inserts run only after all of them exist.
     */
    public static final TableDefinition[] allTables() {
        return new TableDefinition[]{groupPlayerTable(), groupTemplateTable(), gameListTable(), gameListEndstandTable(), gameListLineTable(), gameListPlayerTable()};
    }

    /**
     * A mutable builder: its public fields can be edited directly, and the add methods append
     * columns in call order and return this for chaining.
     */
    public static final class TableDefinition {
        public String name = "";
        public List<ColumnDefinition> columns = new ArrayList<>();

        private TableDefinition(String tableName) {
            this.name = tableName;
        }

        /**
         * The only way to construct a definition, because the constructor is private.
         */
        public static TableDefinition create(String tableName) {
            return new TableDefinition(tableName);
        }

        public TableDefinition addColumn(String columnName, ColumnType columnType) {
            ColumnDefinition column = new ColumnDefinition();
            column.name = columnName;
            column.type = columnType;
            column.primaryKey = false;
            this.columns.add(column);
            return this;
        }

        /**
         * Flags the column as the key, which getPrimaryKeyName reports and GameListDbHelper writes
         * as PRIMARY KEY.
         */
        public TableDefinition addPrimaryKey(String primaryColumnName, ColumnType columnType) {
            ColumnDefinition primaryColumn = new ColumnDefinition();
            primaryColumn.name = primaryColumnName;
            primaryColumn.type = columnType;
            primaryColumn.primaryKey = true;
            this.columns.add(primaryColumn);
            return this;
        }

        /**
         * Returns the first column flagged as key, or an empty string when none is flagged;
         * TableHelper builds its WHERE clause from this name.
         */
        public String getPrimaryKeyName() {
            for (ColumnDefinition column : this.columns) {
                if (column.primaryKey) {
                    return column.name;
                }
            }
            return "";
        }
    }

    /**
     * A plain holder filled in by the TableDefinition add methods.
     */
    public static final class ColumnDefinition {
        public String name;
        public boolean primaryKey;
        public ColumnType type;
    }

    /**
     * GameListDbHelper maps these to SQL types: TEXT to TEXT, INT and BOOL to INTEGER, BIGINT to
     * BIGINT and DECIMAL to DECIMAL.
     */
    public enum ColumnType {
        TEXT,
        INT,
        BIGINT,
        BOOL,
        DECIMAL
    }
}
