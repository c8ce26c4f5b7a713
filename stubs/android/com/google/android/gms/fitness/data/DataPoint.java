// Stand-in for Google Play Services' sensor data point (a device service).
package com.google.android.gms.fitness.data;

public class DataPoint {
    /**
     * Readies the point for sending; the stand-in has nothing to ready.
     */
    public void zzars() {
    }
}
