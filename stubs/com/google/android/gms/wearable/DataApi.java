// Stand-in for play-services-wearable's DataApi: a put is delivered in-process to the app's listener services.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DataApi {
    DataApi() {
    }

    // Starts each service of the app that declares the DATA_CHANGED action with the item, then answers success.
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Context context = client.getContext();
        Intent query = new Intent(WearableListenerService.ACTION_DATA_CHANGED).setPackage(context.getPackageName());
        // Every put starts only this app's listener services, even when the data is unchanged; the
        // library also syncs the item to connected nodes and skips unchanged items.
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(query, 0)) {
            ServiceInfo service = info.serviceInfo;
            context.startService(new Intent(WearableListenerService.ACTION_DATA_CHANGED)
                    .setClassName(service.packageName, service.name)
                    .putExtra(WearableListenerService.EXTRA_PATH, request.path)
                    .putExtra(WearableListenerService.EXTRA_DATA, request.data));
        }
        final DataItem item = new DataItem(request.path, request.data);
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }

            @Override
            public DataItem getDataItem() {
                return item;
            }
        });
    }

    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }
}
