// Stand-in for androidx.databinding.PropertyChangeRegistry (databinding-runtime, not served): the
// callback list of an Observable, built on the real CallbackRegistry of databinding-common.
package androidx.databinding;

public class PropertyChangeRegistry
    extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

  private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER_CALLBACK =
      new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
            int propertyId, Void unused) {
          callback.onPropertyChanged(sender, propertyId);
        }
      };

  public PropertyChangeRegistry() {
    super(NOTIFIER_CALLBACK);
  }

  public void notifyChange(Observable observable, int propertyId) {
    notifyCallbacks(observable, propertyId, null);
  }
}
