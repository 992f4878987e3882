/*
 * Lists users in a RecyclerView and keeps the user and ledger ids passed in by the launching
 * intent. onCreate reads the mode, ids and message from the intent, registers two activity result
 * launchers and binds the layout. It then posts UserListRunnable code 1 to the background
 * executor. onDataRefreshed repeats that post with a freshly fetched UserModel. refreshList and
 * back presses show the mask and post code 0 instead.
 */
package com.dorrano.superledger.ui.main.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.dorrano.superledger.view.ProgressMask;

import app.helper.UserModel;

import app.ledger.ui.LedgerAdapter;
import app.ledger.ui.ActivityResultHandler;
import app.ledger.ui.UserListAdapter;
import app.ledger.ui.UserListClickListener;
import app.ledger.ui.UserListRunnable;

import app.util.BackgroundExecutor;
import util.UserListBinding;

import app.sync.DataRefreshListener;
import app.sync.PullStatusListener;

public class UserListActivity extends BaseActivity implements DataRefreshListener {

    public final static int LIST_NONE = 0;

    public int lastLoadCount = 0;
    public long lastLoadTime = 0L;
    public int lastSyncCount = 0;
    public long lastSyncTime = 0L;
    public UserListBinding binding;
    public UserModel dataStore;
    public UserListAdapter adapter;
    /**
     * 1 for ACTION_USER_LEDGER and by default, 2 for ACTION_PICK_LEDGER; other or empty actions
     * keep 1.
     */
    public int mode = 1;
    public RecyclerView userRecyclerView;
    public ActivityResultLauncher<Intent> pickUserLauncher;
    public ActivityResultLauncher<Intent> editUserLauncher;

    public LedgerAdapter selectedUser = null;

    public LedgerAdapter selectedLedger = null;
    /**
     * Ids as received from the intent. userId and ledgerId start equal to them but are kept in
     * separate fields.
     */
    public long originalUserId = 0L;
    public long originalLedgerId = 0L;
    public long userId = 0L;
    public long ledgerId = 0L;
    public TextView messageTextView;
    public String message = "";
    public ProgressMask progressMask;

    @Override
    public final PullStatusListener getPullStatusListener() {
        return null;
    }

    @Override
    public final boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Shows the mask before posting, so it covers the list while the background work runs.
     */
    public final void refreshList() {
        progressMask.showMask();
        BackgroundExecutor.getInstance().post(new UserListRunnable(this, 0));
    }

    /**
     * Back does not finish the activity directly; it runs the same refresh as refreshList.
     */
    @Override
    public final void onBackPressed() {
        refreshList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("ACTION_PICK_LEDGER")) {
                    mode = 2;
                } else if (action.equals("ACTION_USER_LEDGER")) {
                    mode = 1;
                }
            }
            // An absent extra keeps the current default of 0.
            userId = intent.getLongExtra("EXTRA_USER_ID:long", userId);
            ledgerId = intent.getLongExtra("EXTRA_LEDGER_ID:long", ledgerId);
            // Null when the extra is absent; the TextUtils.isEmpty check below treats null and
            // empty alike, leaving the message view untouched.
            message = intent.getStringExtra("EXTRA_MESSAGE:string");
            originalUserId = userId;
            originalLedgerId = ledgerId;
        }


        // Launchers must be registered during onCreate, before the activity starts, as the
        // Activity Result API requires; handler codes 0 and 1 tell the two results apart.
        pickUserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));
        editUserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));

        View view = getLayoutInflater().inflate(com.dorrano.superledger.R.layout.activity_user_list, null, false);
        // id follows each lookup in turn, so the exception below names whichever required view is
        // missing.
        int id = com.dorrano.superledger.R.id.CloseImageView;
        ImageView closeImageView = (ImageView) ViewBindings.findChildViewById(view, com.dorrano.superledger.R.id.CloseImageView);
        if (closeImageView != null) {
            id = com.dorrano.superledger.R.id.HelpImageView;
            ImageView helpImageView = (ImageView) ViewBindings.findChildViewById(view, com.dorrano.superledger.R.id.HelpImageView);
            if (helpImageView != null) {
                id = com.dorrano.superledger.R.id.MessageTextView;
                TextView messageView = (TextView) ViewBindings.findChildViewById(view,
                        com.dorrano.superledger.R.id.MessageTextView);
                if (messageView != null) {
                    id = com.dorrano.superledger.R.id.ProgressMask;
                    ProgressMask mask = (ProgressMask) ViewBindings.findChildViewById(view,
                            com.dorrano.superledger.R.id.ProgressMask);
                    if (mask != null) {
                        id = com.dorrano.superledger.R.id.UserRecyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view,
                                com.dorrano.superledger.R.id.UserRecyclerView);
                        if (recyclerView != null) {
                            this.binding = new UserListBinding((ConstraintLayout) view, closeImageView, helpImageView,
                                    messageView, mask, recyclerView, 4);

                            this.progressMask = mask;
                            // Starts invisible; refreshList makes it visible.
                            mask.setVisibility(View.INVISIBLE);

                            // EVENT: 关闭...
                            ((ImageView) binding.closeImageView).setOnClickListener(new UserListClickListener(this, 0));

                            // EVENT: 帮助...
                            ((ImageView) binding.helpImageView).setOnClickListener(new UserListClickListener(this, 1));

                            this.messageTextView = (TextView) binding.messageTextView;
                            if (!TextUtils.isEmpty(message)) {
                                messageTextView.setVisibility(View.VISIBLE);
                                messageTextView.setText(message);
                            }

                            this.userRecyclerView = (RecyclerView) binding.userRecyclerView;
                            // isEdgeToEdge() chooses the orientation: vertical when true,
                            // horizontal otherwise.
                            if (this.isEdgeToEdge()) {
                                this.userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                            } else {
                                this.userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                            }
                            adapter = new UserListAdapter(this);

                            setContentView(this.binding.getRoot());

                            this.dataStore = UserModel.getInstance();

                            BackgroundExecutor.getInstance().post(new UserListRunnable(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDataRefreshed() {
        this.dataStore = UserModel.getInstance();

        BackgroundExecutor.getInstance().post(new UserListRunnable(this, 1));
    }
}
