/*
 * Stand-in for Facebook Audience Network's banner sizes (an ad service that can't be had here).
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

}
