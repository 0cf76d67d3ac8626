/*
 * Bottom sheet dialog that shows the title, highlight, description and button text from a
 * GetTestbookPassBundle and runs a caller callback when its button is pressed. onCreateView
 * inflates the layout into binding. onViewCreated then fills the views and sets the click
 * listener, so binding is ready before either step reads it.
 */
package lessons.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.galveVan.bundle.GetTestbookPassBundle
import com.dornerio.tbapp.resource_module.R
import app.databinding.GetTestbookPassBottomSheetBinding

class PassBottomSheet(private val bundle: GetTestbookPassBundle?, val onCallBack: () -> Unit) : BottomSheetDialogFragment() {

    lateinit var binding: GetTestbookPassBottomSheetBinding

    override fun getTheme() = R.style.BottomSheetInverseColorDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.R.layout.get_testbook_pass_bottom_sheet, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        bindClickListeners()
    }

    private fun initViews(){
        // With a null bundle nothing is set and the layout keeps its own texts.
        bundle?.let {
            binding.bottomSheetTitle.text = it.title
            // A blank highlight or description hides its view instead of showing empty text.
            if(it.highlight.isBlank()){
                binding.highlightDescription.visibility = View.GONE
            }else{
                binding.highlightDescription.text = it.highlight
            }

            if(it.description.isBlank()){
                binding.description.visibility = View.GONE
            }else{
                binding.description.text = it.description
            }

            binding.close.text = it.buttonText
        }
    }

    private fun bindClickListeners(){
        binding.close.setOnClickListener{
            onCloseClicked(it)
        }
    }

    /**
     * The callback runs before dismiss, while the sheet is still shown.
     */
    private fun onCloseClicked(view: View){
        onCallBack.invoke()
        dismiss()
    }
}
