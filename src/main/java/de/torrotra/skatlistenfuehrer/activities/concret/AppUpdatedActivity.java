/*
 * Shows a notice once version 3.00-S is installed: a heading, the welcome text with its %1
 * placeholder filled by the version, three link-styled texts that open the changelog, help and
 * about screens, and a close button that finishes the activity. All wiring happens in setupViews,
 * and refresh does nothing.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.torrotra.skatlistenfuehrer.R;

import app.content.WelcomeMessage;
import app.ui.BaseActivity;

public class AppUpdatedActivity extends BaseActivity {

	@Override
	protected Integer getContentViewId() {
		return R.layout.activity_app_updated;
	}

	@Override
	protected Integer getToolbarId() {
		return R.id.toolbar;
	}

	@Override
	protected void setupViews() {
		TextView txtTitle = (TextView) findViewById(R.id.text_title);
		txtTitle.setText("Sie haben Version 3.00-S installiert!");
		
		TextView txtInfo = (TextView) findViewById(R.id.text_hinweise);
		// Every %1 in the welcome text is replaced, so the template may name the version more than
		// once.
		txtInfo.setText(WelcomeMessage.getWelcomeText()
				.replace("%1", "3.00-S"));

		TextView txtChangelog = (TextView) findViewById(R.id.text_changelog);
		// The anchor only gives the text link styling; navigation is done by the click listener
		// set below, not by the href.
		txtChangelog.setText(Html.fromHtml("<a href=\"#\">Changelog öffnen</a>"));
		txtChangelog.setMovementMethod(LinkMovementMethod.getInstance());
		txtChangelog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChangelog();
			}
		});
		
		TextView txtHelp = (TextView) findViewById(R.id.text_help);
		txtHelp.setText(Html.fromHtml("<a href=\"#\">Hilfe öffnen</a>"));
		txtHelp.setMovementMethod(LinkMovementMethod.getInstance());
		txtHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openHelp();
			}
		});
		
		TextView txtAbout = (TextView) findViewById(R.id.text_about);
		txtAbout.setText(Html.fromHtml("<a href=\"#\">Über diese App</a>"));
		txtAbout.setMovementMethod(LinkMovementMethod.getInstance());
		txtAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAbout();
			}
		});

		// Closing just finishes this activity, returning to whichever screen started it on the
		// back stack.
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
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
	
	private void openAbout() {
		Intent i = new Intent(this, AboutActivity.class);
		startActivity(i);
	}

	private void closeActivity() {
		finish();
	}
}
