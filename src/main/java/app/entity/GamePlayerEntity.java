package app.entity;

import app.gamelist.TableHelper;
import app.gamelist.TableRecord;

/**
 * One row of GAME_LIST_PLAYER, read and written by GamePlayerDao.
 */
public final class GamePlayerEntity extends TableRecord {
    public long id;
    public long gameListId;
    public long templatePlayerId;
    public String name;
    public int orderNo;

    public GamePlayerEntity(TableHelper tableHelper) {
        super(tableHelper);
    }
}
