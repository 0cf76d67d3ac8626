/*
 * findRequiredViewAsType chains the lookup and the cast. findRequiredView fails when the id is
 * absent, and castView then fails when the view is not of the requested class, while findView and
 * findViewAsType return null instead. Both failure messages name the view by its resource entry
 * name, which getResourceEntryName replaces with fixed text in the layout editor.
 */
package bindings;

import android.view.View;

/**
 * Looks up the views that the *_ViewBinding classes bind. The required lookups fail with a
 * message naming the field when the view is missing; the plain lookups return null instead.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        // The name is resolved only on the failing path, so a successful lookup never touches the
        // resources.
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found.");
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return view == null ? null : castView(view, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    /**
     * A null view gives null rather than an error, so a missing view is reported only by the
     * required lookups.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (view == null) {
            return null;
        }
        try {
            // Class.cast accepts any subclass of cls: an ImageView requested as View passes, while
            // one requested as TextView throws, and that exception becomes the cause of the
            // IllegalStateException.
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = getResourceEntryName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type.", e);
        }
    }

    private static String getResourceEntryName(View view, int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        // Resources.getResourceEntryName throws NotFoundException for an id that is not a
        // resource, and that exception would then replace the message being built.
        return view.getContext().getResources().getResourceEntryName(id);
    }
}
