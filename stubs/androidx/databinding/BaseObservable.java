// Stand-in for androidx.databinding.BaseObservable (databinding-runtime, not served): an Observable
// that keeps its callbacks and tells them when a property (or everything, id 0) changed.
package androidx.databinding;

public class BaseObservable implements Observable {
  private transient PropertyChangeRegistry mCallbacks;

  public BaseObservable() {
  }

  @Override
  public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        mCallbacks = new PropertyChangeRegistry();
      }
    }
    mCallbacks.add(callback);
  }

  @Override
  public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.remove(callback);
  }

  /** Tells the callbacks that every property of this object changed. */
  public void notifyChange() {
    notifyPropertyChanged(0);
  }

  public void notifyPropertyChanged(int fieldId) {
    synchronized (this) {
      if (mCallbacks == null) {
        return;
      }
    }
    mCallbacks.notifyCallbacks(this, fieldId, null);
  }
}
