/*
 * Shows a full-screen dialog where the user swipes between donation amounts on tabs, then hands
 * the chosen product key to a callback. The companion's newInstance applies the theme and sets the
 * callback. onViewCreated sizes the window and builds a pager whose page count and tab titles come
 * from amounts. A page listener keeps the button text and selectedKey in step with the current
 * page. After 500 ms the pager moves to the fourth amount and the header and promo appear. The
 * donate button passes selectedKey to the callback and then dismisses. Views are looked up through
 * a per-instance cache that onDestroyView empties.
 */
package zenranex.page.turner.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import zenranex.page.turner.R;
import zenranex.page.turner.ViewIds;
import zenranex.page.turner.utils.ViewExtensionsKt;

public final class DonateDialog extends DialogFragment {

    /**
     * Shared holder of the newInstance factory; the marker argument only picks the public
     * constructor.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Product key for the current page, written only by the page-change listener. It stays null
     * until a page is selected, so a tap before any selection passes null to the callback.
     */
    private String selectedKey;
    /**
     * Receives the selected key when the donate button is tapped; null until setDonateCallback
     * runs.
     */
    private DonateCallback donateCallback;
    // Amounts shown as pager tabs, in the same order as the donate keys.
    private String[] amounts = {"$1", "$5", "$10", "$25", "$50", "$100"};
    /**
     * Maps a view id to its view; created lazily by findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    /**
     * These static accessors let the anonymous listeners and the pager adapter read and write the
     * private fields.
     */
    public static final void setSelectedKey(DonateDialog dialog, String selectedKey) {
        dialog.selectedKey = selectedKey;
    }

    public static final String[] getAmounts(DonateDialog dialog) {
        return dialog.amounts;
    }

    public static final String getSelectedKey(DonateDialog dialog) {
        return dialog.selectedKey;
    }

    public static final DonateCallback getDonateCallback(DonateDialog dialog) {
        return dialog.donateCallback;
    }

    /**
     * The not-null check throws at once on a null callback, so a stored callback is never cleared
     * through this setter.
     */
    public final void setDonateCallback(DonateCallback donateCallback) {
        Intrinsics.checkParameterIsNotNull(donateCallback, "donateCallback");
        this.donateCallback = donateCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_donate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        if (window != null) {
            // MATCH_PARENT for both sizes makes the dialog fill the screen instead of wrapping its
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Cached lookups need getView(), so they work only once onCreateView has returned; a null
        // result would fail the check that follows.
        ViewPager pager = (ViewPager) this.findCachedViewById(ViewIds.Id.pager);
        Intrinsics.checkExpressionValueIsNotNull(pager, "pager");
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        // Pages are child fragments of this dialog, so they use the child manager; the adapter
        // reports six pages, one per entry in amounts.
        pager.setAdapter((PagerAdapter) (new DonateDialog.DonatePagerAdapter(childFragmentManager)));
        ((TabLayout) this.findCachedViewById(ViewIds.Id.tabs)).setupWithViewPager((ViewPager) this.findCachedViewById(ViewIds.Id.pager));
        ((Toolbar) this.findCachedViewById(ViewIds.Id.toolbar)).setNavigationOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DonateDialog.this.dismiss();
            }
        }));
        ((ViewPager) this.findCachedViewById(ViewIds.Id.pager)).addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Button button = (Button) DonateDialog.this.findCachedViewById(ViewIds.Id.donate_btn);
                Intrinsics.checkExpressionValueIsNotNull(button, "donate_btn");
                // The label comes from amounts at the same index, e.g. position 2 gives "$10"
                // formatted into donate_btn_txt.
                button.setText((CharSequence) DonateDialog.this.getString(R.string.donate_btn_txt, new Object[]{DonateDialog.getAmounts(DonateDialog.this)[position]}));
                // Positions map to keys in the same order as amounts, e.g. case 3 gives
                // "donate_25". Any other position leaves the key unchanged, and the adapter only
                // offers positions 0 to 5.
                switch (position) {
                    case 0:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_1");
                        break;
                    case 1:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_5");
                        break;
                    case 2:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_10");
                        break;
                    case 3:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_25");
                        break;
                    case 4:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_50");
                        break;
                    case 5:
                        DonateDialog.setSelectedKey(DonateDialog.this, "donate_100");
                }

            }
        }));
        ((ViewPager) this.findCachedViewById(ViewIds.Id.pager)).postDelayed((Runnable) (new Runnable() {
            // Runs 500 ms after setup. Moving from page 0 to page 3 fires onPageSelected, so the
            // button reads "$25" and selectedKey becomes "donate_25" before the header and promo
            // are shown.
            @Override
            public final void run() {
                ((ViewPager) DonateDialog.this.findCachedViewById(ViewIds.Id.pager)).setCurrentItem(3, true);
                TextView header = (TextView) DonateDialog.this.findCachedViewById(ViewIds.Id.donate_header);
                Intrinsics.checkExpressionValueIsNotNull(header, "donate_header");
                ViewExtensionsKt.show((View) header);
                TextView promo = (TextView) DonateDialog.this.findCachedViewById(ViewIds.Id.donate_promo);
                Intrinsics.checkExpressionValueIsNotNull(promo, "donate_promo");
                ViewExtensionsKt.show((View) promo);
            }
        }), 500L);
        ((Button) this.findCachedViewById(ViewIds.Id.donate_btn)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The callback is null if the dialog was not built through newInstance; the dialog
                // still dismisses either way.
                DonateCallback callback = DonateDialog.getDonateCallback(DonateDialog.this);
                if (callback != null) {
                    callback.onDonate(DonateDialog.getSelectedKey(DonateDialog.this));
                }

                DonateDialog.this.dismiss();
            }
        }));
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        // The map is created on first use, so clearCache before any lookup does nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            // getView() is null before onCreateView or after the view is destroyed; in that case
            // the method returns null and caches nothing.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null from findViewById is stored as well, but a stored null reads as a miss, so
            // the search repeats on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Cached views belong to the view hierarchy being torn down; emptying the map keeps a
     * recreated view from getting the old ones.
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
     * A page with no view of its own: Fragment's default onCreateView gives none, so the pager
     * only drives the tabs and the selection.
     */
    public static final class DonatePageFragment extends Fragment {

        private HashMap viewCache;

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
    }

    /**
     * The state adapter makes a fresh page fragment per position and may destroy and rebuild it;
     * count and titles both come from amounts.
     */
    private final class DonatePagerAdapter extends FragmentStatePagerAdapter {
        public DonatePagerAdapter(FragmentManager fm) {
            super(fm);
            Intrinsics.checkParameterIsNotNull(fm, "fm");
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) (new DonateDialog.DonatePageFragment());
        }

        @Override
        public int getCount() {
            return DonateDialog.getAmounts(DonateDialog.this).length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) DonateDialog.getAmounts(DonateDialog.this)[position];
        }
    }

    public static final class Companion {
        /**
         * Builds the dialog with the normal style, the donate theme and a required non-null
         * callback.
         */
        public final DonateDialog newInstance(DonateDialog.DonateCallback donateCallback) {
            Intrinsics.checkParameterIsNotNull(donateCallback, "donateCallback");
            DonateDialog dialog = new DonateDialog();
            // STYLE_NORMAL, used with the dialog theme.
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DonateDialogTheme);
            dialog.setDonateCallback(donateCallback);
            return dialog;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Receives a key such as "donate_25", or null if no page had been selected when the button was
     * tapped.
     */
    public interface DonateCallback {
        void onDonate(String key);
    }
}
