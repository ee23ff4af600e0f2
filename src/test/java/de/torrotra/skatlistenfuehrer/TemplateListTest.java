/*
 * Drives TemplateListActivity in its two roles. Started with no extras it lists templates; started
 * with the intent it sends after creating a template, it lists and edits that template's members.
 * Dialogs are answered through the Ui helpers, which type into the latest dialog's field and press
 * a button, so each click that opens a dialog must come right before its answer. The second test
 * ends by opening a new list screen, which checks that the created and renamed template was
 * stored.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.answer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import de.torrotra.skatlistenfuehrer.activities.concret.GamelistNewActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.TemplateListActivity;
import draglist.PlayerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateListTest {

    /**
     * Assumes the list's adapter holds Strings; other item types would fail the cast.
     */
    static String[] names(ListView list) {
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) list.getItemAtPosition(i);
        }
        return names;
    }

    @Test
    public void gameListFromTheSeededTemplate() {
        TemplateListActivity a = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listview_templates);
        // A fresh app state holds exactly one seeded template.
        assertArrayEquals(new String[]{"Beispiel Vorlage"}, names(list));

        // Clicking a template opens a dialog whose negative button edits it and whose positive
        // button creates a game list from it.
        list.performItemClick(null, 0, 0);
        Ui.press(DialogInterface.BUTTON_NEGATIVE); // "Bearbeiten"
        // The seeded template has id 0; the default of -1 would show up if the intent carried no
        // id.
        assertEquals(0, shadowOf(a).getNextStartedActivity().getLongExtra("template_id", -1));
        list.performItemClick(null, 0, 0);
        answer(null); // "Spielliste erstellen"
        Intent create = shadowOf(a).getNextStartedActivity();
        // The create intent carries the template, so the new game list screen is filled in with
        // its name and its three players.
        GamelistNewActivity screen = Robolectric.buildActivity(GamelistNewActivity.class, create).setup().get();
        assertEquals("Beispiel Vorlage", ((EditText) screen.findViewById(R.id.input_gamelist_name)).getText().toString());
        assertArrayEquals(new String[]{"Max", "Muster", "Mann"},
                ((PlayerListFragment) screen.getSupportFragmentManager().findFragmentByTag("fragment")).getPlayerNames());
    }

    @Test
    public void newTemplateWithMembersIsEdited() {
        TemplateListActivity a = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        a.findViewById(R.id.fab).performClick();
        answer("  ");
        // The toast shows an empty name for "  ", so the input is trimmed before the length check.
        assertEquals("Der Name \"\" ist zu kurz!", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.fab).performClick();
        answer("Skatrunde");
        // Creating a template opens its member editor at once, and that intent is used to start
        // the editor screen.
        Intent edit = shadowOf(a).getNextStartedActivity();

        TemplateListActivity e = Robolectric.buildActivity(TemplateListActivity.class, edit).setup().get();
        assertEquals("Skatrunde", e.getSupportActionBar().getTitle().toString());
        ListView members = e.findViewById(R.id.listview_templates);
        e.findViewById(R.id.fab).performClick();
        answer("Xaver");
        e.findViewById(R.id.fab).performClick();
        answer("Yvonne");
        assertArrayEquals(new String[]{"Xaver", "Yvonne"}, names(members));

        // A click renames the first member. The long click below, on Yvonne at position 1, asks
        // for confirmation, which answer(null) gives without typing anything.
        members.performItemClick(null, 0, 0);
        answer("Xenia");
        members.getOnItemLongClickListener().onItemLongClick(members, null, 1, 1);
        answer(null);
        assertArrayEquals(new String[]{"Xenia"}, names(members));

        shadowOf(e).clickMenuItem(R.id.menuitem_rename);
        answer("Runde 2");
        assertEquals("Runde 2", e.getSupportActionBar().getTitle().toString());
        e.finish();

        a = Robolectric.buildActivity(TemplateListActivity.class).setup().get();
        // Templates are listed in the order they were created, and the rename was stored, not only
        // shown in the title.
        assertArrayEquals(new String[]{"Beispiel Vorlage", "Runde 2"}, names((ListView) a.findViewById(R.id.listview_templates)));
    }
}
