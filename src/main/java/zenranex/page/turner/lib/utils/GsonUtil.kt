/*
 * Lazily builds and reuses one Gson whose dates follow a fixed pattern with no zone field.
 */
package zenranex.page.turner.lib.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
    private var mGson: Gson? = null

    /**
     * Locked so racing first calls build only one instance.
     */
    @Synchronized
    fun getInstance(): Gson {
        if (mGson == null) {
            val builder = GsonBuilder()
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            mGson = builder.create()
        }

        return mGson!!
    }
}
