/*
 * Runs the main screen of an active game list: one table row per player showing place, name, score
 * and seat role, plus a game counter and a summary of the last scored game. setupViews loads the
 * list from the gamelist_id extra and builds the rows; refresh reads the open line and a
 * ScoreTable to fill them, then pushes a live-share update. The floating button opens the open
 * line or offers to create a new round. Options toggle seeger mode, stored per list in shared
 * preferences, and live share, which publishes JSON snapshots through LiveShareClient and
 * withdraws them when stopped.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.nearby.messages.Message;

import de.torrotra.skatlistenfuehrer.R;

import app.ui.BaseActivity;
import app.ui.BaseAdActivity;
import app.dao.GamePlayerDao;
import app.dao.GroupDao;
import app.dao.RoundDao;
import liveshare.LiveShareClient;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import skat.html.DetailedListHtml;
import skat.html.ListHtml;
import skat.html.ScoreTable;
import skat.html.ShareContentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GamelistActiveActivity extends BaseAdActivity {

	/**
	 * Loaded once in setupViews; their order sets the order of the table rows.
	 */
	private Player[] players;
	private Gamelist gamelist;
	private TextView lastGameView, lastGameTitleView, gameCountView;

	private TableLayout playerTable;
	/**
	 * One row per player id, filled in setupViews and read by refresh.
	 */
	private Map<Long, PlayerRow> rowsByPlayerId;

	/**
	 * When true, places and scores use each cell's total instead of its points; restored from
	 * preferences when the options menu is created.
	 */
	private boolean seegerMode;
	private boolean liveShareActive = false;
	/**
	 * Every message sent since live share started, kept so stopLiveShare can withdraw them; null
	 * while inactive.
	 */
	private List<Message> sharedMessages = null;

	private void logLiveShare(String text) {
		logAndNotify(text, false);
	}
	
	/**
	 * Always logs under the LIVESHARE tag; shows a toast as well only when notify is true.
	 */
	private void logAndNotify(String text, boolean notify) {
		Log.d("LIVESHARE", text);
		if (notify) {
			showToast(text);
		}
	}

	@Override
	protected void onFabClick() {
		openOrCreateRound();
	}

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_gamelist_active;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected Integer getMenuResId() {
		return R.menu.menu_gamelist_active;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void setupViews() {
		// fetch data
		gamelist = new GroupDao().findById(this, getIntent().getLongExtra("gamelist_id", -1));
		players = gamelist.getPlayers(this);

		// set title
		setTitle(gamelist.getName());

		// setup ui elements
		rowsByPlayerId = new HashMap<>();

		gameCountView = (TextView) findViewById(R.id.text_val_spiel);

		lastGameTitleView = (TextView) findViewById(R.id.text_title_lastgame);
		lastGameView = (TextView) findViewById(R.id.text_val_lastgame);

		lastGameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editLastGame();
			}
		});

		lastGameTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editLastGame();
			}
		});

		playerTable = (TableLayout) findViewById(R.id.tablelayout_spieler);
		// Rows are added in players order; each starts at place 0, score 0 and no role.
		for (Player p : players) {
			PlayerRow row = new PlayerRow(p);
			rowsByPlayerId.put(p.getId(), row);
			playerTable.addView(row.buildRow(this));
		}
	}

	@Override
	protected void refresh() {
		// get gamelist
		GamelistLine openLine = gamelist.getOpenLine(this);

		// show container with game-info
		if (openLine != null) {
			String text = "Spiele bisher: " + openLine.getGameNumber();

			// The total is appended only when isOpenEnding() is false, e.g. "Spiele bisher: 3 von
			// 12".
			if (!gamelist.isOpenEnding()) {
				text += " von " + gamelist.getLines(this).length;
			}

			gameCountView.setText(text);

			// All roles are cleared first, so players outside this round show none.
			for (Long pId : rowsByPlayerId.keySet()) {
				rowsByPlayerId.get(pId).setRole(false, false, false);
			}

			int index = 0;
			// Roles follow participant order: first geben, second hören, third sagen, any later
			// one none. A participant without a row is skipped without using up a role.
			for (Player p : openLine.getParticipants(this)) {
				PlayerRow row = null;

				// Matches by Long.equals, which compares values rather than boxed identity.
				for (Long l : rowsByPlayerId.keySet()) {
					if (l.equals(p.getId())) {
						row = rowsByPlayerId.get(l);
						break;
					}
				}

				if (row != null) {
					row.setRole(index == 0, index == 1, index == 2);
					index++;
				}
			}
		}

		ScoreTable table = new ScoreTable(this, gamelist);
		ScoreTable.ScoreRow lastRow = table.latestRow();

		if (lastRow != null) {
			// The place is the 1-based position of the player's value in distinctValues, so equal
			// values share a place. With {120, 80, -30}, a player at 80 gets place 2. Seeger mode
			// ranks the totals, otherwise the points.
			int[] distinctValues = lastRow.distinctValues(seegerMode);

			for (PlayerRow playerRow : rowsByPlayerId.values()) {
				ScoreTable.ScoreCell cell = lastRow.cellFor(playerRow.getPlayer());

				// i ends as the 0-based index of the match, or distinctValues.length when nothing
				// matches, which gives place length + 1 after the increment.
				int i = 0;
				for (int value : distinctValues) {
					int pointsOrTotal = seegerMode ? cell.total : cell.points;
					if (pointsOrTotal == value) {
						break;
					}
					i++;
				}
				i++;

				playerRow.setPlace(i);
				playerRow.setScore(seegerMode ? cell.total : cell.points);
			}
		}

		// fetch and display last use-movement
		GamelistLine[] lines = gamelist.getLines(this);
		GamelistLine lastLine = null;

		// Scanning stops at the first line with a game type <= 0. lastLine is the one just
		// before it.
		for (GamelistLine l : lines) {
			if (l.getGameType() <= 0) {
				break;
			} else {
				lastLine = l;
			}
		}

		String text = "Noch kein Spiel";
		int color = android.R.color.tertiary_text_dark;

		if (lastLine != null) {
			int points = lastLine.calculatePoints();
			// The name in the summary is that of the line's declarer, looked up by id.
			Player winner = new GamePlayerDao().findById(this, lastLine.getDeclarerId());

			// Zero points gets its own text in the default grey; otherwise -24 gives "<name> hat
			// -24 Punkte verloren" in red, and 24 gives "gewonnen" in green.
			if (points == 0) {
				text = "Eingepasst: Kein Spieler hat Punkte bekommen";
			} else {
				text = winner.getName() + " hat " + points + " Punkte "
						+ (points < 0 ? "verloren" : "gewonnen");
				color = points < 0 ? R.color.red : R.color.green;
			}
		}

		lastGameView.setTextColor(getResources().getColor(color));
		lastGameView.setText(text);
		
		// Each refresh publishes a new snapshot while live share is on, including refreshes caused
		// by toggling seeger mode or creating a round.
		sendLiveShareUpdate();
	}

	private void openOrCreateRound() {
		final GamelistLine openLine = gamelist.getOpenLine(this);

		if (openLine == null) {
			showConfirmDialog(
					"Neue Runde",
					"Es sind keine offenen Spiele vorhanden." + "\n" + "Soll eine neue Runde angelegt werden?",
					"Ja", "Nein", new BaseActivity.ResultCallback() {
						@Override
						public void onResult(String result) {
							int numParticipants = gamelist.getPlayers(GamelistActiveActivity.this).length;
							int currRound = gamelist.getLines(GamelistActiveActivity.this).length;

							// Creates one line per player, numbered on from the current line
							// count: with 4 players and 8 existing lines, numbers 8 to 11 are
							// added, each tied to this list.
							for (int i = 0; i < numParticipants; i++) {
								new RoundDao().createNew(GamelistActiveActivity.this)
										.setGameNumber(GamelistActiveActivity.this, currRound + i)
										.setGamelistId(GamelistActiveActivity.this, gamelist.getId());
							}

							// The open line is read again because the lookup before creation
							// returned null; refresh updates counter and roles before the editor
							// opens.
							GamelistLine openLine = gamelist.getOpenLine(GamelistActiveActivity.this);
							refresh();
							openLineEditor(openLine);
						}
					});
		} else {
			openLineEditor(openLine);
		}
	}

	/**
	 * Does nothing for a null line; otherwise passes the line id to the editor.
	 */
	private void openLineEditor(GamelistLine line) {
		if (line != null) {
			Intent intent = new Intent(this, GamelistlineEditActivity.class);
			intent.putExtra("gamelistline_id", line.getId());
			startActivity(intent);
		}
	}
	
	private void editLastGame() {
		// Any exception while looking up the last line or starting the editor is swallowed, so the
		// action then does nothing.
		try {
			Intent intent = new Intent(this, GamelistlineEditActivity.class);
			intent.putExtra("gamelistline_id", gamelist.getLastLine(this).getId());
			intent.putExtra("editExisting", true);
	
			startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	private boolean readSeegerPreference() {
		SharedPreferences preferences = getSharedPreferences("de.torrotra.skatlistenfuehrer.SHARED_PREF", MODE_PRIVATE);
		// The key includes the list id, so each game list keeps its own mode; the default is
		// false.
		return preferences.getBoolean("KEY_SHARED_PREF___SHOW_SEEGER_AND_NOT_NORMAL___ID_" + gamelist.getId(), false);
	}
	
	private void saveSeegerPreference() {
		SharedPreferences preferences = getSharedPreferences("de.torrotra.skatlistenfuehrer.SHARED_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("KEY_SHARED_PREF___SHOW_SEEGER_AND_NOT_NORMAL___ID_" + gamelist.getId(), seegerMode);
		// commit writes synchronously before returning.
		editor.commit();
	}

	private void openHtmlTable() {
		// Only warns that updates are sent from this screen alone; the table opens either way.
		if (isLiveShareActive()) {
			showToast("Wichtig: \"Live Share\" ist nur in der Übersichts-Ansicht aktiv!");
		}
		
		Intent intent = new Intent(this, HtmlTableActivity.class);
		intent.putExtra("gamelist_id", gamelist.getId());
		startActivity(intent);
	}

	private boolean isLiveShareActive() {
		return liveShareActive;
	}

	private void sendLiveShareUpdate() {
		if (isLiveShareActive()) {
			try {
				String gamelistName = gamelist.getName();
				String htmlFull = DetailedListHtml.render(this, gamelist);
				String htmlSimple = ListHtml.render(this, gamelist);
				String shareContent = ShareContentBuilder.build(this, gamelist);
				
				JSONObject ro = new JSONObject();
				
				ro.put("gamelist_name", gamelistName);
				ro.put("html_full", htmlFull);
				ro.put("html_simp", htmlSimple);
				ro.put("share_content", shareContent);
				
				// The JSON carries the list name, both HTML renderings and the share text; its
				// string is sent as bytes in the platform default charset.
				String customContent = ro.toString();

				Message msg = new Message(customContent.getBytes());
				// The message is recorded before sending, so stopLiveShare also tries to remove it
				// if send then throws.
				sharedMessages.add(msg);
				
				LiveShareClient.getInstance(this).send(msg);
				logLiveShare("Message sent");
			} catch (Exception e) {
				logLiveShare("Error while sending LiveShare: " + e.toString());
			}
		}
	}

	private void toggleLiveShare() {
		if (isLiveShareActive()) {
			logLiveShare("Live Share wird beendet...");
			stopLiveShare();
		} else {
			logLiveShare("Live Share wird gestartet...");
			requestLocationPermission();
		}
	}

	private void requestLocationPermission() {
		// Coarse location must be granted before starting; request code 1000 ties the answer back
		// to onRequestPermissionsResult.
		int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

		if (permission == PackageManager.PERMISSION_GRANTED) {
			startLiveShare();
		} else {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 1000);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// Only request 1000 is handled; a denial leaves live share off and shows a toast.
		case 1000: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLiveShare();
			} else {
				logAndNotify("Es wurden nicht alle benötigten Rechte freigegeben!", true);
			}
			return;
		}
		}
	}

	private void startLiveShare() {
		// The flag and the empty list are set before sendLiveShareUpdate, which skips sending
		// while inactive and appends to the list.
		liveShareActive = true;
		sharedMessages = new ArrayList<>();
		logAndNotify("Live Share gestartet", true);

		// Title and green icon mark the active state; stopLiveShare sets them back.
		optionsMenu.findItem(R.id.menuitem_liveshare).setTitle("Live Share [Aktiv]");
		optionsMenu.findItem(R.id.menuitem_liveshare).setIcon(R.drawable.ic_screen_share_green_24dp);

		sendLiveShareUpdate();
		
		showMessage("Live Share gestartet", 
				"Änderungen an der Skatliste werden an alle Smartphones übertragen, die \"Live Share empfangen\" geöffnet haben."
						+ "\n\n"
						+ "Die Änderungen werden automatisch versendet, was allerdings einige Sekunden in Anspruch nehmen kann."
						+ "\n\n"
						+ "Das Versenden der Änderungen funktioniert zunächst nur in dieser Ansicht!");
	}

	private void stopLiveShare() {
		// Withdraws every message sent in this session; the finally block resets state and menu
		// even if a removal throws.
		try {
			if (sharedMessages != null) {
				for (Message msg : sharedMessages) {
					LiveShareClient.getInstance(this).remove(msg);
				}
			}
			sharedMessages = null;
		} finally {
			liveShareActive = false;
			logAndNotify("Live Share beendet", true);

			optionsMenu.findItem(R.id.menuitem_liveshare).setTitle("Live Share");
			optionsMenu.findItem(R.id.menuitem_liveshare).setIcon(R.drawable.ic_screen_share_white_24dp);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Runs after super.onCreateOptionsMenu because setSeegerMode looks up items in
		// optionsMenu; it also triggers a refresh.
		boolean b = super.onCreateOptionsMenu(menu);
		
		setSeegerMode(readSeegerPreference());
		return b;
	}

	private void toggleSeegerMode() {
		setSeegerMode(!seegerMode);
	}

	private void setSeegerMode(boolean seeger) {
		seegerMode = seeger;
		// Saving on every set, including the restore from preferences, keeps the stored value in
		// step with the field.
		saveSeegerPreference();
		
		// The menu item names the mode it would switch to, not the current one.
		String menuText = seegerMode ? "Punkte anzeigen" : "Seeger Fabian anzeigen";
		optionsMenu.findItem(R.id.menuitem_normal_seeger).setTitle(menuText);
		
		refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menuitem_openHtmlTable:
			openHtmlTable();
			break;
		case R.id.menuitem_editLastLien:
			editLastGame();
			break;
		case R.id.menuitem_share:
			ShareContentBuilder.share(this, gamelist);
			break;
		case R.id.menuitem_liveshare:
			toggleLiveShare();
			break;
		case R.id.menuitem_normal_seeger:
			toggleSeegerMode();
			break;
		case R.id.menuitem_help:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Holds the four views of one table row; buildRow must run before any setter, since the
	 * setters write to the views it creates.
	 */
	private class PlayerRow {
		private TextView nameView, placeView, scoreView, roleView;
		private Player player;

		public PlayerRow(Player p) {
			player = p;
		}

		private TableRow buildRow(Context context) {
			nameView = new TextView(context);
			placeView = new TextView(context);
			scoreView = new TextView(context);
			roleView = new TextView(context);

			nameView.setTextAppearance(context, android.R.style.TextAppearance_Large);
			placeView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			scoreView.setTextAppearance(context, android.R.style.TextAppearance_Large);
			roleView.setTextAppearance(context, android.R.style.TextAppearance_Small);
			
			nameView.setTypeface(null, Typeface.BOLD);
			scoreView.setTypeface(null, Typeface.BOLD);

			nameView.setPadding(0, 0, 40, 0);
			placeView.setPadding(0, 0, 50, 10);
			scoreView.setPadding(0, 0, 20, 0);

			nameView.setText(player.getName());

			setPlace(0);
			setScore(0);
			setRole(false, false, false);

			TableRow row = new TableRow(context);
			// Column order is place, name, score, role.
			row.addView(placeView);
			row.addView(nameView);
			row.addView(scoreView);
			row.addView(roleView);

			return row;
		}

		public Player getPlayer() {
			return player;
		}

		public void setRole(boolean dealer, boolean listener, boolean bidder) {
			String role = "";

			// Only one role text is shown; dealer wins over listener, and listener over bidder.
			if (dealer) {
				role = "geben";
			} else if (listener) {
				role = "hören";
			} else if (bidder) {
				role = "sagen";
			}

			roleView.setText(role);
		}

		public void setPlace(int place) {
			placeView.setText("Platz " + place);
		}

		public void setScore(int score) {
			scoreView.setText("" + score);

			// Zero counts as positive: name and score turn green at 0 and above, red below.
			int id = score >= 0 ? R.color.green : R.color.red;
			nameView.setTextColor(getResources().getColor(id));
			scoreView.setTextColor(getResources().getColor(id));
		}
	}
}
