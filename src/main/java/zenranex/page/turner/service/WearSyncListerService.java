/*
 * Short-lived started service that pushes the saved default duration to a paired wearable and then
 * stops. onCreate builds and connects a Google API client. Once it connects, sendDuration writes a
 * data item and stops the service when the write reports back; a suspended or failed connection
 * stops it right away. onDestroy disconnects the client that onCreate stored.
 */
package zenranex.page.turner.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import timber.log.Timber;

import zenranex.page.turner.R;
import zenranex.page.turner.lib.storage.PreferenceStore;
import zenranex.page.turner.lib.utils.DataPath;

public final class WearSyncListerService extends Service {
    private GoogleApiClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        connectClient();
    }

    private final void connectClient() {
        GoogleApiClient client = new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                Timber.d("onConnected: %s", bundle);
                sendDuration();
            }

            @Override
            public void onConnectionSuspended(int cause) {
                Timber.d("onConnectionSuspended: %s", cause);
                stopSelf();
            }
        }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public final void onConnectionFailed(ConnectionResult result) {
                Timber.d("onConnectionFailed: %s", result);
                stopSelf();
            }
        }).addApiIfAvailable(Wearable.API, new Scope[0]).build();
        // Stored before connect so that sendDuration and onDestroy, which run later from callbacks
        // and teardown, find the client.
        this.client = client;

        client.connect();
    }

    public final void sendDuration() {
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create(DataPath.CONFIG);
        DataMap dataMap = putDataMapReq.getDataMap();
        String durationKey = this.getString(R.string.key_default_duration);
        // The value comes from preferences under the key named by key_default_duration, with "one"
        // when nothing is saved.
        dataMap.putString(DataPath.DURATION, PreferenceStore.INSTANCE.getString(this, durationKey, "one"));
        PutDataRequest putDataRequest = putDataMapReq.asPutDataRequest();
        // The service stops on any result, success or not, because this write is its only job.
        Wearable.DataApi.putDataItem(this.client, putDataRequest).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public final void onResult(DataApi.DataItemResult result) {
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        this.client.disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only when started.
        return null;
    }
}
