/*
 * Holds a live screen name, initially empty, that observers can switch on.
 */
package app.auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class AuthSetupViewModel extends ViewModel {
    public final MutableLiveData<String> currentScreen = new MutableLiveData<>("");
}
