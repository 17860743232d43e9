/*
 * Binds passage entries to rows, each showing the title, the user's attempts and other people's
 * attempts, and filters the rows by title as the search text changes. Attempts are fetched per row
 * through Callbacks while binding, so they are never stored here. updateEntries sets both the
 * shown list and the source that filtering reads from; a filter then swaps in a new shown list and
 * leaves that source intact.
 */
package zenranex.page.turner.ui.profile.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.entry_item.*
import zenranex.page.turner.R
import zenranex.page.turner.model.Attempt
import zenranex.page.turner.model.PassageEntry
import zenranex.page.turner.ui.search.SearchAdapter
import zenranex.page.turner.utils.DateFormatter
import zenranex.page.turner.utils.ViewExtensionsKt.hide
import zenranex.page.turner.utils.ViewExtensionsKt.inflate
import zenranex.page.turner.utils.ViewExtensionsKt.loadImage
import zenranex.page.turner.utils.ViewExtensionsKt.show

class EntryAdapter(private val callbacks: Callbacks) : SearchAdapter<EntryAdapter.EntryViewHolder>() {

  interface Callbacks {
    fun getUserAttempts(entry: PassageEntry): List<Attempt>
    fun getOtherAttempts(entry: PassageEntry): List<Attempt>
    fun onEntryClicked(entry: PassageEntry)
  }

  /**
   * The list currently shown; a filter replaces it instead of clearing it.
   */
  private var entries: MutableList<PassageEntry> = mutableListOf()
  /**
   * Must be set by updateEntries before any query arrives, or reading it throws; the search item
   * stays hidden until the list has items.
   */
  private lateinit var originalList: List<PassageEntry>

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
    return EntryViewHolder.create(parent)
  }

  override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
    val entry = entries[position]
    holder.entry_title.text = entry.title

    // render attempts
    holder.attempts_user.renderUserAttempts(entry)
    holder.attempts_other.renderOtherAttempts(entry)

    // Captures this row's entry at bind time, so a recycled row reports the entry it currently
    // shows.
    holder.itemView.setOnClickListener { callbacks.onEntryClicked(entry) }
  }

  override fun onQueryTextChange(query: String): Boolean {
    // A new list is needed because originalList can be the same object as entries; clearing would
    // empty the filter source.
    entries = mutableListOf()
    originalList.forEach {
      // Case-insensitive substring match, so an empty query restores every entry.
      if (it.title.toLowerCase().contains(query.toLowerCase())) {
        entries.add(it)
      }
    }

    notifyDataSetChanged()
    return true
  }

  fun updateEntries(entryList: List<PassageEntry>) {
    // Clearing in place is safe because any earlier filter has already replaced entries with a
    // separate list.
    this.entries.clear()
    this.entries.addAll(entryList)
    // Shares the same list object, which is why onQueryTextChange must build a new list.
    originalList = entries
    notifyDataSetChanged()
  }

  @SuppressLint("SetTextI18n")
  private fun LinearLayout.renderUserAttempts(entry: PassageEntry) {
    val attempts = callbacks.getUserAttempts(entry)

    // Recycled rows still hold the previous entry's attempt views, so these are removed before
    // adding new ones.
    removeAllViews()

    attempts.forEach {
      val view = inflate(R.layout.attemp_item_user, this, false)
      val attTime: TextView = view.findViewById(R.id.att_time)
      val attDate: TextView = view.findViewById(R.id.att_date)

      attTime.text = "${it.seconds}s"
      // Requires every user attempt to have a non-null `when`; a null one throws here.
      attDate.text = DateFormatter.format(it.`when`!!, "MMM d")

      addView(view)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun LinearLayout.renderOtherAttempts(entry: PassageEntry) {
    val attempts = callbacks.getOtherAttempts(entry)
    // Returns before removing children; the stale views stay but are hidden along with the
    // container.
    if (attempts.isEmpty()) {
      hide(this)
      return
    }
    removeAllViews()
    attempts.forEach {
      val view = LayoutInflater.from(context).inflate(R.layout.attempt_item_other, this, false)
      val attImg = view.findViewById<ImageView>(R.id.att_img)
      val attTime = view.findViewById<TextView>(R.id.att_time)

      val user = it.person
      loadImage(attImg, user?.image)
      attTime.text = "${it.seconds}s"

      addView(view)
    }
    // Needed because a recycled row may have been hidden by an earlier entry that had no other
    // attempts.
    show(this)
  }

  override fun getItemCount() = entries.size

  class EntryViewHolder(
    override val containerView: View
  ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The LayoutContainer containerView lets onBindViewHolder reach entry_item views such as
     * holder.entry_title directly.
     */
    companion object {
      fun create(parent: ViewGroup) = EntryViewHolder(
        inflate(R.layout.entry_item, parent, false))
    }
  }
}
