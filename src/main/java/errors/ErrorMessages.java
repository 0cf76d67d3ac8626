package errors;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows an error message to the student as a short toast. Empty messages are not shown.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    public static void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
