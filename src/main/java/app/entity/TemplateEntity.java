package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

/**
 * One row of GROUP_TEMPLATE, read and written by TemplateDao.
 */
public final class TemplateEntity extends TableRecord {
    public long id;
    public String name;

    public TemplateEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
