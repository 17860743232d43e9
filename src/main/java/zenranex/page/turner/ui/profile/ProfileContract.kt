/*
 * Lists the calls ProfilePresenter makes on the profile screen to show loading and passages.
 */
package zenranex.page.turner.ui.profile

import zenranex.page.turner.model.PassageEntry

interface ProfileContract {

  interface ProfileView {
    fun initPresenter()
    fun showLoading()
    fun hideLoading()
    fun showProgress()
    fun showPassages(entries: List<PassageEntry>)
  }
}
