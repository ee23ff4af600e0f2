/*
 * Opens each information screen on its own and checks its text and the screens its links and menu
 * items start. The version name and code expected here, 3.00-S and 111, match the code that
 * GamelistListTest stores to skip the update screen. The changelog and update screens must show
 * the same version.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.started;
import static de.torrotra.skatlistenfuehrer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.webkit.WebView;

import de.torrotra.skatlistenfuehrer.activities.concret.AboutActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.AppUpdatedActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.ChangelogActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void aboutShowsTextAndVersionAndOpensChangelogAndHelp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(text(about, R.id.text_info).startsWith("Mit dieser App können Sie"));
        // The version name is followed by the version code in brackets.
        assertEquals("Version: 3.00-S (111)", text(about, R.id.text_version));
        assertEquals("Über diese App", about.getSupportActionBar().getTitle().toString());

        about.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem_changelog));
        assertEquals("ChangelogActivity", started(about));
        about.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem_help));
        assertEquals("HelpActivity", started(about));

        MenuItem home = new RoboMenuItem(android.R.id.home);
        // The home item must be handled, returning true, and it closes the screen.
        assertTrue(about.onOptionsItemSelected(home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void changelogShowsNewestReleaseFirst() {
        ChangelogActivity a = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        String html = shadowOf((WebView) a.findViewById(R.id.webview_changelog)).getLastLoadDataWithBaseURL().data;
        // The changelog opens with the installed version before any release entry.
        assertTrue(html.startsWith("<b>Ihre Version:</b> 3.00-S (111)"));
        // Newer releases come first, so the current entry precedes an older one.
        assertTrue(html.indexOf("3.00-S (111):") < html.indexOf("2.22-S (100):"));
    }

    @Test
    public void helpShowsHelpHtml() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        String html = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // Help starts with the idea section and also covers Live Share.
        assertTrue(html.startsWith("<h3>Die Idee hinter der App</h3>"));
        assertTrue(html.contains("<h3>Live Share</h3>"));
    }

    @Test
    public void appUpdatedFillsVersionAndLinksAndCloses() {
        AppUpdatedActivity a = Robolectric.buildActivity(AppUpdatedActivity.class).setup().get();
        assertEquals("Sie haben Version 3.00-S installiert!", text(a, R.id.text_title));
        assertTrue(text(a, R.id.text_hinweise).contains("Listenführer 3.00-S wurde"));
        // started() is checked after each click, so each start is matched to its own link.
        a.findViewById(R.id.text_changelog).performClick();
        assertEquals("ChangelogActivity", started(a));
        a.findViewById(R.id.text_help).performClick();
        assertEquals("HelpActivity", started(a));
        a.findViewById(R.id.text_about).performClick();
        assertEquals("AboutActivity", started(a));
        // The close button finishes the screen.
        a.findViewById(R.id.btn_close).performClick();
        assertTrue(a.isFinishing());
    }
}
