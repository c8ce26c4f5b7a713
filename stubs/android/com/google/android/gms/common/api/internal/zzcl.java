// Stand-in for a Google Play Services internal: a notifier handed the listener it must call.
package com.google.android.gms.common.api.internal;

public interface zzcl {
    void zzu(Object listener);

    void zzajh();
}
