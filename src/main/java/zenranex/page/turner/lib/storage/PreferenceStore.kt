/*
 * Reads string values from the app's default SharedPreferences, which are looked up once under a
 * lock and cached. The context passed on the first call is the one used; later contexts are
 * ignored.
 */
package zenranex.page.turner.lib.storage

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceStore{


    @JvmStatic private var sharedPreferences:SharedPreferences? = null

    @Synchronized
    private fun preferences(context: Context):SharedPreferences{
        if (sharedPreferences==null){
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        }
        return sharedPreferences as SharedPreferences
    }

    fun getString(context: Context,key:String,defValue:String):String?{
        return preferences(context).getString(key,defValue)
    }
}
