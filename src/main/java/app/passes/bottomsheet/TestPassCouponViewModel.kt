/*
 * Holds the state of a pass selection list with coupons: it loads a mixed list of rows (passes,
 * heading, info card, coupon row, dynamic coupon list) from PassRepository on an IO thread and
 * exposes it, and lists derived from it, through LiveData set on the main thread.
 * onPassListReceived has to run first, because the coupon and selection methods cast
 * passList.value to a list and read the TBPass rows it extracts into testPassList. applyCouponCode
 * rebuilds every pass with coupon prices through applyCouponToPass and hands them to
 * updateAllPasses, which writes couponPassList. refreshPassListForId and resetCoupon instead
 * rebuild rows through copyPass and write displayList. selectedPass, selectedPassId, couponCode
 * and the best-discount fields are shared state that these paths read and overwrite.
 */
package app.passes.bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dornerio.tbapp.models.coupon.CouponCodeResponse
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.velviRa.DynamicCouponList
import com.dornerio.tbapp.models.dashboard.PassHeading
import com.dornerio.tbapp.models.dashboard.PassesTestPassStart
import com.dornerio.tbapp.models.dynamicCoupons.DynamicCouponResponse
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbPassBottomSheet.TBPassBottomSheetCoupon
import com.dornerio.tbapp.models.viewType.PassForSelectionInfoCard
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.PassRepository
import de.greenrobot.event.EventBus
import java.util.Date
import kotlin.math.roundToInt
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TestPassCouponViewModel(private val repository: PassRepository):ViewModel() {

    /**
     * Holds the loaded row list from onPassListReceived, or the Throwable stored by postError when
     * loading fails, hence the Any type; most readers cast it straight to a list.
     */
    private var passList = MutableLiveData<Any>()
    /**
     * Rows after a coupon is applied, written only by updateAllPasses; refreshPassListForId reads
     * it instead of passList while couponApplied is true.
     */
    private var couponPassList = MutableLiveData<Any>()
    /**
     * Rows after a selection change, a coupon reset or a dynamic coupon insert; written by
     * updateDisplayList and onDynamicCouponsLoaded.
     */
    private var displayList = MutableLiveData<Any>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private var errorMessage = MutableLiveData<String>()
    private val selectedPassLiveData = MutableLiveData<TBPass>()
    /**
     * The current pass; several methods replace it with a fresh copy as they rebuild rows, and the
     * code matches passes to it by _id rather than by reference.
     */
    private var selectedPass = TBPass()
    /**
     * TBPass rows taken from each received list, in list order; applyCouponCode rebuilds passes
     * from this list.
     */
    private var testPassList = arrayListOf<TBPass>()
    /**
     * Set by applyCouponToPass when any pass takes the coupon and cleared only by resetCoupon.
     */
    private var couponApplied = false
    private var couponRemoved = false
    private var couponCode = ""
    private var passEventLiveData = MutableLiveData<Any>()
    private var passSelectedEvent = MutableLiveData<Any>()
    private var couponDetailsEvent : CouponDetailsEvent? = null
    private val invalidCouponCode = "InvalidCouponCode"
    private val notApplicableMessage = "Coupon Code is not applicable"
    /**
     * Reset at the start of each applyCouponCode and raised by applyCouponToPass; updateAllPasses
     * reports notApplicableMessage when it stays false.
     */
    private var couponApplicable = false
    private val testPassListLiveData = MutableLiveData<Any>()
    /**
     * Pinned pass id, set by setSelectedPassId or to the selected pass in applyCouponCode;
     * updateTestPassList and the best-discount checks read it.
     */
    private var selectedPassId = ""
    /**
     * Highest discount percent seen and the pass that gave it; applyCouponToPass only raises them
     * and nothing in this class lowers them, so a later coupon must beat an earlier best to move
     * bestDiscountPassId.
     */
    private var maxDiscountPercent = 0
    private var bestDiscountPassId = ""
    /**
     * Holds the repository subscriptions so onCleared can dispose them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Loads the rows on an IO thread and delivers them on the main thread, so onPassListReceived
     * and postError can set LiveData values directly; nothing subscribes if the repository returns
     * null.
     */
    fun subscribeToPassList() {
        this.repository.getTestPasses()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                onPassListReceived(it)
            }, {
                postError(it)
            })?.let { disposables.add(it) }
    }

    /**
     * Stores the failure in passList itself, so observers of getPassList and passPageItems must
     * check for a Throwable before treating the value as a list.
     */
    private fun postError(it: Throwable) {
        passList.value = it
    }

    /**
     * Forwards pass events to passEventLiveData on the main thread; errors go to onPassEventError,
     * which ignores them.
     */
    fun subscribeToPassEvents() {
        this.repository.getPassEvents()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                onPassEvent(it)
            }, {
                onPassEventError(it)
            })?.let { disposables.add(it) }
    }

    fun getPassList() = passList

    fun getPassSelectedEvent() = passSelectedEvent

    fun getInvalidCouponCode() = invalidCouponCode

    fun getCouponDetailsEvent() = couponDetailsEvent

    fun setCouponDetailsEvent(couponDetailsEvent: CouponDetailsEvent?) {
        this.couponDetailsEvent = couponDetailsEvent
    }

    fun getCouponCode() = couponCode

    fun getBestDiscountPassId() = bestDiscountPassId

    fun getCouponPassList() = couponPassList

    fun getDisplayList() = displayList

    fun getTestPassList() = testPassListLiveData

    // Comma separated ids of all test passes, or empty when there are none
    fun getTestPassIds(): String {
        val ids = testPassList.joinToString(",") { tbPass -> tbPass._id }
        return if (ids.isBlank()) "" else ids
    }

    fun getSelectedPassId() = selectedPassId

    /**
     * Extracts the passes before publishing the rows, so selectedPass (and normally
     * testPassListLiveData) is updated before passList observers run.
     */
    fun onPassListReceived(any: List<Any>) {
        updateTestPassList(any)
        passList.value = any
    }

    fun updateAllPasses(
        newTestPassList: ArrayList<TBPass>,
        couponApplied: Boolean,
        passHeading: PassHeading?,
        dynamicPassForSelectionInfoCard: PassForSelectionInfoCard?
    ) {
        // passList must hold the list from onPassListReceived, not the Throwable that postError
        // stores. newTestPassList should hold one pass for each TBPass in passList, in the same
        // order; a TBPass without a matching entry keeps its original row.
        val originalTestPasses = passList.value as MutableList<Any>
        // Replacements go into a copy, so passList keeps the rows without coupon prices and
        // resetCoupon can fall back to them.
        val originalTestPassesCopy = originalTestPasses.toMutableList()
        // Counts the TBPass rows seen so far and indexes newTestPassList with it. Example: rows
        // [heading, A, coupon, B] with newTestPassList [A2, B2] give [heading or its replacement,
        // A2, new coupon row, B2].
        var testPassCount = 0
        // One coupon row for the new state; every TBPassBottomSheetCoupon position receives this
        // same object.
        val coupon = repository.getBottomSheetCoupon(couponApplied)
        originalTestPasses.forEachIndexed { index, any ->
            if (any is TBPass) {
                originalTestPassesCopy[index] = newTestPassList.getOrNull(testPassCount) ?: any
                ++testPassCount
            } else if (any is TBPassBottomSheetCoupon) {
                // Keeps the background of the row being replaced, while
                // couponAppliedOnSelectedPass is read from the new pass that has selectedPass's
                // id.
                coupon.whiteBackground = any.whiteBackground
                coupon.couponAppliedOnSelectedPass = isCouponAppliedOnPass(selectedPass._id, newTestPassList)
                originalTestPassesCopy[index] = coupon
            } else if (any is PassForSelectionInfoCard && dynamicPassForSelectionInfoCard != null) {
                originalTestPassesCopy[index] = dynamicPassForSelectionInfoCard
            } else if (any is PassHeading && passHeading != null) {
                originalTestPassesCopy[index] = passHeading
            } else if (any is DynamicCouponList) {
                any.couponList.forEach { item ->
                    item.applied = couponCode == item.code
                    originalTestPassesCopy[index] = any
                }
            }
        }
        couponPassList.value = originalTestPassesCopy
        loadingLiveData.value = false
        // Tests the argument, which shadows the field: applyCouponCode passes couponApplicable, so
        // this fires whenever no pass took the coupon.
        if (!couponApplied) errorMessage.value = notApplicableMessage
    }

    /**
     * Returns isCouponApplied of the first TBPass with the given id, and false for a null or empty
     * list or when no pass matches.
     */
    private fun isCouponAppliedOnPass(selectedPassId: String?, testPassList: List<*>?): Boolean {
        return if (testPassList != null && testPassList.size > 0) {
            testPassList.forEach {
                if (it is TBPass && it._id == selectedPassId) return@isCouponAppliedOnPass it.isCouponApplied
            }
            false
        } else {
            false
        }

    }

    fun getLoading() = loadingLiveData
    fun getErrorMessage() = errorMessage

    fun showLoading() {
        loadingLiveData.value = true
    }

    fun getSelectedPassLiveData() = selectedPassLiveData

    /**
     * Appends the passes to whatever testPassList already holds and picks the last pass flagged
     * isSelected.
     */
    private fun updateTestPassList(it: List<Any>) {
        it.forEach {
            if (it is TBPass) {
                testPassList.add(it)
                if (it.isSelected) {
                    selectedPass = it
                }
            }
        }
        // A pinned selectedPassId overrides the flag; if no pass has that id the method returns
        // early, leaving selectedPass as the flagged pass and testPassListLiveData unpublished.
        if (selectedPassId.isNotEmpty()) {
            selectedPass =
                testPassList.firstOrNull { it._id == selectedPassId } ?: return
        }
        testPassListLiveData.value = testPassList
    }

    /**
     * Chooses the coupon rows while a coupon is applied and the loaded rows otherwise; the local
     * MutableLiveData only carries the value and is not observed.
     */
    fun refreshPassListForId(passId: String) {
        val updatedList = MutableLiveData<Any>()
        if (couponApplied) {
            updatedList.value = couponPassList.value
        } else {
            updatedList.value = passList.value
        }
        updateDisplayList(passId, updatedList.value)
    }

    private fun updateDisplayList(selectedPassId: String?, value: Any?) {
        // Without an id the rows are published as a plain copy with no selection change; a null
        // value publishes nothing.
        if (selectedPassId == null) {
            if (value != null) displayList.value = (value as MutableList<Any>).toMutableList()
            return
        }
        // A Throwable in passList fails this check, so nothing is published then.
        if (value is MutableList<*>) {
            // A fresh coupon row whose couponAppliedOnSelectedPass follows the chosen pass.
            val coupon = repository.getBottomSheetCoupon(couponApplied)
            coupon.couponAppliedOnSelectedPass = isCouponAppliedOnPass(selectedPassId, value)
            val updatedPassList: MutableList<Any> = (value as MutableList<Any>).toMutableList()
            // index advances once per row, keeping every replacement at its original position;
            // rows of other types stay as copied.
            var index = 0
            for (item in value as List<Any>) {
                if (item is TBPass) {
                    // copyPass also makes the matching copy the new selectedPass.
                    updatedPassList[index++] = copyPass(item, selectedPassId)
                } else if (item is TBPassBottomSheetCoupon) {
                    updatedPassList[index++] = coupon
                } else if (item is PassForSelectionInfoCard) {
                    updatedPassList[index++] = updateInfoCard(item, selectedPassId)
                } else if (item is PassHeading) {
                    updatedPassList[index++] = updatePassHeading(item, selectedPassId)
                } else if (item is DynamicCouponList) {
                    item.couponList.forEach { couponItem ->
                        couponItem.applied = couponCode == couponItem.code
                        updatedPassList[index] = item
                    }
                    index++
                } else {
                    index++
                }
            }
            displayList.value = updatedPassList
        }
    }

    /**
     * Builds a new TBPass from item's fields, so selection changes leave the rows held in passList
     * and couponPassList untouched; isSelected is set only when selectedPassId is non-null, and
     * the pass with that id becomes selectedPass.
     */
    private fun copyPass(item: TBPass, selectedPassId: String?): TBPass {
        // Create a shallow copy of the TBPass object and update only the fields you need
        val updatedTestPass = TBPass()
        updatedTestPass._id = item._id
        updatedTestPass.title = item.title
        updatedTestPass.type = item.type
        updatedTestPass.newPricePerMonth = item.newPricePerMonth
        updatedTestPass.cost = item.cost
        updatedTestPass.oldCost = item.oldCost
        updatedTestPass.isRecommended = item.isRecommended
        updatedTestPass.stopEvents = item.stopEvents
        updatedTestPass.durationInDays = item.durationInDays
        updatedTestPass.durationDesc = item.durationDesc
        updatedTestPass.oldPricePerMonth = item.oldPricePerMonth
        updatedTestPass.isCouponApplied = item.isCouponApplied
        updatedTestPass.couponAppliedText = item.couponAppliedText
        updatedTestPass.testPassOffersMetadata.isOfferAvailable =
            item.testPassOffersMetadata.isOfferAvailable
        updatedTestPass.testPassOffersMetadata.offerDescription =
            item.testPassOffersMetadata.offerDescription
        updatedTestPass.testPassOffersMetadata.offerName = item.testPassOffersMetadata.offerName
        updatedTestPass.offers = item.offers
        updatedTestPass.offerType = item.offerType
        // offerEndTime is copied only when set, so a null keeps the new object's default.
        if (item.testPassOffersMetadata.offerEndTime != null) updatedTestPass.testPassOffersMetadata.offerEndTime =
            item.testPassOffersMetadata.offerEndTime
        // currentTime is stamped with the time of the copy instead of being taken from item.
        updatedTestPass.currentTime = Date()
        updatedTestPass.testPassOffersMetadata.claimedText =
            item.testPassOffersMetadata.claimedText
        updatedTestPass.testPassOffersMetadata.offerType = item.testPassOffersMetadata.offerType
        updatedTestPass.testPassOffersMetadata.prizeIcon = item.testPassOffersMetadata.prizeIcon
        updatedTestPass.testPassOffersMetadata.prizeName = item.testPassOffersMetadata.prizeName
        updatedTestPass.testPassOffersMetadata.rules = item.testPassOffersMetadata.rules
        updatedTestPass.couponCode = item.couponCode
        updatedTestPass.isJuspayTrans = item.isJuspayTrans
        updatedTestPass.discountType = item.discountType
        updatedTestPass.discountValue = item.discountValue
        if (selectedPassId != null) {
            if (item._id == selectedPassId) {
                updatedTestPass.isSelected = true
                setSelectedPass(updatedTestPass)
            } else {
                updatedTestPass.isSelected = false
            }
        }
        return updatedTestPass
    }

    /**
     * Wraps a copied pass so the card shows the same selection as the list.
     */
    private fun updateInfoCard(item: PassForSelectionInfoCard, selectedPassId: String?):PassForSelectionInfoCard {
        return PassForSelectionInfoCard(copyPass(item.tbPass, selectedPassId), item.hasTestPass)
    }

    /**
     * Keeps whichever of testPassStartsFrom and testPass is present; when testPassStartsFrom
     * exists, the result's testPass is null.
     */
    private fun updatePassHeading(item: PassHeading, selectedPassId: String?) :PassHeading{
       return if (item.passesTestPassStart.testPassStartsFrom != null) {
            PassHeading(
                PassesTestPassStart(
                    testPassStartsFrom = item.passesTestPassStart.testPassStartsFrom!!.copy(
                        tbPass = copyPass(
                            item.passesTestPassStart.testPassStartsFrom!!.tbPass,
                            selectedPassId,
                        ),
                        haveTestPass = item.passesTestPassStart.testPassStartsFrom!!.haveTestPass
                    ),
                    testPass = null
                )
            )

        } else {
            PassHeading(
                PassesTestPassStart(
                    testPassStartsFrom = null,
                    testPass = item.passesTestPassStart.testPass?.let {
                        copyPass(
                            it,
                            selectedPassId,
                        )
                    }
                )
            )
        }
    }

    private fun onPassEvent(it: EventGsonTBPass) {
        passEventLiveData.value = it
    }

    fun getPassEvent() = passEventLiveData

    fun getSelectedPass() = selectedPass

    fun setSelectedPass(updatedTestPass: TBPass) {
        this.selectedPass = updatedTestPass
    }

    fun onPassSelected(item: TBPass) {
        passSelectedEvent.value = item
    }

    /**
     * Reports a failed coupon for the current pass only: the event lists hold its title, id and
     * duration, durationInDays must be non-null or the !! throws, and the event is both posted on
     * the default EventBus and kept for getCouponDetailsEvent.
     */
    fun onCouponError(throwable: Throwable, couponCode: String) {
        val currentTestPass = selectedPass
        val couponDetailsEvent = CouponDetailsEvent(
            couponCode, 0, selectedPass, arrayListOf(currentTestPass.title), arrayListOf(currentTestPass._id), arrayListOf(currentTestPass.durationInDays!!)
        )
        EventBus.getDefault().post(couponDetailsEvent)
        this.couponDetailsEvent = couponDetailsEvent
        // The UI can compare this value with getInvalidCouponCode to tell it apart from
        // notApplicableMessage.
        errorMessage.value = invalidCouponCode
    }

    /**
     * Inserts the coupon list right after the last TBPass in passList's own list, then publishes
     * that same list to displayList. Example: [heading, A, B, X] puts it at index 3; with no
     * TBPass, indexOfLast gives -1 and it goes to index 0. passList must hold a list or null here,
     * since the cast throws for a Throwable.
     */
    fun onDynamicCouponsLoaded(couponData: DynamicCouponResponse) {
        val passDynamicCoupon = DynamicCouponList(couponData.data.coupons)
        val targetList = passList.value as MutableList<Any>?
        if(targetList != null) {
            val indexOfLast = targetList.indexOfLast {
                it is TBPass
            } + 1
            targetList?.add(indexOfLast,passDynamicCoupon)
            displayList.value = targetList
        }
    }
    
    /**
     * Tags the current pass with the click text and a module label, stores its coupon code in
     * preferences and publishes it; the tags stay on selectedPass.
     */
    fun trackPassClick(clickText: String) {
        selectedPass.clickText = clickText
        selectedPass.module = "TestPassPopup - ${selectedPass.title}"
        MySharedPreferences.setCouponCode(selectedPass.couponCode)
        selectedPassLiveData.value = selectedPass
    }

    fun isCouponRemoved() = couponRemoved

    fun isCouponApplied() = couponApplied

    fun onKnowMoreClicked() {
        trackPassClick("Know More Buy Pass Cta")
    }

    /**
     * True when any entry in the response's couponData has this pass id.
     */
    fun isCouponValidForPass(passId: String, couponDataList: CouponCodeResponse): Boolean {
        couponDataList.couponCodeDetails.couponData.forEach {
            if (it.id == passId) {
                return true
            }
        }
        return false
    }

    /**
     * Cost of the first couponData entry for the pass, converted with toInt, or defaultCost when
     * no entry matches.
     */
    fun getCouponCostForPass(passId: String, couponDataList: CouponCodeResponse, defaultCost: Int): Int {
        couponDataList.couponCodeDetails.couponData.forEach { couponData ->
            if (couponData.id == passId) {
                return couponData.cost.toInt()
            }
        }
        return defaultCost
    }

    /**
     * Pins the current pass as selectedPassId (its _id must be non-null) and rebuilds every pass
     * with the coupon. With empty couponData nothing is rebuilt: updateAllPasses gets an empty
     * list, so each pass row keeps its loaded value, and couponApplicable stays false, which sets
     * notApplicableMessage.
     */
    fun applyCouponCode(couponCodeResponse: CouponCodeResponse, couponCode: String) {
        var hasCoupon = false
        val testPassList = arrayListOf<TBPass>()
        this.couponCode = couponCode
        couponApplicable = false
        this.selectedPassId = selectedPass._id!!
        var passForInfoCard: PassForSelectionInfoCard? = null
        var passHeading: PassHeading? = null
        if (couponCodeResponse.couponCodeDetails.couponData.isNotEmpty()) {
            // Passing null as the list makes passes the coupon does not cover lose any earlier
            // coupon fields.
            this@TestPassCouponViewModel.testPassList.forEach {
                if (isCouponValidForPass(it._id, couponCodeResponse)) {
                    hasCoupon = true
                }
                testPassList.add(applyCouponToPass(it, couponCodeResponse, couponCode, null))
            }
            val testPassNames = arrayListOf<String>()
            val testPassIds = arrayListOf<String>()
            val durationInDays = arrayListOf<Int>()
            // Names, ids and durations of covered passes are collected as the loop goes, so an
            // event posted at a pass holds the covered passes up to and including it.
            testPassList.forEachIndexed { index, it ->
                if (it.isCouponApplied) {
                    testPassNames.add(it.title)
                    testPassIds.add(it._id)
                    durationInDays.add(it.durationInDays!!)
                }
                // Selects the best-discount pass unless selectedPass carries the coupon and is the
                // pinned pass, and also the current selection itself. setSelectedPass changes what
                // later iterations compare with, and more than one pass can post an event.
                if ((it._id == getBestDiscountPassId() && (!getSelectedPass().isCouponApplied || getSelectedPass()._id != getSelectedPassId())) || (it._id == getSelectedPass()._id)) {
                    it.shouldShowCouponAppliedAnimation = true
                    it.isSelected = true
                    setSelectedPass(it)
                    val couponDetailsEvent = CouponDetailsEvent(
                        couponCode,
                        1,
                        getSelectedPass(),
                        testPassNames,
                        testPassIds,
                        durationInDays
                    )
                    EventBus.getDefault().post(couponDetailsEvent)
                    setCouponDetailsEvent(couponDetailsEvent)
                } else {
                    it.isSelected = false
                }
            }
            // Preferences are written only when the coupon covers at least one pass.
            if (hasCoupon) {
                MySharedPreferences.setCouponCode(couponCode)
                MySharedPreferences.saveTestPasses(testPassList)
            }
            // Built after the selection loop, so they start from the final selectedPass.
            passHeading = buildPassHeading(couponCodeResponse,couponCode,testPassList)
            passForInfoCard = buildInfoCard(couponCodeResponse,couponCode,testPassList)
        }
        updateAllPasses(testPassList, couponApplicable, passHeading, passForInfoCard)
    }

    /**
     * Rebuilds the first info card in passList with the coupon, or returns null when there is
     * none. Because testPassList is passed, a card pass the coupon does not cover is still flagged
     * isCouponApplied when the coupon covers any pass in that list, and it keeps its own cost.
     */
    private fun buildInfoCard(
        response: CouponCodeResponse,
        couponCode: String?,
        testPassList: ArrayList<TBPass>?
    ): PassForSelectionInfoCard? {
        val list = (passList.value) as MutableList<Any>
        var passForInfoCard: PassForSelectionInfoCard? = null
        list.filterIsInstance<PassForSelectionInfoCard>().apply {
            if (isNotEmpty()) {
                passForInfoCard = PassForSelectionInfoCard(
                    applyCouponToPass(
                        this.first().tbPass,
                        response,
                        couponCode,
                        testPassList
                    ),
                    this.first().hasTestPass
                )
            }
        }
        return passForInfoCard
    }

    /**
     * Rebuilds the first heading's testPass with the coupon; the result always has
     * testPassStartsFrom null, and null is returned when passList has no heading.
     */
    private fun buildPassHeading(
        response: CouponCodeResponse,
        couponCode: String?,
        testPassList: ArrayList<TBPass>?
    ): PassHeading? {
        val list = (passList.value) as MutableList<Any>
        var passHeading: PassHeading? = null
        list.filterIsInstance<PassHeading>().apply {
            if (isNotEmpty()) {
                passHeading = PassHeading(
                    PassesTestPassStart(
                        testPassStartsFrom = null,
                        testPass = this.first().passesTestPassStart.testPass?.let {
                            applyCouponToPass(
                                it,
                                response,
                                couponCode,
                                null
                            )
                        }
                    )
                )
            }
        }
        return passHeading
    }

    /**
     * Returns a new pass priced with the coupon when the response covers it, else at its original
     * cost. couponCode, discountType, discountValue and newPricePerMonth are not copied at the
     * start, so they keep TBPass defaults unless a branch below sets them. It also raises
     * couponApplied, couponApplicable and the best-discount fields, and may replace selectedPass.
     */
    private fun applyCouponToPass(
        it: TBPass,
        response: CouponCodeResponse,
        couponCode: String?,
        testPassList: ArrayList<TBPass>?
    ): TBPass {
        val updatedTestPass = TBPass()
        updatedTestPass._id = it._id
        updatedTestPass.title = it.title
        updatedTestPass.type = it.type
        updatedTestPass.oldPricePerMonth = it.oldPricePerMonth
        updatedTestPass.oldCost = it.oldCost
        updatedTestPass.stopEvents = it.stopEvents
        updatedTestPass.isRecommended = it.isRecommended
        updatedTestPass.durationInDays = it.durationInDays
        updatedTestPass.durationDesc = it.durationDesc
        updatedTestPass.isCouponApplied = it.isCouponApplied
        updatedTestPass.couponAppliedText = it.couponAppliedText
        updatedTestPass.testPassOffersMetadata.isOfferAvailable = it.testPassOffersMetadata.isOfferAvailable
        updatedTestPass.testPassOffersMetadata.offerDescription = it.testPassOffersMetadata.offerDescription
        updatedTestPass.testPassOffersMetadata.offerEndTime = it.testPassOffersMetadata.offerEndTime
        updatedTestPass.currentTime = it.currentTime
        updatedTestPass.testPassOffersMetadata.claimedText = it.testPassOffersMetadata.claimedText
        updatedTestPass.testPassOffersMetadata.offerType = it.testPassOffersMetadata.offerType
        updatedTestPass.testPassOffersMetadata.prizeIcon = it.testPassOffersMetadata.prizeIcon
        updatedTestPass.testPassOffersMetadata.prizeName = it.testPassOffersMetadata.prizeName
        updatedTestPass.testPassOffersMetadata.rules = it.testPassOffersMetadata.rules
        updatedTestPass.offers = it.offers
        updatedTestPass.offerType = it.offerType
        updatedTestPass.testPassOffersMetadata.offerName = it.testPassOffersMetadata.offerName
        updatedTestPass.isJuspayTrans = it.isJuspayTrans
        if (isCouponValidForPass(it._id, response)) {
            updatedTestPass.cost = getCouponCostForPass(it._id, response, it.cost!!)
            // Monthly price from the coupon cost: 600 over 180 days gives 600 * 30 / 180 = 100.
            updatedTestPass.newPricePerMonth =
                updatedTestPass.cost * 30 / updatedTestPass.durationInDays!!
            updatedTestPass.couponAppliedText = response.couponCodeDetails.couponMetaInfo.couponDesc

            // Discount against oldCost, which must be non-null and non-zero: oldCost 1000 and cost
            // 750 give 25, shown as "25 % Off". A zero oldCost makes the Double ratio NaN or
            // infinite, and roundToInt throws on NaN.
            val discountPercent =
                ((((updatedTestPass.oldCost!!.toDouble() - updatedTestPass.cost) * 100) / updatedTestPass.oldCost!!)).roundToInt()
            updatedTestPass.testPassOffersMetadata.offerDescription = "$discountPercent % Off"
            updatedTestPass.isCouponApplied = true
            updatedTestPass.couponCode = couponCode
            updatedTestPass.couponAppliedText =
                response.couponCodeDetails.couponMetaInfo.couponDesc
            updatedTestPass.discountType = response.couponCodeDetails.couponMetaInfo.discountType
            updatedTestPass.discountValue = response.couponCodeDetails.couponMetaInfo.discountValue.toLong()
            couponApplicable = true
            couponApplied = true

            val diffInCost =
                (updatedTestPass.oldCost!!.toDouble() - updatedTestPass.cost).roundToInt()

            // Strictly greater, so on a tie the earlier pass keeps the best-discount spot.
            if (discountPercent > maxDiscountPercent) {
                bestDiscountPassId = it._id
                maxDiscountPercent = discountPercent
            }
        } else {
            updatedTestPass.cost = it.cost
            // When the given list has a covered pass, this pass is flagged isCouponApplied but
            // keeps its cost and copied coupon text, and newPricePerMonth stays at its default;
            // otherwise its coupon fields are cleared.
            if (hasCouponForPassList(response, testPassList)) updatedTestPass.isCouponApplied =
                true else {
                updatedTestPass.newPricePerMonth = it.newPricePerMonth
                updatedTestPass.couponCode = ""
                updatedTestPass.isCouponApplied = false
                updatedTestPass.couponAppliedText = ""
            }
        }
        // Marks and adopts the copy of the current selection; the block below then overrides
        // isSelected for every pass.
        if (it._id == selectedPass._id) {
            updatedTestPass.isSelected = true
            selectedPass = updatedTestPass
        } else {
            updatedTestPass.isSelected = false
        }
        // Only the best-discount pass can leave here selected, and only when selectedPass is not
        // the pinned pass with a coupon; every other pass ends unselected, and applyCouponCode
        // sets isSelected again on the list passes afterwards.
        if (it._id == bestDiscountPassId) {
            if (selectedPass.isCouponApplied && selectedPass._id == selectedPassId) {
                updatedTestPass.isSelected = false
            } else {
                updatedTestPass.isSelected = true
                selectedPass = updatedTestPass
            }
        } else {
            updatedTestPass.isSelected = false
        }
        return updatedTestPass
    }

    /**
     * True when any coupon entry matches any pass in testPasses; a null list gives false.
     */
    private fun hasCouponForPassList(
        response: CouponCodeResponse,
        testPasses: ArrayList<TBPass>?
    ): Boolean {
        response.couponCodeDetails.couponData.forEach { coupon ->
            testPasses?.forEach {
                if (coupon.id == it._id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Clears the coupon in memory and in preferences and republishes the loaded rows, which
     * updateAllPasses left without coupon prices, through updateDisplayList with the current pass
     * id so the selection carries over. couponApplicable and the best-discount fields are not
     * reset here.
     */
    fun resetCoupon() {
        couponApplied = false
        couponCode = ""
        val updatedList = MutableLiveData<Any>()
        MySharedPreferences.clearTestPasses()
        MySharedPreferences.setCouponCode("")
        updatedList.value = passList.value
        couponRemoved = true
        updateDisplayList(selectedPass._id, updatedList.value)
        // Sets PassViewHolder's coupon animation flag.
        PassViewHolder.setShouldAnimateCoupon(true)
    }


    private fun onPassEventError(it: Throwable) {

    }

    /**
     * Disposes the repository subscriptions together with the ViewModel.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Pins a pass id that the next updateTestPassList and applyCouponToPass honour.
     */
    fun setSelectedPassId(t: String) {
        this.selectedPassId = t
    }

    /** The items of the pass page (title, coupon, passes, buy button), or the Throwable of a failed load. */
    val passPageItems: LiveData<Any> get() = passList

    /**
     * False while selectedPass has an empty id.
     */
    fun isPassSelected() = selectedPass._id.isNotEmpty()

    /** A pass whose details (offer rules) the page should show. */
    val passInfoLiveData = MutableLiveData<TBPass>()
}
