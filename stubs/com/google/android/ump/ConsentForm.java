// Stand-in for the User Messaging Platform's ConsentForm: only its dismissal listener, as no form
// is shown here.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
