/*
 * Base class that keeps a TableRecord in the protected field record for its subclasses to use.
 */
package app.gamelist;

public abstract class RecordHolder {
    protected TableRecord record;

    public RecordHolder(TableRecord tableRecord) {
        this.record = tableRecord;
    }
}
