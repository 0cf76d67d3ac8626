/*
 * Bottom sheet that promotes a test pass: it lists the pass's rules, shows its prize image, and
 * offers a buy button labelled with the pass title. It reads a TBPass set by newInstance and
 * shares TestPassCouponViewModel with its parent fragment. Buying asks that view model to refresh
 * the pass and signals the know-more action, then closes the sheet. Back presses and outside taps
 * are disabled, which leaves the two buttons as the user's way out.
 */
package app.payment.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.passes.bottomsheet.TestPassCouponViewModel
import app.payment.databinding.PassPromotionKnowMoreFragmentBinding
import app.payment.decoration.RuleItemDecoration
import app.payment.ui.ContestRuleAdapter
import app.toast.load
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.resource_module.R

class PassPromotionBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: PassPromotionKnowMoreFragmentBinding
    lateinit var viewModel: TestPassCouponViewModel
    lateinit var adapter: ContestRuleAdapter
    /**
     * This is assigned only by newInstance and is read in onViewCreated, so it must be set before
     * the sheet is shown. A sheet that the system recreates (the phone turned, the app restored)
     * has none, and closes in onCreate.
     */
    lateinit var passInfo: TBPass

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dismiss only schedules the close, so the rest of onCreate still runs.
        if (!::passInfo.isInitialized) dismiss()
        setStyle(STYLE_NORMAL, R.style.AllPaymentSheetDialog)
        // With isCancelable false, back presses and taps outside the sheet do not close it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.dornerio.tbapp.payment.R.layout.pass_promotion_know_more_fragment, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model has to exist before setupUi runs, because the buy handler calls it.
        initViewModel()
        setupUi()
    }

    private fun setupViews() {
        // The prize image loads only when both prizeIcon and its max value are present.
        passInfo.testPassOffersMetadata.prizeIcon?.max?.let {
            binding.prizeMax.load(it)
        }
        binding.buyButton.text =
            getString(R.string.buy_pass_cta).replace("{pass_name}", passInfo.title)
        binding.buyButton.setOnClickListener { purchasePass(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

    }

    private fun purchasePass(view: View) {
        // The refresh for this pass's id is requested before the know-more signal, and the sheet
        // closes after both.
        viewModel.refreshPassListForId(passInfo._id)
        viewModel.onKnowMoreClicked()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun setupRecyclerView() {
        binding.rulesList.layoutManager = LinearLayoutManager(context)
        binding.rulesList.adapter = adapter
        // The rule spacing decoration is added only while the fragment has a context.
        context?.let {
            binding.rulesList.addItemDecoration(RuleItemDecoration(it))
        }
    }

    private fun setupUi() {
        // The adapter must be created before the list is attached and the rules are submitted;
        // setupViews then fills the prize image and buttons.
        initAdapter()
        setupRecyclerView()
        submitRules()
        setupViews()
    }

    private fun submitRules() {
        adapter.submitList(passInfo.testPassOffersMetadata.rules)
    }

    private fun initAdapter() {
        adapter = ContestRuleAdapter()
    }

    private fun initViewModel() {
        // The view model is scoped to the parent fragment, so both share one instance;
        // requireParentFragment throws when the sheet has no parent fragment.
        viewModel = ViewModelProvider(requireParentFragment()).get(TestPassCouponViewModel::class.java)
    }

    companion object {
        fun newInstance(pass: TBPass): PassPromotionBottomSheet {
            // passInfo is assigned on the new instance directly and is not put into arguments.
            return PassPromotionBottomSheet().apply {
                passInfo = pass
            }
        }
    }
}
