package binding;

/**
 * Ids of the bindable variables, passed to notifyPropertyChanged. 0 stands for every property.
 */
public final class DataBindingIds {
    public static final int _all = 0;
    public static final int testSection = 1;

    private DataBindingIds() {
    }
}
