// Stand-in for play-services-wearable's PutDataRequest: the path and data of one put.
package com.google.android.gms.wearable;

import android.os.Bundle;

public final class PutDataRequest {
    final String path;
    final Bundle data;

    PutDataRequest(String path, Bundle data) {
        this.path = path;
        this.data = data;
    }
}
