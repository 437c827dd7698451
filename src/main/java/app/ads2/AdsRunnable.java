/*
 * Runnable whose action is picked by an int code: code 0 starts Mobile Ads initialization for the
 * splash controller's activity, and any other code marks that controller ready and asks it to
 * re-check.
 */
package app.ads2;

import com.google.android.gms.ads.MobileAds;

public final class AdsRunnable implements Runnable {
    public final int kind;
    public final SplashController target;

    public AdsRunnable(SplashController splash, int kind) {
        this.kind = kind;
        target = splash;
    }

    @Override
    public final void run() {
        // Only 0 has a case, so a kind such as 1 falls past the switch to the ready path.
        switch (kind) {
            case 0: {
                SplashController splashController = target;
                MobileAds.initialize(splashController.activity, new SplashInitListener(splashController));
                return;
            }
        }
        SplashController splashController2 = target;
        splashController2.ready = true;
        splashController2.checkReady();
    }
}
