package app.gamelist;

import android.content.ContentValues;
import android.content.Context;

/**
 * Every accessor returns null, so the record operations are overridden to do nothing. The
 * inherited versions would dereference the null table.
 */
public final class NoOpTableHelper extends TableHelper {
    @Override // app.gamelist.TableHelper
    protected GameListSchema.TableDefinition getTable() {
        return null;
    }

    @Override // app.gamelist.TableHelper
    protected void deleteRecord(Context context, TableRecord tableRecord) {
    }

    @Override // app.gamelist.TableHelper
    protected ContentValues toContentValues(TableRecord tableRecord) {
        return null;
    }

    @Override // app.gamelist.TableHelper
    protected String getKeyValue(TableRecord tableRecord) {
        return null;
    }

    @Override // app.gamelist.TableHelper
    protected void insertRecord(Context context, TableRecord tableRecord) {
    }

    @Override // app.gamelist.TableHelper
    protected void updateRecord(Context context, TableRecord tableRecord) {
    }
}
