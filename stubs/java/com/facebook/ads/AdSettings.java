// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no integration
// checks, so the mode changes nothing.
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
