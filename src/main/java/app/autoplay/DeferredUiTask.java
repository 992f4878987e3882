/*
 * Holds one piece of UI work to run later, chosen by kind. Kind 0 restyles a TextView and may
 * close the shared tooltip; kind 1 appends a loaded page to a PagedItemListView; any other kind
 * does the same for the list inside a ChartFragmentHolder but picks its scroll target differently.
 * The fields change meaning by kind: count is a text colour for kind 0 and a row count otherwise,
 * and payload is a Drawable or the new items.
 */
package app.autoplay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import java.util.ArrayList;
import java.util.List;

import app.pagination.ChartFragmentHolder;
import app.util.TooltipHelper;

public final class DeferredUiTask implements Runnable {
	public final int kind;
	public final boolean reset;
	public final Object target;
	public final int count;
	public final Object payload;
	public final int position;
	
	/**
	 * Always builds kind 0, storing the text colour in count and the background in payload.
	 */
	public DeferredUiTask(boolean dismiss,TextView view, int textColor,Drawable background,int position) {
		this.kind = 0;
		reset = dismiss;
		target = view;
		count = textColor;
		payload = background;
		this.position = position;
	}
	
	public DeferredUiTask(Object target, List payload, boolean reset, int row, int position, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.reset = reset;
		this.count = row;
		this.position = position;
	}
	
	@Override
	public final void run() {
		final int position = this.position;
		final int count = this.count;
		final boolean reset = this.reset;
		Object payload = this.payload;
		Object target  = this.target;
		switch(kind) {
			case 0:
				TextView textView = (TextView) target;
				final Drawable background = (Drawable) payload;
				// The click runs before restyling, so the colour and background set below come
				// after whatever the click changes.
				if (reset)
					textView.performClick();
				
				textView.setTextColor(count);
				// Clearing first means a null background leaves the view with no background at
				// all.
				textView.setBackground(null);
				if (background != null)
					textView.setBackground(background);
				// A position of -1 leaves any open tooltip alone.
				if(position != -1) {
					// close the tooltip if one is still shown
					final PopupWindow popupWindow = TooltipHelper.tipPopup;
					if (popupWindow != null) {
						popupWindow.dismiss();
						// Removing the pending hide task and clearing tipPopup stops the scheduled
						// hide from acting on a popup that is already dismissed.
						TooltipHelper.handler.removeCallbacks(TooltipHelper.hideTask);
						TooltipHelper.tipPopup = null;
					}
				}
			break;
			case 1:
				PagedItemListView pagedItemListView = (PagedItemListView) target;
				List<Object> items = (List<Object>) payload;
				pagedItemListView.maskView.setVisibility(View.GONE);
				pagedItemListView.noDataTextView.setVisibility(View.GONE);
				pagedItemListView.toggleFooter();
				pagedItemListView.toggleHeader();
				final ArrayList items1 = pagedItemListView.items;
				// New items are appended even when reset is true; this task never clears the list.
				items1.addAll(items);
				if (reset) {
					pagedItemListView.adapter.notifyDataSetChanged();
					pagedItemListView.itemListRecyclerView.smoothScrollToPosition(0);
				} else {
					// The start index is the size before appending: with 20 items and 10 new ones,
					// size is 30 and insertion is reported from 20 for count rows.
					pagedItemListView.adapter.notifyItemRangeInserted(items1.size() - items.size(), count);
					pagedItemListView.itemListRecyclerView.smoothScrollToPosition(position + 1);
				}
			break;
			default:
			final ChartFragmentHolder fragmentHolder = (ChartFragmentHolder) target;
				final List items2 = (List) payload;
				final PagedItemListView pagedItemListView1 = fragmentHolder.listView;
				pagedItemListView1.maskView.setVisibility(View.GONE);
				pagedItemListView1.noDataTextView.setVisibility(View.GONE);
				pagedItemListView1.toggleFooter();
				pagedItemListView1.toggleHeader();
				final ArrayList items3 = pagedItemListView1.items;
				items3.addAll(items2);
				if (reset) {
					pagedItemListView1.adapter.notifyDataSetChanged();
					pagedItemListView1.itemListRecyclerView.smoothScrollToPosition(0);
				} else {
					pagedItemListView1.adapter.notifyItemRangeInserted(items3.size() - items2.size(),count);
					//count: 本次加载进来的item数目
					final int resultSize = items3.size();
					// The scroll aims two rows past position but falls back to one when that
					// passes the last index: position 28 with 30 items gives 30 > 29, so 29;
					// position 10 gives 12.
					int i2 = position + 2;
					if (i2 > resultSize - 1) i2 = position + 1;
					pagedItemListView1.itemListRecyclerView.smoothScrollToPosition(i2);
				}
			break;
		}
	}
}
