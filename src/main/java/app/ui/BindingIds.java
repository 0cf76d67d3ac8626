package app.ui;

/**
 * Ids of the bindable variables that the bindings of this package pass to notifyPropertyChanged
 * and check in onFieldChange. 0 stands for every property (a whole-object change).
 */
public final class BindingIds {
    public static final int all = 0;
    public static final int changeId = all;
    public static final int testSection = 1;

    private BindingIds() {
    }
}
