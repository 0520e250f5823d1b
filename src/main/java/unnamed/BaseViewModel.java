package unnamed;

import android.arch.lifecycle.ViewModel;

/** Base of the module's view models. */
public abstract class BaseViewModel extends ViewModel {
}
