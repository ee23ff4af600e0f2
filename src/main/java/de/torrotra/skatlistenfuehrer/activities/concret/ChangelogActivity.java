/*
 * Shows the app changelog by loading the HTML string from ChangeLog into a WebView during view
 * setup, with up-navigation enabled and nothing to refresh.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.webkit.WebView;

import de.torrotra.skatlistenfuehrer.R;

import app.content.ChangeLog;
import app.ui.BaseActivity;

public class ChangelogActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_changelog;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void setupViews() {
		setTitle("Changelog");
		webView = (WebView) findViewById(R.id.webview_changelog);
		
		String html = ChangeLog.getChangelogHtml();
		
		// With an empty base URL, the markup is rendered from the string itself as UTF-8 text.
		webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
	}

	@Override
	protected void refresh() {
	}
}
