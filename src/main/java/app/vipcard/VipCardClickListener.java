/*
 * Click handler for the vip card editor, with actionType choosing the action. 0 finishes the
 * activity with a null result, and 1 shows an HTML help dialog about card types. 2 and any other
 * value open a date picker seeded from the shared card's startDate. The picker reports through
 * VipCardDateListener with mode 0 or 1, which writes the card's start or end date.
 */
package app.vipcard;

import android.app.DatePickerDialog;
import android.view.View;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;

public final class VipCardClickListener implements View.OnClickListener {

    public final VipCardEditorActivity activity;
    public final int actionType;

    public VipCardClickListener(VipCardEditorActivity a, int i) {
        actionType = i;
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                activity.finishWithResult(null);
                break;
            case 1:
                VipCardEditorActivity a = activity;
                // shouldPromptRating is called before the dialog shows, and its result is not
                // used.
                AppPrefs.shouldPromptRating();
                DialogUtils2.showHelpDialog(a.binding.root, "<h4>储值卡类型</h4>" +
                        "<h5>计次卡</h5>" +
                        "<p>按使用次数消费，如游泳次卡、健身次卡、游乐园次卡等。</p>" +
                        "<h5>计费卡</h5>" +
                        "<p>按每次消费的金额计费，如美容美发卡、按摩卡等，每次消费的时长和价格或许不同。</p>" +
                        "<h5>课时卡</h5>" +
                        "<p>按消耗课时计费，如艺术培训课、课外班、篮球课、体能课等。</p>", a.getResources().getString(R.string.GotIt), null, null);
                break;
            case 2:
                VipCardEditorActivity a1 = activity;
                /* Create the dialog and show it. */
                int[] dateComponents = AppUtils.toDateTimeFields(VipCardEditorActivity.card.startDate);
                new DatePickerDialog(a1,
                        new VipCardDateListener(a1, 0),
                        dateComponents[0], dateComponents[1] - 1, dateComponents[2]).show();
                break;
            default:
                // Opens the end-date picker; its initial date also comes from startDate.
                VipCardEditorActivity a2 = activity;
                /* Create the dialog and show it. */
                int[] dateComponents2 = AppUtils.toDateTimeFields(VipCardEditorActivity.card.startDate);
                new DatePickerDialog(a2,
                        new VipCardDateListener(a2, 1),
                        dateComponents2[0], dateComponents2[1] - 1, dateComponents2[2]).show();
                break;
        }
    }

}
