// Stand-in for play-services-wearable's PutDataMapRequest: a path and the DataMap to put there.
package com.google.android.gms.wearable;

import android.os.Bundle;

public final class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap(new Bundle());

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    // A copy, so later changes to the map do not reach the request.
    public PutDataRequest asPutDataRequest() {
        return new PutDataRequest(path, new Bundle(dataMap.bundle));
    }
}
