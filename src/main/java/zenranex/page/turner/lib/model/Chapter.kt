/*
 * Pairs a chapter number with its verse count, under the JSON keys Gson maps.
 */
package zenranex.page.turner.lib.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Chapter(
        @SerializedName("number") val number: Int,
        @SerializedName("verses") val verses: Int
) : Serializable
