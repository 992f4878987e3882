/*
 * Shows a bottom-sheet editor for one card usage record. onCreateView inflates the layout and
 * checks that each required child view exists. It wraps those views in a binding and gives each
 * tappable control a listener that carries this dialog and an integer code. onViewCreated then
 * fills the date, time, amount label, amount and comment from the record. The record, its list
 * position and the callback handler are fixed at construction. With no record, the dialog
 * dismisses itself before any view is built.
 */
package app.vipcard;

import app.db.dao.VipCardRecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;

import app.chart.viewmodel.ActivityCallbackHandler;
import layout.RedeemPointItemBinding;
import app.ui.textinput.LabelEditListener;
import app.core.AppUtils;
import dialogs.BaseBottomDialog;

import java.text.SimpleDateFormat;

/**
 * 会员卡使用记录编辑对话框
 */
public final class EditVipCardRecordDialog extends BaseBottomDialog
{
    // 布局
    public RedeemPointItemBinding binding;
    
    // 界面控件布局
    public TextView dateTextView;
    
    /**
     * Filled only when the record's timeUsed flag is 1. Otherwise it keeps the text it was
     * inflated with.
     */
    public TextView timeTextView;
    
    /**
     * Gets a LabelEditListener with code 5 and this dialog as its input watcher. Its label is
     * picked from the record's cardType in onViewCreated.
     */
    public LabelEditText usedAmountEditText;
    
    public LabelEditText commentEditText;
    
    /**
     * Tapping it sends code 3. When recordId is -1 it is set INVISIBLE, not GONE, so it keeps its
     * place in the constraint layout but takes no touches.
     */
    public ImageView removeImageView;
    
    // 数值上下限
    public double maxValue = Double.MAX_VALUE;
    
    public double minValue = Double.MIN_VALUE;
    
    // 日期格式化
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");
    
    // 时:分格式化
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    
    // 需要编辑的会员卡使用数据
    public final VipCardRecord record;
    
    // 记录序号，为 -1 时不显示移除按钮
    public final int recordId;
    
    // 回调接口
    public final ActivityCallbackHandler listener;
    
    /**
     * The constructor Android calls to restore the dialog: it holds no record then, and closes.
     */
    public EditVipCardRecordDialog()
    {
        this(null, -1, null);
    }
    
    /**
     * id becomes recordId, where -1 marks a record with no position to remove. record is null only
     * on the restore path, which dismisses the dialog before building a view.
     */
    public EditVipCardRecordDialog(VipCardRecord record, int id, ActivityCallbackHandler listener)
    {
        this.record = record;
        this.recordId = id;
        this.listener = listener;
    }
    
    @Override
    public void onDismissed()
    {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returning null with no view also means the fragment framework never calls onViewCreated.
        // That method reads record fields without a null check.
        if (this.record == null)
        {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.edit_vip_card_record_dialog, container, false);
        // 当前查找的控件id，缺失时用于报错
        int id = R.id.CancelImageView;
        // Each lookup first stores its id in the local id, so a null result falls through to the
        // throw below naming that exact view. For example, if DateTextView is missing, the message
        // ends with its resource name. When adding views, keep each assignment ahead of its
        // lookup.
        ImageView cancelImage = (ImageView) ViewBindings.findChildViewById(view, R.id.CancelImageView);
        if (cancelImage != null)
        {
            id = R.id.CommentLabelEditText;
            LabelEditText commentText = (LabelEditText) ViewBindings.findChildViewById(view, R.id.CommentLabelEditText);
            if (commentText != null)
            {
                id = R.id.DateImageView;
                ImageView dateImage = (ImageView) ViewBindings.findChildViewById(view, R.id.DateImageView);
                if (dateImage != null)
                {
                    id = R.id.DateLabelTextView;
                    TextView dateLabel = (TextView) ViewBindings.findChildViewById(view, R.id.DateLabelTextView);
                    if (dateLabel != null)
                    {
                        id = R.id.DateTextView;
                        TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.DateTextView);
                        if (dateText != null)
                        {
                            id = R.id.PanelLayout;
                            ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.PanelLayout);
                            if (panel != null)
                            {
                                id = R.id.RemoveImageView;
                                ImageView removeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.RemoveImageView);
                                if (removeImage != null)
                                {
                                    id = R.id.SaveImageView;
                                    ImageView saveImage = (ImageView) ViewBindings.findChildViewById(view, R.id.SaveImageView);
                                    if (saveImage != null)
                                    {
                                        id = R.id.TimeTextView;
                                        TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.TimeTextView);
                                        if (timeText != null)
                                        {
                                            id = R.id.UsedAmountLabelEditText;
                                            LabelEditText usedAmountText = (LabelEditText) ViewBindings.findChildViewById(view, R.id.UsedAmountLabelEditText);
                                            if (usedAmountText != null)
                                            {
                                                // 使用binding
                                                this.binding = new RedeemPointItemBinding((ConstraintLayout) view, cancelImage, commentText, dateImage, dateLabel, dateText, panel, removeImage, saveImage, timeText, usedAmountText);
                                                
                                                // 日期
                                                this.dateTextView = dateText;
                                                // Each control gets its own listener with a distinct
                                                // code: date text 0, date icon 1, time text 2,
                                                // remove 3, save 4, cancel 5. In the shown code
                                                // these instances differ only by that number, so
                                                // codes must stay unique per control.
                                                dateText.setOnClickListener(new RecordDialogClickListener(this, 0));
                                                
                                                // 日期图标
                                                ((ImageView) this.binding.DateImageView).setOnClickListener(new RecordDialogClickListener(this, 1));
                                                
                                                // 时分
                                                (this.timeTextView = this.binding.TimeTextView).setOnClickListener(new RecordDialogClickListener(this, 2));
                                                
                                                // 消费金额输入框
                                                (this.usedAmountEditText = (LabelEditText) this.binding.UsedAmountLabelEditText).addInputWatcher(new LabelEditListener(5, this));
                                                
                                                // 备注输入框
                                                this.commentEditText = (LabelEditText) this.binding.CommentLabelEditText;
                                                
                                                // 移除按钮
                                                (this.removeImageView = (ImageView) this.binding.RemoveImageView).setOnClickListener(new RecordDialogClickListener(this, 3));
                                                
                                                // 记录序号为 -1 时隐藏移除按钮
                                                if (this.recordId == -1)
                                                {
                                                    // Hidden only for the -1 position. Any other
                                                    // recordId, including 0, leaves the remove control
                                                    // visible.
                                                    this.removeImageView.setVisibility(View.INVISIBLE);
                                                }
                                                
                                                // 保存按钮
                                                ((ImageView) this.binding.SaveImageView).setOnClickListener(new RecordDialogClickListener(this, 4));
                                                
                                                // 取消按钮
                                                this.binding.CancelImageView.setOnClickListener(new RecordDialogClickListener(this, 5));
                                                
                                                // rootLayout is the inflated view itself, which was
                                                // cast to ConstraintLayout when the binding was
                                                // built. The layout's root must therefore be a
                                                // ConstraintLayout.
                                                return this.binding.rootLayout;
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
        // Reached only when a lookup above returned null; id then holds that view's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {       super.onViewCreated(view, savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        
        // 日期
        this.dateTextView.setText(this.dateFormat.format(this.record.dateTime));
        
        // 时分
        if (this.record.timeUsed == 1)
        {
            // Date and time are both formatted from the same dateTime value. A record with any
            // timeUsed other than 1 shows only the date.
            this.timeTextView.setText(this.timeFormat.format(this.record.dateTime));
        }
        
        // 本次消费使用数
        if (this.record.cardType == 1)
        {
            // cardType 1, 2 and 3 pick the per-count, per-cost and per-class label strings. Any
            // other type keeps the label from the layout.
            this.usedAmountEditText.setLabel(this.getResources().getString(R.string.UsedAmountPerCountThisTime));
        }
        else if (this.record.cardType == 2)
        {
            this.usedAmountEditText.setLabel(this.getResources().getString(R.string.UsedAmountPerCostThisTime));
        }
        else if (this.record.cardType == 3)
        {
            this.usedAmountEditText.setLabel(this.getResources().getString(R.string.UsedAmountPerClassThisTime));
        }
        
        // A zero or negative amount leaves the input empty instead of showing 0. For example, 3.5
        // is passed through AppUtils.formatAmount with false as its second argument.
        if (this.record.usedAmount > 0.00D)
        {
            this.usedAmountEditText.setInput(AppUtils.formatAmount(this.record.usedAmount, false));
        }
        
        // 备注
        this.commentEditText.setInput(this.record.comment);
    }
}
