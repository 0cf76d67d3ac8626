// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, not served): the base of
// every generated binding class. It finds a layout's views (mapBindings: root and include tags,
// "binding_N" tags and the ids the binding class lists), keeps the binding on its root view, and
// runs the binding class's executeBindings when a rebind is requested or on executePendingBindings.
// The root view keeps its binding under the id R.id.dataBinding (src/main/res/values/binding.xml).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.dornerio.tbapp.R;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

  private static final String BINDING_TAG_PREFIX = "binding_";

  private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  protected final DataBindingComponent mBindingComponent;

  private final View mRoot;

  private boolean mPendingRebind;

  private boolean mIsExecutingPendingBindings;

  private ViewDataBinding mContainingBinding;

  private LifecycleOwner mLifecycleOwner;

  private OnStartListener mOnStartListener;

  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      if (!mRoot.isAttachedToWindow()) {
        // Bind once the view is attached; a detached view is not drawn.
        mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
        mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
        return;
      }
      executePendingBindings();
    }
  };

  private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
      new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
          ViewDataBinding binding = getBinding(v);
          v.removeOnAttachStateChangeListener(this);
          if (binding != null) {
            binding.mRebindRunnable.run();
          }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
          v.removeOnAttachStateChangeListener(this);
        }
      };

  /** {@code localFieldCount}: how many observables the binding class watches (onFieldChange ids). */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = (DataBindingComponent) bindingComponent;
    mRoot = root;
  }

  /** Writes the current values of the variables into the views. */
  protected abstract void executeBindings();

  /** Marks every expression dirty; the binding class then calls requestRebind. */
  public abstract void invalidateAll();

  public abstract boolean hasPendingBindings();

  /** An observed field of this binding changed; true when the binding must run again. */
  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  @Override
  public View getRoot() {
    return mRoot;
  }

  public LifecycleOwner getLifecycleOwner() {
    return mLifecycleOwner;
  }

  /**
   * Rebinds wait while the owner is below STARTED, and run when it starts. Null binds at once, as
   * without an owner.
   */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    if (mLifecycleOwner == lifecycleOwner) {
      return;
    }
    if (mLifecycleOwner != null) {
      mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
    }
    mLifecycleOwner = lifecycleOwner;
    if (lifecycleOwner != null) {
      if (mOnStartListener == null) {
        mOnStartListener = new OnStartListener(this);
      }
      lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
    }
  }

  /** Schedules executePendingBindings on the main thread, once, however often it is asked. */
  protected void requestRebind() {
    if (mContainingBinding != null) {
      mContainingBinding.requestRebind();
      return;
    }
    if (mLifecycleOwner != null) {
      Lifecycle.State state = mLifecycleOwner.getLifecycle().getCurrentState();
      if (!state.isAtLeast(Lifecycle.State.STARTED)) {
        return;
      }
    }
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    MAIN_HANDLER.post(mRebindRunnable);
  }

  /** Runs the pending bindings now, on the calling (main) thread. */
  public void executePendingBindings() {
    if (mContainingBinding == null) {
      executeBindingsInternal();
    } else {
      mContainingBinding.executePendingBindings();
    }
  }

  private void executeBindingsInternal() {
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Runs an included binding's bindings as part of its containing binding's pass. */
  protected static void executeBindingsOn(ViewDataBinding other) {
    other.executeBindingsInternal();
  }

  /** Makes an included layout's binding send its rebinds through this binding. */
  protected void setContainedBinding(ViewDataBinding included) {
    if (included != null) {
      included.mContainingBinding = this;
    }
  }

  /** Keeps this binding on its root view, where DataBindingUtil.getBinding finds it. */
  protected void setRootTag(View view) {
    view.setTag(R.id.dataBinding, this);
  }

  protected void setRootTag(View[] views) {
    for (View view : views) {
      view.setTag(R.id.dataBinding, this);
    }
  }

  static ViewDataBinding getBinding(View view) {
    if (view != null) {
      Object binding = view.getTag(R.id.dataBinding);
      if (binding instanceof ViewDataBinding) {
        return (ViewDataBinding) binding;
      }
    }
    return null;
  }

  /**
   * Finds the views of a layout into an array of {@code numBindings} slots: the root (its tag
   * "layout/name_N" gives slot N), views tagged "binding_N" (slot N), views whose id is in
   * {@code viewsWithIds}, and included layouts (bound to their own binding in their slot).
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    for (View root : roots) {
      mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    }
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      // Already bound by an included layout's own binding.
      return;
    }
    Object objTag = view.getTag();
    String tag = objTag instanceof String ? (String) objTag : null;
    boolean isBound = false;
    int indexInIncludes = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscore = tag.lastIndexOf('_');
      if (underscore > 0 && isNumeric(tag, underscore + 1)) {
        int index = Integer.parseInt(tag.substring(underscore + 1));
        if (bindings[index] == null) {
          bindings[index] = view;
        }
        indexInIncludes = includes == null ? -1 : index;
        isBound = true;
      }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
        && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
      int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    }
    if (!isBound) {
      int id = view.getId();
      if (id > 0 && viewsWithIds != null) {
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && bindings[index] == null) {
          bindings[index] = view;
        }
      }
    }
    if (!(view instanceof ViewGroup)) {
      return;
    }
    ViewGroup group = (ViewGroup) view;
    int minInclude = 0;
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      boolean isInclude = false;
      if (indexInIncludes >= 0 && child.getTag() instanceof String) {
        String childTag = (String) child.getTag();
        if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
          int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
          if (includeIndex >= 0) {
            isInclude = true;
            minInclude = includeIndex + 1;
            int index = includes.indexes[indexInIncludes][includeIndex];
            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
            if (bindings[index] == null) {
              bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            }
          }
        }
      }
      if (!isInclude) {
        mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
      }
    }
  }

  /** The position of the include whose layout name the child's tag "layout/name_0" carries. */
  private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included,
      int includedIndex) {
    int slash = tag.indexOf('/');
    String layoutName = tag.substring(slash + 1, tag.length() - 2);
    String[] layouts = included.layouts[includedIndex];
    for (int i = minInclude; i < layouts.length; i++) {
      if (layoutName.equals(layouts[i])) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isNumeric(String tag, int start) {
    if (start >= tag.length()) {
      return false;
    }
    for (int i = start; i < tag.length(); i++) {
      if (!Character.isDigit(tag.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /** The layouts included in a binding's layout, by the slot of the view that includes them. */
  protected static class IncludedLayouts {
    public final String[][] layouts;

    public final int[][] indexes;

    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }

  /** Runs the pending bindings when the lifecycle owner starts. */
  static class OnStartListener implements LifecycleEventObserver {
    private final ViewDataBinding mBinding;

    OnStartListener(ViewDataBinding binding) {
      mBinding = binding;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      if (event == Lifecycle.Event.ON_START) {
        mBinding.executePendingBindings();
      }
    }
  }
}
