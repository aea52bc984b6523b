package com.google.android.ump;

/**
 * Stand-in for Google's User Messaging Platform (UMP): the consent form's dismissed callback.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
