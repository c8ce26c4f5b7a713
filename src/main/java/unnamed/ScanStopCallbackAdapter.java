/*
 * Relays a scan-stopped event: its callback method casts the given listener to BleScanCallback and
 * calls onScanStopped on it.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zzcl;
import com.google.android.gms.fitness.request.BleScanCallback;
import com.google.android.gms.fitness.request.zza;

public final class ScanStopCallbackAdapter implements zzcl {
    public ScanStopCallbackAdapter(zza callback) {
    }

    @Override
    public final void zzajh() {
    }

    /**
     * An argument that is not a BleScanCallback throws ClassCastException.
     */
    @Override
    public final void zzu(Object callback) {
        ((BleScanCallback) callback).onScanStopped();
    }
}
