/*
 * Abstract base for the expired-course layout binding; the constructor hands only the component,
 * root and local field count to ViewDataBinding and keeps no view fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ExpiredCourseBaseBinding extends ViewDataBinding {
    protected ExpiredCourseBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView expiredCourseTv,
            TextView exploreCoursesTv,
            View include,
            MaterialButton newBatchMb) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
