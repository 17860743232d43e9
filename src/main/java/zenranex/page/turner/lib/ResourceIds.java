/*
 * Re-exports string and attribute resource ids from R as plain constants, grouping the string ids
 * apart from the TickTockView styleable array and its index constants.
 */
package zenranex.page.turner.lib;

public final class ResourceIds {


    public static final class StringIds {

        public static final int app_name = R.string.app_name;
        public static final int key_default_duration = R.string.key_default_duration;
        public static final int msg_success = R.string.msg_success;
        public static final int msg_time_up = R.string.msg_time_up;
        public static final int txt_default = R.string.txt_default;
    }

    public static final class TickTockViewStyleable {

        /**
         * The order of this array fixes each attribute's position, and the index constants below
         * must match it; for example, tickRingThickness is the eighth entry, so its index is 7.
         */
        public static final int[] TickTockView = {
                R.attr.tickAutoFitText,
                R.attr.tickCircleDuration,
                R.attr.tickDotRadius,
                R.attr.tickEmptyRingColor,
                R.attr.tickFillRingColor,
                R.attr.tickMiddleColor,
                R.attr.tickMoveCounterClockwise,
                R.attr.tickRingThickness,
                R.attr.tickText,
                R.attr.tickTextColor,
                R.attr.tickTextSize};


        /**
         * Indices start at 0 with the first entry of the array.
         */
        public static final int TickTockView_tickAutoFitText = 0;

        public static final int TickTockView_tickCircleDuration = 1;

        public static final int TickTockView_tickDotRadius = 2;

        public static final int TickTockView_tickEmptyRingColor = 3;

        public static final int TickTockView_tickFillRingColor = 4;

        public static final int TickTockView_tickMiddleColor = 5;

        public static final int TickTockView_tickMoveCounterClockwise = 6;

        public static final int TickTockView_tickRingThickness = 7;

        public static final int TickTockView_tickText = 8;

        public static final int TickTockView_tickTextColor = 9;

        /**
         * The last index is 10 because the array holds eleven attributes.
         */
        public static final int TickTockView_tickTextSize = 10;
    }
}
