package zenranex.page.turner.lib.utils

import java.util.Calendar

object Utils {
    /**
     * Calculates the time taken: the duration less the time left until the end
     *
     * @param from the end time as [Calendar] obj
     * @return the formatted time taken
     */
    @JvmStatic
    fun calculateDuration(from: Calendar, duration_min: Int, duration_sec: Int): String {
        val sec_left = ((from.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
        // Seconds taken, e.g. 2 min 30 sec with 40 sec left gives 110.
        val duration = (duration_min * 60000 + duration_sec * 1000 - (sec_left / 60 * 60000 + (sec_left % 60) * 1000)) / 1000
        val min = duration / 60
        var duration_text: String
        duration_text = (duration % 60).toString() + " sec"
        // The minutes part is dropped when zero, so 110 gives "1 min 50 sec" and 50 gives "50
        // sec".
        duration_text = (if (min == 0) "" else "$min min ") + duration_text

        return duration_text
    }


    /**
     * Calculates the elapsed time from the elapsed time in minute and in seconds
     *
     * @param from the end time as [Calendar] obj
     * @return the seconds part of the time taken
     */
    fun getElapsedDuration(from: Calendar, duration_min: Int, duration_sec: Int): Int {
        val sec_left = ((from.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
        val duration = (duration_min * 60000 + duration_sec * 1000 - (sec_left / 60 * 60000 + (sec_left % 60) * 1000)) / 1000

        // Only the seconds part is returned, so 110 taken gives 50, not 110.
        return duration % 60
    }
}
