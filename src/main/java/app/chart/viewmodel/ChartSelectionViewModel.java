/*
 * Exposes chart selection state as LiveData: the current query state, a loading flag that starts
 * false, and the chosen category.
 */
package app.chart.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.db.dao.Category;
import app.db.dao.Ledger;

public final class ChartSelectionViewModel extends ViewModel {


	public static ChartQueryState instance;

	/**
	 * Lazily creates the static ChartQueryState on the first call; the class lock makes concurrent
	 * first calls share one instance.
	 */
	public synchronized static ChartQueryState getInstance() {
		if (instance == null) {
			return instance = new ChartQueryState();
		}
		return instance;
	}

	public final MutableLiveData<ChartQueryState> selectedLedgerLive = new MutableLiveData<>(null);
	public final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>(false);
	public final MutableLiveData<Category> selectedCategoryLive = new MutableLiveData<>(null);


}
