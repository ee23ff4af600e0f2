package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

/**
 * One row of GAME_LIST_LINE, read and written by RoundDao. The codes are described on GamelistLine.
 */
public final class RoundEntity extends TableRecord {
    public long id;
    public long gameListId;
    public long gameListPlayerId;
    public int lineNo;
    public int spielId;
    public int buben;
    public int extraFaktor;
    public int schneiderFaktor;
    public int reFaktor;
    public int gewFaktor;
    public int ramschPunkte;
    public int ramschGeschoben;
    public boolean ramschJungfrau;
    public boolean ramschDurchmarsch;
    public boolean verdoppeln;

    public RoundEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
