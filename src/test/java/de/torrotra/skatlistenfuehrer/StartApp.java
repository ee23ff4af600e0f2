/*
 * Starts the app the way a launcher would and prints its first screen to standard output. It looks
 * up the launch intent for the package, builds that activity through its full lifecycle and prints
 * the action bar title. It then prints one line for each row of the first ListView it finds,
 * followed by the activity the screen started during setup, if there was one. The two helpers walk
 * the view tree depth-first, one to find the list and one to gather each row's text.
 */
package de.torrotra.skatlistenfuehrer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, under Robolectric, and prints what its first screen shows.
 * Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The package manager resolves the activity the manifest marks as the launcher; if there
        // were none, the intent would be null and the next line would throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws a ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        // Assumes the launcher screen is an AppCompatActivity with a support action bar; a plain
        // Activity would fail the cast.
        System.out.println("== " + launcher.getSimpleName() + ": " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        ListView list = findList(screen.getWindow().getDecorView());
        // A screen without a ListView prints no rows at all. Each row is inflated afresh because
        // no view is passed in to reuse.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Line breaks inside a row become separators, so a row whose TextViews read "Runde"
            // and "3\nSpieler" prints as "-- Runde | 3 | Spieler".
            System.out.println("-- " + texts(list.getAdapter().getView(i, null, list)).replace("\n", " | "));
        }
        // Returns the first activity started while the screen was being set up, and removes it
        // from Robolectric's record.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            System.out.println("== it also opened " + next.getComponent().getShortClassName());
        }
    }

    /**
     * Depth-first in child order: it returns the first ListView it meets, so an outer list wins
     * over one nested inside it.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Any TextView subclass, buttons and edit fields included, counts as text, and its children
     * are not searched.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            // The separator goes in only after the first text that is not empty. So children "",
            // "A" and "" give "A | ": an empty child still adds a separator once something comes
            // before it.
            s += (s.isEmpty() ? "" : " | ") + texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}
