// Stand-in for the AdMob SDK (not served here): an ad request, and the error code of a load that found
// no ad to serve.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
