/*
 * Drives the screen of a running list, using lists built through ModelTest. It checks the player
 * table, the progress and last-game lines, the two ways into the line editor, and the toggle
 * between plain points and Seeger-Fabian totals. rows() flattens the table into one string so that
 * a whole standing is compared at once, and open() is reused by HtmlTableTest.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.answer;
import static de.torrotra.skatlistenfuehrer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.gamelist.ModelTest;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistActiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamelistActiveTest {

    /**
     * Starts the screen the way the app does, passing only the list id, and runs setup so the
     * views are created and resumed.
     */
    static GamelistActiveActivity open(Gamelist list) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GamelistActiveActivity.class).putExtra("gamelist_id", list.getId());
        return Robolectric.buildActivity(GamelistActiveActivity.class, i).setup().get();
    }

    /** Place, name, score and role of each player row. */
    static String rows(GamelistActiveActivity a) {
        TableLayout table = a.findViewById(R.id.tablelayout_spieler);
        String s = "";
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            // Only the first four cells of each row are read. Cells are joined by a space and each
            // row ends with "|", so three rows give "Platz 1 A 36 hören|...|".
            for (int c = 0; c < 4; c++) {
                s += ((TextView) row.getChildAt(c)).getText() + (c < 3 ? " " : "|");
            }
        }
        return s;
    }

    @Test
    public void showsStandingsRolesLastGameAndSeeger() {
        Gamelist list = ModelTest.newList(RuntimeEnvironment.getApplication(), false, 6, "A", "B", "C");
        Player[] p = list.getPlayers(RuntimeEnvironment.getApplication());
        GamelistLine[] lines = list.getLines(RuntimeEnvironment.getApplication());
        ModelTest.play(RuntimeEnvironment.getApplication(), lines[0], p[0], 19, 2, 1);  // A wins Kreuz: +36
        ModelTest.play(RuntimeEnvironment.getApplication(), lines[1], p[1], 16, 1, -1); // B loses Karo: -36

        GamelistActiveActivity a = open(list);
        // Rows keep the seating order A, B, C while the place follows the score, so B at -36 ranks
        // third behind C at 0.
        assertEquals("Platz 1 A 36 hören|Platz 3 B -36 sagen|Platz 2 C 0 geben|", rows(a));
        assertEquals("Spiele bisher: 2 von 6", text(a, R.id.text_val_spiel));
        assertEquals("B hat -36 Punkte verloren", text(a, R.id.text_val_lastgame));
        // A lost last game is shown in red.
        assertEquals(a.getResources().getColor(R.color.red), ((TextView) a.findViewById(R.id.text_val_lastgame)).getCurrentTextColor());

        a.findViewById(R.id.fab).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        // With two of six games played, the add button opens the next open line, lines[2].
        assertEquals(lines[2].getId(), edit.getLongExtra("gamelistline_id", -1));
        a.findViewById(R.id.text_val_lastgame).performClick();
        edit = shadowOf(a).getNextStartedActivity();
        // Tapping the last-game line reopens the game just played, lines[1], flagged as an
        // existing game.
        assertEquals(lines[1].getId(), edit.getLongExtra("gamelistline_id", -1));
        assertTrue(edit.getBooleanExtra("editExisting", false));

        // Seeger-Fabian: A 36 + 50 + 40, B -36 - 50, C 0 + 40, ranked on those totals.
        shadowOf(a).clickMenuItem(R.id.menuitem_normal_seeger);
        assertEquals("Platz 1 A 126 hören|Platz 3 B -86 sagen|Platz 2 C 40 geben|", rows(a));
        // A freshly opened screen still shows Seeger totals, so the chosen mode outlives the
        // activity, and the menu item now offers the way back to plain points.
        GamelistActiveActivity again = open(list);
        assertEquals("Platz 1 A 126 hören|Platz 3 B -86 sagen|Platz 2 C 40 geben|", rows(again));
        assertEquals("Punkte anzeigen", ((androidx.appcompat.widget.Toolbar) again.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menuitem_normal_seeger).getTitle());
    }

    @Test
    public void fullOpenEndingListAsksForANewRound() {
        // An Open Ending list with a single game, so playing that game fills it.
        Gamelist list = ModelTest.newList(RuntimeEnvironment.getApplication(), true, 1, "A", "B", "C");
        GamelistLine line = list.getLines(RuntimeEnvironment.getApplication())[0];
        ModelTest.play(RuntimeEnvironment.getApplication(), line, list.getPlayers(RuntimeEnvironment.getApplication())[2], 49, 0, 0);

        GamelistActiveActivity a = open(list);
        // A passed game gives no one points, and the last-game line says so.
        assertEquals("Eingepasst: Kein Spieler hat Punkte bekommen", text(a, R.id.text_val_lastgame));
        a.findViewById(R.id.fab).performClick();
        // Answering the question after the add button appends lines, so the one played line
        // becomes the 4 counted below.
        answer(null);
        GamelistLine[] lines = list.getLines(a);
        assertEquals(4, lines.length);
        // The editor opens on lines[1], the first of the appended lines.
        assertEquals(lines[1].getId(), shadowOf(a).getNextStartedActivity().getLongExtra("gamelistline_id", -1));
        assertEquals("Spiele bisher: 1", text(a, R.id.text_val_spiel));
        // Equal scores share place 1.
        assertEquals("Platz 1 A 0 sagen|Platz 1 B 0 geben|Platz 1 C 0 hören|", rows(a));
    }
}
