/*
 * Reads and writes Boolean, Int and String settings in the app's default SharedPreferences,
 * caching that store after it is first found. Getters fall back to the given default when a key is
 * missing; setters write with apply, so the in-memory value changes at once and the disk write
 * follows later.
 */
package zenranex.page.turner.lib.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceUtil {
    private var mPref: SharedPreferences? = null

    /**
     * Only the first caller's context locates the store; contexts passed on later calls are not
     * used.
     */
    @Synchronized
    private fun getPrefInstance(context: Context): SharedPreferences {
        if (mPref == null) {
            mPref = PreferenceManager.getDefaultSharedPreferences(context)
        }
        return mPref!!
    }

    fun getValue(context: Context, key: String, defValue: Boolean): Boolean {
        return getPrefInstance(context).getBoolean(key, defValue)
    }

    fun getValue(context: Context, key: String, defValue: Int): Int {
        return getPrefInstance(context).getInt(key, defValue)
    }

    fun getValue(context: Context, key: String, defValue: String): String? {
        return getPrefInstance(context).getString(key, defValue)
    }

    fun updateValue(context: Context, key: String, value: Boolean) {
        getPrefInstance(context).edit().putBoolean(key, value).apply()
    }

    fun updateValue(context: Context, key: String, value: Int) {
        getPrefInstance(context).edit().putInt(key, value).apply()
    }

    fun updateValue(context: Context, key: String, value: String) {
        getPrefInstance(context).edit().putString(key, value).apply()
    }
}
