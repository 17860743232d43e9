/*
 * Listens for Wearable data-layer changes and keeps its own Wearable API client, connected in
 * onCreate and disconnected in onDestroy. For each changed data item it unwraps the item's data
 * map and reads the string stored under DataPath.DURATION.
 */
package zenranex.page.turner.service

import android.util.Log
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import timber.log.Timber
import zenranex.page.turner.lib.utils.DataPath

class MobileSyncListenerService : WearableListenerService() {
    private var mGoogleApiClient: GoogleApiClient? = null

    override fun onDataChanged(dataEvents: DataEventBuffer?) {
        // Logs the whole buffer only when debug logging is enabled for this class's tag.
        if (Log.isLoggable(TAG, Log.DEBUG))
            Timber.d("onDataChanged: %s", dataEvents)

        // A null buffer ends the call before any iteration.
        dataEvents ?: return

        for (event in dataEvents) {
            when (event.type) {
                DataEvent.TYPE_CHANGED -> {
                    val sync = DataMapItem.fromDataItem(event.dataItem)
                    sync.dataMap.getString(DataPath.DURATION)
                }

                DataEvent.TYPE_DELETED -> {

                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mGoogleApiClient = GoogleApiClient.Builder(applicationContext)
                .addApi(Wearable.API)
                .build()
        mGoogleApiClient!!.connect()
    }

    override fun onDestroy() {
        // Skips disconnecting when onCreate never built the client.
        mGoogleApiClient?.disconnect()
        super.onDestroy()
    }

    companion object {
        /**
         * The fully qualified class name is the tag checked by Log.isLoggable.
         */
        private val TAG = MobileSyncListenerService::class.java.name
    }
}
