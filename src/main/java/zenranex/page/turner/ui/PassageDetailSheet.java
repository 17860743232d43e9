/*
 * Shows one passage entry in a bottom sheet: its title, the current user's attempts with time and
 * date, and other people's attempts with avatar and time. The caller fills the sheet through
 * showEntry once the view exists. showEntry hides the progress bar and shows either the empty
 * message for a null entry or the detail section. populateUserAttempts and populateOtherAttempts
 * rebuild the two lists from what FirebaseUtils returns for the entry, and hide a list when it has
 * no attempts. However the sheet is dismissed, an optional DismissListener is told afterwards.
 */
package zenranex.page.turner.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import zenranex.page.turner.R;
import zenranex.page.turner.ViewIds;
import zenranex.page.turner.model.Attempt;
import zenranex.page.turner.model.PassageEntry;
import zenranex.page.turner.model.Person;
import zenranex.page.turner.utils.DateFormatter;
import zenranex.page.turner.utils.FirebaseUtils;
import zenranex.page.turner.utils.ViewExtensionsKt;

public final class PassageDetailSheet extends BottomSheetDialogFragment {
    /**
     * Optional; while null, dismissals report nothing.
     */
    private PassageDetailSheet.DismissListener listener;
    private HashMap viewCache;

    public final void setListener(PassageDetailSheet.DismissListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Passing getTheme() makes the dialog use the bottom sheet style defined below.
        return new BottomSheetDialog(this.requireContext(), this.getTheme());
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_passage_detail, container, false);
    }

    /**
     * Must run after onCreateView: before that, the cached lookups return null and the not-null
     * checks throw.
     */
    public final void showEntry(PassageEntry entry) {
        ProgressBar progressBar = (ProgressBar) this.findCachedViewById(ViewIds.Id.progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress_bar");
        ViewExtensionsKt.hide(progressBar);
        // A null entry shows the empty message and hides the detail block; the progress bar is
        // hidden in both cases.
        if (entry == null) {
            TextView emptyView = (TextView) this.findCachedViewById(ViewIds.Id.entries_empty);
            Intrinsics.checkExpressionValueIsNotNull(emptyView, "entries_empty");
            ViewExtensionsKt.show(emptyView);
            ViewExtensionsKt.hide(this.findCachedViewById(ViewIds.Id.entry_detail));
        } else {
            View detailView = this.findCachedViewById(ViewIds.Id.entry_detail);
            Intrinsics.checkExpressionValueIsNotNull(detailView, "entry_detail");
            ViewExtensionsKt.show(detailView);
            TextView titleView = (TextView) this.findCachedViewById(ViewIds.Id.entry_title);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "entry_title");
            titleView.setText(entry.getTitle());
            LinearLayout attemptsLayout = (LinearLayout) this.findCachedViewById(ViewIds.Id.attempts_user);
            Intrinsics.checkExpressionValueIsNotNull(attemptsLayout, "attempts_user");
            // The same local is reused for the second container; each list is filled
            // independently.
            this.populateUserAttempts(attemptsLayout, entry);
            attemptsLayout = (LinearLayout) this.findCachedViewById(ViewIds.Id.attempts_other);
            Intrinsics.checkExpressionValueIsNotNull(attemptsLayout, "attempts_other");
            this.populateOtherAttempts(attemptsLayout, entry);
        }

    }

    @SuppressLint({"SetTextI18n"})
    private final void populateUserAttempts(LinearLayout layout, PassageEntry entry) {
        // An empty list hides the container and leaves any old rows inside it.
        List attempts = FirebaseUtils.INSTANCE.getUserAttempts(entry);
        if (attempts.isEmpty()) {
            ViewExtensionsKt.hide(layout);
        } else {
            // Old rows are removed first so repeated showEntry calls do not stack duplicate rows.
            layout.removeAllViews();
            ViewExtensionsKt.show(layout);
            Iterator iterator = attempts.iterator();

            while (iterator.hasNext()) {
                Attempt attempt = (Attempt) iterator.next();
                // Inflated with attachToRoot false so the row takes the container's layout params
                // but is added only once, by addView below.
                View itemView = ViewExtensionsKt.inflate(R.layout.attemp_item_user, layout, false);
                TextView time = (TextView) itemView.findViewById(R.id.att_time);
                TextView date = (TextView) itemView.findViewById(R.id.att_date);
                Intrinsics.checkExpressionValueIsNotNull(time, "time");
                // Seconds get a literal suffix, e.g. 42 becomes "42s"; SuppressLint covers this
                // concatenated text.
                time.setText(attempt.getSeconds() + "s");
                Intrinsics.checkExpressionValueIsNotNull(date, "date");
                // Each user attempt must carry a timestamp; a null one throws NullPointerException
                // here and stops the list part-way.
                Long timeStamp = attempt.getWhen();
                if (timeStamp == null) {
                    Intrinsics.throwNpe();
                }

                // The pattern gives an abbreviated month name followed by the day of the month.
                date.setText(DateFormatter.format(timeStamp.longValue(), "MMM d"));
                layout.addView(itemView);
            }

        }
    }

    @SuppressLint({"SetTextI18n"})
    private final void populateOtherAttempts(LinearLayout layout, PassageEntry entry) {
        // Built like the user list, but rows show an avatar instead of a date.
        List attempts = FirebaseUtils.INSTANCE.getOtherAttempts(entry);
        if (attempts.isEmpty()) {
            ViewExtensionsKt.hide(layout);
        } else {
            // Cleared first, as the user list is, so a second showEntry does not add the rows again.
            layout.removeAllViews();
            Iterator iterator = attempts.iterator();

            while (iterator.hasNext()) {
                Attempt attempt = (Attempt) iterator.next();
                View itemView = ViewExtensionsKt.inflate(R.layout.attempt_item_other, layout, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.att_img);
                TextView time = (TextView) itemView.findViewById(R.id.att_time);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "imageView");
                Person person = attempt.getPerson();
                // An attempt with no person passes null to loadImage.
                ViewExtensionsKt.loadImage(imageView, person != null ? person.getImage() : null);
                Intrinsics.checkExpressionValueIsNotNull(time, "time");
                time.setText(attempt.getSeconds() + "s");
                layout.addView(itemView);
            }

            // Shown explicitly because an earlier empty list may have hidden it.
            ViewExtensionsKt.show(layout);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the dialog is dismissed, whether by dismiss(), swipe, back or a
        // tap outside.
        super.onDismiss(dialog);
        // The field is copied to a local before the null check and the call.
        PassageDetailSheet.DismissListener listener = this.listener;
        if (listener != null) {
            listener.onDismiss();
        }

    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        // The map is created on first use, so clearCache before any lookup does nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            // Returns null without caching while the sheet has no view.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result is stored too, but it reads as a miss, so the lookup is retried next
            // time.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Called from onDestroyView so a recreated view never gets views from the old hierarchy.
     */
    public void clearCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * Called once per dismissal, after the dialog has closed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
