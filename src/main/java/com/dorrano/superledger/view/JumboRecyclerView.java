/*
 * Shows a horizontal list for the chart screen, filled either with the chart's selected users or
 * with ledgers. updateChart hands work to BackgroundExecutor through an ActionRunnable.
 * setUserList gathers the data, using the shared ChartSelectionViewModel instance as both source
 * and lock, then posts a ListSubmitTask to the main looper to submit the result. ledgerMode and
 * singleLedger, which setSingleLedgerSelectionMode sets together, decide which data setUserList
 * gathers.
 */
package com.dorrano.superledger.view;

import app.chart.viewmodel.ChartQueryState;
import app.chart.viewmodel.ChartSelectionViewModel;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.settings.ui.ActionRunnable;
import app.ui.picker.JumboUserListAdapter;
import app.ui.picker.ListSubmitTask;
import app.ui.picker.ItemListFilterCallback;
import app.util.BackgroundExecutor;
import app.util.Logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class JumboRecyclerView extends RecyclerView {

    public static final int DEFAULT_MODE = 0;

    public Ledger            selectedLedger;
    public JumboUserListAdapter userAdapter;
    /**
     * The same ChartSelectionViewModel instance that getInstance gives every caller, so selections
     * made elsewhere show up here; setUserList also locks on it.
     */
    public ChartQueryState   chartState  = ChartSelectionViewModel.getInstance();
    public boolean ledgerMode        = false;
    public boolean singleLedger      = false;
    public ItemListFilterCallback  pickListener;


    public JumboRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        userAdapter = new JumboUserListAdapter(this);

        LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        setAdapter(userAdapter);

    }

    /**
     * Returns at once and the work runs on the background executor; query may be null, as
     * setSingleLedgerSelectionMode passes.
     */
    public final void updateChart(ChartQueryState query) {
        BackgroundExecutor.getInstance().post(new ActionRunnable(16,this,query));
    }

    public final void setUserList() {
        List<UserEntity> validList;
        List<Ledger> ledgers;

        if (!ledgerMode) {
            //普通模式
            synchronized (chartState) {
                //获取已选择用户
                Logger.warn("ChartViewModel","getSelectedUsers: enter");
                // The selection is loaded lazily and under the lock, so two callers of this method
                // cannot both start the load.
                if (chartState.selectedUsers == null) {
                    chartState.loadDataForQuery();
                }
                List<UserEntity> selectedUsers = chartState.selectedUsers;
                // Ledgers are fetched only for users whose cachedList is still null, so later
                // calls reuse what earlier ones loaded.
                for (UserEntity user : selectedUsers) {
                    //获取用户对应的账本
                    if (user.cachedList == null)
                    {
                        DataHelper.getLedgers(user);
                    }
                }
                Logger.warn("ChartViewModel","getSelectedUsers: exit => selectedUsers=" + selectedUsers);
                validList = selectedUsers;
            }

            if (validList.size() > 0) {

                // Only the first selected user is shown: with three users selected, subList(0, 1)
                // keeps just the first.
                validList = validList.subList(0, 1);

                // The submit is posted to the main looper so the adapter is updated on the UI
                // thread; tag 0 marks the user list and tag 1 below marks the ledger list.
                new Handler(Looper.getMainLooper()).post(new ListSubmitTask(this, validList, 0));
            } else {
                Logger.error("JumboRecyclerView", "setUserList: Non-cross-users mode got ZERO selected user");
            }
        }
        else {
            //账本模式
            ledgers = UserModel.getInstance().loadUsers(false);
            if (singleLedger) {
                //单个账本选择模式
                Logger.warn("JumboRecyclerView", "setUserList: query.setSingleSelectedLedger()");
                // The chosen ledger is written into the shared chart state before the ledger list
                // is submitted.
                chartState.setSingleSelectedLedger(selectedLedger);
            }

            new Handler(Looper.getMainLooper()).post(new ListSubmitTask(this, ledgers, 1));
        }
    }

    public void setOnPickListener(@NonNull ItemListFilterCallback listener) {
        this.pickListener = listener;
    }

    /**
     * All three fields are set before updateChart, so the background run already sees ledger mode;
     * nothing in this class switches it back.
     */
    public void setSingleLedgerSelectionMode(@NonNull Ledger ledger) {
        singleLedger = true;
        selectedLedger = ledger;
        ledgerMode = true;

        updateChart(null);
    }

}
