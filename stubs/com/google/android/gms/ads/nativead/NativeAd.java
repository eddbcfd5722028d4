// Stand-in for AdMob's NativeAd: only the type that SearchActivity's field names; no native ad
// is ever loaded here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
