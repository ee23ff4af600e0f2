/*
 * Collects a name, a round count and at least three players for a new game list, then stores the
 * list, its players and one empty round row per game through the DAOs. The player names live in
 * the playerNames field and are shown by a PlayerListFragment that showPlayerList rebuilds after
 * every add, remove or rename. Because that fragment can reorder the players, each edit first
 * reads the current names back from it. A template id passed in the intent fills in the players
 * and the name. After saving, the new list's id goes back to the caller as an OK result and the
 * screen closes.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.torrotra.skatlistenfuehrer.R;

import app.ui.BaseActivity;
import app.dao.GamePlayerDao;
import app.dao.GroupDao;
import app.dao.RoundDao;
import app.dao.TemplateDao;
import emptylist.EmptyPlayersFragment;
import draglist.PlayerListFragment;
import app.model.Gamelist;
import app.model.TemplatePlayer;
import app.model.Template;

import java.util.Date;

public class GamelistNewActivity extends BaseActivity {

    private EditText nameInput;
    private Spinner roundsSpinner;
    private Button addButton;

    private TextView playersTitle;
    private TextView addPlayerLink;
    private PlayerListFragment playerListFragment;

    private String[] playerNames;
    private long templateId;

    private void showPlayerList() {
        // playerListFragment is replaced on every call, so later reads of player names come from
        // the instance built from the current array, even when the empty placeholder is the one
        // shown.
        playerListFragment = PlayerListFragment.newInstance(playerNames);
        Fragment fragment = playerNames.length == 0 ? EmptyPlayersFragment.newInstance() : playerListFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.dragListContainer, fragment, "fragment").commit();
    }

    private void showAddPlayerDialog() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String result) {
                // Reads the names from the fragment rather than the field so the new name is
                // appended to the order the user currently sees.
                String[] playerNames = playerListFragment.getPlayerNames();

                // All checks use the trimmed input: empty, over 25 characters, or equal to an
                // existing trimmed name (case-sensitive) is rejected with a toast and nothing
                // changes.
                if (result.trim().length() == 0) {
                    showToast("Der Name \"\" ist zu kurz!");
                    return;
                }
                if (result.trim().length() > 25) {
                    showToast("Der Name \"" + result.trim() + "\" ist zu lang!");
                    return;
                }
                for (String playerName : playerNames) {
                    if (playerName.trim().equals(result.trim())) {
                        String msg = "Es existiert bereits ein Spieler mit dem Namen \"" + result.trim() + "\"";
                        showToast(msg);
                        return;
                    }
                }

                // Copies into an array one longer and puts the trimmed name last; with [A, B] and
                // input " C " the result is [A, B, C].
                String[] newPlayerNames = new String[playerNames.length + 1];
                for (int i = 0; i < playerNames.length; i++) {
                    newPlayerNames[i] = playerNames[i];
                }
                newPlayerNames[newPlayerNames.length - 1] = result.trim();
                GamelistNewActivity.this.playerNames = newPlayerNames;
                showPlayerList();
            }
        };

        String title = "Spieler hinzufügen";
        String msg = "Neuen Spielernamen eingeben";
        String pos = "Hinzufügen";
        String neg = "Abbrechen";
        showInputDialog(title, msg, true, pos, neg, callback, null);
    }

    private void saveGamelist() {
        String[] playerNames = playerListFragment.getPlayerNames();
        // The player count is checked before the list name, so with fewer than three players only
        // that message appears.
        if (playerNames.length < 3) {
            showToast("Es müssen mind. 3 Spieler hinzugefügt werden");
            return;
        }

        final String name = nameInput.getText().toString().trim();
        final Date date = new Date(System.currentTimeMillis());
        final int position = roundsSpinner.getSelectedItemPosition();

        if (!validateName(name)) {
            return;
        }

        // The game list is written first because every player and round row below stores its id.
        final Gamelist gamelist = new GroupDao().createNew(this);
        gamelist.setName(this, name);
        gamelist.setDate(this, date);
        gamelist.setTemplateId(this, templateId);
        gamelist.setOpenEnding(this, position == 0);

        int n = 0;
        GamePlayerDao gamePlayerDao = new GamePlayerDao();
        // Positions 0, 1, 2... follow the fragment's current order; templateId is stored as read,
        // -1 when no template was used.
        for (String playerName : playerNames) {
            gamePlayerDao.createNew(this)
                    .setGamelistId(this, gamelist.getId())
                    .setName(this, playerName)
                    .setPosition(this, n++)
                    .setTemplateId(this, templateId);
        }

        // Open Ending starts with a single game, otherwise every player deals (position + 3) rounds
        n = position == 0 ? 1 : playerNames.length * (position + 3);
        for (int i = 0; i < n; i++) {
            new RoundDao().createNew(this)
                    .setGamelistId(this, gamelist.getId())
                    .setGameNumber(this, i);
        }

        // GamelistListActivity.onActivityResult reads this id and opens the new list.
        Intent result = new Intent().putExtra("gamelist_id", gamelist.getId());
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean validateName(String name) {
        // The caller passes the trimmed name; list names may be up to 30 characters, five more
        // than player names.
        if (name.length() == 0) {
            showToast("Der Name \"\" ist zu kurz!");
        } else if (name.length() > 30) {
            showToast("Der Name \"" + name + "\" ist zu lang!");
        } else {
            return true;
        }
        return false;
    }

    public void removePlayer(final int position) {
        // The fragment may have reordered the players since the field was last set.
        playerNames = playerListFragment.getPlayerNames();
        String playerName = playerNames[position];

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String result) {
                // The callback ignores the dialog text and copies every entry except position, so
                // [A, B, C] with position 1 becomes [A, C].
                String[] newPlayerNames = new String[playerNames.length - 1];
                int j = 0;
                for (int i = 0; i < playerNames.length; i++) {
                    if (i == position) continue;
                    newPlayerNames[j++] = playerNames[i];
                }
                playerNames = newPlayerNames;
                showPlayerList();
            }
        };

        showConfirmDialog("Spieler entfernen", "Soll der Spieler \"" + playerName + "\" gelöscht werden?", "Ja", "Nein", callback);
    }

    public void renamePlayer(final int position) {
        // The fragment may have reordered the players since the field was last set.
        playerNames = playerListFragment.getPlayerNames();
        String playerName = playerNames[position];

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(String result) {
                // Writes the dialog text in place in the array just read from the fragment, then
                // rebuilds the fragment from it.
                playerNames[position] = result;
                showPlayerList();
            }
        };

        showInputDialogWithHint("Spieler umebennen", "Neuen Namen für \"" + playerName + "\" eingeben", true, playerName, "Umbenennen", "Abbrechen", callback, null);
    }

    @Override
    protected Integer getContentViewId() {
        return R.layout.activity_gamelist_new;
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected void setupViews() {
        setTitle("Neue Spielliste");
        playerNames = new String[0];

        nameInput = (EditText) findViewById(R.id.input_gamelist_name);
        addButton = (Button) findViewById(R.id.btn_addgamelist);
        roundsSpinner = (Spinner) findViewById(R.id.spinner_runden);
        playersTitle = (TextView) findViewById(R.id.text_title_players);
        addPlayerLink = (TextView) findViewById(R.id.text_add_player);

        // The empty href only makes the text look like a link; the click is handled by the
        // listener below.
        addPlayerLink.setText(Html.fromHtml("<a href=\"\">Spieler hinzufügen</a>"));
        addPlayerLink.setMovementMethod(LinkMovementMethod.getInstance());

        playersTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPlayerDialog();
            }
        });
        addPlayerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPlayerDialog();
            }
        });

        // Index 0 is Open Ending and indices 1 to 9 read "4 Runden" to "12 Runden", matching the
        // position + 3 rule in saveGamelist.
        final String[] items = new String[10];
        items[0] = "Open Ending";
        for (int i = 1; i < items.length; i++)
            items[i] = (i + 3) + " Runden";
        roundsSpinner.setAdapter(new RoundsAdapter(this, items));

        Template template;
        {
            // -1 means no template was passed; templateId keeps that value and is stored with the
            // list and its players.
            templateId = getIntent().getLongExtra("template_id", -1);
            if (templateId != -1) {
                template = new TemplateDao().findById(this, templateId);
                TemplatePlayer[] players = template.getPlayers(this);
                playerNames = new String[players.length];
                for (int i = 0; i < players.length; i++)
                    playerNames[i] = players[i].getName();
            } else {
                template = null;
            }
        }

        // Without a template the default name counts the stored lists, so with two existing lists
        // it is "Liste Nr. 3".
        nameInput.setText(template == null ? "Liste Nr. " + (new GroupDao().findAll(this).length + 1) : template.getName());

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGamelist();
            }
        });

        // Called last so the fragment is built from the template's names when one was loaded.
        showPlayerList();
    }

    @Override
    protected void refresh() {
    }

    /**
     * Shows the spinner's fixed labels; getItemId is just the position, which saveGamelist reads
     * back through getSelectedItemPosition.
     */
    private class RoundsAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private String[] names;

        public RoundsAdapter(Context context, String[] names) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            this.names = names;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return names[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused.
            final View result = inflater.inflate(R.layout.listview_simpleitem, parent, false);
            final TextView nameView = (TextView) result.findViewById(R.id.text_item);
            nameView.setText(names[position]);
            return result;
        }
    }

}
