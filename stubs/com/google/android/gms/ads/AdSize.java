/*
 * Stand-in for the Google Mobile Ads class of this name: no ad server exists here. Only the
 * members that WallActivity calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size in dp: the width asked for, and the standard banner height.
 */
public class AdSize {
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
