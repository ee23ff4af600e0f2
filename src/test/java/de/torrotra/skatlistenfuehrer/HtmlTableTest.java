/*
 * Checks the HTML table screen, and the share text of the active list, for a three-game list with
 * two played results. The table is read from the last HTML handed to the WebView, and sharing from
 * the intent wrapped in the chooser. Printing is checked through the calls recorded by a proxy
 * behind a PrintManager, which the test installs as the context's print service. The
 * PrintableWebView shadow gives the print path an adapter to work with.
 */
package de.torrotra.skatlistenfuehrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import app.gamelist.ModelTest;
import app.model.Gamelist;
import app.model.Player;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistActiveActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.HtmlTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The shadow named here replaces the usual WebView shadow for every WebView in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HtmlTableTest.PrintableWebView.class)
public class HtmlTableTest {

    /** Robolectric's WebView renders nothing, so it has no print adapter: this one gives an empty one. */
    @Implements(WebView.class)
    public static class PrintableWebView extends ShadowWebView {
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            // Neither callback reports a result, so this adapter never produces a layout or a
            // page; the test only counts the print jobs started.
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes o, PrintAttributes n, CancellationSignal c, LayoutResultCallback r, Bundle b) {
                }

                @Override
                public void onWrite(PageRange[] p, ParcelFileDescriptor d, CancellationSignal c, WriteResultCallback r) {
                }
            };
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Returns the HTML most recently passed to loadDataWithBaseURL, so each check sees the table
     * as it stands after the last switch.
     */
    static String shown(HtmlTableActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    /** The intent offered by the latest chooser. */
    static Intent shared(android.app.Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Three players and three games, two of them played; both tests use it so that their figures
     * agree.
     */
    static Gamelist playedList(Context ctx) {
        Gamelist list = ModelTest.newList(ctx, false, 3, "Ann", "Ben", "Cid");
        Player[] p = list.getPlayers(ctx);
        ModelTest.play(ctx, list.getLines(ctx)[0], p[0], 18, 1, 1);  // Ann wins Pik: +22
        ModelTest.play(ctx, list.getLines(ctx)[1], p[1], 17, -1, -1); // Ben loses Herz: -40
        return list;
    }

    @Test
    public void tableSwitchesSharesAndPrints() throws Exception {
        Gamelist list = playedList(ctx);
        Intent i = new Intent(ctx, HtmlTableActivity.class).putExtra("gamelist_id", list.getId());
        HtmlTableActivity a = Robolectric.buildActivity(HtmlTableActivity.class, i).setup().get();
        // The default table has a points column and no win-level section.
        assertTrue(shown(a).contains("<th class=\"thBorderRight\">Punkte</th>"));
        assertFalse(shown(a).contains("Gewinnstufen"));

        shadowOf(a).clickMenuItem(R.id.menuitem_switch_table);
        assertTrue(shown(a).contains("Gewinnstufen"));
        // The menu item toggles: this click adds win levels and the Seeger-Fabian result, and the
        // second click below removes them again.
        assertTrue(shown(a).contains("Endergebnis (Seeger-Fabian)"));

        shadowOf(a).clickMenuItem(R.id.menuitem_share);
        Intent send = shared(a);
        assertEquals("text/html", send.getType());
        // The subject puts a fixed prefix before the list name.
        assertEquals("Skatliste Runde", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("Gewinnstufen"));
        // Besides the HTML, the plain-text extra carries the app's web page link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://apps.example/apps/skat-listenfuehrer"));

        shadowOf(a).clickMenuItem(R.id.menuitem_switch_table);
        assertFalse(shown(a).contains("Gewinnstufen"));

        final List<String> jobs = new ArrayList<>();
        // A dynamic proxy implements the print-service interface. It records the first argument of
        // each print call, the job name, and returns null for every method.
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(IPrintManager.class.getClassLoader(),
                new Class<?>[]{IPrintManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) {
                        jobs.add((String) args[0]);
                    }
                    return null;
                });
        Context base = a;
        // Unwraps the activity down to its base context, whose shadow holds the system-service
        // table.
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        PrintManager printer = new PrintManager(a, service, 0, 0);
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService(Context.PRINT_SERVICE, printer);
        shadowOf(a).clickMenuItem(R.id.menuitem_print);
        // The activity keeps its print WebView in a private field, which is read here by
        // reflection.
        Field field = HtmlTableActivity.class.getDeclaredField("printView");
        field.setAccessible(true);
        WebView printView = (WebView) field.get(a);
        assertTrue(shadowOf(printView).getLastLoadDataWithBaseURL().data.contains("apps.example"));
        // Loading the page alone starts no job, because the job waits for the page to finish.
        assertTrue(jobs.isEmpty());
        // The page-finished callback is invoked by hand, then the looper is idled to run any work
        // it posts.
        shadowOf(printView).getWebViewClient().onPageFinished(printView, "");
        ShadowLooper.idleMainLooper();
        // Exactly one job is started, and it is named like the share subject.
        assertEquals(Arrays.asList("Skatliste Runde"), jobs);
    }

    @Test
    public void activeListSharesEveryPlayersFigures() {
        Gamelist list = playedList(ctx);
        GamelistActiveActivity a = GamelistActiveTest.open(list);
        shadowOf(a).clickMenuItem(R.id.menuitem_share);
        Intent send = shared(a);
        assertEquals("Runde", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Pik is worth 11, so Ann's win with 2 levels is 22. Herz is worth 10, and Ben's lost game
        // counts double: -2 × 20 = -40. Seeger-Fabian adds 50 per won game and takes 50 per lost
        // one, and each opponent gets 40 for a loss. So Ann has 22 + 50 + 40 = 112, Ben -40 - 50 =
        // -90 and Cid 0 + 40 = 40. The money amounts add up to zero: 0.84 - 1.02 + 0.18.
        assertTrue(text, text.contains("Ann\nPunkte: 22\nGewonnene Spiele: 1\nVerlorene Spiele: 0\nSeeger-Fabian: 112\nGewinn: 0,84 €"));
        assertTrue(text, text.contains("Ben\nPunkte: -40\nGewonnene Spiele: 0\nVerlorene Spiele: 1\nSeeger-Fabian: -90\nGewinn: -1,02 €"));
        assertTrue(text, text.contains("Cid\nPunkte: 0\nGewonnene Spiele: 0\nVerlorene Spiele: 0\nSeeger-Fabian: 40\nGewinn: 0,18 €"));
    }
}
