/*
 * Manages the main panel's chart fragments and their date ranges. restoreFragments removes every
 * fragment and reads the saved comma-separated tag order, or a default of all five tags. It
 * creates each fragment with createFragment, adds it to one of five containers by position and
 * tags the container for drag and drop. saveCustomOrder writes the tag order back from a
 * container's children after a drag changes it. loadRange and saveRange keep one range type per
 * fragment class in AppPrefs, and the label helpers turn a range type into text. The synchronized
 * instance methods share this object's monitor with the removal path in FragmentDragListener.
 */
package app.inout;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorrano.superledger.R;

import java.util.List;

import app.ui.legacy.ResultCallback;
import app.util.Logger;
import app.util.AppPrefs;
import app.core.AppUtils;

public final class FragmentHelper {

    /**
     * The five known tags; createFragment accepts exactly these, and the default order in
     * restoreFragments lists them in this sequence.
     */
    public static final String[] FRAGMENT_TAGS = {
            "BudgetFragment", "BalanceFragment",
            "InOutPercentFragment", "InOutCompareFragment",
            "InOutTrendFragment"};

    /**
     * restoreFragments calls setupDragAndDrop on it for each container and adds dragCallback to
     * its target list.
     */
    public final ResultCallback dragHelper = new ResultCallback(15);
    /**
     * Created with kind 0, so drags between containers reorder them instead of deleting.
     */
    public final FragmentDragListener dragCallback = new FragmentDragListener(0
            , this);

    public static void highlightView(FragmentHelper self,
                                     View view, boolean highlight) {
        // A view with no background gets R.drawable.rectangle_solid_r4 first, so there is always a
        // drawable to tint.
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundResource(R.drawable.rectangle_solid_r4);
            background = view.getBackground();
        }

        if (highlight) {
            AppUtils.tintDrawable(
                    background,
                    ContextCompat.getColor(view.getContext(), R.color.red_50_200));
        } else {
            AppUtils.tintDrawable(background, 0);
        }
    }

    /**
     * Returns null for an unknown tag, after logging it, and callers skip such tags. A null tag
     * throws NullPointerException, as switching on a null String does.
     */
    public static MainFragmentBase createFragment(String tag) {
        MainFragmentBase fragment = null;
        switch (tag) {
            case "InOutTrendFragment":
                fragment = new InOutTrendFragment();
                break;
            case "InOutCompareFragment":
                fragment = new InOutCompareFragment();
                break;
            case "BalanceFragment":
                fragment = new BalanceFragment();
                break;
            case "InOutPercentFragment":
                fragment = new InOutPercentFragment();
                break;
            case "BudgetFragment":
                fragment = new BudgetFragment();
                break;
            default:
                Logger.error("FragmentOrganizer", "createFragment: unknown fragment tag = " + tag);
                break;
        }
        return fragment;
    }

    /**
     * Any type without a label, including 3, yields an empty string.
     */
    public static String getRangeLabel(FragmentActivity fragmentActivity, int rangeType) {
        switch (rangeType) {
            case DateRange.RANGE_TYPE_TILL_NOW:
                return fragmentActivity.getResources().getString(R.string.TillNow);

            case DateRange.RANGE_TYPE_YEAR:
                return fragmentActivity.getResources().getString(R.string.ThisYear);

            case DateRange.RANGE_TYPE_MONTH:
                return fragmentActivity.getResources().getString(R.string.ThisMonth);

            case DateRange.RANGE_TYPE_WEEK:
                return fragmentActivity.getResources().getString(R.string.ThisWeek);

            default:
                return "";
        }
    }

    /**
     * Unlike getRangeLabel, an unknown type here shows the week label, and type 3 leaves the
     * current text in place.
     */
    public static void setRangeText(DateRange range, TextView rangeTextView, FragmentActivity fragmentActivity) {

        switch (range.rangeType) {

            case DateRange.RANGE_TYPE_TILL_NOW:
                rangeTextView.setText(fragmentActivity.getResources().getString(R.string.TillNow));
                return;

            case DateRange.RANGE_TYPE_YEAR:
                rangeTextView.setText(fragmentActivity.getResources().getString(R.string.ThisYear));
                return;

            case DateRange.RANGE_TYPE_MONTH:
                rangeTextView.setText(fragmentActivity.getResources().getString(R.string.ThisMonth));
                return;

            case 3:
                // type 3 leaves the text unchanged
                return;

            case DateRange.RANGE_TYPE_WEEK:
            default:
                rangeTextView.setText(fragmentActivity.getResources().getString(R.string.ThisWeek));
                return;
        }
    }

    /**
     * Each chart class has its own preference key and default: BalanceFragment defaults to
     * RANGE_TYPE_TILL_NOW, InOutPercentFragment and InOutCompareFragment to RANGE_TYPE_MONTH, and
     * InOutTrendFragment to RANGE_TYPE_YEAR. Any other fragment, such as BudgetFragment, keeps the
     * week range from the DateRange constructor. setRangeType then recomputes the bounds from
     * today.
     */
    public static DateRange loadRange(Fragment fragment) {

        DateRange range = new DateRange();

        if (fragment instanceof BalanceFragment) {
            int rangeType;
            // Reads are taken under the AppPrefs class lock, the same one saveRange holds while
            // writing.
            synchronized (AppPrefs.class) {
                rangeType = AppPrefs.prefs.getInt("RANGE_BALANCE", -1);
            }
            range
                    .setRangeType(rangeType);
        } else if (fragment instanceof InOutPercentFragment) {
            int rangeType;
            synchronized (AppPrefs.class) {
                rangeType = AppPrefs.prefs.getInt("RANGE_INOUT_PERCENT", 1);
            }
            range
                    .setRangeType(rangeType);
        } else if (fragment instanceof InOutCompareFragment) {
            int rangeType;
            synchronized (AppPrefs.class) {
                rangeType = AppPrefs.prefs.getInt("RANGE_INOUT_CMP", 1);
            }
            range
                    .setRangeType(rangeType);
        } else if (fragment instanceof InOutTrendFragment) {
            int rangeType;
            synchronized (AppPrefs.class) {
                rangeType = AppPrefs.prefs.getInt("RANGE_INOUT_TREND", 2);
            }
            range
                    .setRangeType(rangeType);
        } else {
            Logger.warn("FragmentOrganizer",
                    "getRange: ignore fragment = " + fragment.toString());
        }

        return range;
    }


    public static void saveRange(MainFragmentBase fragment, DateRange range) {

        // Recomputes the bounds for the stored type from today before saving; only the type itself
        // is written.
        range.setRangeType(range.rangeType);

        if (fragment instanceof BudgetFragment) {
            // the budget fragment keeps no range
        } else if (fragment instanceof BalanceFragment) {
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putInt("RANGE_BALANCE", range.rangeType);
                // commit writes synchronously, so a loadRange right after sees the new value.
                editor.commit();
            }
        } else if (fragment instanceof InOutPercentFragment) {
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putInt("RANGE_INOUT_PERCENT", range.rangeType);
                editor.commit();
            }
        } else if (fragment instanceof InOutCompareFragment) {
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putInt("RANGE_INOUT_CMP", range.rangeType);
                editor.commit();
            }
        } else if (fragment instanceof InOutTrendFragment) {
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putInt("RANGE_INOUT_TREND", range.rangeType);
                editor.commit();
            }
        } else {
            Logger.warn("FragmentOrganizer",
                    "saveRange: ignore fragment = " + fragment.toString());
        }
    }

    /**
     * Counts every fragment in the activity's FragmentManager, not only those created here.
     */
    public final synchronized int countFragments(
            FragmentActivity fragmentActivity) {
        List<Fragment> fragmentList = fragmentActivity.getSupportFragmentManager().getFragments();
        return fragmentList.size();
    }

    public final synchronized void removeFragment(
            FragmentActivity fragmentActivity, Fragment fragment) {

        // commitNow runs the removal at once, so counts taken afterwards no longer include this
        // fragment.
        fragmentActivity.getSupportFragmentManager()
                .beginTransaction()
                .remove(fragment)
                .commitNow();


        // Only MainFragmentBase fragments have a data observer to detach; other fragments are
        // removed and logged.
        if (fragment instanceof MainFragmentBase) {
            ((MainFragmentBase) fragment).removeDataObserver();
        } else {
            Logger.error("FragmentOrganizer",
                    "MainFragment is NOT the parent for fragment = " + fragment);
        }

    }

    /**
     * A null container saves nothing. Children without a tag, such as one whose fragment was
     * dropped on the bar, are left out of the saved order.
     */
    public final void saveCustomOrder(ViewGroup container) {
        if (container != null) {
            String tags = "";

            for (int child = 0; child < container.getChildCount(); child++) {

                View view = container.getChildAt(child);
                String tag = (String) view.getTag();

                if (TextUtils.isEmpty(tag)) {
                    Logger.warn("FragmentOrganizer",
                            "saveCustomOrder: tag is NOT set for view = " + view);
                } else {
                    tags = androidx.appcompat.graphics.drawable.CommonHelpers.concat(
                            androidx.appcompat.graphics.drawable.CommonHelpers.concat(tags, tag), ",");
                }
            }

            // restoreFragments splits this value on commas, and String.split drops trailing empty
            // strings, so a trailing comma adds no entry.
            AppPrefs.setCustomFragments(tags);
        }
    }

    /**
     * Rebuilds the panel from scratch and returns how many fragments the activity holds
     * afterwards. All existing fragments are removed first so the containers are empty before new
     * ones are added.
     */
    public final synchronized int restoreFragments(FragmentActivity fragmentActivity) {
        Logger.warn("FragmentOrganizer",
                "setFragments: enter");

        List<Fragment> fragmentList =
                fragmentActivity
                        .getSupportFragmentManager()
                        .getFragments();

        for (Fragment fragment : fragmentList) {
            Logger.warn("FragmentOrganizer",
                    "setFragments: removing fragment = " + fragment);

            removeFragment(
                    fragmentActivity, fragment);
        }

        String customFragments = AppPrefs.getCustomFragments();

        // With no saved order, the default is all five charts in FRAGMENT_TAGS order.
        if (customFragments == null) {
            customFragments =
                    "BudgetFragment,BalanceFragment,InOutPercentFragment,InOutCompareFragment,InOutTrendFragment";
        }

        String[] tags = customFragments.split(",");

        // index counts positions in the tag list, including unknown tags that are skipped, so the
        // container follows the tag's list position. For BalanceFragment,XFragment,BudgetFragment
        // the budget chart lands in container 3 and container 2 stays empty.
        for (int index = 0; index < tags.length; index++) {

            String tag = tags[index];

            MainFragmentBase mainFragment = createFragment(tag);
            if (mainFragment == null) {
                continue;
            }

            int containerId = 0;
            // Only positions 0 to 4 have a container; a sixth tag or later is logged and not
            // added.
            switch (index) {
                default:
                    Logger.error("FragmentOrganizer", "setFragments: ignore fragment tag = " + tag);
                    continue;

                case 0:
                    containerId = R.id.MainActivityFragmentContainer1;

                    break;

                case 1:
                    containerId = R.id.MainActivityFragmentContainer2;

                    break;

                case 2:
                    containerId = R.id.MainActivityFragmentContainer3;

                    break;

                case 3:
                    containerId = R.id.MainActivityFragmentContainer4;

                    break;

                case 4:
                    containerId = R.id.MainActivityFragmentContainer5;

                    break;
            }

            Logger.warn("FragmentOrganizer",
                    "setFragments: adding fragment = " + mainFragment);

            // commitNow adds the fragment before the container view is looked up and tagged.
            fragmentActivity
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(containerId, mainFragment, tag)
                    .commitNow();

            View view = fragmentActivity
                    .findViewById(containerId);

            if (view == null) {
                Logger.error("FragmentOrganizer",
                        "setFragments: view not found for containerId. Tag = " + tag);
            } else {
                // The tag links the container back to its fragment, both for removal by tag and
                // for saveCustomOrder.
                view.setTag(tag);
                dragHelper.setupDragAndDrop(view);
            }
        }

        // register the drag callback exactly once
        ((List) dragHelper.target).remove(dragCallback);
        ((List) dragHelper.target).add(dragCallback);

        Logger.warn("FragmentOrganizer",
                "setFragments: exit");

        // Counted after all adds are committed, so the result includes every fragment just added.
        return countFragments(fragmentActivity);
    }
}
