// Stand-in for the ad banner library: no ad service is reached. Only what Zen15 uses is here.
package com.google.ads;

/** The size of a banner. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
