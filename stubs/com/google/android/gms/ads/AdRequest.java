/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad request holds
 * nothing, since no ad is fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
