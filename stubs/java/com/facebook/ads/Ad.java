package com.facebook.ads;

/**
 * Stand-in for the ad service's Ad type, handed to the listener's callbacks.
 */
public interface Ad {
}
