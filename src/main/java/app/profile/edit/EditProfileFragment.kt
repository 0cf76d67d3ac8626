/*
 * Runs a Compose profile editing screen. It loads the user's details through an activity-scoped
 * EditProfileViewModel, copies them into private snapshot fields and into the view model's
 * LiveData, and draws editable fields whose callbacks write back to the view model. Unsaved
 * changes are found by comparing view model values with the snapshot, which decides whether the
 * save button shows and what back does. Saving validates the fields, logs analytics for changed
 * values and calls updateUserDetails; on success the snapshot is replaced and written to shared
 * preferences. A profile picture goes through a storage permission check, a gallery chooser, a
 * UCrop step and a multipart upload.
 */
package app.profile.edit

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import android.app.Activity
import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ClickActionEvent
import com.dornerio.tbapp.analytics.analytics_events.ServiceSpecificDetailsChange
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.userprofile.edit.models.UserDetailsData
import com.yalantis.ucrop.UCrop
import messages.MessageUtils
import app.profile.CategorySelect
import app.profile.EducationSelect
import app.profile.edit.components.ProfileAvatar
import app.profile.edit.components.ProfileImage
import app.download.DateFormatter
import app.utils2.TextHelper
import app.theme.BaseComposeFragment
import app.theme.backIconTint
import app.theme.editProfileBackground
import app.theme.initialsTextStyle
import app.theme.saveButtonBackground
import app.theme.saveButtonText
import app.theme.verifyTextColor
import app.ui.components.PrimaryButton
import app.ui.components.ProfileMobileField
import app.ui.components.ProfileTextField
import app.ui.components.backgroundGradient
import app.ui.datepicker.DatePickerField
import app.ui.datepicker.ShowSnackBar
import app.ui.datepicker.SnackBarHost
import app.utils.ImageUtils
import app.utils.UiHelper
import app.media.resolveImageUrl
import app.utils.ToastUtils
import app.userprofile.dialog.LeaveWithoutSavingBottomSheet
import app.userprofile.dialog.ProfileAlertDialog
import app.userprofile.dialog.VerifyMobileNumberDialog
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Content is the compose entry point: it reads the scroll flag, binds the activity-scoped view
 * model and its observers, requests the profile, and then draws the scaffold whose body follows
 * userDetailsResult.
 */
class EditProfileFragment : BaseComposeFragment() {
    /**
     * This view model comes from ViewModelProvider(this) and is scoped to the fragment, while
     * viewModel below comes from the host activity, so they are separate instances and values
     * written to one are not seen through the other.
     */
    private lateinit var editProfileViewModel: EditProfileViewModel
    private var composeView: ComposeView? = null
    private var imageUri: Uri? = null
    private var isImagePickerPending: Boolean = false
    private var hasUnsavedChanges: Boolean = false

    /**
     * Registered in a property initializer, before the fragment reaches CREATED, as the Activity
     * Result API requires; its callback clears the pending flag and keeps the returned content
     * URI, while pickImage sends its own results to onActivityResult.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            isImagePickerPending = false
            imageUri = result.data?.data
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editProfileViewModel = ViewModelProvider(this)[EditProfileViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keeps the ComposeView that the base class creates so onGetUserDetailsSuccess can replace
        // its content later; the cast requires the base class to return a ComposeView.
        return (super.onCreateView(inflater, container, savedInstanceState) as ComposeView).also { composeView = it }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Called with two arguments, this resolves to the EditProfileFragment extension function,
        // not back into this three-argument override, so the permission handling stays outside the
        // class.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Opens a system chooser for any image type; the result comes back to onActivityResult tagged
     * with requestCode (1), and that is where cropping starts.
     */
    fun pickImage() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(
                intent,
                "Select Picture"
            ), requestCode
        )
    }

    /**
     * Shows the storage-denied toast only while the fragment is attached to a context.
     */
    fun showPermissionDenied() {
        if (context != null) {
            ToastUtils.showToast(
                context,
                getString(R.string.permission_file_storage_denied)
            )
        }
    }

    /**
     * Has the same guard as showPermissionDenied. It is used when the permission result says no
     * rationale should be shown, so both denial paths end in the same toast.
     */
    fun checkContext() {
        if (context != null) {
            showPermissionDenied()
        }
    }

    private fun checkPermissions() {
        Timber.d("checkPermissions()")
        requestStoragePermissions()
    }

    /**
     * Sets the fragment-level flag. The inputs in onGetUserDetailsSuccess call it on each accepted
     * edit; the hasUnsavedChanges() function compares view model values and does not read this
     * flag.
     */
    private fun onProfileFieldChanged() {
        hasUnsavedChanges = true
    }

    /**
     * Returns null for a null selection so each caller picks its own empty value: an empty string
     * in the first form, null in renderProfile.
     */
    private fun formatDate(millis: Long?): String? {
        if (millis == null) {
            return null
        }
        // The pickers hand the day as UTC midnight, so it is written in UTC, whatever the phone's zone.
        return SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
    }

    @OptIn(ExperimentalFoundationApi::class)
    fun onGetUserDetailsSuccess() {
        composeView?.setContent {
            val scaffoldState = rememberScaffoldState()
            val scrollState = rememberScrollState()
            val focusManager = LocalFocusManager.current
            val coroutineScope = rememberCoroutineScope()
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            var name by remember { mutableStateOf("") }
            var about by remember { mutableStateOf("") }
            var pinCode by remember { mutableStateOf("") }
            var gender by remember { mutableStateOf("") }
            var dateOfBirth by remember { mutableStateOf<Long?>(null) }
            var stateName by remember { mutableStateOf("") }
            var mobileNumber by remember { mutableStateOf("") }
            var email by remember { mutableStateOf("") }
            val onNameChange: (String) -> Unit = { name = it }
            val onAboutChange: (String) -> Unit = { about = it }

            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = { scaffoldState.snackbarHostState }
            ) { padding ->
                Column(modifier = Modifier.padding(padding).verticalScroll(scrollState)) {
                    // The edit icon starts the storage permission check, which leads to the image
                    // chooser.
                    IconButton(onClick = { checkPermissions() }) {
                        Icon(Icons.Filled.Edit, contentDescription = null)
                    }
                    ProfileInputField(
                        value = name,
                        onDone = { focusManager.clearFocus() },
                        onValueChange = { onNameChange(it) },
                        // Once focused, wait for the keyboard and bring the field into view
                        modifier = Modifier
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onFocusChanged {
                                if (it.isFocused) {
                                    coroutineScope.launch {
                                        // The 300 ms wait lets the keyboard open and shrink the
                                        // viewport before the field is brought into view.
                                        delay(300)
                                        bringIntoViewRequester.bringIntoView()
                                    }
                                }
                            }
                    )
                    ProfileInputField(
                        value = about,
                        onDone = { focusManager.clearFocus() },
                        onValueChange = { onAboutChange(it) }
                    )
                    ProfileInputField(
                        value = pinCode,
                        onValueChange = { s: String? ->
                            if (s != null && s.length <= 6) {
                                pinCode = s
                                editProfileViewModel.pin.value = s
                                onProfileFieldChanged()
                            }
                        }
                    )
                    ProfileInputField(
                        value = gender,
                        onValueChange = { s: String? ->
                            if (s != null) {
                                gender = s
                                onProfileFieldChanged()
                            }
                        }
                    )
                    DatePickerField(
                        value = dateOfBirth,
                        onDateSelected = { millis: Long? ->
                            dateOfBirth = millis
                            editProfileViewModel.dob.value = formatDate(millis) ?: ""
                            onProfileFieldChanged()
                        }
                    )
                    ProfileInputField(
                        value = stateName,
                        onValueChange = { s: String? ->
                            if (s != null) {
                                stateName = s
                                onProfileFieldChanged()
                            }
                        }
                    )
                    ProfileInputField(
                        value = mobileNumber,
                        onValueChange = { s: String? ->
                            if (s != null && s.length <= 10) {
                                mobileNumber = s
                                editProfileViewModel.mobileNumber.value = s
                                onProfileFieldChanged()
                            }
                        }
                    )
                    ProfileInputField(
                        value = email,
                        onValueChange = { s: String? ->
                            if (s != null) {
                                email = s
                                editProfileViewModel.email.value = s
                                onProfileFieldChanged()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Wraps OutlinedTextField so every field in this form shares the same keyboard-done handling
     * and an optional click action; the click modifier is what lets the date field open its
     * dialog.
     */
    @Composable
    private fun ProfileInputField(
        value: String,
        modifier: Modifier = Modifier,
        onDone: KeyboardActionScope.() -> Unit = {},
        onValueChange: (String) -> Unit = {},
        onClick: () -> Unit = {}
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = modifier.clickable(onClick = onClick),
            keyboardActions = KeyboardActions(onDone = onDone)
        )
    }

    @Composable
    private fun DatePickerField(value: Long?, onDateSelected: (Long?) -> Unit) {
        val context = LocalContext.current
        ProfileInputField(
            value = formatDate(value) ?: "",
            onClick = {
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(year, month, day, 0, 0, 0)
                        // set(...) leaves MILLISECOND as it was, so the result is up to 999 ms
                        // after UTC midnight. Month is zero-based on both sides and passes
                        // through unchanged.
                        onDateSelected(calendar.timeInMillis)
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        )
    }

    // Waits for the layout to settle, then scrolls 1000px further down
    @Composable
    fun ScrollToDown(scrollState: ScrollState) {
        val coroutineScope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            delay(300)
            coroutineScope.launch {
                // ScrollState clamps the target to its maxValue, so adding 1000 to a shorter
                // remaining distance just lands on the bottom.
                scrollState.scrollTo(scrollState.value + 1000)
            }
        }
    }

    @Composable
    fun ShowMobileVerifedToast() {
        // The scale starts at 0, and the overshoot easing carries it past 0.7 before it settles
        // there over 800 ms.
        val scale = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            scale.animateTo(0.7f, animationSpec = tween(durationMillis = 800, easing = OvershootEasing))
            delay(2000)
            // The composable draws nothing itself. It runs the animation, waits two seconds and
            // then clears the message, so whatever observes mobileVerifiedMessage can stop showing
            // it.
            editProfileViewModel.mobileVerifiedMessage.value = null
        }
    }

    /**
     * Activity-scoped and assigned by setupViewModel inside init. The renderers, validators and
     * trackers below read it, so they depend on Content having run first.
     */
    private lateinit var viewModel: EditProfileViewModel
    /**
     * Created lazily and reused, so repeated back presses share one sheet.
     */
    private var leaveDialog: LeaveWithoutSavingBottomSheet? = null

    // view state
    private var scrollOnStart = false
    /**
     * The fields from name to education hold the last values known to the server. populateFields
     * fills them and renderSaveResult replaces them, and hasUnsavedChanges and the track methods
     * compare the view model against them.
     */
    private var name = ""
    private var email = ""
    private var mobile = ""
    /**
     * Holds the last ten characters of the server's verified number; the mobile field hides its
     * verify button while the view model's current number equals the view model's copy of it.
     */
    private var mobileVerified = ""
    private var dob = ""
    private var pincode = ""
    private var category = ""
    private var image = ""
    /**
     * Degrees joined with newlines, which is the form sameEducation splits on.
     */
    private var education = ""
    /**
     * Filled only after a successful save, and then written to preferences.
     */
    private var degrees = mutableSetOf<String>()
    /**
     * Read once when the fragment is constructed. It decides whether a changed mobile counts as
     * unsaved and whether the mobile is saved to preferences.
     */
    private val mobVerificationRequired = MySharedPreferences.getMobileVerificationRequired()
    /**
     * Tags the gallery chooser so onActivityResult can tell its result apart from UCrop's
     * REQUEST_CROP.
     */
    private val requestCode = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering at attach with the fragment as owner ties the callback to this fragment's
        // lifecycle, so it stops handling back once the fragment is destroyed.
        registerBackHandler()
    }

    private fun observeImageUpload() {
        // Observes with the fragment as lifecycle owner; only a failure gives feedback here, and a
        // successful upload is silent.
        viewModel.imageUploadResult.observe(this) { result ->
            if (result is RequestResult.Error) {
                Toast.makeText(context, "Profile Image Couldn't be Updated", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Flips the flag so that composables observing it recompose
    private fun toggleProfileChanged() {
        // The !! requires profileChanged to already hold a value; a null there throws.
        viewModel.profileChanged.value = !viewModel.profileChanged.value!!
    }

    /**
     * Any field whose view model value differs from the snapshot counts as a change, and the
     * mobile number is included only when mobile verification is required. For example, after
     * loading pin "123456", editing it to "12345" makes this true until the text is "123456"
     * again.
     */
    private fun hasUnsavedChanges(): Boolean {
        return if (!mobVerificationRequired) {
            viewModel.pin.value != pincode ||
                viewModel.name.value != name ||
                viewModel.category.value != category ||
                viewModel.dob.value != dob ||
                viewModel.image.value != image ||
                !sameEducation(
                    viewModel.degrees.value,
                    education
                )
        } else {
            viewModel.pin.value != pincode ||
                viewModel.name.value != name ||
                viewModel.category.value != category ||
                viewModel.dob.value != dob ||
                viewModel.image.value != image ||
                viewModel.mobile.value != mobile ||
                !sameEducation(
                    viewModel.degrees.value,
                    education
                )
        }
    }

    // Compares the selected degrees with the newline separated education text, ignoring order and blanks
    private fun sameEducation(set1: Set<String>?, edu2: String): Boolean {
        // A null selection gives null here, and its size never equals the text's size, so null
        // compares unequal even to an empty education string. Example: {"MSc", "BSc"} against
        // "BSc\nMSc" sorts both to [BSc, MSc], and they match.
        val set1Sorted = set1?.filterNot { rem -> rem.isEmpty() }?.toSortedSet()
        val set2Sorted = edu2.split("\n").filterNot { rem -> rem.isEmpty() }.toSortedSet()
        return when {
            // Equal sizes alone are not enough, so the sorted arrays are then compared element by
            // element.
            set1Sorted?.size != set2Sorted.size -> false
            else -> set1Sorted!!.toTypedArray().contentEquals(set2Sorted.toTypedArray())
        }
    }

    /**
     * Exactly ten characters or empty is accepted, so the user may clear the number; "98765"
     * fails, and so does null.
     */
    private fun isValidMobile(mob: String?) = mob != null && (mob.length == 10 || mob.isEmpty())

    /**
     * Null and empty fail; text made only of whitespace passes.
     */
    private fun hasText(text: String?) = !text.isNullOrEmpty()

    /**
     * Exactly six characters or empty is accepted; "12345" and null fail.
     */
    private fun isValidPincode(pin: String?) = pin != null && (pin.length == 6 || pin.isEmpty())

    /**
     * Crops into a new PNG named by a random UUID in the cache directory, so every crop gets its
     * own file. The output is at most 1000 by 1000. Starting with this fragment sends the result
     * to its onActivityResult with UCrop.REQUEST_CROP, and without a context the crop never
     * starts.
     */
    private fun startCrop(uri: Uri) {
        val timeStamp = UUID.randomUUID().toString()
        val imageFileName = "$timeStamp.png"
        val destinationUri = Uri.fromFile(File(context?.cacheDir, imageFileName))
        UCrop.of(uri, destinationUri)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1000, 1000)
            .withOptions(configureCrop(UCrop.Options()))
            .start(context ?: return, this)
    }

    /**
     * The header photo and the avatar call this; it runs the permission check and then opens the
     * picker.
     */
    private fun requestStoragePermission() {
        requestStoragePermissions()
    }

    @Composable
    private fun renderError(error: Throwable, scaffoldState: ScaffoldState) {
        val context = LocalContext.current
        val errorMessage = NetworkUtils.getErrorMessage(context, error)
        ShowSnackBar(errorMessage, "Retry", scaffoldState)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun renderProfile(userDetailsList: ArrayList<*>) {
        if (userDetailsList[0] is UserDetailsData) {
            val userDetailsData = userDetailsList[0] as UserDetailsData
            populateFields(userDetailsData)
            Box(modifier = Modifier.background(editProfileBackground)) {
                // The local states start from the snapshot. rememberSaveable keeps name, pin,
                // mobile and education across configuration changes, while date and category use
                // remember and start again from the snapshot.
                var userName by rememberSaveable { mutableStateOf(name) }
                var userPincode by rememberSaveable { mutableStateOf(pincode) }
                // The stored date string is parsed to millis for the picker; a null parse result
                // leaves the picker empty.
                var userDob by remember { mutableStateOf(DateUtils3.parseDate(dob)?.time) }
                var userMobile by rememberSaveable { mutableStateOf(mobile) }
                var userCategory by remember { mutableStateOf(category) }
                var userEducation by rememberSaveable { mutableStateOf(education) }
                // The cast requires the host to be an AppCompatActivity, because the verify dialog
                // is shown through its supportFragmentManager.
                val activity = LocalContext.current as AppCompatActivity
                val scrollState = rememberScrollState()
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val coroutineScope = rememberCoroutineScope()
                val focusManager = LocalFocusManager.current
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .background(backgroundGradient()),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // The card starts 154 dp down and its column adds 90 dp more, which leaves
                    // room for the header that renderProfileHeader draws 80 dp from the top, over
                    // the card's edge.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .fillMaxHeight()
                            .padding(top = 154.dp),
                        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                        elevation = 2.dp
                    ) {
                        Column(modifier = Modifier.padding(top = 90.dp).fillMaxSize()) {
                            // Each field callback updates its local state, mirrors the value into
                            // the view model and flips profileChanged, so renderSaveButton checks
                            // again for unsaved changes.
                            ProfileTextField(
                                Modifier.padding(16.dp).fillMaxWidth().wrapContentHeight(),
                                KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                                getString(R.string.full_name),
                                userName,
                                { value ->
                                    userName = value
                                    viewModel.name.value = value
                                    toggleProfileChanged()
                                },
                                hasText(userName),
                                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                            )
                            renderEmailField()
                            RenderMobileField(userMobile, activity) { value ->
                                userMobile = value
                                viewModel.mobile.value = value
                                toggleProfileChanged()
                            }
                            DatePickerField(
                                userDob,
                                { millis: Long? ->
                                    userDob = millis
                                    // Stores the picked day in formatDate's text form, or null
                                    // when the date is cleared.
                                    viewModel.dob.value = formatDate(millis)
                                    toggleProfileChanged()
                                },
                                getString(R.string.dob_string),
                                focusManager
                            )
                            CategorySelect(
                                userCategory,
                                { value: String ->
                                    userCategory = value
                                    viewModel.category.value = value
                                    toggleProfileChanged()
                                },
                                viewModel,
                                getString(R.string.title_category_profile_settings),
                                focusManager
                            )
                            // Bringing the field into view on focus keeps the pin field visible
                            // above the keyboard.
                            ProfileTextField(
                                Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .bringIntoViewRequester(bringIntoViewRequester)
                                    .onFocusEvent {
                                        if (it.isFocused) {
                                            coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                                        }
                                    },
                                KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                                getString(R.string.pincode),
                                userPincode,
                                { value ->
                                    userPincode = value
                                    viewModel.pin.value = value
                                    toggleProfileChanged()
                                },
                                isValidPincode(userPincode),
                                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                            )
                            // Only the local text and the change flag are updated here;
                            // EducationSelect receives the view model itself.
                            EducationSelect(
                                userEducation,
                                { value: String ->
                                    userEducation = value
                                    toggleProfileChanged()
                                },
                                viewModel,
                                getString(R.string.title_education_profile_settings),
                                focusManager
                            )
                            renderSaveButton()
                            // Runs the one-time scroll to the bottom when the launch intent asked
                            // for it.
                            ScrollDownIfRequested(coroutineScope, scrollState)
                        }
                    }
                    // Drawn after the card, so it is layered on top of the card inside the Box.
                    renderProfileHeader(userDetailsData = userDetailsData)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp)
                            .align(Alignment.TopCenter),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Icon(
                            Icons.Outlined.ArrowBack,
                            "Back",
                            Modifier
                                .padding(start = 16.dp)
                                .size(30.dp)
                                .clickable {
                                    // Makes the same choice as the system back handler: unsaved
                                    // changes open the leave sheet, and otherwise the activity
                                    // finishes with RESULT_OK.
                                    if (hasUnsavedChanges()) {
                                        showLeaveDialog()
                                    } else {
                                        finishWithResult()
                                    }
                                },
                            tint = backIconTint
                        )
                    }
                    // Drawn last, so a verification dialog appears above the rest of the screen.
                    renderVerificationState()
                }
            }
        }
    }

    /**
     * Turns on free-style cropping and full compression quality, uses one colour for the status
     * bar, toolbar and controls, and caps the decoded bitmap at 10000 px; the same options object
     * is returned for chaining.
     */
    private fun configureCrop(options: UCrop.Options): UCrop.Options {
        options.apply {
            setFreeStyleCropEnabled(true)
            useSourceImageAspectRatio()
            setCompressionQuality(100)
            setStatusBarColor(resources.getColor(R.color.dodger_blue))
            setActiveControlsWidgetColor(resources.getColor(R.color.dodger_blue))
            setToolbarColor(resources.getColor(R.color.dodger_blue))
            setToolbarWidgetColor(resources.getColor(R.color.dodger_blue))
            setMaxBitmapSize(10000)
        }
        return options
    }

    /**
     * Formats in the device's default zone with a fixed US locale as day/month/year with slashes,
     * so the digits stay the same whatever the user's locale; null input gives null.
     */
    private fun formatDobDisplay(timeInMillis: Long?): String? {
        if (timeInMillis == null) return null
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        return dateFormat.format(Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        }.time)
    }

    /**
     * Uses a string from the login module's resources.
     */
    private fun onNetworkError() {
        MessageUtils.show(requireContext(), getString(com.dornerio.tbapp.login.R.string.network_not_found))
    }

    /**
     * Handles two steps in turn. A chooser result (requestCode 1) hands the picked URI to
     * startCrop, and a crop result stores the cropped file URI as the pending image and flips
     * profileChanged. Any other result, including a cancelled crop, shows the no-image toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null && context != null) {
                data.data?.let { startCrop(it) }
            } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
                val originalURI = UCrop.getOutput(data)
                originalURI?.let {
                    val imagePath = it.toString()
                    // A blank path is thrown so it lands in the catch below, which records it to
                    // Crashlytics and shows the could-not-get-image toast.
                    if (imagePath.isBlank()) {
                        throw Exception("Image Path was Empty.")
                    }
                    // The header observes viewModel.image and redraws with the local file; the
                    // upload itself waits until the profile is saved.
                    viewModel.image.value = imagePath
                    toggleProfileChanged()
                }
            } else {
                Toast.makeText(context, "No image was selected", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            Toast.makeText(
                context,
                getString(R.string.could_not_get_image),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Composable
    override fun Content() {
        // The order matters: the scroll flag is read before rendering, and init binds viewModel
        // before RenderTopBar reads it.
        readScrollFlag()
        init()
        RenderTopBar()
    }

    /**
     * Joins non-empty degrees with commas, the form sent to updateUserDetails, while the snapshot
     * is joined with newlines. Example: {"BSc", "", "MSc"} gives "BSc,MSc", and null or all-empty
     * input gives "".
     */
    private fun joinEducation(degrees: Set<String>?): String {
        var education = ""
        degrees?.let {
            for (degree in it) {
                if (!degree.isNullOrEmpty()) {
                    education = "$education$degree,"
                }
            }
            if (education.length > 1) {
                education = education.dropLast(1)
            }
        }
        return education
    }

    override fun onSetupViews() {
        // No-op — all rendering handled by Compose
    }

    /**
     * Requests both the user details and the constant data; the results arrive through the view
     * model's LiveData, and the snackbar action calls this again.
     */
    private fun loadProfile() {
        viewModel.getUserDetails()
        viewModel.getConstantData()
    }

    @Composable
    private fun renderEmailField() {
        // Shown only when the server returned an email; the empty change callback keeps the field
        // from changing on this screen.
        if (!email.isNullOrEmpty()) {
            ProfileTextField(
                Modifier.padding(16.dp).fillMaxWidth().wrapContentHeight(),
                KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                getString(R.string.email),
                email,
                {},
                true,
                false,
                KeyboardActions(onDone = {})
            )
        }
    }

    private fun setupViewModel() {
        // Scoped to the host activity, so the view model and its values outlive this fragment's
        // view and are shared with other users of the activity's provider.
        viewModel = ViewModelProvider(requireActivity()).get(EditProfileViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Observed with the activity as owner. When saveOnExit turns true, the save runs only if
        // the mobile number still equals the snapshot, and the activity finishes either way.
        viewModel.saveOnExit.observe(requireActivity()) { saveOnExit ->
            if (saveOnExit == true) {
                if (viewModel.mobile.value == mobile) {
                    uploadProfileImage()
                }
                finishWithResult()
            }
        }
    }

    private fun init() {
        // setupViewModel must run first, because the observers and the load both read viewModel.
        setupViewModel()
        initViewModelObservers()
        loadProfile()
    }

    @Composable
    fun renderSaveButton() {
        // Observing profileChanged makes this recompose whenever a field flips the flag, and its
        // value matters only for being non-null. The button appears only while hasUnsavedChanges()
        // is true.
        val profileChanged = viewModel.profileChanged.observeAsState().value
        if (profileChanged != null) {
            if (hasUnsavedChanges()) {
                PrimaryButton(
                    modifier = Modifier,
                    text = getString(R.string.save_profile),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    backgroundColor = MaterialTheme.colors.saveButtonBackground,
                    textColor = MaterialTheme.colors.saveButtonText,
                    buttonModifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 30.dp)
                ) {
                    // Checked again at click time, since values may have changed after the button
                    // was drawn; the else branch tells the user why nothing is saved.
                    if (hasUnsavedChanges()) {
                        uploadProfileImage()
                    } else {
                        if (viewModel.mobile.value != mobile) {
                            ToastUtils.showToast(context, "Verify Mobile Number to Update")
                        } else {
                            ToastUtils.showToast(context, getString(R.string.profile_already_uptodate))
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun renderVerificationState() {
        // Reacts to mobileVerificationResult: success starts a 0-to-1 animation and shows a
        // transparent ProfileAlertDialog, failure shows a toast, and a loading or empty result
        // shows nothing.
        val animatable = remember { Animatable(0f) }
        when (viewModel.mobileVerificationResult.observeAsState().value) {
            is RequestResult.Success -> {
                LaunchedEffect(true) {
                    animatable.animateTo(1f)
                }
                ProfileAlertDialog(
                    onDismissRequest = {},
                    modifier = null,
                    dismissButton = null,
                    title = {},
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Transparent
                )
            }
            is RequestResult.Error -> {
                Toast.makeText(
                    context,
                    stringResource(R.string.mobile_couldnot_verified),
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
            }
        }
    }

    /**
     * Runs the whole save: it uploads a pending image if there is one, validates the fields,
     * tracks analytics and then sends updateUserDetails.
     */
    private fun uploadProfileImage() {
        val imagePath = viewModel.image.value
        imagePath?.let {
            // An image is uploaded only when it is not on the app's CDN host and differs from the
            // saved snapshot; a blank value reports an upload error instead.
            if (!it.contains("cdn.eduapp.example") && it != image) {
                if (it.isNotBlank()) {
                    val originalURI = Uri.parse(it)
                    uploadImage(originalURI)
                } else {
                    viewModel.imageUploadResult.value =
                        RequestResult.Error(Exception("File Path was Empty."))
                }
            }
        }
        val selectedPincode = viewModel.pin.value
        val selectedName = viewModel.name.value
        val selectedDob = viewModel.dob.value
        val selectedCategory = viewModel.category.value
        val selectedNumber = viewModel.mobile.value
        val selectedDegrees = viewModel.degrees.value
        val education = selectedDegrees?.let { joinEducation(it) }
        // Education fails only when the selection differs from the snapshot and is now empty; an
        // unchanged empty education is allowed.
        if (!sameEducation(
                selectedDegrees,
                this.education
            ) && selectedDegrees?.isNotEmpty() != true
        ) {
            ToastUtils.showToast(context, "Education Field Can't be Empty")
            return
        } else if (!(selectedPincode == pincode || selectedPincode?.isNotEmpty() == true)) {
            ToastUtils.showToast(context, "Pin Code Field Can't be Empty")
            return
        } else if (!(selectedNumber == mobile || selectedNumber?.isNotEmpty() == true)) {
            ToastUtils.showToast(context, "Mobile Number Field Can't be Empty")
            return
        }
        // Tracking must run before the snapshot fields are overwritten (renderSaveResult, once the
        // server takes the save), because each track method compares the view model value with the
        // old snapshot; after the overwrite nothing would look changed.
        trackChanges(education)

        // These are the final presence and length checks. For example, pin "12345" passes the
        // emptiness rule above but fails isValidPincode here, which shows the incorrect-data
        // toast.
        if (selectedPincode != null && isValidPincode(selectedPincode) &&
            selectedName != null && hasText(selectedName) &&
            selectedDob != null && selectedCategory != null &&
            selectedNumber != null && isValidMobile(selectedNumber) &&
            education != null
        ) {
            viewModel.updateUserDetails(
                selectedPincode,
                selectedName,
                selectedDob,
                selectedCategory,
                education,
                selectedNumber
            )
        } else {
            ToastUtils.showToast(context, "Incorrect Data, Profile Couldn't be Updated")
        }
    }

    /**
     * Resolves the URI to a file path and takes the text after the last dot as the MIME subtype,
     * so "/cache/ab.png" is sent as image/png. The file goes out as the multipart part named file,
     * and the upload result is then observed.
     */
    private fun uploadImage(fileUri: Uri) {
        val filePath = ImageUtils.getRealPath(fileUri.toString(), requireActivity().applicationContext)
        val file = File(filePath)
        val extension = file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)
        val requestBody = RequestBody.create("image/$extension".toMediaTypeOrNull(), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestBody)
        viewModel.uploadImage(body)
        observeImageUpload()
    }

    /**
     * Each non-null server value goes into both the snapshot field and the view model, so a fresh
     * load starts with no unsaved changes; a missing value leaves the earlier snapshot as it was.
     */
    private fun populateFields(userDetailsData: UserDetailsData) {
        userDetailsData.name?.let {
            name = it
            viewModel.name.value = it
        }
        userDetailsData.email?.let {
            email = it
        }
        userDetailsData.image?.let {
            image = it
            viewModel.image.value = it
        }
        userDetailsData.mobile?.let {
            if (it.isNotEmpty()) {
                // Keeps only the last ten characters, so a twelve-character value loses its first
                // two; an empty value keeps the earlier snapshot and copies that to the view
                // model.
                mobile = it.substring(it.length - 10)
            }
            viewModel.mobile.value = mobile
        }
        userDetailsData.mobileVerified?.let {
            if (it.isNotEmpty()) {
                mobileVerified = it.substring(it.length - 10)
            }
            viewModel.mobileVerified.value = mobileVerified
        }
        userDetailsData.dob?.let {
            dob = it
            viewModel.dob.value = it
        }
        userDetailsData.location?.pincode?.let {
            pincode = it
            viewModel.pin.value = it
        }
        userDetailsData.meta?.category?.let {
            category = it
            viewModel.category.value = it
        }
        // The snapshot joins non-empty degrees with newlines, while the view model gets a sorted
        // set with nulls and empty strings removed; sameEducation treats the two as equal.
        userDetailsData.meta?.degrees?.let { degreeList ->
            education = ""
            for (degree in degreeList) {
                if (!degree.isNullOrEmpty()) {
                    education = education + degree + "\n"
                }
            }
            if (education.length > 1) {
                education = education.dropLast(1)
            }
            val sortedDegrees = degreeList.filterNotNull().toSortedSet()
            sortedDegrees.remove("")
            viewModel.degrees.value = sortedDegrees.toSortedSet()
        }
        // Runs last, so fields the server left out still get non-null defaults.
        ensureDefaultValues()
    }

    /**
     * Gives each view model field a non-null value so the comparisons and the save validation
     * never see null.
     */
    private fun ensureDefaultValues() {
        if (viewModel.name.value == null) {
            viewModel.name.value = ""
        }
        clearInvalidDob()
        if (viewModel.pin.value == null) {
            viewModel.pin.value = ""
        }
        if (viewModel.degrees.value == null) {
            viewModel.degrees.value = LinkedHashSet()
        }
        if (viewModel.category.value == null) {
            viewModel.category.value = ""
        }
        if (viewModel.mobile.value == null) {
            viewModel.mobile.value = ""
        }
    }

    private fun clearInvalidDob() {
        // Either fixed timestamp string counts as no date set; it clears both the view model and
        // the snapshot, so the picker starts empty.
        if (viewModel.dob.value == null || viewModel.dob.value == "1970-01-01T00:00:00Z" || viewModel.dob.value == "0001-01-01T00:00:00Z") {
            viewModel.dob.value = ""
            dob = ""
        }
    }

    /**
     * The verify dialog opens only for a ten-character number; anything else shows the
     * wrong-number toast.
     */
    private fun showVerifyMobile(activity: AppCompatActivity, mobile: String) {
        if (mobile.length == 10) {
            VerifyMobileNumberDialog.newInstance(mobile)
                .show(activity.supportFragmentManager, "VerifyMobileNumberDialog")
        } else {
            ToastUtils.showToast(context, getString(R.string.custom_note_wrong_mob_number))
        }
    }

    // ---- Lifecycle helpers ----

    private fun readScrollFlag() {
        // Overwrites the default false only when the extra is present.
        if (requireActivity().intent.hasExtra("scroll_down")) {
            scrollOnStart = requireActivity().intent.getBooleanExtra("scroll_down", false)
        }
    }

    private fun registerBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (hasUnsavedChanges()) {
                        showLeaveDialog()
                    } else {
                        finishWithResult()
                    }
                }
            }
        )
    }

    /**
     * The isAdded check stops a second show while the sheet is already on screen.
     */
    private fun showLeaveDialog() {
        if (leaveDialog == null) leaveDialog = LeaveWithoutSavingBottomSheet()
        val dialog = leaveDialog
        if (dialog != null && !dialog.isAdded) {
            activity?.supportFragmentManager?.also { dialog.show(it, "leaveDialog") }
        }
    }

    /**
     * Finishes with RESULT_OK and an empty intent; finishAndRemoveTask also removes the activity's
     * task.
     */
    private fun finishWithResult() {
        activity?.setResult(Activity.RESULT_OK, Intent())
        activity?.finishAndRemoveTask()
    }

    /**
     * Each track method fires only when its view model value differs from the snapshot, which is
     * why this runs before renderSaveResult overwrites the snapshot.
     */
    private fun trackChanges(educationStr: String?) {
        trackName()
        trackLocation()
        trackDob()
        trackCategory()
        trackEducation(educationStr)
    }

    /**
     * The reported value is the comma-joined string that uploadProfileImage built.
     */
    private fun trackEducation(level: String?) {
        if (!sameEducation(viewModel.degrees.value, education)) {
            Analytics.trackUserDetailsChange(
                ServiceSpecificDetailsChange(
                    ServiceSpecificDetailsChange.SpecificUserDetails.USER_EDUCATION,
                    Analytics.ServicesName.WEB_ENGAGE,
                    level
                )
            )
            Analytics.trackEvent(
                ClickActionEvent(
                    "EDIT PROFILE", "", "Education Updated",
                    level
                ),
                context
            )
        }
    }

    /**
     * Reports the new date string both as a user-details change and as a click event.
     */
    private fun trackDob() {
        if (viewModel.dob.value != dob) {
            Analytics.trackUserDetailsChange(
                ServiceSpecificDetailsChange(
                    ServiceSpecificDetailsChange.SpecificUserDetails.USER_BIRTH_DATE,
                    Analytics.ServicesName.WEB_ENGAGE,
                    viewModel.dob.value
                )
            )
            Analytics.trackEvent(
                ClickActionEvent(
                    "EDIT PROFILE",
                    "", "DOB Updated", viewModel.dob.value
                ), context
            )
        }
    }

    /**
     * Only a click event is sent for a name change.
     */
    private fun trackName() {
        if (viewModel.name.value != name) {
            Analytics.trackEvent(
                ClickActionEvent(
                    "EDIT PROFILE",
                    "", "Name Updated", viewModel.name.value
                ), context
            )
        }
    }

    /**
     * The pin code is reported as the user's location, through both channels.
     */
    private fun trackLocation() {
        if (viewModel.pin.value != pincode) {
            Analytics.trackUserDetailsChange(
                ServiceSpecificDetailsChange(
                    ServiceSpecificDetailsChange.SpecificUserDetails.USER_LOCATION,
                    Analytics.ServicesName.WEB_ENGAGE,
                    viewModel.pin.value
                )
            )
            Analytics.trackEvent(
                ClickActionEvent(
                    "EDIT PROFILE", "", "Location Updated",
                    viewModel.pin.value
                ), context
            )
        }
    }

    /**
     * Reports through both channels when the category changed; the value passed is the snapshot
     * field category.
     */
    fun trackCategory() {
        if (viewModel.category.value != category) {
            Analytics.trackUserDetailsChange(
                ServiceSpecificDetailsChange(
                    ServiceSpecificDetailsChange.SpecificUserDetails.USER_RESERVATION_CATEGORY,
                    Analytics.ServicesName.WEB_ENGAGE,
                    category
                )
            )
            Analytics.trackEvent(
                ClickActionEvent(
                    "EDIT PROFILE", "", "Category Updated",
                    category
                ), context
            )
        }
    }

    /**
     * Called after renderSaveResult has replaced the snapshot, so it stores the saved values. The
     * date string is parsed and rewritten as day/month/year, and the mobile number is stored only
     * when verification is required.
     */
    private fun saveToPrefs() {
        MySharedPreferences.setName(name)
        MySharedPreferences.setPincode(pincode)
        MySharedPreferences.setDob(formatDobDisplay(DateUtils3.parseDate(dob)?.time))
        MySharedPreferences.setCategory(category)
        MySharedPreferences.setDegrees(degrees)
        MySharedPreferences.setDpUrl(image)
        if (mobVerificationRequired) {
            MySharedPreferences.setMobile(mobile)
        }
    }

    @Composable
    private fun RenderTopBar() {
        // The Box stacks the profile content, the save-result handling and a bottom-aligned
        // snackbar host whose action reloads the profile.
        val scaffoldState = rememberScaffoldState()
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(scaffoldState.snackbarHostState) }
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                RenderContent(scaffoldState)
                renderSaveResult()
                SnackBarHost(
                    scaffoldState.snackbarHostState,
                    Modifier.align(Alignment.BottomCenter)
                ) { loadProfile() }
            }
        }
    }

    @Composable
    fun ScrollDownIfRequested(scope: CoroutineScope, scrollState: ScrollState) {
        // Keyed on the scope, so the scroll animates once each time this enters the composition,
        // not on every recomposition.
        if (scrollOnStart) {
            LaunchedEffect(scope) {
                scope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
            }
        }
    }

    @Composable
    fun RenderContent(scaffoldState: ScaffoldState) {
        // Switches on userDetailsResult: a spinner while loading, the form on success, an error
        // snackbar on failure, and nothing before the first request.
        val userDetailsResult = viewModel.userDetailsResult.observeAsState().value
        when (userDetailsResult) {
            is RequestResult.Loading -> CircularProgressIndicator()
            is RequestResult.Success -> renderProfile(userDetailsResult.data as ArrayList<*>)
            is RequestResult.Error -> {
                renderError(userDetailsResult.error, scaffoldState)
            }
            else -> {
            }
        }
    }

    @Composable
    fun RenderMobileField(
        mobileChagned: String,
        activity: AppCompatActivity,
        updatedMobileNumber: (String) -> Unit
    ) {
        // Draws nothing until viewModel.mobile holds a value. The verify button is hidden while
        // the current number equals the verified one, and the field shows and checks
        // mobileChagned, the caller's local text.
        viewModel.mobile.observeAsState().value?.let { phone ->
            val isVerified = phone == viewModel.mobileVerified.value
            ProfileMobileField(
                Modifier.padding(16.dp).fillMaxWidth().wrapContentHeight(),
                KeyboardOptions(keyboardType = KeyboardType.Phone),
                getString(R.string.mobile_number),
                Icons.Filled.CheckCircle,
                verifyTextColor,
                getString(R.string.Verify),
                { showVerifyMobile(activity, mobileChagned) },
                mobileChagned,
                { updatedMobileNumber(it) },
                isValidMobile(mobileChagned),
                showVerifyButton = !isVerified
            )
        }
    }

    @Composable
    fun renderProfileHeader(userDetailsData: UserDetailsData) {
        val imageUrl = viewModel.image.observeAsState().value

        // A non-empty URL that is not one of three known default pictures is shown as the photo,
        // and CDN URLs go through resolveImageUrl first. Otherwise an avatar with the name's first
        // initial is drawn. Tapping either one starts the image permission flow.
        imageUrl?.let { url ->
            if (url.isNotEmpty()
                && url != "http://www.eduapp.example/img/mobile_default_pic.png"
                && url != "//cdn.eduapp.example/static/assets/assets/img/utility/tb-avatar.svg"
                && url != "//storage.googleapis.com/eduapp/static/dp/587b91ce995a2d1749f0b3ef_tb"
            ) {
                val fixedUrl = if (url.contains("cdn.eduapp.example")) resolveImageUrl(url) else url
                ProfileImage(
                    fixedUrl,
                    Modifier.padding(top = 80.dp)
                ) { requestStoragePermission() }
            } else {
                ProfileAvatar(
                    Modifier.padding(top = 80.dp).size(128.dp)
                ) { requestStoragePermission() }

                // take(1) keeps only the first character of the initials, and empty initials give
                // an empty label.
                val firstCharacter = TextHelper.getInitials(userDetailsData.name).take(1)
                Text(
                    text = firstCharacter,
                    modifier = Modifier.width(98.dp).padding(top = 120.dp),
                    color = MaterialTheme.colors.secondary,
                    fontSize = 40.sp,
                    textAlign = TextAlign.Center,
                    style = initialsTextStyle
                )
            }
        }
    }

    @Composable
    fun renderSaveResult() {
        // On success the snapshot is overwritten with the view model values, education is rebuilt
        // with newlines and preferences are written. Then profileChanged is flipped, so the save
        // button recomposes and, with nothing now differing, disappears.
        when (val response = viewModel.userUpdateResult.observeAsState().value) {
            is RequestResult.Success -> {
                //save state
                pincode = viewModel.pin.value.toString()
                name = viewModel.name.value.toString()
                category = viewModel.category.value.toString()
                image = viewModel.image.value.toString()
                mobile = viewModel.mobile.value.toString()
                dob = viewModel.dob.value.toString()
                // toMutableSet makes a copy, so later selection edits in the view model do not
                // change the saved set.
                degrees = viewModel.degrees.value?.toMutableSet() ?: mutableSetOf()
                var temp = ""
                viewModel.degrees.value?.let {
                    for (degree in it) {
                        if (!degree.isNullOrEmpty()) {
                            temp = "$temp$degree\n"
                        }
                    }
                    if (temp.length > 1) {
                        temp = temp.dropLast(1)
                    }
                }
                this.education = temp
                // Save main details to prefs
                saveToPrefs()
                toggleProfileChanged()
                Toast.makeText(
                    context,
                    getString(R.string.profile_updated_successfully),
                    Toast.LENGTH_SHORT
                ).show()
            }
            is RequestResult.Error -> {
                // Failures while online show the server's error details; offline ones show the
                // network-not-found message.
                if (NetworkUtils.isOnline(requireContext())) {
                    MessageUtils.show(
                        requireContext(),
                        NetworkUtils.getErrorDetails(requireContext(), response.error)
                    )
                } else {
                    onNetworkError()
                }
            }
            else -> {
            }
        }
    }

    companion object {
        fun create(): EditProfileFragment = EditProfileFragment()
    }
}

/**
 * Adapts Android's OvershootInterpolator with tension 4 to Compose's Easing, so the output rises
 * past 1 before settling at 1; a new interpolator is built on every call.
 */
internal object OvershootEasing : Easing {
    override fun transform(fraction: Float): Float {
        return OvershootInterpolator(4.0f).getInterpolation(fraction)
    }
}
