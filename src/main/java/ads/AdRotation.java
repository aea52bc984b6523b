package ads;

import android.app.Activity;

import java.util.List;

import ads.callback.BillingListener;
import ads.provider.AdRotator;

/**
 * Wraps AdRotator; the id list is handed over before initialize() runs.
 */
public class AdRotation {
    private AdRotator rotator = null;

    public AdRotation(Activity activity, BillingListener listener, List<String> idList) {
        this.rotator = new AdRotator(activity, listener);
        this.rotator.setIdList(idList);
        this.rotator.initialize();
    }

    public void setAdId(String id) {
        this.rotator.setAdId(id);
    }

    /**
     * Returns readiness at call time; when false, preparation starts and the caller should ask
     * again later.
     */
    public boolean ensureAdReady() {
        boolean loaded = this.rotator.isReady();
        if (!loaded) {
            this.rotator.prepare();
        }
        return loaded;
    }

    public void showAd() {
        this.rotator.showAd();
    }

    public void refresh() {
        this.rotator.refresh();
    }

    public void destroy() {
        this.rotator.destroy();
    }
}
