/*
 * Plain stand-in for the Google Mobile Ads banner size, which no registry here serves; it shows
 * no ads. Only the member MyAdmob uses.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
