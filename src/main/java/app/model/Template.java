/*
 * Exposes a TemplateEntity's id and name. setName stores the name at once and returns this, so it
 * can follow TemplateDao.createNew in one chain. getPlayers reads the members anew on every call.
 */
package app.model;

import android.content.Context;

import app.dao.TemplatePlayerDao;
import app.entity.TemplateEntity;
import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

/**
 * A named list of members from which a game list can be prefilled.
 */
public class Template extends RecordHolder {

    public Template(TableRecord tableRecord) {
        super(tableRecord);
    }

    private TemplateEntity entity() {
        return (TemplateEntity) record;
    }

    public long getId() {
        return entity().id;
    }

    public String getName() {
        return entity().name;
    }

    public Template setName(Context context, String name) {
        entity().name = name;
        record.update(context);
        return this;
    }

    public TemplatePlayer[] getPlayers(Context context) {
        // Ids from createNew start at 0, so this always filters by template and never takes the
        // negative all-members path.
        return new TemplatePlayerDao().findByTemplateId(context, getId());
    }
}
