package app.autoplay;

import androidx.lifecycle.ViewModel;

/**
 * View model of the add-item screen, kept by the activity across its recreation.
 */
public final class AddItemViewModel extends ViewModel {
}
