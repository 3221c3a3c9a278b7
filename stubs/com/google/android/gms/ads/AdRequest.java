/*
 * Plain stand-in for the Google Mobile Ads request, which no registry here serves; it asks for
 * nothing and shows no ads. Only the members MyAdmob calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
