// Stand-in for the consent status of Google's consent library (see ConsentInformation).
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
