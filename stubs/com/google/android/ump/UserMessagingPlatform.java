// Stand-in for the User Messaging Platform's entry point: consent is obtained with no form, so
// no form is ever shown.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // No form is required, so it is "dismissed" at once with no error.
        listener.onConsentFormDismissed(null);
    }
}
