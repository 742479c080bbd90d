// Replacement for the SDK core's privacy bean (the user's consent).
package com.drateno.sdk.kit;

public class Yodo1Privacy {
    private boolean hasUserConsent;

    public boolean isHasUserConsent() {
        return hasUserConsent;
    }

    public void setHasUserConsent(boolean hasUserConsent) {
        this.hasUserConsent = hasUserConsent;
    }
}
