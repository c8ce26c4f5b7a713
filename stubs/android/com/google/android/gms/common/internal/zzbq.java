// Stand-in for a Google Play Services internal: argument checks.
package com.google.android.gms.common.internal;

public final class zzbq {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
