package com.facebook.ads;

/**
 * Stand-in for the ad service's error: the only error here is that no ad came.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
