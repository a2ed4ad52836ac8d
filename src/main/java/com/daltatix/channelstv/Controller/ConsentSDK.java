/*
 * Builds a consent checker from a context and a publisher id, asks the consent service about that
 * id, and passes only the location flag to a callback. The Builder collects the context and the
 * id, and build copies them into final fields. checkConsent can then be called any number of
 * times. Success and failure both read the same flag, so the caller gets an answer either way.
 */
package com.daltatix.channelstv.Controller;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Asks Google's consent service about the publisher id and reports whether the request comes from
 * the EEA or an unknown location.
 */
public class ConsentSDK {
    private final Context context;
    private final String publisherId;

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    private ConsentSDK(Builder builder) {
        context = builder.context;
        publisherId = builder.publisherId;
    }

    /**
     * The answer arrives later through the listener, so callers must act inside the callback and
     * not after this call returns. publisherId is null if addPublisherId was never called.
     */
    public void checkConsent(final ConsentCallback callback) {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.requestConsentInfoUpdate(new String[]{publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                callback.onResult(consentInformation.isRequestLocationInEeaOrUnknown());
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                // A failed update still reports the flag as the consent information holds it, so
                // the callback is not left waiting.
                callback.onResult(consentInformation.isRequestLocationInEeaOrUnknown());
            }
        });
    }

    public static class Builder {
        private final Context context;
        // Kept for a consent form; no form is shown while the service only reports the location.
        private String privacyUrl;
        private String publisherId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPrivacyPolicy(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        /**
         * build does not check that a publisher id was set.
         */
        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }
}
