/*
 * RecyclerView holder for one row of the paged item list. It takes the inflated row binding, casts
 * the binding's fields to the row's text and image views, and keeps them in final fields for the
 * owning adapter to fill. The constructor also attaches listeners to the title and to the row
 * root. It makes sure the inner container has a background drawable, which it keeps in
 * backgroundDrawable.
 */
package app.pagination;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;

import app.autoplay.LongClickHandler;
import app.db.dao.ItemDao;
import app.util.ClickHandler;

import dialogs.ActionClickListener;

public final class AppSettings extends RecyclerView.ViewHolder {

    public final PagedItemListAdapter owner;
    public final ConstraintLayout rootLayout;
    public final Drawable backgroundDrawable;
    public final FrameLayout badgeContainer;

    public final TextView titleView;
    public final TextView amountView;
    public final TextView countView;
    public final TextView noteView;
    public final TextView dateView;
    public final TextView timeView;
    public final TextView categoryView;
    public final ImageView iconView;

    public static final int DEFAULT_VALUE = 0;

    /**
     * The binding's root serves both as the holder's itemView, through super, and as rootLayout.
     * Each cast assumes the binding field holds a view of that exact type; otherwise construction
     * fails with ClassCastException.
     */
    public AppSettings(PagedItemListAdapter adapter, ItemDao itemBinding) {
        super(itemBinding.getLayout());
        this.owner = adapter;
        this.rootLayout = itemBinding.getLayout();

        this.titleView = (TextView) itemBinding.deleteStatementL;
        titleView.setOnClickListener(new ActionClickListener(1));

        this.amountView = (TextView) itemBinding.insertAdapter;
        this.dateView = (TextView) itemBinding.deleteStatementH;
        this.iconView = (ImageView) itemBinding.deleteStatementI;
        this.noteView = (TextView) itemBinding.deleteStatementJ;
        this.categoryView = (TextView) itemBinding.deleteUpdateAdapter;
        this.timeView = (TextView) itemBinding.deleteStatementK;
        this.countView = (TextView) itemBinding.deleteStatementG;

        // Falls back to a solid rectangle when the container has no background yet
        ConstraintLayout container = (ConstraintLayout) itemBinding.updateAdapter;
        // After setBackgroundResource, getBackground is read again so that backgroundDrawable
        // refers to the drawable now attached to the container rather than the earlier null.
        Drawable background = container.getBackground();
        if (background == null) {
            container.setBackgroundResource(R.drawable.rectangle_solid);
            background = container.getBackground();
        }
        this.backgroundDrawable = background;

        // Both the click and long-click handlers are given this holder.
        this.rootLayout.setOnClickListener(new ClickHandler(9, this));
        this.rootLayout.setOnLongClickListener(new LongClickHandler(1, this));
        this.badgeContainer = (FrameLayout) itemBinding.insertIgnoreAdapter;
    }
}
