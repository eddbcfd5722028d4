// Stand-in for AdMob's AdRequest: an ad request with no targeting; there is no ad network here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
