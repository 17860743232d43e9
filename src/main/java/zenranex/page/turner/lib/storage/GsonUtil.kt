/*
 * Lazily builds one shared Gson under a lock, with dates in the "yyyy-MM-dd'T'HH:mm:ss" pattern;
 * later calls reuse it.
 */
package zenranex.page.turner.lib.storage

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {

    @JvmStatic private var cachedGson:Gson? = null

    @Synchronized
    fun gson():Gson{
        if (cachedGson==null){
            val builder = GsonBuilder()
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            cachedGson = builder.create()
        }
        return cachedGson as Gson
    }
}
