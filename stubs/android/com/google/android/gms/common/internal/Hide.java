// Stand-in for a Google Play Services internal marker annotation.
package com.google.android.gms.common.internal;

public @interface Hide {
}
