/*
 * Shows a PagedItemListView as the fragment's whole view and ties it to the activity's
 * ChartSelectionViewModel. onCreateView builds and wires the list first. onViewCreated then
 * fetches the shared state and starts observing selectedLedgerLive with a StateChangeObserver of
 * kind 1 that holds this fragment.
 */
package app.chart.viewmodel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import app.auth.StateChangeObserver;

/**
 * The list under a chart screen: the paged items of the chart's query. It reloads whenever the
 * query of the screen's ChartSelectionViewModel changes, and an edit in the list marks the chart
 * for reloading.
 */
public final class ChartFragment extends Fragment {
    public PagedItemListView pagedListView;
    public ChartQueryState queryState;
    public ChartSelectionViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is built in code rather than inflated, and the layout params below make it fill
        // its container.
        pagedListView = new PagedItemListView(requireContext(), null);
        pagedListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The list is handed the activity's fragment manager, not this fragment's child manager.
        pagedListView.setFragmentManager(requireActivity().getSupportFragmentManager());
        pagedListView.setOnUpdateListener(new ActivityCallbackHandler(24, this));
        return pagedListView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // queryState comes from a static accessor, separately from the view model instance fetched
        // on the next line.
        queryState = ChartSelectionViewModel.getInstance();
        // The view model is scoped to the activity, so this fragment gets the same instance as the
        // chart screen and sees the queries it sets.
        viewModel = new ViewModelProvider(requireActivity()).get(ChartSelectionViewModel.class);
        // Observing with the view's lifecycle owner stops the observer when the view is destroyed,
        // so a recreated view registers anew without piling up observers.
        viewModel.selectedLedgerLive.observe(getViewLifecycleOwner(), new StateChangeObserver(1, this));
    }
}
