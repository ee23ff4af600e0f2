package app.model;

import android.content.Context;

import app.dao.GamePlayerDao;
import app.dao.RoundDao;
import app.entity.GroupEntity;
import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * A game list: its name, date, template and whether it has an open ending, with its players and
 * lines.
 */
public class Gamelist extends RecordHolder {

    public Gamelist(TableRecord tableRecord) {
        super(tableRecord);
    }

    private GroupEntity entity() {
        return (GroupEntity) record;
    }

    public long getId() {
        return entity().id;
    }

    public String getName() {
        return entity().name;
    }

    public Date getCreatedDate() {
        return entity().date;
    }

    public boolean isOpenEnding() {
        return entity().openEnding;
    }

    public void setName(Context context, String name) {
        entity().name = name;
        record.update(context);
    }

    public void setDate(Context context, Date date) {
        entity().date = date;
        record.update(context);
    }

    public void setTemplateId(Context context, long templateId) {
        entity().groupTemplateId = templateId;
        record.update(context);
    }

    public void setOpenEnding(Context context, boolean openEnding) {
        entity().openEnding = openEnding;
        record.update(context);
    }

    /**
     * The players in seat order (orderNo).
     */
    public Player[] getPlayers(Context context) {
        Player[] players = new GamePlayerDao().findByGameListId(context, getId());
        Arrays.sort(players, new Comparator<Player>() {
            @Override
            public int compare(Player a, Player b) {
                return Integer.compare(a.getPosition(), b.getPosition());
            }
        });
        return players;
    }

    /**
     * The lines ordered by line number.
     */
    public GamelistLine[] getLines(Context context) {
        GamelistLine[] lines = new RoundDao().findByGameListId(context, getId());
        Arrays.sort(lines, new Comparator<GamelistLine>() {
            @Override
            public int compare(GamelistLine a, GamelistLine b) {
                return Integer.compare(a.getGameNumber(), b.getGameNumber());
            }
        });
        return lines;
    }

    /**
     * The first line not yet played, or null when every line is played.
     */
    public GamelistLine getOpenLine(Context context) {
        for (GamelistLine line : getLines(context)) {
            if (line.getGameType() == 0) {
                return line;
            }
        }
        return null;
    }

    /**
     * The last played line, or null when none is played yet.
     */
    public GamelistLine getLastLine(Context context) {
        GamelistLine last = null;
        for (GamelistLine line : getLines(context)) {
            if (line.getGameType() > 0) {
                last = line;
            }
        }
        return last;
    }

    /**
     * Removes the list with its players and lines.
     */
    public void delete(Context context) {
        for (Player player : new GamePlayerDao().findByGameListId(context, getId())) {
            player.delete(context);
        }
        for (GamelistLine line : new RoundDao().findByGameListId(context, getId())) {
            line.delete(context);
        }
        record.delete(context);
    }
}
