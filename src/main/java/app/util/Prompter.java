/*
 * Shows one short message popup at a time, centered over a layout, and removes it after a delay.
 * Static state holds the current popup, a main-looper Handler and the scheduled dismiss task. show
 * replaces any popup that is already up and cancels its pending dismissal; dismiss closes it
 * early.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrano.superledger.R;

public abstract class Prompter {
	public static Handler handler;

	public static RestartTask dismissTask;

	public static PopupWindow popup;

	/**
	 * Does nothing when no popup is held; otherwise it closes the popup, cancels the scheduled
	 * dismissal and clears popup so the next show starts fresh.
	 */
	public static void dismiss() {
		var pw = popup;
		if (pw != null) {
			pw.dismiss();
			var handler = Prompter.handler;
			var task = dismissTask;
			handler.removeCallbacks(task);
			popup = null;
		}
	}

	/**
	 * Synchronized because it reads and replaces the shared static fields. The Handler and dismiss
	 * task are created only when no popup is held, and any exception is logged rather than thrown.
	 */
	public static synchronized void show(ConstraintLayout root, CharSequence message, long delay) {
		try {
			// 若已显示提示框
			var pw = popup;
			if (pw != null) {
				// 先关闭已显示的
				pw.dismiss();
				// 删除已安排的关闭任务
				var handler = Prompter.handler;
				var task = dismissTask;
				handler.removeCallbacks(task);
			} else {
				// 创建关闭任务
				dismissTask = new RestartTask(3);
				// 创建Handler用于安排关闭任务
				handler = new Handler(android.os.Looper.getMainLooper());
			}
			// 创建提示框
			var inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			var content = inflater.inflate(R.layout.prompter_layout, null);
			var textView = ((TextView) content.findViewById(R.id.MessageTextView));
			textView.setText(message);
			// 准备显示
			pw = popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			pw.setOutsideTouchable(true);
			pw.setTouchable(true);
			// 开始显示
			pw.showAtLocation(root, Gravity.CENTER, 0, 0);
			// 安排关闭任务
			var handler = Prompter.handler;
			if (handler != null) handler.postDelayed(dismissTask, delay);
		} catch (Exception err) {
			String tag = "Prompter";
			String message2 = "toast: failed with error = " + err;
			Logger.error(tag, message2);
		}
	}
}
