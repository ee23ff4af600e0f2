package app.model;

import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

/**
 * A player's final standing in a game list, over a ScoreEntity.
 */
public class ScoreModel extends RecordHolder {

    public ScoreModel(TableRecord tableRecord) {
        super(tableRecord);
    }
}
