// Stand-in for a Google Play Services internal: the sink that takes sensor data points.
package com.google.android.gms.fitness.data;

public interface zzt {
    void zzc(DataPoint dataPoint);
}
