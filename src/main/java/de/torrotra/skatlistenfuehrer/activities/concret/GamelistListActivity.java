/*
 * Shows every stored game list in a ListView, in the reverse of the order GroupDao.findAll returns
 * them, with players, progress and creation date per row. refresh rebuilds the shared gamelists
 * array and hands that same array to the adapter, so the tap and long-press listeners can index it
 * by row position. A tap opens the list, a long press asks before deleting it, and the floating
 * button starts GamelistNewActivity, whose OK result opens the new list. A second back press
 * within two seconds leaves the screen.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import de.torrotra.skatlistenfuehrer.R;

import app.ui.BaseAdActivity;
import app.ui.BaseActivity;
import app.dao.GroupDao;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;

import java.text.SimpleDateFormat;

public class GamelistListActivity extends BaseAdActivity {

    private ListView listView;
    private Gamelist[] gamelists;
    private long lastBackPressTime;

    // Shows the update screen once when the stored version is older than this one
    private void checkAppUpdated() {
        SharedPreferences prefs = getSharedPreferences("de.torrotra.skatlistenfuehrer.SHARED_PREF", MODE_PRIVATE);
        final int currentVersion = 111;

        try {
            // The default -1 is below any real version, so a first install with no stored value
            // also shows the update screen.
            if (prefs.getInt("LAST_INSTALLED_VERSION", -1) < currentVersion) {
                startActivity(new Intent(this, AppUpdatedActivity.class));
            }
        } finally {
            // Runs in finally so the version is stored even if starting the activity throws; once
            // 111 is written, later refresh calls skip the screen.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("LAST_INSTALLED_VERSION", currentVersion);
            editor.commit();
        }
    }

    /**
     * Element i goes to index length - i - 1, so [a, b, c] becomes [c, b, a]; an empty array gives
     * an empty array.
     */
    private static final Gamelist[] reverseArray(Gamelist[] gamelists) {
        Gamelist[] result = new Gamelist[gamelists.length];
        for (int i = 0; i < gamelists.length; i++) {
            result[gamelists.length - i - 1] = gamelists[i];
        }
        return result;
    }

    private void startNewGamelist() {
        startActivityForResult(new Intent(this, GamelistNewActivity.class), 0);
    }

    private void confirmDeleteGamelist(final Gamelist gamelist) {
        final GamelistListActivity activity = this;
        // The dialog's result string is ignored; refresh after the delete rebuilds both the array
        // and the adapter, so row positions keep matching the list shown.
        BaseActivity.ResultCallback callback = new BaseActivity.ResultCallback() {
            @Override
            public void onResult(String result) {
                gamelist.delete(activity);
                refresh();
            }
        };
        showConfirmDialog("Spielliste löschen", "Soll die Spielliste \"" + gamelist.getName() + "\" wirklich gelöscht werden?", "Ja", "Nein", callback);
    }

    @Override
    protected void onFabClick() {
        startNewGamelist();
    }

    @Override
    protected Integer getContentViewId() {
        return R.layout.activity_gamelist_list;
    }

    @Override
    protected Integer getMenuResId() {
        return R.menu.menu_main;
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected void setupViews() {
        // With -1 the first back press is always more than two seconds after the last one, so it
        // only shows the hint.
        lastBackPressTime = -1;

        listView = (ListView) findViewById(R.id.listview_allGameLists);
        // The listeners read the gamelists field at click time, so after each refresh they index
        // the same array the adapter displays.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openGamelist(gamelists[position]);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDeleteGamelist(gamelists[position]);
                return true;
            }
        });
    }

    @Override
    protected void refresh() {
        // The field is assigned before the adapter is built from it, so adapter and click
        // listeners share one array.
        gamelists = reverseArray(new GroupDao().findAll(this));
        listView.setAdapter(new GamelistAdapter(this, gamelists));
        if (gamelists.length == 0) {
            showToast("Noch keine Spielliste vorhanden");
        }
        // Runs on every refresh, but only the first run after a version change finds a lower
        // stored value.
        checkAppUpdated();
    }

    private void openGamelist(Gamelist gamelist){
        Intent i = new Intent(this, GamelistActiveActivity.class);
        i.putExtra("gamelist_id", gamelist.getId());
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one startNewGamelist uses; GamelistNewActivity.saveGamelist puts
        // the new list's id under gamelist_id, and -1 means no id came back.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            long gamelistId = data.getLongExtra("gamelist_id", -1);
            if (gamelistId != -1) {
                Gamelist gamelist = new GroupDao().findById(this, gamelistId);
                openGamelist(gamelist);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // A press at 10000 ms shows the hint; a second at 11500 ms (1500 ms later) leaves, while
        // one at 12500 ms shows the hint again and restarts the window.
        if (time - lastBackPressTime > 2 * 1000) {
            showToast("Nochmal klicken um die App zu beenden...");
            lastBackPressTime = time;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = null;
        final int id = item.getItemId();
        if (id == R.id.menuitem_templates) {
            i = new Intent(this, TemplateListActivity.class);
        } else if (id == R.id.menuitem_about) {
            i = new Intent(this, AboutActivity.class);
        } else if (id == R.id.menuitem_help) {
            i = new Intent(this, HelpActivity.class);
        } else if (id == R.id.menuitem_liveshare_client) {
            i = new Intent(this, LiveShareActivity.class);
        }
        // Unmatched menu ids leave i null and go to the base class.
        if (i != null) {
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one row per game list from the array it is given; getItemId returns the stored list's
     * id.
     */
    private class GamelistAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private Gamelist[] gamelists;

        public GamelistAdapter(Context context, Gamelist[] gamelists) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.gamelists = gamelists;
        }

        @Override
        public int getCount() {
            return gamelists.length;
        }

        @Override
        public Object getItem(int position) {
            return gamelists[position];
        }

        @Override
        public long getItemId(int position) {
            return gamelists[position].getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            final View result = inflater.inflate(R.layout.listview_gamelists, parent, false);
            final TextView titleView = (TextView) result.findViewById(R.id.text_gameListTitle);
            final TextView descView = (TextView) result.findViewById(R.id.text_gameListDescription);

            final Gamelist gamelist = gamelists[position];
            final String playerStr;
            {
                Player[] players = gamelist.getPlayers(context);
                String newStr = "";
                int j = 0;
                for (Player player : players) {
                    // No separator before the first name, ", " between names and " & " before the
                    // last: for A, B, C the second name gets ", " (j = 1 < 2) and the third " & "
                    // (j = 2), giving "A, B & C"; two players give "A & B".
                    newStr += newStr.length() == 0 ? "" : (++j < players.length - 1) ? ", " : " & ";
                    // Names are HTML-escaped because the whole description is later parsed by
                    // Html.fromHtml.
                    newStr += TextUtils.htmlEncode(String.valueOf(player.getName()));
                }
                playerStr = newStr;
            }

            final String title = gamelist.getName();
            final String timestamp = new SimpleDateFormat("dd.MM.yyyy").format(gamelist.getCreatedDate());

            String descStr = "<b>" + playerStr + "</b>";

            final GamelistLine[] lines = gamelist.getLines(context);
            // This assumes at least one line. New lists always get at least one round. A list
            // counts as finished once its last line is played (game type above 0).
            final boolean isFinished = lines[lines.length - 1].getGameType() > 0;
            final int rounds = lines.length;
            // The active game is the first line not played (game type 0), falling back to the
            // first line. Game numbers start at 0, so with games 0 and 1 scored out of 12 the text
            // is "Spiel 3 von 12".
            GamelistLine activeLine = lines[0];
            for (GamelistLine line : lines) {
                if (line.getGameType() <= 0) {
                    activeLine = line;
                    break;
                }
            }
            // Open Ending lists always show the game count, even when their last line is played;
            // otherwise a finished list shows the total and an unfinished one shows the active
            // game.
            if (gamelist.isOpenEnding()) {
                descStr += "<br />Open Ending. Anzahl Spiele: " + rounds;
            } else if (isFinished) {
                descStr += "<br />" + rounds + " Spiele beendet";
            } else {
                descStr += "<br />Spiel " + (activeLine.getGameNumber() + 1) + " von " + rounds;
            }
            descStr += "<br />Erstellt am: " + timestamp;

            titleView.setText(title);
            descView.setText(Html.fromHtml(descStr));
            return result;
        }
    }

}
