/*
 * Adds a banner ad to BaseActivity screens. After the base onCreate has set the layout, and again
 * on each resume, it finds the view with id adView and requests an ad into it.
 */
package app.ui;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import de.torrotra.skatlistenfuehrer.R;

public abstract class BaseAdActivity extends BaseActivity {

    private AdView adView = null;

    protected void onResume() {
        super.onResume();
        initAdView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdView();
    }

    private void initAdView() {
        try {
            adView = findViewById(R.id.adView);
            if (adView == null) {
                // A layout without that view ends up in the catch below, so only an error is
                // logged and the screen keeps working.
                throw new Exception("Cannot find adView with id=\"R.id.adView\"");
            }
            loadAd();
        } catch (Exception e) {
            Log.e("AD", "Cannot init ad", e);
        }
    }

    protected void loadAd() {
        if (adView != null) {
            MobileAds.initialize(this);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

}
