/*
 * Shows the signed-in user's profile and a searchable list of passage entries with their attempts,
 * and can hand a chosen passage title back to the calling activity. onCreate sets up the toolbar
 * and creates a ProfilePresenter, which drives the screen through the ProfileView methods:
 * showProgress binds the user and wires up the list, showPassages fills the EntryAdapter, and
 * showLoading and hideLoading toggle the progress bar. The same adapter is the search view's query
 * listener, and it asks this activity, and through it the presenter, for each entry's attempts.
 * Sign-in runs through the AuthUI flow with request code 1, after which the user, passages and
 * menu are refreshed.
 */
package zenranex.page.turner.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.firebase.ui.auth.AuthUI
import java.util.Arrays
import kotlinx.android.synthetic.main.activity_user_profile.*
import zenranex.page.turner.R
import zenranex.page.turner.model.Attempt
import zenranex.page.turner.model.PassageEntry
import zenranex.page.turner.ui.donate.DonateActivity
import zenranex.page.turner.ui.profile.adapter.EntryAdapter
import zenranex.page.turner.utils.FirebaseUtils.INSTANCE as FirebaseUtils
import zenranex.page.turner.utils.ViewExtensionsKt.hide
import zenranex.page.turner.utils.ViewExtensionsKt.loadImageUri
import zenranex.page.turner.utils.ViewExtensionsKt.show

class UserProfileActivity :
  DonateActivity(),
  ProfileContract.ProfileView,
  EntryAdapter.Callbacks {

  override val layoutId: Int
    get() = R.layout.activity_user_profile

  /**
   * Created in initPresenter, so any member that touches it must run after onCreate has called
   * initPresenter.
   */
  private lateinit var presenter: ProfilePresenter
  /**
   * One adapter instance serves both the RecyclerView and the SearchView, so filtering acts on the
   * list that is on screen.
   */
  private val adapter = EntryAdapter(this)

  override fun initPresenter() {
    presenter = ProfilePresenter(this)
    presenter.refresh()
  }

  override fun showLoading() {
    show(progress_bar)
  }

  override fun hideLoading() {
    hide(progress_bar)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    initPresenter()
    // Tapping the avatar opens sign-in; startLogin ignores the tap when a user is already signed
    // in.
    img_user_profile.setOnClickListener { startLogin() }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_search, menu)

    val item = menu.findItem(R.id.action_search)
    val searchView = item.actionView as SearchView
    // Each query change is filtered by EntryAdapter.onQueryTextChange against the last list given
    // to updateEntries.
    searchView.setOnQueryTextListener(adapter)

    item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
      override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
        // Collapses the app bar with animation when search opens, so the profile header does not
        // take space from the filtered results.
        app_bar.setExpanded(false, true)
        return true
      }

      override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
        return true
      }
    })
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    // Search is hidden while the list is empty; showPassages calls invalidateOptionsMenu so this
    // check runs again after each load.
    menu.findItem(R.id.action_search)
      .isVisible = adapter.itemCount > 0
    menu.findItem(R.id.action_logout)
      .isVisible = FirebaseUtils.isSignedIn()
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.action_logout -> {
        AlertDialog.Builder(this)
          .setMessage("Logout of your account?")
          .setNegativeButton("Cancel", null)
          .setPositiveButton(R.string.action_logout, { dialog, button ->
            AuthUI.getInstance().signOut(this)
            // Closes the screen right after starting sign-out, without waiting for it to finish.
            finish()
          })
          .create()
          .show()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  private fun bindUser() {
    // A signed-out user sees the login label in place of their name, and the other fields are left
    // unchanged.
    if (!FirebaseUtils.isSignedIn()) {
      txt_user_name.setText(R.string.action_login)
      return
    }
    val currentUser = FirebaseUtils.currentUser()
    currentUser?.let {
      // Stops binding if the synthetic toolbar lookup returns null, meaning the layout views are
      // not available.
      toolbar ?: return

      loadImageUri(img_user_profile, it.photoUrl)
      txt_user_name.text = it.displayName
      txt_user_email.text = it.email
      title = it.displayName
    }
  }

  private fun startLogin() {
    if (FirebaseUtils.isSignedIn()) return
    val builder = AuthUI.getInstance().createSignInIntentBuilder()
      .setIsSmartLockEnabled(true)
    // The request code 1 must match the check in onActivityResult, otherwise a successful sign-in
    // would not refresh the screen.
    startActivityForResult(
      builder.setAvailableProviders(
        Arrays.asList<AuthUI.IdpConfig>(AuthUI.IdpConfig.GoogleBuilder()
          .build()))
        .build(),
      1)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful sign-in refreshes the screen; a cancelled or failed flow leaves it as it
    // was.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      bindUser()
      presenter.loadPassages()
      // Re-runs onPrepareOptionsMenu so that logout appears now that a user is signed in.
      invalidateOptionsMenu()
    }
  }

  override fun showProgress() {
    bindUser()

    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter

    app_bar.addOnOffsetChangedListener(
      AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val offset = verticalOffset + collapsing_toolbar.height
        // With a minimum height of 112, allowedMin is 224, so the 200 above fades the profile
        // header out over 600 ms.
        val allowedMin = ViewCompat.getMinimumHeight(collapsing_toolbar) * 2
        if (offset < allowedMin) {
          profile_container.animate()
            .alpha(0.0f)
            .setDuration(600)
        } else {
          profile_container.animate()
            .alpha(1.0f)
            .setDuration(600)
        }
      }
    )
  }

  override fun showPassages(entries: List<PassageEntry>) {
    adapter.updateEntries(entries)
    // Checks the adapter count after the update rather than the incoming list, so the empty-state
    // view matches what the list actually shows.
    if (adapter.itemCount == 0) {
      entries_empty.visibility = View.VISIBLE
    } else {
      entries_empty.visibility = View.GONE
    }
    invalidateOptionsMenu()
  }

  override fun getUserAttempts(entry: PassageEntry): List<Attempt> {
    return presenter.getUserAttempts(entry)
  }

  override fun getOtherAttempts(entry: PassageEntry): List<Attempt> {
    return presenter.getOtherAttempts(entry)
  }

  override fun onEntryClicked(entry: PassageEntry) {
    AlertDialog.Builder(this)
      .setTitle(entry.title)
      .setPositiveButton("Attempt again",
        {
          _, _ ->
          val data = Intent()
          // The caller reads the passage title from the "PASSAGE" extra of the RESULT_OK result.
          data.putExtra("PASSAGE", entry.title)
          setResult(Activity.RESULT_OK, data)
          finish()
        })
      .setNegativeButton(android.R.string.cancel, null)
      .create()
      .show()
  }

  companion object
}
