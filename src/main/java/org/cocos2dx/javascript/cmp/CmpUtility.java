/*
 * Runs the UMP flow in a fixed order: refresh the consent info, show the form if required, then
 * call initAds. A failed refresh also reaches initAds. Either way SdkManager.init runs only when
 * canRequestAds is true, so no ad SDK starts without consent. The ConsentInformation is kept in a
 * static field because initAds runs from async callbacks after init returns.
 */
package org.cocos2dx.javascript.cmp;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import ads.AdLogger;

import org.cocos2dx.javascript.SdkManager;

/**
 * Asks for the user's consent through Google's UMP, then starts AdMob (SdkManager.init with
 * isApplovin false) when consent allows ads.
 */
public class CmpUtility {
    private static final String TAG = "CmpUtility";
    /**
     * Assigned in init before the request starts, so initAds, reached only from its callbacks,
     * always finds it set.
     */
    private static ConsentInformation mConsentInformation;

    public static void init(final Activity activity) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        mConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
        mConsentInformation.requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Shows the form only when UMP says one is required, and calls the dismiss
                        // listener either way, so initAds is reached with or without a form.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError formError) {
                                        // A form error still falls through to initAds, which
                                        // decides from the consent already stored.
                                        if (formError != null) {
                                            AdLogger.log(TAG, "consent form error: " + formError.getMessage());
                                        }
                                        initAds(activity);
                                    }
                                });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Consent given on an earlier launch may still allow ads.
                        AdLogger.log(TAG, "consent info update error: " + formError.getMessage());
                        initAds(activity);
                    }
                });
    }

    private static void initAds(Activity activity) {
        if (mConsentInformation.canRequestAds()) {
            SdkManager.init(activity, false);
        }
    }
}
