/*
 * A dialog with two buttons that reports which one was tapped by passing that button's view id to
 * the abstract onOptionSelected. Subclasses only decide what each option does.
 */
package app.lannerix

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dornerio.tbapp.R

abstract class ForYouDialog(context: Context) : Dialog(context) {

    private fun onCategoriesClicked(v: View) {
        onOptionSelected(R.id.categories_button)
    }

    private fun onDoItLaterClicked(v: View) {
        onOptionSelected(R.id.doitlater_button)

    }

    abstract fun onOptionSelected(optionId: Int)

    /**
     * The buttons exist only after setContentView, so the listeners must be attached after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_blog_foryou)
        findViewById<LinearLayout>(R.id.categories_button).setOnClickListener {
            onCategoriesClicked(it)
        }
        findViewById<TextView>(R.id.doitlater_button).setOnClickListener {
            onDoItLaterClicked(it)
        }
    }
}
