// Stand-in for androidx.databinding.ObservableField (databinding-runtime, not served): a value
// holder that notifies its callbacks when set to a different value.
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {
  private T mValue;

  public ObservableField(T value) {
    mValue = value;
  }

  public ObservableField() {
  }

  public T get() {
    return mValue;
  }

  public void set(T value) {
    if (value != mValue) {
      mValue = value;
      notifyChange();
    }
  }
}
