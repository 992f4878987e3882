/*
 * Holds the current ledger in one LiveData that survives configuration changes along with the
 * ViewModel.
 */
package app.inout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.db.dao.Ledger;

/**
 * Activity-scoped model of the main screen: the ledger whose cards are shown. MainActivity sets
 * it, and every card observes it.
 */
public final class MainViewModel extends ViewModel {
    /**
     * It starts without a value until one is set.
     */
    public final MutableLiveData<Ledger> ledgerLiveData = new MutableLiveData<>();
}
