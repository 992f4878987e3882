/*
 * Hosts a vertically scrolling, page-loaded item list inside a layout that also has header and
 * footer panels that slide off-screen, an actions bar, a mask view and a no-data label. The
 * constructor inflates the layout, resolves each required child and connects the adapter, scroll
 * listener, click listeners and animator listeners back to this view. loadMoreItems pulls batches
 * from a PagedDataLoader driven by the shared ChartQueryState and hands them to main-thread tasks
 * after a short delay, sometimes routing them through the native ad manager first. Panel
 * visibility is read from each panel's vertical translation, and onLayout snaps both panels to
 * hidden once a positive size is known. The headerAnimating and footerAnimating flags, read under
 * this view's monitor, together with those translations decide whether onInterceptTouchEvent
 * swallows touches; a long left-to-right swipe clears the selected category through the update
 * listener's target.
 */
package com.dorrano.superledger.ui.main.chart.pagination;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.AnimationCoinsFlyView;
import com.dorrano.superledger.view.AnimationCoinsView;

import app.autoplay.DeferredUiTask;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.chart.viewmodel.ChartQueryState;
import app.chart.viewmodel.ChartSelectionViewModel;
import app.chart.viewmodel.ChartFragment;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;
import app.util.TouchBlocker;

import app.pagination.ChartFragmentHolder;
import app.pagination.ItemListAnimatorListener;
import app.pagination.ItemListScrollListener;
import app.pagination.PageButtonClickListener;
import app.pagination.PagedDataLoader;
import app.pagination.PagedItemListAdapter;
import app.pagination.PagedItemListTask;
import app.task.UiTaskRunnable;

import binding.ReminderItemBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ads.NativeExpressAdManager;

public class PagedItemListView extends ConstraintLayout {
    /**
     * Non-null whenever adsEnabled is still true after construction, because a failed manager
     * creation switches adsEnabled off; loadMoreItems dereferences it only when adsEnabled is
     * true.
     */
    @Nullable
    public NativeExpressAdManager adManager;
    public ReminderItemBinding binding;
    public ConstraintLayout actionsLayout;
    public final PagedDataLoader pager;
    public List pendingItems;
    /**
     * Start point of the current gesture, stored truncated to whole pixels on ACTION_DOWN; later
     * events in the gesture are measured against it.
     */
    public float downX;
    public float downY;
    public boolean adsEnabled;
    public TextView noDataTextView;
    public PagedItemListAdapter adapter;
    public ConstraintLayout headerLayout;
    public ConstraintLayout footerLayout;
    /**
     * Last positive width and height seen in onSizeChanged; while either is still zero, onLayout
     * leaves the panel translations alone.
     */
    public int viewWidth;
    public int viewHeight;
    public ActivityCallbackHandler updateListener;
    public ActivityCallbackHandler presenter;
    /**
     * Read under this view's monitor by loadMoreItems and onInterceptTouchEvent; the toggle
     * methods set them back to false when they cancel a slide or find the panel already hidden.
     */
    public Boolean headerAnimating;
    public Boolean footerAnimating;
    public ConstraintLayout itemListLayout;
    public RecyclerView itemListRecyclerView;
    public AnimationCoinsView headerCoinsView;
    public AnimationCoinsFlyView footerCoinsView;
    public AnimatorSet headerAnimatorSet;
    public AnimatorSet footerAnimatorSet;
    public FragmentManager fragmentManager;
    public ChartQueryState pageQuery;
    /**
     * Items accumulated across loaded pages; cleared on a reset load, and its size sets how many
     * ads are wanted.
     */
    public final ArrayList items;
    public SimpleDateFormat timeFormat;
    /**
     * Signed vertical drag recorded when the list cannot scroll both ways and the drag reaches the
     * swipe threshold.
     */
    public int scrollDeltaY;
    public static final Object LOCK = new Object();
    public View maskView;

    public PagedItemListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.items = new ArrayList();
        this.pager = new PagedDataLoader();
        this.headerAnimating = false;
        this.footerAnimating = false;
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.scrollDeltaY = 0;

        pendingItems = new ArrayList<>();
        // The time pattern comes from a string resource rather than a fixed literal.
        timeFormat = new SimpleDateFormat(getResources().getString(R.string.HhColonMm));


        // Inflated without attaching, then added explicitly, so the root becomes this view's child
        // and its children can be looked up from it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.paged_item_list_view,
                this, false);
        addView(root);

        // id always holds the ID currently being looked up, so if a lookup returns null, the
        // exception at the end names exactly the missing view.
        int id = R.id.ActionsLayout;
        ConstraintLayout c_actionslayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ActionsLayout);
        if (c_actionslayout != null) {
            id = R.id.CancelActionsImageView;
            ImageView cancelActionsImageView = (ImageView) ViewBindings.findChildViewById(root, R.id.CancelActionsImageView);
            if (cancelActionsImageView != null) {
                id = R.id.FooterAnimationView;
                AnimationCoinsFlyView footerAnimationView = (AnimationCoinsFlyView) ViewBindings.findChildViewById(root, R.id.FooterAnimationView);
                if (footerAnimationView != null) {
                    id = R.id.FooterLayout;
                    ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.FooterLayout);
                    if (footerLayout != null) {
                        id = R.id.HeaderAnimationView;
                        AnimationCoinsView headerAnimationView = (AnimationCoinsView) ViewBindings.findChildViewById(root, R.id.HeaderAnimationView);
                        if (headerAnimationView != null) {
                            id = R.id.HeaderLayout;
                            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.HeaderLayout);
                            if (headerLayout != null) {
                                id = R.id.ItemListLayout;
                                ConstraintLayout itemListLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.ItemListLayout);
                                if (itemListLayout != null) {
                                    id = R.id.ItemListRecycleView;
                                    RecyclerView itemListRecycleView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.ItemListRecycleView);
                                    if (itemListRecycleView != null) {
                                        id = R.id.MaskView;
                                        View maskView = ViewBindings.findChildViewById(root, R.id.MaskView);
                                        if (maskView != null) {
                                            id = R.id.NoDataTextView;
                                            TextView noDataTextView = (TextView) ViewBindings.findChildViewById(root, R.id.NoDataTextView);
                                            if (noDataTextView != null) {
                                                id = R.id.RemoveItemImageView;
                                                ImageView removeItemImageView = (ImageView) ViewBindings.findChildViewById(root, R.id.RemoveItemImageView);
                                                if (removeItemImageView != null) {
                                                    // Every lookup succeeded; the binding bundles the
                                                    // root and all its children for the field
                                                    // assignments below.
                                                    binding = new ReminderItemBinding((ConstraintLayout) root, c_actionslayout, cancelActionsImageView, footerAnimationView, footerLayout, headerAnimationView, headerLayout, itemListLayout, itemListRecycleView, maskView, noDataTextView, removeItemImageView, 2);
                                                    this.maskView = maskView;
                                                    // The mask starts hidden; its TouchBlocker listener
                                                    // only gets touches while the mask is shown.
                                                    maskView.setVisibility(View.GONE);
                                                    this.maskView.setOnTouchListener(new TouchBlocker(3));


                                                    this.headerLayout = (ConstraintLayout) binding.headerLayout;

                                                    headerCoinsView = (AnimationCoinsView) binding.headerAnimationView;

                                                    this.footerLayout = (ConstraintLayout) binding.footerLayout;
                                                    footerCoinsView = (AnimationCoinsFlyView) binding.footerAnimationView;

                                                    actionsLayout = (ConstraintLayout) binding.actionsLayout;
                                                    // The actions bar starts GONE; setActionsVisible and
                                                    // isActionsVisible control and report it later.
                                                    actionsLayout.setVisibility(View.GONE);
                                                    ((ImageView) binding.removeItemImageView).setOnClickListener(new PageButtonClickListener(this, 0));

                                                    ((ImageView) binding.cancelActionsImageView).setOnClickListener(new PageButtonClickListener(this, 1));

                                                    this.noDataTextView = (TextView) binding.noDataTextView;
                                                    this.noDataTextView.setVisibility(View.GONE);

                                                    this.itemListLayout = (ConstraintLayout) binding.itemListLayout;
                                                    itemListRecyclerView = (RecyclerView) binding.itemListRecyclerView;
                                                    // Vertical, non-reversed layout; the
                                                    // canScrollVertically checks in
                                                    // onInterceptTouchEvent rely on this orientation.
                                                    itemListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                                    adapter = new PagedItemListAdapter(this);
                                                    itemListRecyclerView.setAdapter(adapter);
                                                    itemListRecyclerView.addOnScrollListener(new ItemListScrollListener(this));

                                                    presenter = new ActivityCallbackHandler(1, this);

                                                    headerAnimatorSet = new AnimatorSet();
                                                    // Header and footer each own a separate AnimatorSet
                                                    // with its own listener, so cancelling one leaves
                                                    // the other running.
                                                    headerAnimatorSet.addListener(new ItemListAnimatorListener(this, 0));

                                                    footerAnimatorSet = new AnimatorSet();
                                                    footerAnimatorSet.addListener(new ItemListAnimatorListener(this, 1));

                                                    // Shared query state: loadMoreItems checks its range
                                                    // and passes it to the pager on a reset.
                                                    pageQuery = ChartSelectionViewModel.getInstance();

                                                    // A failure creating the ad manager is logged and
                                                    // turns ads off, so later loads take the plain path
                                                    // instead of touching a null manager.
                                                    adsEnabled = AppPrefs.isAdsEnabled();
                                                    if(adsEnabled) {
                                                        try {
                                                            adManager = new NativeExpressAdManager(getContext());
                                                        } catch (Exception ex) {
                                                            Logger.exception("PagedItemListView", "onCreate: new NativeExpressAdManager failed", ex);
                                                            adsEnabled = false;
                                                        }
                                                    }
                                                    // Normal exit; the throw below is reached only when
                                                    // one of the nested lookups returned null.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Pure pass-through; the decisions about touches are made in onInterceptTouchEvent.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Only ever moves the footer toward hidden, at translationY equal to its height. If the flag
     * is set while the footer is visible, it cancels and snaps off-screen. If the flag is clear
     * and the footer is visible, it runs a 250 ms slide, for example 0 to 120 for a 120 px footer.
     * Otherwise it only clears the flag and hides the coin view; it never sets footerAnimating
     * itself.
     */
    public final void toggleFooter() {
        boolean animatorRunning = footerAnimating;
        // The height is read once, before branching, so the snap and the slide both target the
        // same offset.
        float footerHeight = footerLayout.getHeight();

        if (animatorRunning && isFooterVisible()) {
            // Still animating: stop and hide the footer at once
            footerAnimating = false;
            footerAnimatorSet.cancel();
            // Snapping to the full height makes isFooterVisible false right after the cancel.
            footerLayout.setTranslationY(footerHeight);
            footerCoinsView.hide();
        } else if (!animatorRunning && isFooterVisible()) {
            // Slide the footer out
            ObjectAnimator topLayoutMoveDown = ObjectAnimator.ofFloat(footerLayout, TRANSLATION_Y,
                    0, footerHeight).setDuration(250);
            footerAnimatorSet.playTogether(topLayoutMoveDown);
            footerAnimatorSet.start();
        } else {
            // Footer already hidden
            footerAnimating = false;
            footerCoinsView.hide();
        }
    }

    /**
     * Mirrors toggleFooter for the header, which hides at minus its height. The list layout slides
     * at the same time from headerHeight to 0; for an 80 px header, the header goes 0 to -80 while
     * the list goes 80 to 0. It is synchronized on the same monitor used to read the flags.
     */
    public final synchronized void toggleHeader() {
        boolean animatorRunning = headerAnimating;
        float headerHeight = headerLayout.getHeight();

        if (animatorRunning && isHeaderVisible()) {
            // Still animating: stop and hide the header at once
            headerAnimating = false;
            headerAnimatorSet.cancel();
            headerLayout.setTranslationY(-headerHeight);
            // Returns the list to its untranslated position to match a fully hidden header.
            itemListLayout.setTranslationY(0);
            headerCoinsView.hide();
        } else if (!animatorRunning && isHeaderVisible()) {
            // Slide the header out and move the list up
            ObjectAnimator headerMoveDown = ObjectAnimator.ofFloat(headerLayout, TRANSLATION_Y,
                    0, -headerHeight).setDuration(250);
            ObjectAnimator itemListMoveUp = ObjectAnimator.ofFloat(itemListLayout, TRANSLATION_Y,
                    headerHeight, 0).setDuration(250);
            headerAnimatorSet.playTogether(headerMoveDown, itemListMoveUp);
            headerAnimatorSet.start();
        } else {
            // Header already hidden
            headerAnimating = false;
            headerCoinsView.hide();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no layout space.
     */
    public final void setActionsVisible(boolean visible) {
        if (visible) {
            actionsLayout.setVisibility(VISIBLE);
        } else {
            actionsLayout.setVisibility(GONE);
        }
    }

    public final boolean isActionsVisible() {
        return actionsLayout.getVisibility() == VISIBLE;
    }

    /**
     * Visible means any part is within view. With an 80 px header, a translation of -40 counts as
     * visible and -80 does not.
     */
    public final boolean isHeaderVisible() {
        return headerLayout.getTranslationY() > -headerLayout.getHeight();
    }

    /**
     * Footer counterpart: with a 120 px footer, a translation of 119 still counts as visible and
     * 120 does not.
     */
    public final boolean isFooterVisible() {
        return footerLayout.getTranslationY() < footerLayout.getHeight();
    }

    /**
     * Runs under this view's monitor. fetchMore runs on the calling thread, while every UI update
     * is posted to the main looper. A reset first empties the accumulated list and restarts the
     * pager with the current query.
     */
    public final synchronized void loadMoreItems(boolean reset) {
        Logger.debug("PagedItemListView", "loadMoreItems: enter");

        if (reset) {
            items.clear();
            pager.reload(pageQuery);
        }
        // Without a reset, loading continues only while the pager reports more data.
        if (reset || pager.hasMoreData2()) {
            // A range with start not below end skips loading entirely, even after a reset has
            // already cleared the items.
            if (pageQuery.rangeStart < pageQuery.rangeEnd) {
                Logger.debug("PagedItemListView", "loadMoreItems: query => " + pageQuery.toString());
                // Posted at once with the reset flag, ahead of the delayed delivery tasks below.
                new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(2, this, reset));
                long delayForAnimationDismiss = 1000; // milliseconds
                boolean animating;
                synchronized (this) {
                    animating = headerAnimating || footerAnimating;
                    // The delay is 500 ms when neither panel is flagged as animating and 1000 ms
                    // otherwise; for example, with footerAnimating true the batch is delivered
                    // after 1000 ms.
                    delayForAnimationDismiss = !animating ? 500L : delayForAnimationDismiss;
                }
                // This local list is the new batch and shadows the field; oldSize is taken from
                // the field, so it counts items accumulated before this batch.
                ArrayList items = pager.fetchMore();
                int oldSize = this.items.size();
                int newSize = items.size();
                if (newSize > 0) {
                    Logger.debug("PagedItemListView", "loadMoreItems: " + newSize + " item loaded");
                    if(adsEnabled) {
                        // One ad is wanted per 40 accumulated items. With 85 items the ratio is
                        // 2.125, so two loaded ads trigger more loading, while three lead to a
                        // direct post. After a reset the field is empty, 0 is never greater than
                        // the count, and the direct path is taken.
                        if (this.items.size() / 40.0f > adManager.loadedViews.size()) {
                            // The batch, both sizes, the reset flag and the delay go to the ad
                            // manager inside the holder instead of being posted from here.
                            adManager.loadMoreAds(new ChartFragmentHolder(this, items, reset, newSize, oldSize, delayForAnimationDismiss));
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiTask(this, items, reset, newSize, oldSize, 1), delayForAnimationDismiss);
                        }
                    }else {
                        new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiTask(this, items, reset, newSize, oldSize, 1), delayForAnimationDismiss);
                    }
                } else {
                    Logger.debug("PagedItemListView", "loadMoreItems: ZERO item loaded");
                    // An empty batch still posts a task after the same delay: code 3 after a
                    // reset, code 4 for a follow-up load.
                    if (reset) {
                        new Handler(Looper.getMainLooper()).postDelayed(new PagedItemListTask(this,3), delayForAnimationDismiss);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new PagedItemListTask(this,4), delayForAnimationDismiss);
                    }
                }
            } else {
                Logger.debug("PagedItemListView", "loadMoreItems: no more data to load");
            }
        } else {
            Logger.debug("PagedItemListView", "loadMoreItems: no more data to load");
        }
        Logger.debug("PagedItemListView", "loadMoreItems: exit");
    }



    public void setFragmentManager(@NonNull FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnUpdateListener(@NonNull ActivityCallbackHandler onUpdateListener) {
        updateListener = onUpdateListener;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.info("PagedItemListView", "onLayout: [" + changed + ", " + l + ", " + t + ", " + r + ", " + b + "]");
        super.onLayout(changed, l, t, r, b);
        // Once a positive size is stored, each layout pass puts the header at minus its height and
        // the footer at plus its height, discarding any shown or part-way panel position.
        if (viewWidth > 0 && viewHeight > 0) {
            headerLayout.setTranslationY(-headerLayout.getHeight());
            footerLayout.setTranslationY(footerLayout.getHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.info("PagedItemListView", "onMeasure: widthMeasureSpec = " + widthMeasureSpec + ", heightMeasureSpec = " + heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.info("PagedItemListView", "onSizeChanged: w = " + w + ", h = " + h + ", oldw = " + oldw + ", oldh = " + oldh);
        // Zero sizes are ignored, so a collapsed pass does not wipe the stored size and switch off
        // onLayout's panel reset.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the app-wide touch block is on, default interception applies and none of the
        // tracking below runs.
        if (AppUtils.isTouchBlocked(getContext())) return super.onInterceptTouchEvent(ev);

        Logger.info("PagedItemListView", "onInterceptTouchEvent: x = " + ev.getX() + ", y = " + ev.getY());
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down event moves the origin; move events are measured from it.
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        }

        boolean animating = false;
        synchronized (this) {
            // Intercepts while a flag is set or either panel is off its exact hidden offset,
            // meaning it is shown or part-way through a slide, so the list gets no events. The
            // test is exact: a header at -79.5 with an 80 px height still intercepts.
            animating = animating || headerAnimating || footerAnimating;
            // Intercept while the header or footer is shown or still moving
            animating = animating || (headerLayout.getTranslationY() != -headerLayout.getHeight() || footerLayout.getTranslationY() != footerLayout.getHeight());
        }

        synchronized (this) {
            if (animating) {
                Logger.debug("PagedItemListView", "onInterceptTouchEvent: NOT pass event to recycler view as it's loading data");
                return true;
            }
        }

        float dXScrolled = ev.getX() - downX;
        float dYScrolled = ev.getY() - downY;
        float minSwipeDistance = 256.0F;

        // True only when the list can scroll both up and down; at the top, at the bottom, or when
        // the content fits, it is false.
        boolean canScroll = itemListRecyclerView.canScrollVertically(-1) && itemListRecyclerView.canScrollVertically(1);

        // When the list cannot scroll both ways and the drag is at least 256 px in either
        // direction, the delta is recorded and default interception applies. For example, a down
        // at y 300 and a move at y 20 store -280.
        if (!canScroll && Math.abs(dYScrolled) >= minSwipeDistance) {
            scrollDeltaY = (int) dYScrolled;
            Logger.info("PagedItemListView", "onInterceptTouchEvent: recycler view cannot scroll, so assist tracking dYScrolled = " + scrollDeltaY);
            return super.onInterceptTouchEvent(ev);
        }

        // Detect swipe left to right
        float allowDistanceY = 64.0F;
        // A swipe needs at least 256 px to the right and a signed vertical change below 64, so any
        // upward drift passes and only a downward drift of 64 or more rejects it. For example, a
        // down at (100, 500) and a move at (400, 530) give dx 300 and dy 30, which counts as a
        // swipe.
        if (dYScrolled < allowDistanceY && dXScrolled >= minSwipeDistance) {
            Logger.debug("PagedItemListView", "onInterceptTouchEvent: swipe from left to right");
            if (updateListener != null) {
                // The listener's target must be a ChartFragment or this cast throws. Returning
                // true below takes over the gesture, so the list receives a cancel.
                ActivityCallbackHandler listener = (ActivityCallbackHandler) updateListener;
                ((ChartFragment) (listener.target)).viewModel.selectedCategoryLive.setValue(null);
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
