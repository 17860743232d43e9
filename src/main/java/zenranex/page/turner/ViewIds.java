/*
 * Re-exports eighteen ids from the generated R.id class as static int fields of the nested Id
 * class, each named as its source. The outer class has no state and no methods, so it does not
 * matter in what order code reads the fields.
 */
package zenranex.page.turner;

/**
 * Holds view ids in one place, so code refers to them as ViewIds.Id.name.
 */
public final class ViewIds {


    public static final class Id {

        /**
         * Each field holds the same number as the R.id field of the same name; an id added to a
         * layout does not appear here until a field is added.
         */
        public static final int attempts_other = R.id.attempts_other;
        public static final int attempts_user = R.id.attempts_user;
        public static final int chronometer = R.id.chronometer;
        public static final int container = R.id.container;
        public static final int donate_btn = R.id.donate_btn;
        public static final int donate_header = R.id.donate_header;
        public static final int donate_promo = R.id.donate_promo;
        public static final int entries_empty = R.id.entries_empty;
        public static final int entry_detail = R.id.entry_detail;
        public static final int entry_title = R.id.entry_title;
        public static final int fab = R.id.fab;
        public static final int generate = R.id.generate;
        public static final int pager = R.id.pager;
        public static final int progress_bar = R.id.progress_bar;
        public static final int tabs = R.id.tabs;
        public static final int tick_countdown = R.id.tick_countdown;
        public static final int toolbar = R.id.toolbar;
        public static final int txt_verse = R.id.txt_verse;
    }
}
