/*
 * Receives game lists over Live Share while it is visible: onStart subscribes the listener and
 * onStop unsubscribes it. Each message that parses as a JSON object replaces the received list and
 * triggers refresh. refresh shows a waiting text until the first list arrives, then shows its name
 * and either its html_full or its html_simp markup. The share item forwards the received name and
 * share_content to ShareContentBuilder.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.MessageListener;

import de.torrotra.skatlistenfuehrer.R;

import app.ui.BaseActivity;
import liveshare.LiveShareClient;
import skat.html.ShareContentBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Live Share: while shown it subscribes, and shows the table of the last list received,
 * simple or full. Its menu switches the table and shares the received text.
 */
public class LiveShareActivity extends BaseActivity {

	private TextView statusView;
	private WebView webView;
	/**
	 * Null until the first valid message arrives, and afterwards the last list received.
	 */
	private JSONObject received = null;
	private boolean detailed = false;

	private final MessageListener listener = new MessageListener() {
		@Override
		public void onFound(Message message) {
			try {
				// The bytes are decoded with the platform's default charset; content that is not a
				// JSON object throws, and the previous list stays shown.
				received = new JSONObject(new String(message.getContent()));
				refresh();
			} catch (JSONException e) {
				logDebug("Ignoring a message that is no list: " + e);
			}
		}
	};

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_liveshare;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected Integer getMenuResId() {
		return R.menu.menu_liveshare;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void setupViews() {
		setTitle("Live Share empfangen");
		statusView = (TextView) findViewById(R.id.text_liveshare_status);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The subscription is paired with the unsubscribe in onStop, so messages arrive only
		// between onStart and onStop.
		LiveShareClient.getInstance(this).subscribe(listener);
	}

	@Override
	protected void onStop() {
		LiveShareClient.getInstance(this).unsubscribe(listener);
		super.onStop();
	}

	@Override
	protected void refresh() {
		if (received == null) {
			statusView.setText("Warte auf eine Spielliste... Auf dem sendenden Smartphone muss \"Live Share\" aktiv sein.");
			return;
		}
		statusView.setText(received.optString("gamelist_name"));
		// optString gives "" for a missing key, so a message without that table loads an empty
		// page.
		String html = received.optString(detailed ? "html_full" : "html_simp");
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menuitem_switch_table) {
			detailed = !detailed;
			item.setTitle(detailed ? "Einfache Tabelle" : "Vollständige Tabelle");
			refresh();
		} else if (id == R.id.menuitem_share) {
			// Sharing before any list has been received only shows a toast.
			if (received == null) {
				showToast("Es wurde noch keine Spielliste empfangen");
			} else {
				ShareContentBuilder.share(this, received.optString("gamelist_name"), received.optString("share_content"));
			}
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
