/*
 * Picks random "title chapter:verse" references from books parsed out of a bundled JSON asset, and
 * maps a stored duration preference to minutes and seconds. One shared instance is built on first
 * request, loading the books before reading the duration. While options is non-empty,
 * randomReference alternates between the options and generated references.
 */
package zenranex.page.turner.lib

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.Random
import timber.log.Timber
import zenranex.page.turner.lib.model.Book
import zenranex.page.turner.lib.model.Chapter
import zenranex.page.turner.lib.storage.GsonUtil
import zenranex.page.turner.lib.storage.PreferenceStore

class VerseGenerator private constructor(context: Context) {
    private var seconds: Int = 0
    private var minutes = 1
    private val random = Random()
    private var books: List<Book> = emptyList()
    private var optionPicked: Boolean = false
    private var options = ArrayList<String>()

    fun getOptions(): ArrayList<String> {
        return options
    }

    fun setOptions(options: ArrayList<String>) {
        this.options = options
    }

    fun getSeconds(): Int {
        return seconds
    }

    fun getMinutes(): Int {
        return minutes
    }

    init {
        loadBooks(context)
        readDuration(context)
    }

    // Alternates between one of the user's options and a random reference.
    fun randomReference(): String {
        // After an option is returned, optionPicked sends the next call down the generated path,
        // which clears the flag again.
        if (!options.isEmpty() && !optionPicked) {
            val randomIndex = random.nextInt(options.size)
            optionPicked = true
            return options[randomIndex]
        }
        val bookIndex = random.nextInt(books.size)
        val book = books[bookIndex]
        val bookName = book.title

        val chapters = book.chapters
        var chapter: Chapter
        try {
            // nextInt throws IllegalArgumentException for a bound that is not positive; the catch
            // then falls back to index 0.
            chapter = chapters!![random.nextInt(chapters.size)]
        } catch (ignored: IllegalArgumentException) {
            chapter = chapters!![0]
        }

        // Verses are 1-based: with chapter.verses = 5, nextInt yields 0..4, so verse is 1..5.
        val verse = random.nextInt(chapter.verses) + 1
        optionPicked = false
        // Locale.US keeps the digits ASCII; title "Acts", chapter 4 and verse 9 give "Acts 4:9".
        return String.format(Locale.US, "%1\$s %2\$d:%3\$d", bookName, chapter.number, verse)
    }

    private fun loadBooks(context: Context) {
        val jsonString = readAsset(context)
        if (TextUtils.isEmpty(jsonString)) {
            return
        }
        // The anonymous TypeToken subclass carries the generic List<Book> type for Gson.
        books = GsonUtil.gson().fromJson(jsonString, object : TypeToken<List<Book>>() {

        }.type)
    }

    fun readDuration(context: Context) {
        val key = context.getString(R.string.key_default_duration)
        // A key that was never stored yields "one", which is one minute. An unmatched value leaves
        // both fields as they were. For example, "two" sets 1 minute 30 seconds.
        when (PreferenceStore.getString(context, key, "one")) {
            "zero" -> {
                seconds = 30
                minutes = 0
            }
            "one" -> {
                seconds = 0
                minutes = 1
            }
            "two" -> {
                seconds = 30
                minutes = 1
            }
            "three" -> {
                seconds = 0
                minutes = 2
            }
            "four" -> {
                seconds = 0
                minutes = 3
            }
            "five" -> {
                seconds = 0
                minutes = 5
            }
        }
    }

    companion object {
        private var instance: VerseGenerator? = null

        /**
         * Creation is lazy and synchronized. The context is used only on the first call and is
         * ignored afterwards.
         */
        @Synchronized
        fun getInstance(context: Context): VerseGenerator {
            if (instance == null) {
                instance = VerseGenerator(context)
            }
            return instance as VerseGenerator
        }

        private fun readAsset(context: Context,
                              path: String = "json/bible_books.json"): String? {
            var json: String? = null
            try {
                val asset = context.assets.open(path)
                // The buffer size comes from available() and is filled by one read call. An
                // IOException is logged, and null is returned.
                val buffer = ByteArray(asset.available())
                asset.read(buffer)
                asset.close()
                json = String(buffer, Charset.forName("UTF8"))
            } catch (e: IOException) {
                Timber.d(e)
            }

            return json
        }
    }
}
