/*
 * Follows the creation of a list from the overview's add button to the saved result. It covers the
 * naming rules for players, and reordering, renaming and removal in the player fragment. It also
 * covers the minimum of three players, the rounds spinner, and the result intent that makes the
 * overview open the new list. The screen field must be set inside the test before any helper is
 * called.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.answer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.dao.GroupDao;
import app.model.Gamelist;
import app.model.Player;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistListActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistNewActivity;
import draglist.PlayerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamelistNewTest {

    private GamelistNewActivity screen;

    /**
     * Taps the players heading to bring up the name dialog, then answers it with the given text.
     */
    private void add(String name) {
        screen.findViewById(R.id.text_title_players).performClick();
        answer(name);
    }

    /**
     * The fragment's RecyclerView is measured and laid out on each call, so its rows exist as
     * children that can be clicked.
     */
    private RecyclerView players() {
        RecyclerView rows = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("fragment").getView();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    private String[] names() {
        return ((PlayerListFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment")).getPlayerNames();
    }

    @Test
    public void newListWithPlayersIsSavedAndOpened() {
        GamelistListActivity lists = Robolectric.buildActivity(GamelistListActivity.class).setup().get();
        // Takes the update screen started on first run, so the next started activity is the one
        // from the add button.
        shadowOf(lists).getNextStartedActivity(); // the update screen
        lists.findViewById(R.id.fab).performClick();
        Intent start = shadowOf(lists).getNextStartedActivity();
        screen = Robolectric.buildActivity(GamelistNewActivity.class, start).setup().get();
        // The sample list already exists, so the proposed name counts on to 2.
        assertEquals("Liste Nr. 2", ((EditText) screen.findViewById(R.id.input_gamelist_name)).getText().toString());

        add(" ");
        // Input is trimmed before checking, so a single space becomes an empty name and is
        // rejected as too short.
        assertEquals("Der Name \"\" ist zu kurz!", ShadowToast.getTextOfLatestToast());
        // 26 letters are rejected as too long.
        add("abcdefghijklmnopqrstuvwxyz");
        assertEquals("Der Name \"abcdefghijklmnopqrstuvwxyz\" ist zu lang!", ShadowToast.getTextOfLatestToast());
        add(" Anna ");
        add("Bert");
        // " Anna " was stored trimmed, so a plain "Anna" now clashes with it.
        add("Anna");
        assertEquals("Es existiert bereits ein Spieler mit dem Namen \"Anna\"", ShadowToast.getTextOfLatestToast());
        add("Cleo");
        assertArrayEquals(new String[]{"Anna", "Bert", "Cleo"}, names());

        // Dragged Cleo to the top, then the rows are tapped.
        ((PlayerListFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment")).movePlayer(2, 0);
        // Tapping a row opens a rename dialog for that player.
        players().getChildAt(0).performClick();
        assertTrue(Ui.dialog().isShowing());
        answer("Clara");
        assertArrayEquals(new String[]{"Clara", "Anna", "Bert"}, names());
        // After the move, row 1 is Anna; long-pressing her row and answering the dialog removes
        // her.
        players().getChildAt(1).performLongClick();
        answer(null);
        assertArrayEquals(new String[]{"Clara", "Bert"}, names());

        screen.findViewById(R.id.btn_addgamelist).performClick();
        // With two players the list cannot be saved.
        assertEquals("Es müssen mind. 3 Spieler hinzugefügt werden", ShadowToast.getTextOfLatestToast());

        add("Dora");
        ((Spinner) screen.findViewById(R.id.spinner_runden)).setSelection(1); // "4 Runden"
        // Position 1 picks four rounds; with three players that gives the 4 × 3 = 12 lines
        // asserted below.
        screen.findViewById(R.id.btn_addgamelist).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        Gamelist list = new GroupDao().findById(screen, result.getLongExtra("gamelist_id", -1));
        assertEquals("Liste Nr. 2", list.getName());
        // A list with a fixed number of rounds is not Open Ending.
        assertTrue(!list.isOpenEnding());
        Player[] players = list.getPlayers(screen);
        assertArrayEquals(new String[]{"Clara", "Bert", "Dora"},
                new String[]{players[0].getName(), players[1].getName(), players[2].getName()});
        assertEquals(12, list.getLines(screen).length);

        // Hands the result back to the overview, which opens the new list by its id.
        shadowOf(lists).receiveResult(start, Activity.RESULT_OK, result);
        Intent opened = shadowOf(lists).getNextStartedActivity();
        assertEquals(list.getId(), opened.getLongExtra("gamelist_id", -1));
        // Drains the work left on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
