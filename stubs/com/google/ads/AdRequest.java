// Stand-in for the ad banner library: no ad service is reached. Only what Zen15 uses is here.
package com.google.ads;

/** What an ad is asked for with. */
public class AdRequest {
    public static final String TEST_EMULATOR = "TEST_EMULATOR";

    /** Why no ad came. */
    public enum ErrorCode {
        NO_FILL
    }

    /** Test devices matter only to a real ad service, which this stand-in never asks. */
    public void addTestDevice(String deviceId) {
    }
}
