// Stand-in for play-services-wearable's WearableListenerService: a started service that hands a delivered item to onDataChanged.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;

public abstract class WearableListenerService extends Service {
    static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    static final String EXTRA_PATH = "com.google.android.gms.wearable.EXTRA_PATH";
    static final String EXTRA_DATA = "com.google.android.gms.wearable.EXTRA_DATA";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // DataApi.putDataItem starts this service with the item's path and data.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ACTION_DATA_CHANGED.equals(intent.getAction())) {
            DataItem item = new DataItem(intent.getStringExtra(EXTRA_PATH), intent.getBundleExtra(EXTRA_DATA));
            onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item))));
        }
        return START_NOT_STICKY;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
