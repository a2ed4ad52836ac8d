// Stand-in for Google's consent library (not served here; ad services are not rebuilt). No consent
// service is reachable, so every request fails and the location stays unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    /**
     * Ignores publisherIds and fails at once on the caller's thread, whereas Google's library
     * answers only after a network request.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("No consent service is reachable");
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
