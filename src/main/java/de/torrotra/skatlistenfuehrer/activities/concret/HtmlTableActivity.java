/*
 * Loads the list named by the gamelist_id extra in setupViews, and refresh renders it into the
 * WebView as the simple or the full table, depending on the detailed flag. refresh reads gamelist
 * and webView, so setupViews has to run before it. Sharing and printing use page(), a complete
 * page built by renderPage, instead of the fragment shown on screen. Printing loads that page into
 * a second WebView and starts the print job only from onPageFinished.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.torrotra.skatlistenfuehrer.R;

import app.dao.GroupDao;
import app.model.Gamelist;
import app.ui.BaseActivity;
import skat.html.DetailedListHtml;
import skat.html.ListHtml;

/**
 * Shows a game list as a table, simple or full. The menu switches between the two and shares or
 * prints the table shown.
 */
public class HtmlTableActivity extends BaseActivity {

	private Gamelist gamelist;
	private WebView webView;
	/**
	 * False shows the simple table, true the full one, and it also decides which table is shared
	 * or printed.
	 */
	private boolean detailed = false;
	private WebView printView;

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_html_table;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected Integer getMenuResId() {
		return R.menu.menu_html_table;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void setupViews() {
		gamelist = new GroupDao().findById(this, getIntent().getLongExtra("gamelist_id", -1));
		setTitle(gamelist.getName());
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void refresh() {
		String html = detailed ? DetailedListHtml.render(this, gamelist) : ListHtml.render(this, gamelist);
		// With an empty base URL the markup is loaded as inline data, and the page does not point
		// to another source.
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	/**
	 * The table shown, with the link to the app's website.
	 */
	private String page() {
		return detailed ? DetailedListHtml.renderPage(this, gamelist, true) : ListHtml.renderPage(this, gamelist, true);
	}

	private void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/html");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Skatliste " + gamelist.getName());
		// The same markup goes into both the plain and the HTML text extras, so an app that reads
		// either one gets the table.
		intent.putExtra(Intent.EXTRA_TEXT, page());
		intent.putExtra(Intent.EXTRA_HTML_TEXT, page());
		startActivity(Intent.createChooser(intent, "Tabelle teilen"));
	}

	private void print() {
		final String jobName = "Skatliste " + gamelist.getName();
		// The page is printed once it is laid out in a WebView of its own, kept until then.
		printView = new WebView(this);
		printView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
				// The print adapter comes from the view that has finished loading, and the job
				// uses the default attributes.
				printManager.print(jobName, view.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
			}
		});
		printView.loadDataWithBaseURL("", page(), "text/html", "UTF-8", "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menuitem_switch_table) {
			detailed = !detailed;
			// After the switch, the title names the other table, which the next tap will show.
			item.setTitle(detailed ? "Einfache Tabelle" : "Vollständige Tabelle");
			refresh();
		} else if (id == R.id.menuitem_share) {
			share();
		} else if (id == R.id.menuitem_print) {
			print();
		} else {
			// Items handled nowhere above, such as home-up, go to the base class.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
