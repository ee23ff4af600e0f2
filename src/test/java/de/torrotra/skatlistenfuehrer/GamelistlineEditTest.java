/*
 * Fills in the form for one game of a list and checks which fields are shown or enabled for each
 * game type. It also checks the text and color of the score preview, the values stored on save,
 * and the extra line added after the last line of an Open Ending list. Finally it checks that
 * reopening a saved game restores the whole form. The static helpers wrap the spinner, checkbox
 * and visibility steps that the test repeats.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import app.dao.RoundDao;
import app.gamelist.ModelTest;
import app.model.Gamelist;
import app.model.GamelistLine;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistlineEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GamelistlineEditTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Starts the editor the way the active list screen does: a line id plus the flag that marks an
     * existing game.
     */
    static GamelistlineEditActivity edit(GamelistLine line, boolean existing) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GamelistlineEditActivity.class)
                .putExtra("gamelistline_id", line.getId()).putExtra("editExisting", existing);
        return Robolectric.buildActivity(GamelistlineEditActivity.class, i).setup().get();
    }

    static void select(GamelistlineEditActivity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted rather than called at once, so the looper is
        // idled before the form is checked.
        ShadowLooper.idleMainLooper();
    }

    static void check(GamelistlineEditActivity a, int box, boolean checked) {
        ((CheckBox) a.findViewById(box)).setChecked(checked);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(GamelistlineEditActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void formScoresPreviewsAndSaves() {
        Gamelist list = ModelTest.newList(ctx, true, 1, "A", "B", "C");
        GamelistLine line = list.getLines(ctx)[0];
        GamelistlineEditActivity a = edit(line, false);
        assertEquals("Spiel 1", a.getSupportActionBar().getTitle().toString());
        // No game has been chosen yet, so the form cannot be finished.
        assertFalse(a.findViewById(R.id.btn_finish_gamelistline).isEnabled());
        assertFalse(shown(a, R.id.spinner_buben));

        select(a, R.id.spinner_spiel, 5); // Null
        // A Null game takes no jacks, so the jacks spinner is disabled and Schneider is hidden.
        assertFalse(a.findViewById(R.id.spinner_buben).isEnabled());
        assertFalse(shown(a, R.id.checkBox_schneider));
        // A lost Null game counts 23 doubled, which gives the 46 points in the preview.
        assertEquals("A verliert 46 Punkte", text(a, R.id.text_val_ergebnis));

        select(a, R.id.spinner_spiel, 8); // Eingepasst
        // A passed game has no declarer to pick.
        assertFalse(shown(a, R.id.spinner_spieler));
        assertEquals("Kein Spieler bekommt Punkte", text(a, R.id.text_val_ergebnis));

        select(a, R.id.spinner_spiel, 7); // Ramsch
        // Ramsch takes a points input instead of a won or lost switch.
        assertTrue(shown(a, R.id.input_ramsch_punke));
        assertFalse(shown(a, R.id.switch_gewonnen_verloren));

        select(a, R.id.spinner_spiel, 4); // Kreuz
        select(a, R.id.spinner_buben, 3); // ohne 2
        select(a, R.id.spinner_spieler, 1);
        check(a, R.id.checkBox_hand, true);
        check(a, R.id.checkBox_schneider, true);
        ((Switch) a.findViewById(R.id.switch_gewonnen_verloren)).setChecked(true);
        assertTrue(a.findViewById(R.id.btn_finish_gamelistline).isEnabled());
        assertFalse(shown(a, R.id.input_ramsch_punke));
        // Kreuz is worth 12. Without 2, plus game, hand and Schneider, gives 5 levels, and 5 × 12
        // = 60, shown in green as a win.
        assertEquals("B bekommt 60 Punkte", text(a, R.id.text_val_ergebnis));
        assertEquals(a.getResources().getColor(R.color.green), ((TextView) a.findViewById(R.id.text_val_ergebnis)).getCurrentTextColor());

        a.findViewById(R.id.btn_finish_gamelistline).performClick();
        assertTrue(a.isFinishing());
        GamelistLine saved = new RoundDao().findById(ctx, line.getId());
        // The stored codes are compared as raw numbers, and calculatePoints() must give back the
        // same 60 as the preview.
        assertEquals(19, saved.getGameType());
        assertEquals(-2, saved.getJackValue());
        assertEquals(17, saved.getHandOpenState());
        assertEquals(16, saved.getWinLevel());
        assertEquals(1, saved.getResult());
        assertEquals(list.getPlayers(ctx)[1].getId(), saved.getDeclarerId());
        assertEquals(60, saved.calculatePoints());
        // The last line of an Open Ending list was saved, so the next one is added.
        assertEquals(2, list.getLines(ctx).length);
        assertEquals(1, list.getOpenLine(ctx).getGameNumber());

        // Reopened as an existing game, the editor marks its title and must restore every choice
        // from the stored line, down to the preview.
        GamelistlineEditActivity again = edit(saved, true);
        assertEquals("Spiel 1 (bearbeiten)", again.getSupportActionBar().getTitle().toString());
        assertEquals(4, ((Spinner) again.findViewById(R.id.spinner_spiel)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinner_buben)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_spieler)).getSelectedItemPosition());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_hand)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_schneider)).isChecked());
        assertEquals("B bekommt 60 Punkte", text(again, R.id.text_val_ergebnis));
    }
}
