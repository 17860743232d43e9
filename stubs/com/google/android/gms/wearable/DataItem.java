// Stand-in for play-services-wearable's DataItem: the path and data of a delivered item.
package com.google.android.gms.wearable;

import android.os.Bundle;

public final class DataItem {
    final String path;
    final Bundle data;

    DataItem(String path, Bundle data) {
        this.path = path;
        this.data = data;
    }
}
