/*
 * Checks the overview of saved lists. Lists are shown newest first, each with a title and a
 * description made of players, progress or final state, and date. It also covers the update screen
 * on first run, the targets of the menu and the add button, opening and deleting a list by tap and
 * long press, and exiting by pressing back twice. row() renders one adapter row afresh, so text is
 * read from the adapter without scrolling the real ListView.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.answer;
import static de.torrotra.skatlistenfuehrer.Ui.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import app.gamelist.ModelTest;
import app.model.Gamelist;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistListActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamelistListTest {

    /**
     * Inflates a new view for the position and returns the text of the TextView with the given id.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstWithPlayersStateAndDate() {
        ActivityController<GamelistListActivity> c = Robolectric.buildActivity(GamelistListActivity.class).setup();
        GamelistListActivity a = c.get();
        // A fresh run has no stored version, so the update screen is started first;
        // menuAndBackAndVersionCheck stores one and sees no such start.
        assertEquals("AppUpdatedActivity", started(a));
        ListView list = a.findViewById(R.id.listview_allGameLists);
        View screen = a.getWindow().getDecorView();
        // The decor view is measured and laid out at a 1080 by 1920 phone size, so the ListView
        // gets a height to check.
        screen.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue("the ad banner leaves the list room on a phone", list.getHeight() > 0);
        assertEquals(1, list.getCount());
        assertEquals("Beispiel Spielliste", row(list, 0, R.id.text_gameListTitle));
        // At the start the only list is the sample, with three players and one game.
        assertTrue(row(list, 0, R.id.text_gameListDescription).startsWith("Max, Muster & Mann\nOpen Ending. Anzahl Spiele: 1"));

        Gamelist fixed = ModelTest.newList(a, false, 6, "A", "B", "C", "D");
        ModelTest.play(a, fixed.getLines(a)[0], fixed.getPlayers(a)[0], 16, 1, -1); // a lost game is played
        ModelTest.play(a, fixed.getLines(a)[1], fixed.getPlayers(a)[1], 49, 0, 0);  // and so is a passed one
        // Pausing and resuming makes the overview pick up the new list, as the count of 2 shows.
        c.pause().resume();
        // The update screen was already taken above, and resuming does not start it again.
        assertNull("the update screen opens once", started(a));
        assertEquals(2, list.getCount());
        // The new list sorts above the sample.
        assertEquals("Runde", row(list, 0, R.id.text_gameListTitle));
        // After two played lines, one of them a pass, game 3 of 6 is next. The expected date is
        // the epoch, formatted with the same pattern in the default time zone.
        assertEquals("A, B, C & D\nSpiel 3 von 6\nErstellt am: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date(0)),
                row(list, 0, R.id.text_gameListDescription));

        for (int i = 2; i < 6; i++) {
            ModelTest.play(a, fixed.getLines(a)[i], fixed.getPlayers(a)[0], 33, 1, -1);
        }
        c.pause().resume();
        assertTrue(row(list, 0, R.id.text_gameListDescription).contains("6 Spiele beendet"));

        list.performItemClick(null, 0, 0);
        assertEquals("GamelistActiveActivity", started(a));

        // The long-press handler is called directly; once the dialog is answered the list is
        // deleted and only the sample remains.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(null);
        assertEquals(1, list.getCount());
        assertEquals("Beispiel Spielliste", row(list, 0, R.id.text_gameListTitle));
    }

    @Test
    public void menuAndBackAndVersionCheck() {
        // Storing 111, the version code the About screen shows, marks the app as up to date, so no
        // update screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("de.torrotra.skatlistenfuehrer.SHARED_PREF", 0).edit().putInt("LAST_INSTALLED_VERSION", 111).commit();
        GamelistListActivity a = Robolectric.buildActivity(GamelistListActivity.class).setup().get();
        assertNull(started(a));
        String[] targets = {"TemplateListActivity", "AboutActivity", "HelpActivity", "LiveShareActivity"};
        int[] items = {R.id.menuitem_templates, R.id.menuitem_about, R.id.menuitem_help, R.id.menuitem_liveshare_client};
        for (int i = 0; i < items.length; i++) {
            // Each item is passed straight to onOptionsItemSelected and must start the screen at
            // the same index in targets.
            a.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(targets[i], started(a));
        }
        a.findViewById(R.id.fab).performClick();
        assertEquals("GamelistNewActivity", started(a));

        // The first back press only warns with a toast, and the second finishes the activity.
        a.onBackPressed();
        assertEquals("Nochmal klicken um die App zu beenden...", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
