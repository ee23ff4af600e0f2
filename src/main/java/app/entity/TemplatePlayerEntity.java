package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

/**
 * One row of GROUP_PLAYER, read and written by TemplatePlayerDao.
 */
public final class TemplatePlayerEntity extends TableRecord {
    public long id;
    public long groupTemplateId;
    public String name;

    public TemplatePlayerEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
