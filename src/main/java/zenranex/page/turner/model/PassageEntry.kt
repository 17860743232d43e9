/*
 * Pairs a passage title with a mutable list of its attempts.
 */
package zenranex.page.turner.model

data class PassageEntry(
        val title: String,
        var attempts: ArrayList<Attempt>
)
