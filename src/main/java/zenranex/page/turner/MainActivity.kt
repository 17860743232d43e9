/*
 * Runs a countdown timer on a watch: a tap on the touch area picks a random reference from
 * VerseGenerator, sets a deadline from its configured minutes and seconds, and starts TickTockView
 * toward it. On each tick the view's listener writes the remaining time into the chronometer, and
 * a zero time argument triggers a failure confirmation. A second tap during a run stops the view
 * and shows a success confirmation instead. mRunning and endTime are the state these paths share,
 * and a start must assign endTime before either result path reads it. Ambient mode only swaps the
 * background color.
 */
package zenranex.page.turner

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.wearable.activity.ConfirmationActivity
import android.support.wearable.activity.WearableActivity
import android.support.wearable.view.BoxInsetLayout
import android.view.View
import android.widget.TextView
import zenranex.page.turner.lib.VerseGenerator
import zenranex.page.turner.lib.utils.Utils
import zenranex.page.turner.lib.widget.TickTockView
import java.util.Calendar
import java.util.Locale

class MainActivity : WearableActivity() {

    /**
     * True from a start in playPause until a stop tap or a zero-time tick, and playPause uses it
     * to pick its branch.
     */
    private var mRunning: Boolean = false
    private lateinit var mContainerView: BoxInsetLayout

    private lateinit var tickTockView: TickTockView
    private lateinit var touchArea: View
    private lateinit var chronometer: TextView
    private lateinit var passageText: TextView
    /**
     * Deadline of the current run. Being lateinit and assigned only when playPause starts a run,
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var endTime: Calendar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_wear)

        // Enables Always-on
        setAmbientEnabled()

        mContainerView = findViewById(R.id.container)
        tickTockView = findViewById(R.id.tick_view)
        touchArea = findViewById(R.id.touch_area)
        chronometer = findViewById(R.id.chronometer)
        passageText = findViewById(R.id.text)

        tickTockView.setOnTickListener(object : TickTockView.OnTickListener {
            override fun getText(time: Long): String {
                // endTime holds the deadline, so this is the number of whole seconds still left.
                val timeLeft = ((endTime.timeInMillis - System.currentTimeMillis()) / 1000)
                // The zero check uses the listener's time argument, not timeLeft, and it also
                // clears mRunning so the next tap starts a new run.
                if (time == 0L) {
                    showResult(false)
                    mRunning = false
                }

                // Integer division splits the seconds into minutes and a remainder, so 90 seconds
                // left shows as 01:30.
                chronometer.text = String.format(Locale.US, "%02d:%02d", timeLeft / 60, timeLeft % 60)
                // Returning an empty string leaves the view's own text blank, because the time is
                // shown in the chronometer instead.
                return ""
            }
        })

        touchArea.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                playPause()
            }
        })
    }

    private fun playPause() {
        if (mRunning) {
            tickTockView.stop()
            mRunning = false
            // showResult(true) reads endTime. That is only reached once a run has assigned it.
            showResult(true)
            return
        }

        // Each start picks a fresh reference before computing the deadline.
        passageText.text = VerseGenerator.getInstance(this).randomReference()
        endTime = Calendar.getInstance().apply {
            // Inside apply, this is the Calendar, so the activity is named explicitly for
            // getInstance.
            add(Calendar.MINUTE, VerseGenerator.getInstance(this@MainActivity).getMinutes())
            add(Calendar.SECOND, VerseGenerator.getInstance(this@MainActivity).getSeconds())
        }
        tickTockView.start(endTime)
        mRunning = true
    }

    /**
     * Show successful or failed animation
     * @param result true for success, false otherwise
     */
    private fun showResult(result: Boolean) {
        // Both outcomes open the system ConfirmationActivity and differ only in animation type and
        // message.
        val intent = Intent(this, ConfirmationActivity::class.java)
        val message: String
        if (result) {
            // The success message is built from endTime and the configured minutes and seconds.
            message = getString(R.string.msg_success, Utils.calculateDuration(endTime,
                    VerseGenerator.getInstance(this).getMinutes(), VerseGenerator.getInstance(this).getSeconds()))
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION)
        } else {
            message = getString(R.string.msg_time_up)
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.FAILURE_ANIMATION)
        }
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, message)
        startActivity(intent)
    }

    override fun onEnterAmbient(ambientDetails: Bundle?) {
        super.onEnterAmbient(ambientDetails)
        updateDisplay()
    }

    override fun onUpdateAmbient() {
        super.onUpdateAmbient()
        updateDisplay()
    }

    override fun onExitAmbient() {
        updateDisplay()
        super.onExitAmbient()
    }

    private fun updateDisplay() {
        // Ambient mode uses a black background, and interactive mode uses the primary color.
        if (isAmbient) {
            mContainerView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.black))
        } else {
            mContainerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }
    }
}
