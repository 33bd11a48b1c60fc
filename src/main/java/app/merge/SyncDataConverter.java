package app.merge;

import app.sync.SyncData;

import kotlin.jvm.internal.Intrinsics;

/**
 * Brings sync data from the server's clock onto the local one.
 */
public abstract class SyncDataConverter {
    /**
     * The server sends back time_delta_ms, the local clock minus its own, which the client
     * measured and sent with the request. Every timestamp in the data, sync_ts included, is moved
     * by that many seconds in place, so the stored timestamps and the sync position compare with
     * local change times. Without a delta the data stays as it is.
     */
    public static final SyncData convert(SyncData syncData) {
        Intrinsics.checkNotNullParameter(syncData, "syncData");
        Integer timeDeltaMs = syncData.getTimeDeltaMs();
        if (timeDeltaMs != null) {
            syncData.applyOffset(timeDeltaMs / 1000);
        }
        return syncData;
    }
}
