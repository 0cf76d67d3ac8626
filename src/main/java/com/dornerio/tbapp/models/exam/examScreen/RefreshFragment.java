package com.dornerio.tbapp.models.exam.examScreen;

/**
 * Asks the screen named by the enum to reload its data.
 */
public class RefreshFragment {
    private final ClassToReload classToReload;

    public RefreshFragment(ClassToReload classToReload) {
        this.classToReload = classToReload;
    }

    public ClassToReload getEnum() {
        return classToReload;
    }
}
