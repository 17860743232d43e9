package zenranex.page.turner.lib.utils

import java.util.Calendar

object Utils {
    /**
     * Calculates duration left from the outstanding duration
     *
     * @param from the reference time as [Calendar] obj
     * @return the formatted time left
     */
    @JvmStatic
    fun calculateDuration(from: Calendar, duration_min: Int, duration_sec: Int): String {
        val sec_elapsed = ((from.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
        // Seconds left after subtracting sec_elapsed, e.g. 2 min 30 sec with 40 sec elapsed gives
        // 110; a start time later than now (positive sec_elapsed) lowers the result.
        val duration = (duration_min * 60000 + duration_sec * 1000 - (sec_elapsed / 60 * 60000 + (sec_elapsed % 60) * 1000)) / 1000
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
     * @param from the reference time as [Calendar] obj
     * @return the seconds part of the remaining duration
     */
    fun getElapsedDuration(from: Calendar, duration_min: Int, duration_sec: Int): Int {
        val sec_elapsed = ((from.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
        val duration = (duration_min * 60000 + duration_sec * 1000 - (sec_elapsed / 60 * 60000 + (sec_elapsed % 60) * 1000)) / 1000

        // Only the seconds part is returned, so 110 left gives 50, not 110.
        return duration % 60
    }
}
