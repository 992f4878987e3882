/*
 * Turns a TextView into a highlighted state with a rounded background tinted light red and black
 * text, then shows a TooltipHelper toast anchored to view unless position is -1.
 */
package app.autoplay;

import android.view.View;
import android.widget.TextView;

import com.dorrano.superledger.R;

import app.core.AppUtils;
import app.util.TooltipHelper;

public final class HighlightRunnable implements Runnable {
	public final TextView textView;
	public final int position;
	public final View view;
	public final String text;
	public final long timestamp;
	
	public HighlightRunnable(TextView textView, int position, View view,
			String text, long timestamp) {
		this.textView = textView;
		this.position = position;
		this.view = view;
		this.text = text;
		this.timestamp = timestamp;
	}
	
	@Override
	public final void run() {
		textView.setBackgroundResource(R.drawable.rectangle_solid_r10);
		// The tint is applied to the drawable just set, so it must follow setBackgroundResource.
		AppUtils.tintDrawable(textView.getBackground(), 0xFFFFCDD2);
		textView.setTextColor(0xFF000000);
		if(position != -1) {
			TooltipHelper.toast(view,position, text,
					timestamp);
		}
	}
}
