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

class EditProfileFragment : Fragment() {
    private lateinit var editProfileViewModel: EditProfileViewModel
    private var composeView: ComposeView? = null
    private var imageUri: Uri? = null
    private var isImagePickerPending: Boolean = false
    private var hasUnsavedChanges: Boolean = false

    /**
     * Registering in a property initializer makes registration happen before the fragment starts,
     * as the Activity Result API requires. A cancelled pick carries no data and resets imageUri to
     * null.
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
        return ComposeView(requireContext()).also { composeView = it }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing only the code and grant results selects the two-argument extension, so this
        // override does not call itself.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun pickImage() {
        Timber.d("Launching image picker")
        // Stays true until the launcher callback runs, whether the pick succeeded or was
        // cancelled.
        isImagePickerPending = true
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        imagePickerLauncher.launch(intent)
    }

    fun showPermissionDenied() {
        Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * context is null once detached, where requireContext would throw, so the toast is skipped.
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

    private fun onProfileFieldChanged() {
        hasUnsavedChanges = true
    }

    /**
     * Null maps to null so callers pick their own fallback text. A new formatter per call uses the
     * current default locale: day, short month name, comma, four-digit year.
     */
    private fun formatDate(millis: Long?): String? {
        if (millis == null) {
            return null
        }
        return SimpleDateFormat("dd MMM, yyyy", Locale.getDefault()).format(Date(millis))
    }

    @OptIn(ExperimentalFoundationApi::class)
    fun onGetUserDetailsSuccess() {
        // Does nothing before onCreateView has set composeView.
        composeView?.setContent {
            val scaffoldState = rememberScaffoldState()
            val scrollState = rememberScrollState()
            val focusManager = LocalFocusManager.current
            val coroutineScope = rememberCoroutineScope()
            val bringIntoViewRequester = remember { BringIntoViewRequester() }
            // Field state lives only in this composition and starts empty. Pin code, date of
            // birth, mobile number and email are also copied to the view model. Name, about,
            // gender and state stay local, and name and about edits leave hasUnsavedChanges
            // unchanged.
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
                                // Every focus gain starts another delayed request. The coroutines
                                // belong to this composition and are cancelled when it leaves.
                                if (it.isFocused) {
                                    coroutineScope.launch {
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
                    // The field shows only pinCode, so a seventh character is dropped and the text
                    // stays at six.
                    ProfileInputField(
                        value = pinCode,
                        onValueChange = { s: String? ->
                            if (s != null && s.length <= 6) {
                                pinCode = s
                                editProfileViewModel.pinCode.value = s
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
                    // The view model keeps the formatted text, or empty for a null date, while the
                    // field keeps raw millis.
                    DatePickerField(
                        value = dateOfBirth,
                        onDateSelected = { millis: Long? ->
                            dateOfBirth = millis
                            editProfileViewModel.dateOfBirth.value = formatDate(millis) ?: ""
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
                    // An edit longer than ten characters is ignored, leaving both the local and
                    // view-model values as they were.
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
        // The dialog always opens on today's date, not on the current value.
        ProfileInputField(
            value = formatDate(value) ?: "",
            onClick = {
                val calendar = Calendar.getInstance()
                DatePickerDialog(
                    context,
                    { _, year, month, day ->
                        calendar.set(year, month, day, 0, 0, 0)
                        // set(...) leaves MILLISECOND as it was, so the result is up to 999 ms
                        // after local midnight. Month is zero-based on both sides and passes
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
        // Runs once per entry into composition. scrollTo clamps to the maximum, so near the bottom
        // the move is shorter than 1000 px.
        LaunchedEffect(Unit) {
            delay(300)
            // The scroll runs in the remembered scope rather than the effect's own, and both end
            // when ScrollToDown leaves composition.
            coroutineScope.launch {
                scrollState.scrollTo(scrollState.value + 1000)
            }
        }
    }

    @Composable
    fun ShowMobileVerifedToast() {
        // Scale animates from 0 toward 0.7, and with OvershootEasing it peaks near 0.97 first. The
        // message is cleared about 2.8 s after entry (800 ms plus 2000 ms). Leaving composition
        // earlier cancels this, so the message stays set.
        val scale = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            scale.animateTo(0.7f, animationSpec = tween(durationMillis = 800, easing = OvershootEasing))
            delay(2000)
            editProfileViewModel.mobileVerifiedMessage.value = null
        }
    }
}

/**
 * Tension 4.0 maps fraction 0 to 0 and 1 to 1, but the curve rises to about 1.38 near fraction
 * 0.47 before settling back.
 */
internal object OvershootEasing : Easing {
    override fun transform(fraction: Float): Float {
        return OvershootInterpolator(4.0f).getInterpolation(fraction)
    }
}
