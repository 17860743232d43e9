/*
 * Builds the profile list from the passages node. For each snapshot FirebaseRx emits, it collects
 * every attempt under each passage and keeps the passages in which the signed-in user has one.
 * refresh adds showProgress before the load, and the load brackets its own work with showLoading
 * and hideLoading. FirebaseUtils decides which attempts belong to the user, both for the load and
 * for the two getters.
 */
package zenranex.page.turner.ui.profile

import com.google.firebase.database.DataSnapshot
import timber.log.Timber
import zenranex.page.turner.data.FirebaseRx
import zenranex.page.turner.data.transformers.SchedulerTransformers
import zenranex.page.turner.model.Attempt
import zenranex.page.turner.model.PassageEntry
import zenranex.page.turner.utils.FirebaseUtils

class ProfilePresenter(private val view: ProfileContract.ProfileView) {

  fun refresh() {
    view.showProgress()
    loadPassages()
  }

  /**
   * Shows the passages that hold an attempt of the signed-in user, each with its attempts;
   * signed out, an empty list.
   */
  fun loadPassages() {
    // Signed out, the empty list goes straight to the view without showLoading.
    if (!FirebaseUtils.INSTANCE.isSignedIn()) {
      view.showPassages(emptyList())
      return
    }
    val uid = FirebaseUtils.INSTANCE.currentUserId()
    view.showLoading()
    FirebaseRx.observeValue(FirebaseUtils.getRootReference("passages"))
      .compose(SchedulerTransformers.DEFAULT.getIoToMain().transformer<DataSnapshot>())
      .subscribe({ snapshot ->
        val entries = ArrayList<PassageEntry>()
        for (passage in snapshot.children) {
          val entry = PassageEntry(passage.key, ArrayList())
          for (attempts in passage.children) {
            // Attempts are stored under the "attemps" child.
            if (attempts.key != "attemps") continue
            for (child in attempts.children) {
              val attempt = child.getValue(Attempt::class.java)
              if (attempt != null) {
                FirebaseUtils.INSTANCE.addAttempt(entry, attempt, uid)
              }
            }
          }
          // Passages tried only by other users are dropped.
          if (FirebaseUtils.INSTANCE.getUserAttempts(entry).isNotEmpty()) {
            entries.add(entry)
          }
        }
        view.hideLoading()
        view.showPassages(entries)
      }, {
        // On error the list shown before stays; only the loading state ends.
        Timber.e(it)
        view.hideLoading()
      })
  }

  fun getUserAttempts(entry: PassageEntry): List<Attempt> {
    return FirebaseUtils.INSTANCE.getUserAttempts(entry)
  }

  fun getOtherAttempts(entry: PassageEntry): List<Attempt> {
    return FirebaseUtils.INSTANCE.getOtherAttempts(entry)
  }
}
