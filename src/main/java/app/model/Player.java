/*
 * Exposes the id, name and seat of a GamePlayerEntity. Each setter writes one field and calls
 * record.update, so a chain of three setters issues three separate updates. delete is
 * package-private, and Gamelist.delete calls it for each player before removing the list itself.
 */
package app.model;

import android.content.Context;

import app.entity.GamePlayerEntity;
import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

/**
 * A player of one game list. The setters store at once and return this for chaining.
 */
public class Player extends RecordHolder {

    public Player(TableRecord tableRecord) {
        super(tableRecord);
    }

    private GamePlayerEntity entity() {
        return (GamePlayerEntity) record;
    }

    public long getId() {
        return entity().id;
    }

    public String getName() {
        return entity().name;
    }

    /**
     * The seat, orderNo, starting at 0.
     */
    public int getPosition() {
        return entity().orderNo;
    }

    public Player setGamelistId(Context context, long gamelistId) {
        entity().gameListId = gamelistId;
        record.update(context);
        return this;
    }

    public Player setName(Context context, String name) {
        entity().name = name;
        record.update(context);
        return this;
    }

    /**
     * The seat is the sort key for Gamelist.getPlayers and the base for GamelistLine's dealer
     * rotation.
     */
    public Player setPosition(Context context, int position) {
        entity().orderNo = position;
        record.update(context);
        return this;
    }

    /**
     * Links this player to a template member by that member's id.
     */
    public Player setTemplateId(Context context, long templateId) {
        entity().templatePlayerId = templateId;
        record.update(context);
        return this;
    }

    void delete(Context context) {
        record.delete(context);
    }
}
