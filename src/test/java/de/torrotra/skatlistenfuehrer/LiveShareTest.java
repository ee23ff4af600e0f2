/*
 * Drives a live share between two screens in one Robolectric process. LiveShareActivity receives
 * and GamelistActiveActivity sends, and the receiver's status line and WebView table show what the
 * sender shares, with no real network between them. The first test starts sharing, plays a round
 * and then ends the share; the second refuses the location permission. Order matters: the receiver
 * is set up before sharing starts, and the sender is resumed after a round so that the change
 * reaches the receiver.
 */
package de.torrotra.skatlistenfuehrer;

import static de.torrotra.skatlistenfuehrer.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import app.gamelist.ModelTest;
import app.model.Gamelist;
import de.torrotra.skatlistenfuehrer.activities.concret.GamelistActiveActivity;
import de.torrotra.skatlistenfuehrer.activities.concret.LiveShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveShareTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Reads back the HTML the receiver last handed to its WebView through loadDataWithBaseURL, as
     * Robolectric's shadow records it, so it is only useful once the screen has loaded a table.
     */
    static String table(LiveShareActivity r) {
        return shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void sentListReachesTheReceiveScreen() {
        ActivityController<LiveShareActivity> receiver = Robolectric.buildActivity(LiveShareActivity.class).setup();
        LiveShareActivity r = receiver.get();
        assertTrue(text(r, R.id.text_liveshare_status).startsWith("Warte auf eine Spielliste"));

        Gamelist list = HtmlTableTest.playedList(ctx);
        // Granting coarse location before the sender opens lets the menu click share at once;
        // without it the click asks for the permission, as the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent open = new Intent(ctx, GamelistActiveActivity.class).putExtra("gamelist_id", list.getId());
        ActivityController<GamelistActiveActivity> sender = Robolectric.buildActivity(GamelistActiveActivity.class, open).setup();
        GamelistActiveActivity a = sender.get();
        shadowOf(a).clickMenuItem(R.id.menuitem_liveshare);
        assertEquals("Live Share [Aktiv]", ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menuitem_liveshare).getTitle());
        assertEquals("Runde", text(r, R.id.text_liveshare_status));
        // The played list's totals already reach the receiver as soon as sharing starts, with no
        // extra step.
        assertTrue(table(r).contains("<b>-40</b>"));

        ModelTest.play(ctx, list.getLines(ctx)[2], list.getPlayers(ctx)[2], 33, 4, 1); // Cid wins Grand mit 4: +120
        // Pausing and resuming the sender is the step this test relies on to pass the new round
        // on; without it the table would still show the old totals.
        sender.pause().resume();
        assertTrue(table(r).contains("<b>120</b>"));

        shadowOf(r).clickMenuItem(R.id.menuitem_switch_table);
        assertTrue(table(r).contains("Gewinnstufen"));
        shadowOf(r).clickMenuItem(R.id.menuitem_share);
        Intent send = HtmlTableTest.shared(r);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Cid\nPunkte: 120"));
        // The receiver is stopped before the share ends, so the waiting check below uses a freshly
        // built screen rather than this one.
        receiver.pause().stop();

        shadowOf(a).clickMenuItem(R.id.menuitem_liveshare);
        assertEquals("Live Share beendet", ShadowToast.getTextOfLatestToast());
        // The in-process messages client replays every message still published to each new
        // subscriber, so this fresh receiver would find the list if ending the share had not
        // withdrawn it.
        LiveShareActivity late = Robolectric.buildActivity(LiveShareActivity.class).setup().get();
        assertTrue(text(late, R.id.text_liveshare_status).startsWith("Warte auf eine Spielliste"));
    }

    @Test
    public void refusedPermissionSendsNothing() {
        LiveShareActivity r = Robolectric.buildActivity(LiveShareActivity.class).setup().get();
        GamelistActiveActivity a = GamelistActiveTest.open(HtmlTableTest.playedList(ctx));
        shadowOf(a).clickMenuItem(R.id.menuitem_liveshare);
        // Without a granted permission the click only asks for it, under request code 1000, which
        // the denial below answers.
        assertEquals(1000, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1000, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Es wurden nicht alle benötigten Rechte freigegeben!", ShadowToast.getTextOfLatestToast());
        assertTrue(text(r, R.id.text_liveshare_status).startsWith("Warte auf eine Spielliste"));
    }
}
