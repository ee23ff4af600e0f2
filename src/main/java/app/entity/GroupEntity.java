package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

import java.util.Date;

/**
 * One row of GAME_LIST, read and written by GroupDao.
 */
public final class GroupEntity extends TableRecord {
    public long id;
    public long groupTemplateId;
    public Date date;
    public String name;
    public boolean openEnding;

    public GroupEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
