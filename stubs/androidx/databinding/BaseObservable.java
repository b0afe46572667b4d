// Stand-in for the androidx data-binding runtime, written from this project's calls.
package androidx.databinding;

/**
 * An {@link Observable} that keeps its callbacks in a {@link CallbackRegistry} and tells them
 * about property changes. Property id 0 means "every property".
 */
public class BaseObservable implements Observable {
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> mCallbacks;

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        registry(true).add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks = registry(false);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /** Tells every callback that all properties may have changed. */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Tells every callback that the property with this id (a BR number) changed. */
    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks = registry(false);
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }

    private synchronized CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry(boolean create) {
        if (mCallbacks == null && create) {
            mCallbacks = new CallbackRegistry<>(NOTIFIER);
        }
        return mCallbacks;
    }
}
