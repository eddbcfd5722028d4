// Stand-in for the User Messaging Platform's ConsentInformation: an update always succeeds with
// consent obtained, after which ads may be requested.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    private boolean consentObtained = false;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        consentObtained = true;
        // Succeeds before returning and never calls the failure listener, while UMP updates
        // asynchronously.
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return consentObtained;
    }
}
