// Stand-in for a Google Play Services internal: the remote side of a BLE scan callback.
package com.google.android.gms.fitness.request;

public class zza {
}
