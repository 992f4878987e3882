/*
 * Reacts to drag events on the main panel's chart containers in one of two modes chosen by kind.
 * With kind 0 the target is a FragmentHelper: the dragged view is dimmed, sibling targets are
 * highlighted, a drop swaps the two views and the new tag order is saved. With any other kind the
 * target is the MainActivity. Starting a drag moves its dragDropBar to translation 0, entering and
 * leaving the bar tints it, and dropping on the bar removes the dragged container's fragment.
 * Ending the drag moves the bar up by 1024 pixels. Each mode casts target on every call, so kind
 * must match the object passed in.
 */
package app.inout;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import app.util.Logger;
import app.core.AppUtils;
import app.util.DragCallback;

public final class FragmentDragListener implements DragCallback {

    public final Object target;
    // 0: target is a FragmentHelper, any other value: target is the MainActivity
    public final int kind;

    public FragmentDragListener(
            int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDragEnded(View fromView, View toView) {

        switch (kind) {

            case 0:
                // Ending on the dragged view itself only restores the 0.5 alpha set in
                // onDragStarted; the parent check holds here since both are the same view.
                if (fromView == toView) {

                    if (fromView.getParent() == toView.getParent()) {
                        fromView.setAlpha(1.0f);
                        return;
                    }
                }

                // clear the highlight
                FragmentHelper.highlightView(
                        ((FragmentHelper) target), toView, false);

                break;

            // Undoes the translation 0 set in onDragStarted by moving the bar up 1024 pixels.
            default:
                ((MainActivity) target).dragDropBar.setTranslationY(-1024);
                break;
        }
    }

    @Override
    public final void onDrop(View fromView, View toView) {

        switch (kind) {

            case 0:
                // A view with no parent cannot be swapped, and views in different parents are
                // rejected next, so a swap only happens inside a single container.
                if (fromView.getParent() == null ||
                        toView.getParent() == null) {

                    Logger.error("FragmentOrganizer",
                            "onDropped() from and to views " +
                                    "should be with the same parent view");
                    return;
                }

                if (fromView.getParent() != toView.getParent()) {

                    Logger.error("FragmentOrganizer",
                            "onDropped() from and to views " +
                                    "should be with the same parent view");

                    return;
                }

                // Dropping a view on itself changes nothing and saves nothing.
                if (fromView != toView) {
                    FragmentHelper fragmentOrganizer =
                            ((FragmentHelper) target);

                    // swap the two views in their parents
                    if (fromView.getParent() instanceof ViewGroup
                            && toView.getParent() instanceof ViewGroup) {
                        ViewGroup fromParent = (ViewGroup) fromView.getParent();
                        ViewGroup toParent = (ViewGroup) toView.getParent();
                        // Indices are read before any removal. Removing both views shortens the
                        // parent by two, which is why the re-adds below check the child count.
                        int fromIndex = fromParent.indexOfChild(fromView);
                        int toIndex = toParent.indexOfChild(toView);
                        // Worked example with children A,B,C,D, dragging B (index 1) onto D (index
                        // 3). After both removals the parent holds A,C. D goes in at index 1,
                        // giving A,D,C. Then 3 is not below the count of 3, so B is appended,
                        // giving A,D,C,B.
                        fromParent.removeView(fromView);
                        toParent.removeView(toView);
                        // An index equal to the current child count means the view was last, so it
                        // is appended instead. The view for the lower index goes in first.
                        if (toIndex < fromIndex) {
                            toParent.addView(fromView, toIndex);
                        }
                        if (fromIndex < fromParent.getChildCount()) {
                            fromParent.addView(toView, fromIndex);
                        } else {
                            fromParent.addView(toView);
                        }
                        if (toIndex > fromIndex) {
                            if (toIndex < toParent.getChildCount()) {
                                toParent.addView(fromView, toIndex);
                            } else {
                                toParent.addView(fromView);
                            }
                        }
                    } else {
                        Logger.error("FragmentOrganizer",
                                "swapViews: parent for " + fromView.getTag() + " is " + fromView.getParent());
                        Logger.error("FragmentOrganizer",
                                "swapViews: parent for " + toView.getTag() + " is " + toView.getParent());
                    }

                    // Persists the order of the parent after the swap, that is, the tags of its
                    // children in their new positions.
                    fragmentOrganizer.saveCustomOrder(
                            (ViewGroup) fromView.getParent());
                }

                break;

            default:
                // Only a drop on dragDropBar removes anything; drops elsewhere do nothing in this
                // mode.
                if (toView == ((MainActivity) target).dragDropBar) {

                    if (fromView.getParent() != null) {
                        ViewGroup parentView = (ViewGroup) fromView.getParent();
                        MainActivity activity = (MainActivity) target;
                        FragmentHelper fragmentOrganizer = activity.fragmentOrganizer;
                        // The removal and the count run while holding the FragmentHelper's
                        // monitor, the same one its synchronized countFragments and removeFragment
                        // take, so the count reflects the removal. The lock is reentrant, so those
                        // calls do not block here.
                        int restCount;

                        // remove the fragment shown in the dragged view
                        synchronized (fragmentOrganizer) {
                            Logger.warn("FragmentOrganizer", "removeFragment: enter");
                            String tag = (String) fromView.getTag();
                            // A view without a tag has no fragment to look up, so only the count
                            // is taken.
                            if (TextUtils.isEmpty(tag)) {
                                Logger.error("FragmentOrganizer", "removeFragment: tag MUST be set");
                                restCount = fragmentOrganizer.countFragments(activity);
                            } else {
                                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
                                Logger.warn("FragmentOrganizer", "removeFragment: removing fragment = " + fragment);
                                if (fragment != null) {
                                    fragmentOrganizer.removeFragment(activity, fragment);
                                }
                                // Clearing the tag makes saveCustomOrder skip this container, so
                                // the removed fragment is left out of the saved order.
                                fromView.setTag(null);
                                Logger.warn("FragmentOrganizer", "removeFragment: exit");
                                restCount = fragmentOrganizer.countFragments(activity);
                            }
                        }

                        // configChartsText is shown only when no fragments remain, e.g. after
                        // dropping the only one left.
                        if (restCount == 0) {
                            ((MainActivity) target).configChartsText.setVisibility(View.VISIBLE);
                        } else {
                            ((MainActivity) target).configChartsText.setVisibility(View.GONE);
                        }
                    }

                    ((MainActivity) target)
                            .fragmentOrganizer.saveCustomOrder(((MainActivity) target).fragmentContainer);
                }

                break;
        }
    }

    @Override
    public final void onDragEntered(View fromView, View toView) {

        switch (kind) {

            case 0:
                // Only sibling views other than the dragged one are highlighted, matching the
                // pairs onDrop will accept.
                if (fromView != toView) {

                    if (fromView.getParent() == toView.getParent()) {

                        FragmentHelper.highlightView(
                                ((FragmentHelper) target), toView, true);
                    }
                }

                break;

            default:
                // The bar is tinted only when the drag enters it; other views get no feedback in
                // this mode.
                if (toView == ((MainActivity) target).dragDropBar) {
                    Drawable toolbarBackground = toView.getBackground();
                    AppUtils.tintDrawable(
                            toolbarBackground,
                            ContextCompat.getColor(toView.getContext(), R.color.red_50_200));
                }

                break;
        }
    }

    @Override
    public final void onDragExited(View fromView, View toView) {

        switch (kind) {

            case 0:
                // Mirrors onDragEntered, clearing the highlight it set on the same siblings.
                if (fromView != toView) {
                    if (fromView.getParent() == toView.getParent()) {

                        FragmentHelper.highlightView(
                                ((FragmentHelper) target), toView, false);
                    }
                }

                break;

            default:
                // Switches the bar to R.color.red_50_50 when the drag leaves, in place of the
                // colour set on entering.
                if (toView == ((MainActivity) target).dragDropBar) {
                    Drawable toolbarBackground = toView.getBackground();
                    AppUtils.tintDrawable(
                            toolbarBackground,
                            ContextCompat.getColor(toView.getContext(), R.color.red_50_50));
                }

                break;
        }
    }

    @Override
    public final void onDragStarted(View fromView, View toView) {

        switch (kind) {

            case 0:
                // In mode 0 only the event where both views are the dragged view dims it.
                if (fromView == toView) {
                    // dim the dragged view
                    fromView.setAlpha(0.5f);
                }

                break;

            // Brings the bar to translation 0 for the whole drag; onDragEnded moves it back.
            default:
                ((MainActivity) target).dragDropBar.setTranslationY(0);
                break;
        }
    }
}
