// Stand-in for play-services-wearable's Wearable: the entry point to the in-process data layer.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable {
    public static final Api<Void> API = new Api<>();
    public static final DataApi DataApi = new DataApi();

    private Wearable() {
    }
}
