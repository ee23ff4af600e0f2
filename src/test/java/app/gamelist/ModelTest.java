/*
 * Exercises the game list model against Robolectric's database. It covers the points of single
 * lines, storing and reading back a list with its players and lines, seat order, the running and
 * Seeger-Fabian totals with their HTML output, a score row, a database upgrade and the closing of
 * cursors. The public static helpers newList and play build data the way the screens do and are
 * shared with other tests.
 */
package app.gamelist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import app.dao.GamePlayerDao;
import app.dao.GroupDao;
import app.dao.RoundDao;
import app.dao.ScoreDao;
import app.dao.TemplateDao;
import app.dao.TemplatePlayerDao;
import app.entity.ScoreEntity;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import app.model.ScoreModel;
import skat.html.DetailedListHtml;
import skat.html.ListHtml;
import skat.html.ScoreTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A list as the new-list screen stores it. */
    public static Gamelist newList(Context ctx, boolean openEnding, int lines, String... names) {
        // A fresh list row. The id it gets links every player and line created below.
        Gamelist list = new GroupDao().createNew(ctx);
        list.setName(ctx, "Runde");
        list.setOpenEnding(ctx, openEnding);
        for (int i = 0; i < names.length; i++) {
            // The position is the loop index, so the order of the names is the seat order that the
            // later checks count from.
            new GamePlayerDao().createNew(ctx).setGamelistId(ctx, list.getId()).setName(ctx, names[i]).setPosition(ctx, i);
        }
        for (int i = 0; i < lines; i++) {
            // Game numbers run from 0 to lines - 1 in creation order.
            new RoundDao().createNew(ctx).setGamelistId(ctx, list.getId()).setGameNumber(ctx, i);
        }
        return list;
    }

    /** Stores a played suit game on the line, as the editor does. */
    public static void play(Context ctx, GamelistLine line, Player declarer, int type, int jacks, int won) {
        // Sets only these four fields, which is enough for the plain games the tests play.
        line.setGameType(ctx, type);
        line.setJackValue(ctx, jacks);
        line.setPlayerId(ctx, declarer.getId());
        line.setWon(ctx, won);
    }

    /**
     * Builds a line through createEmpty and passes null as the context to each setter, so the
     * result depends only on calculatePoints and the values given.
     */
    private static int score(int type, int jacks, int handOpen, int level, int won, int reContra, boolean doubled) {
        GamelistLine line = GamelistLine.createEmpty();
        line.setGameType(null, type);
        line.setJackValue(null, jacks);
        line.setDeclaration(null, handOpen);
        line.setAnnouncement(null, level);
        line.setWon(null, won);
        line.setReContra(null, reContra);
        line.setDoubled(null, doubled);
        return line.calculatePoints();
    }

    /**
     * Like score, but fills the Ramsch fields; doubled is set as well.
     */
    private static int ramsch(int points, int pushed, boolean jungfrau, boolean durchmarsch, boolean doubled) {
        GamelistLine line = GamelistLine.createEmpty();
        line.setGameType(null, 48);
        line.setRamschPoints(null, points);
        line.setRamschPushed(null, pushed);
        line.setRamschJungfrau(null, jungfrau);
        line.setRamschDurchmarsch(null, durchmarsch);
        line.setDoubled(null, doubled);
        return line.calculatePoints();
    }

    @Test
    public void scoring() {
        assertEquals(48, score(19, 2, 17, 0, 1, 0, false));    // Kreuz mit 2 Hand
        assertEquals(72, score(33, -1, 0, 16, 1, 0, false));   // Grand ohne 1 Schneider
        assertEquals(66, score(18, 1, 0, 33, 1, 0, false));    // Pik mit 1 Schwarz angesagt
        assertEquals(55, score(18, 1, 0, 21, 1, 0, false));    // schwarz, schneider angesagt: 11 × 5
        assertEquals(-40, score(17, 1, 0, 0, -1, 0, false));   // Herz lost
        assertEquals(35, score(32, 0, 17, 0, 1, 0, false));    // Null Hand
        assertEquals(-118, score(32, 0, 32, 0, -1, 0, false)); // Null Hand ouvert lost
        // The base of 23 is doubled once for Contra and once for the doubling: 23 × 2 × 2 = 92.
        assertEquals(23 * 2 * 2, score(32, 0, 0, 0, 1, 2, true)); // Contra, doubled
        assertEquals(18 * 4, score(16, 1, 0, 0, 1, 1, false));  // Re
        assertEquals(0, score(49, 1, 0, 0, 0, 0, false));       // Eingepasst
        assertEquals(0, score(0, 1, 0, 0, 0, 0, false));        // not played
        assertEquals(-240, ramsch(30, 2, true, false, false));
        assertEquals(240, ramsch(0, 1, false, true, false));
        assertEquals(-30, ramsch(30, 0, false, false, true));  // Verdoppelt is hidden for Ramsch
    }

    @Test
    public void listIsStoredAndReadBackAndDeleted() {
        Gamelist list = newList(ctx, false, 6, "A", "B", "C");
        Gamelist read = new GroupDao().findById(ctx, list.getId());
        assertEquals("Runde", read.getName());
        Player[] players = read.getPlayers(ctx);
        assertEquals("C", players[2].getName());
        GamelistLine[] lines = read.getLines(ctx);
        assertEquals(6, lines.length);
        // With nothing played, the first line is the open one and there is no last line.
        assertEquals(lines[0].getId(), read.getOpenLine(ctx).getId());
        assertNull(read.getLastLine(ctx));

        play(ctx, lines[0], players[0], 16, 1, 1);
        assertEquals(lines[1].getId(), read.getOpenLine(ctx).getId());
        assertEquals(lines[0].getId(), read.getLastLine(ctx).getId());
        // Reads the line back through the DAO, so the stored fields, not the object in memory,
        // give the 18 points.
        assertEquals(18, new RoundDao().findById(ctx, lines[0].getId()).calculatePoints());

        // Line 4 is dealt by B: B gives, C listens, A says.
        Player[] seats = lines[4].getParticipants(ctx);
        assertEquals("B", seats[0].getName());
        assertEquals("A", seats[2].getName());
        // With three players, all three take part in the line.
        assertEquals(3, lines[4].getPlayers(ctx).length);

        // Deleting the list also removes its players and lines, which are checked through their
        // own DAOs.
        read.delete(ctx);
        assertNull(new GroupDao().findById(ctx, list.getId()));
        assertEquals(0, new GamePlayerDao().findByGameListId(ctx, list.getId()).length);
        assertEquals(0, new RoundDao().findByGameListId(ctx, list.getId()).length);
    }

    @Test
    public void fourPlayersLeaveTheDealerOut() {
        Gamelist list = newList(ctx, true, 2, "A", "B", "C", "D");
        Player[] playing = list.getLines(ctx)[1].getPlayers(ctx);
        assertArrayEquals(new String[]{"C", "D", "A"},
                new String[]{playing[0].getName(), playing[1].getName(), playing[2].getName()});
    }

    @Test
    public void scoreTableKeepsRunningAndSeegerFabianTotals() {
        // The angle brackets in B's name check that the HTML output escapes it.
        Gamelist list = newList(ctx, false, 6, "A", "<B>", "C");
        Player[] p = list.getPlayers(ctx);
        GamelistLine[] lines = list.getLines(ctx);
        play(ctx, lines[0], p[0], 16, 1, -1); // A loses Karo: -36
        play(ctx, lines[1], p[1], 17, 1, 1);  // B wins Herz: +20

        ScoreTable.ScoreRow row = new ScoreTable(ctx, list).latestRow();
        assertEquals(1, row.roundIndex);
        assertEquals(-36, row.cellFor(p[0]).points);
        assertEquals(-86, row.cellFor(p[0]).total);  // -36 - 50, no 40 for its own loss
        assertEquals(110, row.cellFor(p[1]).total);  // 20 + 50 + 40
        assertEquals(40, row.cellFor(p[2]).total);
        // Distinct point values from high to low. C's 0 is among them even though C never played.
        assertArrayEquals(new int[]{20, 0, -36}, row.distinctValues(false));

        String simple = ListHtml.render(ctx, list);
        assertTrue(simple.contains("&lt;B&gt;"));
        assertTrue(simple.contains("<b>-36</b>"));
        // B's 20 is in the last cell of the row and is set in bold.
        assertTrue(simple.contains("<span><b>20</b></span></td>\n</tr>"));

        String full = DetailedListHtml.renderPage(ctx, list, true);
        assertTrue(full.contains("Endergebnis (Seeger-Fabian)"));
        // The Seeger-Fabian totals computed above appear as table cells.
        assertTrue(full.contains(">-86</td>"));
        assertTrue(full.contains(">110</td>"));
        assertTrue(full.contains("- 0,92 €"));
        assertTrue(full.contains("<a href=\"https://apps.example/apps/skat-listenfuehrer\">"));
    }

    @Test
    public void scoreDaoReadsBackARow() {
        // Writes a row for list 3 straight through the entity, without creating a list first.
        ScoreEntity e = new ScoreEntity(new ScoreDao());
        e.id = 7;
        e.gameListId = 3;
        e.punkte = 120;
        e.gewinn = 1.5;
        e.insert(ctx);
        ScoreModel[] scores = new ScoreDao().findByGameListId(ctx, 3);
        assertEquals(1, scores.length);
        assertEquals(120, ((ScoreEntity) scores[0].record).punkte);
        // A delta of 0, so 1.5 must come back exactly.
        assertEquals(1.5, ((ScoreEntity) scores[0].record).gewinn, 0);
    }

    @Test
    public void versionThreeDatabaseGainsVerdoppeln() {
        // Creates the database file with the version-3 table before any DAO opens it, so the DAO's
        // next open has to upgrade it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath("skatListenFuehrer.db"), null);
        db.execSQL("CREATE TABLE GAME_LIST_LINE (id BIGINT PRIMARY KEY, gameListId BIGINT, gameListPlayerId BIGINT, lineNo INTEGER,"
                + " spielId INTEGER, buben INTEGER, schneiderFaktor INTEGER, extraFaktor INTEGER, reFaktor INTEGER, gewFaktor INTEGER,"
                + " ramschPunkte INTEGER, ramschGeschoben INTEGER, ramschJungfrau INTEGER, ramschDurchmarsch INTEGER)");
        db.setVersion(3);
        // Closed so that the DAO opens the file itself and sees version 3.
        db.close();

        GamelistLine line = new RoundDao().createNew(ctx);
        line.setDoubled(ctx, true);
        // Passes only if the upgraded table can store and return the doubled flag.
        assertTrue(new RoundDao().findById(ctx, line.getId()).isDoubled());
    }

    @Test
    public void lookupsCloseTheirCursors() {
        // Clears close-guard errors from earlier code, so only the calls below count.
        ShadowCloseGuard.reset();
        new GroupDao().findById(ctx, 0);
        new GroupDao().findById(ctx, 99);
        new GroupDao().createNew(ctx);
        new GamePlayerDao().findById(ctx, 0);
        new GamePlayerDao().createNew(ctx);
        new RoundDao().findById(ctx, 0);
        new RoundDao().createNew(ctx);
        new ScoreDao().findByGameListId(ctx, 0);
        new TemplateDao().findById(ctx, 0);
        new TemplateDao().createNew(ctx);
        new TemplatePlayerDao().createNew(ctx);
        // Only errors that mention a Cursor fail the test; other close-guard errors are allowed.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
    }
}
