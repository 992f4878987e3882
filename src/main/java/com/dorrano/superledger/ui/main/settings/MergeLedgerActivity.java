/*
 * Sets up two member panels, each a CategoryAdapter2 in a vertical list, plus a horizontal users
 * list. It loads members with their ledgers on BackgroundExecutor and hands them to showUsers on
 * the UI thread. The users field holds only the members not in a panel: showUsers fills the panels
 * from it, isRemovable places a tapped member in a free panel, and refreshSelection rebinds both
 * panels afterward. Drops arrive through DragCallback at onDrop, which checks the pair of tags and
 * passes a valid merge to VipCardDao. startMerge opens the item list for a tapped icon.
 */
package com.dorrano.superledger.ui.main.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ActivityMergeLedgerBinding;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.db.dao.VipCardDao;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.settings.ui.CategoryAdapter2;
import app.settings.ui.MergeAvatarAdapter;
import app.settings.ui.MergeLedgerAction;
import app.settings.ui.MergeLedgerClickListener;
import app.ui.legacy.ResultCallback;
import app.util.BackgroundExecutor;
import app.util.DragCallback;
import app.util.Logger;

/**
 * 账目迁移: members, ledgers and categories are merged or moved by dragging one icon onto another.
 * Two panels show one member each with its ledgers and their categories; the members not shown in
 * a panel wait in the users list, from which a tap moves one into a free panel.
 */
public class MergeLedgerActivity extends BaseActivity implements DragCallback {
    private static final String TAG = "MergeLedgerActivity";
    public static int MODE = 0;

    public ActivityMergeLedgerBinding binding;
    /**
     * After showUsers, holds only the members waiting outside the panels, because the first two
     * loaded are removed into them.
     */
    public List<UserEntity> users = new ArrayList<>();
    public MergeAvatarAdapter userAdapter;
    public CategoryAdapter2 leftUserPanel;
    public CategoryAdapter2 rightUserPanel;
    public RecyclerView candidateLayout;
    public RecyclerView selectedLayout;
    public ResultCallback dragHelper;
    public InfoBannerView infoBanner;
    public TextView selectToggleTextView;
    public LinearLayout usersLayout;

    /**
     * Opens the items of the member, ledger or category whose icon was tapped; action tells which
     * of the three id is.
     */
    public static void startMerge(Activity activity, String who, String action, long id) {
        // The action is passed on unchanged for the list screen to read; any action other than
        // user or ledger stores the id as a category id. Example: ACTION_VIEW_LEDGER with id 42
        // puts 42 under EXTRA_LEDGER_ID:long and nothing under the other two keys.
        Intent intent = new Intent(activity, PagedItemListViewActivity.class);
        intent.setAction(action);
        intent.putExtra("EXTRA_WHO:string", who);
        if (action.equals("ACTION_VIEW_USER")) {
            intent.putExtra("EXTRA_USER_ID:long", id);
        } else if (action.equals("ACTION_VIEW_LEDGER")) {
            intent.putExtra("EXTRA_LEDGER_ID:long", id);
        } else {
            intent.putExtra("EXTRA_CATEGORY_ID:long", id);
        }
        activity.startActivity(intent);
        // Slide animations bring the list screen in from the right, unlike the fades these screens
        // use when they close.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMergeLedgerBinding.inflate(getLayoutInflater());

        // Adds this activity, a DragCallback, to the list held in dragHelper.target.
        dragHelper = new ResultCallback(15);
        ((List) dragHelper.target).add(this);

        binding.closeImageView.setOnClickListener(new MergeLedgerAction(this, 1));
        binding.helpImageView.setOnClickListener(new MergeLedgerAction(this, 0));

        infoBanner = binding.infoBannerView;
        infoBanner.hide();
        infoBanner.setOnClickListener(new MergeLedgerClickListener(this, 0));

        selectToggleTextView = binding.selectToggleTextView;
        selectToggleTextView.setText(getResources().getString(R.string.SelectUsers));
        selectToggleTextView.setOnClickListener(new MergeLedgerClickListener(this, 1));
        usersLayout = binding.usersLayout;
        usersLayout.setVisibility(View.GONE);

        userAdapter = new MergeAvatarAdapter(this);
        // Waiting members scroll sideways, while both panels scroll vertically.
        binding.userRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.userRecyclerView.setAdapter(userAdapter);

        candidateLayout = binding.leftUserRecyclerView;
        leftUserPanel = new CategoryAdapter2(this);
        candidateLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        candidateLayout.setAdapter(leftUserPanel);

        selectedLayout = binding.rightUserRecyclerView;
        rightUserPanel = new CategoryAdapter2(this);
        selectedLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedLayout.setAdapter(rightUserPanel);

        setContentView(binding.root);

        // Members and their ledgers are read off the UI thread, then the first two members fill
        // the panels and the others go to the users list.
        BackgroundExecutor.getInstance().post(() -> {
            // Loading runs on the background thread. The result is copied into a new ArrayList
            // there, so showUsers gets a list it may shrink.
            List loaded = UserModel.getInstance().loadUsers(false);
            DataHelper.loadLedgers(loaded, false);
            ArrayList<UserEntity> all = new ArrayList<>(loaded);
            runOnUiThread(() -> showUsers(all));
        });
    }

    @Override
    public final void onBackPressed() {
        new MergeLedgerAction(this, 1).perform();
    }

    public final void showUsers(ArrayList<UserEntity> all) {
        users = all;
        // Example: with members A, B, C loaded, A goes left, B goes right and users ends as [C],
        // so the toggle shows. With only A loaded, the right panel stays empty, users is empty and
        // the toggle is hidden. No member is shown twice, because each is removed as it is placed.
        if (users.size() > 0) {
            leftUserPanel.setUser(users.remove(0));
        }
        if (users.size() > 0) {
            rightUserPanel.setUser(users.remove(0));
        }
        userAdapter.notifyDataSetChanged();
        selectToggleTextView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
        refreshSelection();
    }

    /**
     * A member tapped in the users list can leave it only when a panel is free; the member is
     * then shown in that panel, the left one first.
     */
    public final boolean isRemovable(UserEntity user) {
        // The chosen panel's list is set visible each time, whatever its state before; with both
        // panels full nothing changes and false leaves the member where it was.
        if (leftUserPanel.isEmpty()) {
            leftUserPanel.setUser(user);
            candidateLayout.setVisibility(View.VISIBLE);
        } else if (rightUserPanel.isEmpty()) {
            rightUserPanel.setUser(user);
            selectedLayout.setVisibility(View.VISIBLE);
        } else {
            return false;
        }
        refreshSelection();
        return true;
    }

    /**
     * The panels are rebound after a member enters or leaves one, as their remove buttons depend
     * on how many panels hold a member.
     */
    public final void refreshSelection() {
        leftUserPanel.notifyDataSetChanged();
        rightUserPanel.notifyDataSetChanged();
    }

    /**
     * Only the drop matters here; the other drag events do nothing.
     */
    @Override
    public final void onDragStarted(View dragged_src, View scene_src) {
    }

    @Override
    public final void onDragExited(View dragged_src, View scene_src) {
    }

    @Override
    public final void onDragEntered(View dragged_src, View scene_src) {
    }

    @Override
    public final void onDragEnded(View dragged_src, View scene_src) {
    }

    /**
     * The icons carry their member, ledger or category as tag. A member merges into a member, a
     * ledger into a ledger or moves to a member, a category merges into a category or moves to a
     * ledger; any other drop is ignored.
     */
    @Override
    public final void onDrop(View dragged_src, View scene_src) {
        // Each branch first ignores a drop onto itself or onto the owner it already has, e.g. a
        // ledger with userId 5 dropped on member 5, or a category dropped on its own ledger; only
        // then are the two names taken.
        Object source = dragged_src.getTag();
        Object target = scene_src.getTag();
        String fromName;
        String toName;
        if (source instanceof UserEntity && target instanceof UserEntity) {
            if (((UserEntity) source).userId == ((UserEntity) target).userId) {
                return;
            }
            fromName = ((UserEntity) source).name;
            toName = ((UserEntity) target).name;
        } else if (source instanceof Ledger && target instanceof Ledger) {
            if (((Ledger) source).ledgerId == ((Ledger) target).ledgerId) {
                return;
            }
            fromName = ((Ledger) source).name;
            toName = ((Ledger) target).name;
        } else if (source instanceof Ledger && target instanceof UserEntity) {
            if (((Ledger) source).userId == ((UserEntity) target).userId) {
                return;
            }
            fromName = ((Ledger) source).name;
            toName = ((UserEntity) target).name;
        } else if (source instanceof Category && target instanceof Category) {
            if (((Category) source).id == ((Category) target).id) {
                return;
            }
            fromName = ((Category) source).name;
            toName = ((Category) target).name;
        } else if (source instanceof Category && target instanceof Ledger) {
            if (((Category) source).ledgerId == ((Ledger) target).ledgerId) {
                return;
            }
            fromName = ((Category) source).name;
            toName = ((Ledger) target).name;
        } else {
            // Pairs such as a member onto a ledger, or a category onto a member, end here with a
            // log line and no change.
            Logger.warn(TAG, "onDrop: nothing to merge from " + source + " to " + target);
            return;
        }
        // The merge goes to a VipCardDao built with both tags, both names and both views;
        // onLoginChecked(true) starts it here, so this class never changes the data itself.
        new VipCardDao(this, source, target, fromName, toName, dragged_src, scene_src).onLoginChecked(true);
    }
}
