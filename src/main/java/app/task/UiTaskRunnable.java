/*
 * Runs one small UI step on a target chosen by mode, with flag choosing between two outcomes. The
 * steps are: finishing login on a LoginActivity, masking an AddItemActivity, showing a paged
 * list's loading state and footer, closing or updating the feedback chat, closing the profile
 * screen, refreshing the budget rings, reloading a JumboRecyclerView, and deleting on a
 * KeyboardView for any other mode. The target must have the type its mode casts to.
 * ViewTaskRunnable posts mode 6 to the main looper after it has computed the budget totals.
 */
package app.task;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.dorrano.superledger.view.AnimationCoinsFlyView;
import com.dorrano.superledger.view.BudgetGoalTripleRingsView;
import com.dorrano.superledger.view.JumboRecyclerView;
import com.dorrano.superledger.view.KeyboardView;

import app.core.AppUtils2;
import app.helper.ChatMessage;
import app.helper.FeedbackChat;
import app.helper.FeedbackModel;
import app.settings.ui.FeedbackActivityHolder;
import app.util.Logger;
import app.util.Prompter;

import java.util.List;

public final class UiTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;

    /**
     * The meaning depends on mode; in modes 3 to 5, false leads to a try-later message.
     */
    public final boolean flag;

    public UiTaskRunnable(final int mode, final Object dest, final boolean b) {
        this.mode = mode;
        this.target = dest;
        this.flag = b;
    }

    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                LoginActivity activity = (LoginActivity) this.target;
                Intent intent = new Intent();
                // When true, MainActivity starts with ACTION_INIT_USER as a fresh task, clearing
                // every screen below it.
                if (this.flag) {
                    intent.setAction("ACTION_INIT_USER");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppUtils2.goActivity(((Activity) activity), intent, MainActivity.class, true);
                } else {
                    int foregroundActivities;
                    // The tracker's count is read and logged under the MyApp class lock.
                    synchronized (MyApp.class) {
                        Logger.debug("MyApp", "getNumberOfForegroundActivities: " + MyApp.activityTracker.foregroundCount);
                        foregroundActivities = MyApp.activityTracker.foregroundCount;
                    }
                    // another screen is still open below the login screen: just close it
                    if (foregroundActivities > 1) {
                       activity.finish();
                       activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        // When the login screen is the only one in the foreground, MainActivity is
                        // opened with an intent that has no action and no flags.
                        AppUtils2.goActivity(((Activity) activity), intent, MainActivity.class, true);
                    }
                }
                break;
            case 1:
                AddItemActivity addItemActivity = (AddItemActivity) this.target;
                // True covers the form with the mask, and false hides the mask again.
                if (this.flag) {
                    addItemActivity.maskView.setVisibility(View.VISIBLE);
                    return;
                }
                addItemActivity.maskView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                PagedItemListView listView = (PagedItemListView) this.target;
                boolean keepFooterHidden = this.flag;
                // The mask is shown and the empty-data text is hidden whatever the flag; a true
                // flag stops here and leaves the footer alone.
                listView.maskView.setVisibility(View.VISIBLE);
                listView.noDataTextView.setVisibility(View.INVISIBLE);
                if (!keepFooterHidden) {
                    // Locking the list view guards the footerAnimating check and the visibility
                    // check together, so the footer slides in only when it is neither animating
                    // nor already visible.
                    synchronized(listView) {
                        listView.noDataTextView.setVisibility(View.INVISIBLE);
                        if(!listView.footerAnimating) {
                            if (!listView.isFooterVisible()) {
                                float toTranslationY = (float)listView.footerLayout.getHeight();
                                // The footer starts one full height below its place and slides to
                                // a translation of 0 in 250 ms; a footer 120 px tall moves from
                                // 120 to 0.
                                listView.footerAnimatorSet.playTogether(ObjectAnimator.ofFloat(listView.footerLayout, View.TRANSLATION_Y, toTranslationY, 0f).setDuration(250));
                                listView.footerAnimatorSet.start();
                                AnimationCoinsFlyView animationCoinsFlyView = listView.footerCoinsView;
                                // The coin animation starts only when its start set is neither
                                // running nor started and translationBase is not zero.
                                if(!animationCoinsFlyView.startSet.isRunning() && !animationCoinsFlyView.startSet.isStarted() && animationCoinsFlyView.translationBase!= 0) {
                                    animationCoinsFlyView.setVisibility(View.VISIBLE);
                                    animationCoinsFlyView.flying = false;
                                    animationCoinsFlyView.firstSet.start();
                                    animationCoinsFlyView.secondSet.start();
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                FeedbackChatActivity activity2 = ((FeedbackActivityHolder) this.target).activity;
                if(this.flag) {
                    // A new feedback thread is first added to the shared model, titled with the
                    // first message, so messages must have at least one entry here.
                    if (activity2.action.equals("ACTION_NEW_FEEDBACK")) {
                        ChatMessage firstMessage = (ChatMessage) activity2.messages.get(0);
                        FeedbackModel model = FeedbackModel.getInstance();
                        FeedbackChat newChat = new FeedbackChat(activity2.chatId, firstMessage.message);
                        model.chats.add(newChat);
                    }

                    // The chat's newReplied count is reset to 0, whether the chat was just added
                    // or already existed.
                    FeedbackChat chat = FeedbackModel.getInstance().findChatById(activity2.chatId);
                    if(chat!=null) {
                        chat.newReplied = 0;
                    }

                    // -1 is RESULT_OK, which reports success to the screen that started this one.
                    activity2.setResult(-1);
                    activity2.finish();
                    activity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // On false the screen shows a try-later message, removes its progress mask and
                    // still closes.
                    Prompter.show(activity2.binding.root, activity2.getResources().getString(R.string.TryLater), 3000L);
                    activity2.progressView.hideMask();
                    activity2.finish();
                    activity2.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                return;
            case 4:
                FeedbackChatActivity feedbackActivity = ((FeedbackActivityHolder) this.target).activity;
                if(this.flag) {
                    feedbackActivity.adapter.notifyDataSetChanged();
                    FeedbackModel feedbackModel = FeedbackModel.getInstance();
                    int messageCount = 0;
                    // The message count is read under the model's lock; a chat with no list counts
                    // as 0.
                    synchronized (feedbackModel) {
                        List<?> chatMessages = (List<?>) feedbackModel.messagesByChat.get(feedbackActivity.chatId);
                        if (chatMessages != null) {
                            messageCount = chatMessages.size();
                        }
                    }
                    int lastPosition = messageCount - 1;
                    // The view scrolls only when the last index is above 0: with 3 messages it
                    // goes to position 2, and with one message or none it stays put.
                    if(lastPosition > 0) {
                        feedbackActivity.recyclerView.smoothScrollToPosition(lastPosition);
                        return;
                    }
                } else {
                    Prompter.show(feedbackActivity.binding.root, feedbackActivity.getResources().getString(R.string.TryLater), 3000L);
                    // After a failure, the send and attach buttons are disabled and dimmed to half
                    // opacity.
                    feedbackActivity.sendButton.setEnabled(false);
                    feedbackActivity.sendButton.setAlpha(0.5f);
                    feedbackActivity.attachButton.setEnabled(false);
                    feedbackActivity.attachButton.setAlpha(0.5f);
                }
                return;
            case 5:
                UserProfileActivity profileActivity = (UserProfileActivity) this.target;
                if(this.flag) {
                    profileActivity.finish();
                    profileActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    // On false the profile screen stays open and shows a try-later message.
                    Prompter.show(profileActivity.binding.root, profileActivity.getResources().getString(R.string.TryLater), 3000L);
                }
                return;
            case 6:
                // The flag is passed on to the rings view's updateWidgets, after ViewTaskRunnable
                // has set the income and expense totals.
                BudgetGoalTripleRingsView.updateWidgets(((BudgetGoalTripleRingsView) this.target), this.flag);
                break;
            case 7:
                JumboRecyclerView recyclerView = (JumboRecyclerView) this.target;
                // ledgerMode is set and the list is rebuilt under the view's lock, so setUserList
                // sees the new mode.
                synchronized (recyclerView) {
                    recyclerView.ledgerMode = this.flag;
                    recyclerView.setUserList();
                }
                break;
            default:
                KeyboardView keyboardView = (KeyboardView) this.target;
                if (this.flag) {
                    // The flag is passed to deleteChar unchanged.
                    keyboardView.deleteChar(true);
                } else {
                    keyboardView.deleteChar(false);
                }
                break;
        }
    }
}
