package zenranex.page.turner.ui.search

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView

/**
 * An adapter that filters its rows from the search box; subclasses filter in onQueryTextChange.
 */
abstract class SearchAdapter<VH : RecyclerView.ViewHolder> :
  RecyclerView.Adapter<VH>(),
  SearchView.OnQueryTextListener {

  override fun onQueryTextSubmit(query: String): Boolean {
    return false
  }
}
