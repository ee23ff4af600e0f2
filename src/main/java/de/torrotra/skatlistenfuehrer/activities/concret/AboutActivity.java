/*
 * Shows the app's about screen: a title, the about text from AboutInfo and a fixed bold version
 * line, with options menu entries that open the changelog or help screens. BaseActivity takes the
 * layout, toolbar, menu and up-navigation from the overriding getters.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Intent;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import de.torrotra.skatlistenfuehrer.R;

import app.content.AboutInfo;
import app.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
	private TextView infoView, versionView;

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_about;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected Integer getMenuResId() {
		return R.menu.menu_about;
	}

	@Override
	protected boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	protected void setupViews() {
		// setup ui elements
		setTitle("Über diese App");
		
		infoView = (TextView) findViewById(R.id.text_info);
		versionView = (TextView) findViewById(R.id.text_version);
		
		infoView.setText(AboutInfo.getAboutText());
		// Html.fromHtml turns the b tag into bold styling for the label only, leaving the version
		// number plain.
		versionView.setText(Html.fromHtml("<b>Version:</b> 3.00-S (111)"));
	}

	@Override
	protected void refresh() {
	}

	private void openChangelog() {
		Intent i = new Intent(this, ChangelogActivity.class);
		startActivity(i);
	}
	
	private void openHelp() {
		Intent i = new Intent(this, HelpActivity.class);
		startActivity(i);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case R.id.menuitem_changelog:
			openChangelog();
			break;
		case R.id.menuitem_help:
			openHelp();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Returns true only for the two handled items; every other item falls through to the
		// superclass handling.
		return true;
	}
}
