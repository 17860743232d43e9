/*
 * Holds a book's title, abr and chapter list under the JSON keys Gson maps; chapters may be null.
 */
package zenranex.page.turner.lib.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Book(
        @SerializedName("title") val title: String,
        @SerializedName("abr") val abr: String,
        @SerializedName("chapters") val chapters: List<Chapter>? = null
) : Serializable
