// Stand-in for the ironSource mobileCore SDK's CallbackResponse.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE {
        INTERSTITIAL_CLOSED,
        INTERSTITIAL_NOT_READY
    }

    void onConfirmation(TYPE type);
}
