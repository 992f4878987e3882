/*
 * Debounces typing in AccountDialogFragment's search field. Each change stores the trimmed query
 * and reschedules the fragment's single searchRunnable, so only the last change in a burst runs a
 * search.
 */
package dialogs;

import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final AccountDialogFragment owner;

    public SearchQueryListener(AccountDialogFragment accountDialogFragment) {
        this.owner = accountDialogFragment;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        AccountDialogFragment accountDialogFragment = this.owner;
        // A null query counts as cleared, and the search runs on the handler's next turn.
        if (query == null) {
            accountDialogFragment.searchQuery = "";
            accountDialogFragment.handler.removeCallbacks(accountDialogFragment.searchRunnable);
            accountDialogFragment.handler.post(accountDialogFragment.searchRunnable);
            return false;
        }
        accountDialogFragment.searchQuery = query.trim();
        accountDialogFragment.handler.removeCallbacks(accountDialogFragment.searchRunnable);
        // A cleared query searches at once, while typed text waits 500 ms. For example, typing
        // three letters 200 ms apart produces one search, 500 ms after the last letter.
        accountDialogFragment.handler.postDelayed(accountDialogFragment.searchRunnable, TextUtils.isEmpty(accountDialogFragment.searchQuery) ? 0L : 500L);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; searching already
        // follows every change.
        return false;
    }
}
