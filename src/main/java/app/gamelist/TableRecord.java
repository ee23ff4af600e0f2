/*
 * Base class for row objects. Each record holds the TableHelper it was constructed with and
 * forwards insert, update and delete to it, passing itself, so the helper decides the table, the
 * values and the key.
 */
package app.gamelist;

import android.content.Context;

public abstract class TableRecord {
    protected TableHelper table;

    public TableRecord(TableHelper tableHelper) {
        this.table = tableHelper;
    }

    public void delete(Context context) {
        this.table.deleteRecord(context, this);
    }

    public void insert(Context context) {
        this.table.insertRecord(context, this);
    }

    public void update(Context context) {
        this.table.updateRecord(context, this);
    }
}
