// Stand-in for Google Play Services' Bluetooth LE scan callback (a device service).
package com.google.android.gms.fitness.request;

public abstract class BleScanCallback {
    public abstract void onScanStopped();
}
