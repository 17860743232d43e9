package zenranex.page.turner.ui.donate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import zenranex.page.turner.R
import zenranex.page.turner.ui.DonateDialog

/**
 * Base screen: sets the content view from [layoutId] and offers the menu's donate and feedback
 * actions.
 */
abstract class DonateActivity : AppCompatActivity() {

  protected abstract val layoutId: Int

  /**
   * Tells the user when the billing stand-in answers that the donation did not go through.
   */
  private val purchasesListener = PurchasesUpdatedListener { responseCode, _ ->
    if (responseCode != BillingClient.BillingResponse.OK) {
      Toast.makeText(this, R.string.msg_donate_failed, Toast.LENGTH_LONG).show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(layoutId)
  }

  open fun findCachedView(id: Int): View? {
    return findViewById<View>(id)
  }

  fun showFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction()
      .replace(containerId, fragment)
      .commit()
  }

  fun showAmountPicker() {
    // The parentheses make Kotlin read DonateDialog's static field Companion, not its nested class.
    (DonateDialog.Companion).newInstance(object : DonateDialog.DonateCallback {
      // The key is null when donate is tapped before a tab was selected.
      override fun onDonate(key: String?) {
        BillingClient.newBuilder(this@DonateActivity)
          .setListener(purchasesListener)
          .build()
          .launchBillingFlow(this@DonateActivity, BillingFlowParams.newBuilder()
            .setSku(key)
            .setType(BillingClient.SkuType.INAPP)
            .build())
      }
    }).show(supportFragmentManager, "donate")
  }

  fun sendFeedbackEmail() {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    // Without an e-mail app there is nothing to start.
    if (intent.resolveActivity(packageManager) != null) {
      startActivity(intent)
    }
  }
}
