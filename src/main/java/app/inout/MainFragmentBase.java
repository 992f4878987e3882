/*
 * Base for the main-screen fragments. The final onCreateView wires each fragment to the
 * activity-wide MainViewModel, then hands view building to the subclass. The steps run in a fixed
 * order: load the range, fetch the shared model, attach a StateChangeObserver to ledgerLiveData,
 * register the launcher, and only then call createContentView. Subclasses supply createContentView
 * and refreshContent, and removeDataObserver detaches the observer early.
 */
package app.inout;

import app.db.dao.Ledger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.auth.StateChangeObserver;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.util.Logger;

/**
 * Base fragment that observes the shared activity-scoped ledger LiveData and owns a user-list
 * result launcher.
 */
public abstract class MainFragmentBase extends Fragment {
	public MainViewModel viewModel;
	public StateChangeObserver dataObserver;
	public DateRange navController;
	/**
	 * Its results are handled by the ActivityCallbackHandler registered in onCreateView.
	 */
	public ActivityResultLauncher userListLauncher;
	public Ledger ledger;

	/**
	 * This runs last in onCreateView, so the subclass can already use viewModel, navController and
	 * userListLauncher.
	 */
	public abstract ConstraintLayout createContentView(LayoutInflater inflater, ViewGroup parentViewGroup);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
		super.onCreateView(inflater,parentViewGroup,savedInstanceState);
		// navController holds the DateRange that FragmentHelper.loadRange gives for this fragment.
		navController = FragmentHelper.loadRange(this);
		// Scoped to the activity so that all fragments and MainActivity share one ledgerLiveData.
		viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
		dataObserver = new StateChangeObserver(2, this);
		// Observed with the view lifecycle, so the observer is dropped on its own when the view is
		// destroyed.
		viewModel.ledgerLiveData.observe(getViewLifecycleOwner(),dataObserver);
		Logger.info("MainFragment","onCreateView: added observer " + dataObserver + " from fragment = " + this);
		// registerForActivityResult must be called before the fragment is started; calling it
		// inside onCreateView meets that rule.
		userListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityCallbackHandler(6,this));
		return  createContentView(inflater,parentViewGroup);
	}

	public abstract void refreshContent();

	public synchronized final void removeDataObserver() {
		// Does nothing when called before onCreateView has run; synchronized keeps overlapping
		// calls from interleaving.
		if(viewModel != null){
			// This removes the same dataObserver instance that onCreateView attached.
			viewModel.ledgerLiveData.removeObserver(dataObserver);
			Logger.info("MainFragment","removeObserver: removed observer " + dataObserver + " from fragment = " + this);
		}
	}
}
