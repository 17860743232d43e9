// Stand-in for play-services-wearable's DataMap: string values kept in a Bundle.
package com.google.android.gms.wearable;

import android.os.Bundle;

public final class DataMap {
    final Bundle bundle;

    DataMap(Bundle bundle) {
        this.bundle = bundle;
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public String getString(String key) {
        return bundle.getString(key);
    }
}
