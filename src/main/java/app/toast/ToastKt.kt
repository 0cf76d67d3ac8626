/*
 * Shows a long toast using the custom_toast layout, with the text placed on its toast_fab
 * MaterialButton. There is one version for activities and one for fragments. They differ only in
 * where they look up the inflation root.
 */
package app.toast

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.ui.R

fun Activity.showActivityToast(context: Context,text: String){
    val layout: View = layoutInflater.inflate(
            R.layout.custom_toast,
            this.findViewById(R.id.toast_fab)
    )
    val textView = layout.findViewById<MaterialButton>(R.id.toast_fab)
    textView.text= text
    val toast = Toast(context)
    toast.duration = Toast.LENGTH_LONG
    toast.view = layout

    toast.show()

}

fun Fragment.showFragmentToast(context: Context,text: String){
    val layout: View = layoutInflater.inflate(
        R.layout.custom_toast,
        activity?.findViewById(R.id.toast_fab)
    )
    val textView = layout.findViewById<MaterialButton>(R.id.toast_fab)
    textView.text= text
    val toast = Toast(context)
    toast.duration = Toast.LENGTH_LONG
    toast.view = layout

    toast.show()


}
