/*
 * Shows the help page: the HTML from HelpText is loaded into a WebView under a toolbar with up
 * navigation; refresh has nothing to update.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.webkit.WebView;

import app.content.HelpText;
import app.ui.BaseActivity;
import de.torrotra.skatlistenfuehrer.R;

public class HelpActivity extends BaseActivity
{
    private WebView webView;

    @Override
    protected Integer getContentViewId()
    {
        return R.layout.activity_help;
    }

    @Override
    protected Integer getToolbarId() {
        return  R.id.toolbar;
    }

    @Override
    protected boolean isHomeUpEnabled()
    {
        return true;
    }

    @Override
    protected void setupViews()
    {
        setTitle("Hilfe");

        String helpHtml = HelpText.getHelpHtml();

        webView = (WebView)findViewById(R.id.webview);

        // The HTML is passed in as a string with empty base and history URLs, not fetched from an
        // address.
        webView.loadDataWithBaseURL("", helpHtml, "text/html", "UTF-8", "");
    }

    @Override
    protected void refresh()
    {

    }
}
