// Stand-in for the AdMob SDK (not served here): the state of one ad network.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
