package app.model;

import android.content.Context;

import app.dao.GroupDao;
import app.entity.RoundEntity;
import app.gamelist.NoOpTableHelper;
import app.gamelist.RecordHolder;
import app.gamelist.TableRecord;

/**
 * One deal of a game list. Codes: game type 0 not played, 16 Karo, 17 Herz, 18 Pik, 19 Kreuz,
 * 32 Null, 33 Grand, 48 Ramsch, 49 Eingepasst; hand/open 17 hand, 16 open, 32 both; win level
 * 16 schneider, 17 schneider announced, 32 schwarz, 21 schwarz with schneider announced, 33 schwarz
 * announced; result 1 won, -1 lost, 0 not played; re/contra 0 none, 1 Re, 2 Contra. Each setter
 * stores at once.
 */
public class GamelistLine extends RecordHolder {

    public GamelistLine(TableRecord tableRecord) {
        super(tableRecord);
    }

    /**
     * A line that is never stored, for previews.
     */
    public static GamelistLine createEmpty() {
        return new GamelistLine(new RoundEntity(new NoOpTableHelper()));
    }

    private RoundEntity entity() {
        return (RoundEntity) record;
    }

    private void store(Context context) {
        record.update(context);
    }

    void delete(Context context) {
        record.delete(context);
    }

    public long getId() {
        return entity().id;
    }

    /**
     * The line number, starting at 0.
     */
    public int getGameNumber() {
        return entity().lineNo;
    }

    public GamelistLine setGameNumber(Context context, int gameNumber) {
        entity().lineNo = gameNumber;
        store(context);
        return this;
    }

    public long getGamelistId() {
        return entity().gameListId;
    }

    public GamelistLine setGamelistId(Context context, long gamelistId) {
        entity().gameListId = gamelistId;
        store(context);
        return this;
    }

    /**
     * The declarer's player id, -1 for Eingepasst.
     */
    public long getDeclarerId() {
        return entity().gameListPlayerId;
    }

    public void setPlayerId(Context context, long playerId) {
        entity().gameListPlayerId = playerId;
        store(context);
    }

    public int getGameType() {
        return entity().spielId;
    }

    public void setGameType(Context context, int gameType) {
        entity().spielId = gameType;
        store(context);
    }

    /**
     * +n for "mit n", -n for "ohne n".
     */
    public int getJackValue() {
        return entity().buben;
    }

    public void setJackValue(Context context, int jackValue) {
        entity().buben = jackValue;
        store(context);
    }

    public int getHandOpenState() {
        return entity().extraFaktor;
    }

    public void setDeclaration(Context context, int declaration) {
        entity().extraFaktor = declaration;
        store(context);
    }

    public int getWinLevel() {
        return entity().schneiderFaktor;
    }

    public void setAnnouncement(Context context, int announcement) {
        entity().schneiderFaktor = announcement;
        store(context);
    }

    public int getResult() {
        return entity().gewFaktor;
    }

    public void setWon(Context context, int won) {
        entity().gewFaktor = won;
        store(context);
    }

    public int getReContra() {
        return entity().reFaktor;
    }

    public void setReContra(Context context, int reContra) {
        entity().reFaktor = reContra;
        store(context);
    }

    public int getRamschPoints() {
        return entity().ramschPunkte;
    }

    public void setRamschPoints(Context context, int points) {
        entity().ramschPunkte = points;
        store(context);
    }

    public int getRamschPushed() {
        return entity().ramschGeschoben;
    }

    public void setRamschPushed(Context context, int pushed) {
        entity().ramschGeschoben = pushed;
        store(context);
    }

    public boolean isRamschJungfrau() {
        return entity().ramschJungfrau;
    }

    public void setRamschJungfrau(Context context, boolean jungfrau) {
        entity().ramschJungfrau = jungfrau;
        store(context);
    }

    public boolean isRamschDurchmarsch() {
        return entity().ramschDurchmarsch;
    }

    public void setRamschDurchmarsch(Context context, boolean durchmarsch) {
        entity().ramschDurchmarsch = durchmarsch;
        store(context);
    }

    public boolean isDoubled() {
        return entity().verdoppeln;
    }

    public void setDoubled(Context context, boolean doubled) {
        entity().verdoppeln = doubled;
        store(context);
    }

    /**
     * The list's players in seat order, starting at this line's dealer.
     */
    public Player[] getParticipants(Context context) {
        return seatsFromDealer(new GroupDao().findById(context, getGamelistId()).getPlayers(context));
    }

    /**
     * The players of this deal: all three with three players, else the three seated after the
     * dealer.
     */
    public Player[] getPlayers(Context context) {
        Player[] players = new GroupDao().findById(context, getGamelistId()).getPlayers(context);
        if (players.length <= 3) {
            return players;
        }
        Player[] participants = seatsFromDealer(players);
        return new Player[]{participants[1], participants[2], participants[3]};
    }

    private Player[] seatsFromDealer(Player[] players) {
        Player[] seats = new Player[players.length];
        for (int i = 0; i < players.length; i++) {
            seats[i] = players[(getGameNumber() + i) % players.length];
        }
        return seats;
    }

    /**
     * The deal's points for the declarer: won +value, lost -2 × value, times 2 for Contra, 4 for
     * Re and 2 when doubled. Ramsch gives the loser -points, doubled per push and for Jungfrau; a
     * Durchmarsch gives +120, doubled per push. Not played and Eingepasst give 0.
     */
    public int calculatePoints() {
        RoundEntity e = entity();
        int hand = (e.extraFaktor == 17 || e.extraFaktor == 32) ? 1 : 0;
        int open = (e.extraFaktor == 16 || e.extraFaktor == 32) ? 1 : 0;
        int points;
        if (e.spielId == 48) {
            points = e.ramschDurchmarsch ? 120 : -e.ramschPunkte * (e.ramschJungfrau ? 2 : 1);
            points <<= Math.max(e.ramschGeschoben, 0);
        } else if (e.spielId == 32) {
            int value = hand == 1 ? (open == 1 ? 59 : 35) : (open == 1 ? 46 : 23);
            points = e.gewFaktor > 0 ? value : -2 * value;
        } else if ((e.spielId >= 16 && e.spielId <= 19) || e.spielId == 33) {
            int base = e.spielId == 33 ? 24 : e.spielId - 7;
            int level = e.schneiderFaktor;
            int schwarzAnnounced = level == 33 ? 1 : 0;
            int schwarz = (level == 33 || level == 32 || level == 21) ? 1 : 0;
            int schneiderAnnounced = (level == 33 || level == 17 || level == 21) ? 1 : 0;
            int schneider = (level == 33 || level == 32 || level == 21 || level == 17 || level == 16) ? 1 : 0;
            int value = base * (Math.abs(e.buben) + 1 + hand + schneider + schneiderAnnounced + schwarz
                    + schwarzAnnounced + open);
            points = e.gewFaktor > 0 ? value : -2 * value;
        } else {
            return 0;
        }
        if (e.spielId != 48) {
            points *= e.reFaktor == 1 ? 4 : e.reFaktor == 2 ? 2 : 1;
        }
        return e.verdoppeln && e.spielId != 48 ? points * 2 : points;
    }
}
