/*
 * Holds one player's final standing in a list as public fields: points, games won and lost, a
 * seegerFabian value and a gain kept as a double.
 */
package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

/**
 * One row of GAME_LIST_ENDSTAND, read and written by ScoreDao.
 */
public final class ScoreEntity extends TableRecord {
    public long id;
    public long gameListId;
    public long gameListPlayerId;
    public int punkte;
    public int gewonnen;
    public int verloren;
    public int seegerFabian;
    public double gewinn;

    public ScoreEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
