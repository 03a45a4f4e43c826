// Stand-in for the ad banner library: no ad service is reached. Only what Zen15 uses is here.
package com.google.ads;

/** Something that shows ads. */
public interface Ad {
}
