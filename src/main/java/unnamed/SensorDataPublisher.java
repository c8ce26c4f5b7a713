/*
 * Publishes data points to the sink given at construction: each point first has zzars called on
 * it, then is passed to the sink's zzc, and lists are published point by point.
 */
package unnamed;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.zzt;
import com.google.android.gms.fitness.service.SensorEventDispatcher;

import java.util.List;

@Hide
public final class SensorDataPublisher implements SensorEventDispatcher {
    private final zzt sink;

    public SensorDataPublisher(zzt sink) {
        this.sink = zzbq.checkNotNull(sink);
    }

    @Override
    public final void publish(DataPoint dataPoint) {
        dataPoint.zzars();
        this.sink.zzc(dataPoint);
    }

    @Override
    public final void publish(List<DataPoint> dataPoints) {
        // If one point fails, the points before it have already been sent.
        for (DataPoint dataPoint : dataPoints) {
            publish(dataPoint);
        }
    }
}
