/*
 * Wraps the consent flow for one activity. gatherConsent first refreshes the stored consent state,
 * then on success loads and shows the form when that state calls for one. The listener is reached
 * either from the failure callback or from the form's dismissal, with the error or null. Since a
 * failed update still ends the flow, callers ask canRequestAds afterwards to decide whether ads
 * may load.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.activities;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent for ads through the User Messaging Platform.
 */
public class ConsentManager {

    private final Activity activity;
    private final ConsentInformation consentInformation;

    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    public ConsentManager(Activity activity) {
        this.activity = activity;
        // The same ConsentInformation serves both the update and canRequestAds.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    /**
     * Updates the consent information, then shows the consent form if one is required. The
     * listener gets the error of either step, or null.
     */
    public void gatherConsent(final OnConsentGatheringCompleteListener listener) {
        // Default parameters, with no debug geography or test device set.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The library calls the dismissed listener with a null error also when no
                        // form is required, so the listener runs on that path too.
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                            @Override
                            public void onConsentFormDismissed(FormError error) {
                                listener.consentGatheringComplete(error);
                            }
                        });
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error) {
                        // A failed update still completes gathering; the error is passed on and no
                        // form is shown.
                        listener.consentGatheringComplete(error);
                    }
                });
    }

    /**
     * Reflects the consent stored so far, which can already allow ads from an earlier session
     * before gatherConsent completes.
     */
    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
