/*
 * Exposes a TemplatePlayerEntity's id and name and moves it between templates by id.
 * TemplateListActivity creates members with TemplatePlayerDao.createNew and then chains
 * setTemplateId and setName, and it calls delete before refreshing its list.
 */
package app.model;

import android.content.Context;

import app.entity.TemplatePlayerEntity;
import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

/**
 * One member of a template. The setters store at once and return this for chaining.
 */
public class TemplatePlayer extends RecordHolder {

    public TemplatePlayer(TableRecord tableRecord) {
        super(tableRecord);
    }

    private TemplatePlayerEntity entity() {
        return (TemplatePlayerEntity) record;
    }

    public long getId() {
        return entity().id;
    }

    public String getName() {
        return entity().name;
    }

    public TemplatePlayer setName(Context context, String name) {
        entity().name = name;
        record.update(context);
        return this;
    }

    public TemplatePlayer setTemplateId(Context context, long templateId) {
        // A member fresh from createNew belongs to template 0 until this stores the real id.
        entity().groupTemplateId = templateId;
        record.update(context);
        return this;
    }

    public void delete(Context context) {
        record.delete(context);
    }
}
