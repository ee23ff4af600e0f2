// Stand-in for the ads SDK's ad request and its builder, which are not served here.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
