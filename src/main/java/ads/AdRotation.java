/*
 * Wraps an AdRotator with a fixed setup order: construct it, give it the id list, then initialize
 * it. After that, pay, refresh, queryPurchases and endConnection pass straight through.
 */
package ads;

import android.app.Activity;

import java.util.List;

import ads.callback.BillingListener;
import ads.provider.AdRotator;

public class AdRotation {
    private AdRotator rotator = null;

    public AdRotation(Activity activity, BillingListener listener, List<String> idList) {
        this.rotator = new AdRotator(activity, listener);
        this.rotator.setIdList(idList);
        this.rotator.initialize();
    }

    public void pay(String id) {
        this.rotator.pay(id);
    }

    /**
     * Returns readiness as it was before the call; when not ready it starts preparation, so this
     * call still returns false.
     */
    public boolean ensureReady() {
        boolean ready = this.rotator.isReady();
        if (!ready) {
            this.rotator.prepare();
        }
        return ready;
    }

    public void endConnection() {
        this.rotator.endConnection();
    }

    public void refresh() {
        this.rotator.refresh();
    }

    public void queryPurchases() {
        this.rotator.queryPurchases();
    }
}
