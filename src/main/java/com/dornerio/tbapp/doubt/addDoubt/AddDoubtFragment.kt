/*
 * Lets the user compose a doubt from text held in the view model and up to four images, then
 * either posts it directly on the exam screen or passes it on to a tag or category screen. Images
 * come from the gallery or the camera and are orientation-corrected, cropped with UCrop,
 * compressed and uploaded. Each upload result returns through LiveData, which edits imageUrls and
 * uploadedImages and refreshes the list. The shared state in imageUrls, uploadedImages and
 * doubtText decides whether the post button is enabled. onViewCreated registers with EventBus and
 * sets up arguments, view model, observers, views and listeners in that order, and onDestroyView
 * unregisters.
 */
package com.dornerio.tbapp.doubt.addDoubt

import adddoubt.AddDoubtViewModel
import adddoubt.AddDoubtViewModelFactory
import adddoubt.DoubtAdapter
import adddoubt.DoubtPermissions
import analyticsattributes.AddDoubtEventAttributes
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import doubt.DoubtAttachments
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AddDoubtEvent
import com.dornerio.tbapp.analytics.analytics_events.DoubtPostedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.DoubtsAttributes
import com.dornerio.tbapp.doubt.R as DoubtR
import com.dornerio.tbapp.doubt.addDoubtCategory.AddDoubtCategoryActivity
import com.dornerio.tbapp.doubt.common.CustomAlertDialog
import com.dornerio.tbapp.doubt.doubtTag.DoubtTagActivity
import com.dornerio.tbapp.models.bundles.activities.DoubtGoalBundle
import com.dornerio.tbapp.models.dnd.DoubtDescription
import com.dornerio.tbapp.models.doubts.DoubtImageResponse
import com.dornerio.tbapp.models.doubts.OcrInfo
import com.dornerio.tbapp.models.doubts.PostDoubtBody
import com.dornerio.tbapp.models.doubts.PostDoubtDetails
import com.dornerio.tbapp.models.doubts.PostDoubtDoubt
import com.dornerio.tbapp.models.doubts.PostDoubtDoubtDetails
import com.dornerio.tbapp.models.doubts.SelectedDoubtTag
import com.dornerio.tbapp.models.doubts.UploadedImageData
import com.dornerio.tbapp.models.doubts.similarDoubts.DraftDoubtResponse
import com.dornerio.tbapp.models.exam.examScreen.StringUtil
import com.dornerio.tbapp.models.misc.ImageConfig
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.yalantis.ucrop.UCrop
import doubt.addcomment.AddCommentEvent

import de.greenrobot.event.EventBus
import doubt.moderation.DoubtRequest

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.utils.SnackbarHelper
import app.utils.ImageUtils
import app.utils.ToastUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID

/**
 * Implements CustomAlertDialog.Listener so the exit-confirmation dialog built in showExitDialog
 * can call back into onExitConfirmed.
 */
class AddDoubtFragment : Fragment(), CustomAlertDialog.Listener {
    /**
     * Gallery request code, kept apart from CAMERA_REQUEST (100) and UCrop.REQUEST_CROP so
     * onActivityResult can tell the three sources apart.
     */
    private val requestCodePick = 1
    /**
     * openCamera and openGalleryPicker check this cap before launching a picker. The count is
     * imageUrls.size, so an upload still marked by the loading placeholder also counts toward it.
     */
    private val maxImages = 4
    /**
     * Holds uploaded image URLs plus one LOADING_KEY entry for each upload in progress. The
     * placeholder counts as an image in isDoubtEmpty and blocks posting in updatePostButtonState.
     */
    var imageUrls: ArrayList<String> = ArrayList()
        private set
    /**
     * Server responses for uploaded images, in upload order. buildPostBody takes OCR info and
     * image config only from the first entry.
     */
    var uploadedImages: ArrayList<UploadedImageData> = ArrayList()
        private set
    var doubtText: String = ""
    var courseName: String = ""
    var entityId: String? = ""
    var subjectId: String? = ""
    var isPremiumCourse = false
    /**
     * Mirrors the button state last set by setPostButtonEnabled. The doubt-text observer reads it
     * to skip recomputing while the button is already enabled.
     */
    var postEnabled = false
        private set
    var isExamScreen = false
    /**
     * Set as a side effect of createImageFile and read back in handleCameraImage, because the
     * camera writes its photo to this file and does not return it in the result intent.
     */
    private var photoPath: String = ""
    lateinit var adapter: DoubtAdapter
    lateinit var viewModel: AddDoubtViewModel
    var goalBundle: DoubtGoalBundle? = null
    lateinit var alertDialog: CustomAlertDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(DoubtR.layout.add_doubt_fragment, container, false)
    }

    /**
     * For "on_img_delete" the event data is taken as an Int index into uploadedImages.
     */
    fun onEventMainThread(addCommentEvent: AddCommentEvent) {
        if (addCommentEvent.key == "on_img_delete") {
            updatePostButtonState()
            uploadedImages.removeAt(addCommentEvent.data as Int)
        }
    }

    /**
     * Loading is ignored here. The error toast text is picked by stringSwitcher according to
     * whether this is the exam screen.
     */
    private fun handleResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> Unit
            is RequestResult.Success -> {
                handleSuccess(result)
            }

            is RequestResult.Error -> {
                ToastUtils.showErrorToast(
                    requireContext(),
                    getString(
                        StringUtil.stringSwitcher(
                            R.string.doubt_could_not_be_posted,
                            isExamScreen
                        )
                    )
                )
            }
        }
    }

    /**
     * Runs only for non-null data. This fragment is itself registered on EventBus, so the
     * "post_doubt" request it posts also reaches onEventMainThread(DoubtRequest) below, which
     * posts "open_doubts".
     */
    private fun handleSuccess(result: RequestResult.Success<Any>) {
        if (result.data != null) {

            ToastUtils.showToast(
                requireContext(),
                getString(StringUtil.stringSwitcher(R.string.doubt_posted_success, isExamScreen))
            )
            trackDoubtPosted(result)


            val doubtRequest = DoubtRequest("post_doubt")
            EventBus.getDefault().post(doubtRequest)
            requireActivity().finish()
        }
    }

    /**
     * Loading adds a placeholder row. Error removes one placeholder so the list stops showing a
     * spinner. Success swaps the placeholder for the real URL.
     */
    private fun handleResponse(result: RequestResult<Any>?) {
        if (result is RequestResult.Loading) {
            showLoading()
        } else if (result is RequestResult.Success) {
            handleImageUploadSuccess(result)
        } else if (result is RequestResult.Error) {
            imageUrls.remove(LOADING_KEY)
            refreshImageList()
        }
    }

    private fun showLoading() {
        imageUrls.add(LOADING_KEY)
        refreshImageList()
    }

    /**
     * Only a DoubtImageResponse is handled. remove() drops the first LOADING_KEY only, so with two
     * uploads in flight the second placeholder stays until its own result arrives. The response is
     * added to uploadedImages even when it has no URL list.
     */
    private fun handleImageUploadSuccess(result: RequestResult.Success<Any>) {
        result.data?.let {
            if (it is DoubtImageResponse) {
                imageUrls.remove(LOADING_KEY)
                it.data.images?.let { urls ->
                    urls[0]?.let { url ->
                        imageUrls.add(url)
                    }
                }
                uploadedImages.add(it.data)
                refreshImageList()
            }
        }
    }

    /**
     * Posts with the single default tag from createDefaultTags. For premium courses it also tracks
     * a course-entity event whose label is the post button's current text.
     */
    private fun submitDoubt() {
        viewModel.postDoubt(buildPostBody(), createDefaultTags())
        if (isPremiumCourse) {
            Analytics.trackEvent(
                SelectCourseEntityEvent(
                    AddDoubtCategoryActivity().buildSelectCourseEvent(
                        entityId ?: "", courseName,
                        "SelectCourseEntity",
                        requireView().findViewById<Button>(DoubtR.id.post_tv).text.toString(), ""
                    )

                ), requireContext()
            )
        }
    }

    /**
     * A disabled button is shown at half opacity, and postEnabled is kept in step with it.
     */
    private fun setPostButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            requireView().findViewById<Button>(DoubtR.id.post_tv).isEnabled = true
            requireView().findViewById<Button>(DoubtR.id.post_tv).alpha = 1f
            postEnabled = true
        } else {
            requireView().findViewById<Button>(DoubtR.id.post_tv).isEnabled = false
            requireView().findViewById<Button>(DoubtR.id.post_tv).alpha = 0.5f
            postEnabled = false
        }
    }

    /**
     * The posted doubt's id is read from a DraftDoubtResponse and used as the analytics doubt ID.
     */
    private fun trackDoubtPosted(result: RequestResult.Success<Any>) {
        if (result.data == null || result.data is DraftDoubtResponse) {
            val draftDoubtResponse = result.data as DraftDoubtResponse
            val doubtsAttributes = DoubtsAttributes()

            draftDoubtResponse.doubt.id?.let { doubtsAttributes.doubtID = it }
            // Type mapping: an empty entityId gives "Global", the exam screen gives "target", and
            // otherwise "product" is stored as "Course". A goal bundle overrides all of these with
            // "ZalteTia".
            doubtsAttributes.type =
                if (entityId?.isNotEmpty() == true) if (isExamScreen) "target" else "product" else "Global"
            if (doubtsAttributes.type == "product") doubtsAttributes.type = "Course"
            if (goalBundle != null) doubtsAttributes.type = "ZalteTia"
            // hasImage is only ever set to true here. Otherwise it keeps the default from
            // DoubtsAttributes().
            if (imageUrls.size > 0) doubtsAttributes.hasImage = true

            Analytics.trackEvent(DoubtPostedEvent(doubtsAttributes), requireContext())
        }
    }

    /**
     * File.createTempFile appends a unique part after the timestamp prefix, so two photos in the
     * same second still get distinct files in the app's own pictures directory. It can throw
     * IOException, which dispatchTakePictureIntent catches.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            photoPath = absolutePath
        }
    }

    /**
     * Enables free-style crop at full compression quality and a 10000 px bitmap cap, and applies
     * one brand colour to the status bar, toolbar and controls.
     */
    private fun configureCropOptions(cropOptions: UCrop.Options) = cropOptions.apply {
        setFreeStyleCropEnabled(true)
        useSourceImageAspectRatio()
        setCompressionQuality(100)
        setStatusBarColor(resources.getColor(R.color.dodger_blue))
        setActiveControlsWidgetColor(resources.getColor(R.color.dodger_blue))
        setToolbarColor(resources.getColor(R.color.dodger_blue))
        setToolbarWidgetColor(resources.getColor(R.color.dodger_blue))
        setMaxBitmapSize(10000)
    }

    /**
     * The camera gets a FileProvider content URI whose authority is the package name plus a fixed
     * suffix, and writes the full-size photo there. The result arrives in onActivityResult under
     * CAMERA_REQUEST. Nothing is launched when no camera activity resolves or the file can't be
     * created.
     */
    private fun dispatchTakePictureIntent() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(requireActivity().packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    createImageFile()

                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    val photoURI = FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".com.dornerio.tbapp.provider",
                        it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, CAMERA_REQUEST)
                }
            }
        }
    }

    /**
     * hasImage is stored as 1 or 0. The type is "Global" for an empty entity, "Select" or "Course"
     * by premium flag, and "ZalteTia" whenever a goal bundle is present.
     */
    private fun trackAddDoubtEvent(entity_id: String, isPremiumCourse: Boolean) {
        val addDoubtAttributes = AddDoubtEventAttributes()
        if (imageUrls.size > 0) {
            addDoubtAttributes.hasImage = "1"
        } else {
            addDoubtAttributes.hasImage = "0"
        }
        if (entity_id.isNotEmpty()) {
            if (this.isPremiumCourse)
                addDoubtAttributes.type = "Select"
            else addDoubtAttributes.type = "Course"
        } else
            addDoubtAttributes.type = "Global"

        if (goalBundle != null) addDoubtAttributes.type = "ZalteTia"

        // context is passed as-is and may be null if the fragment is detached.
        Analytics.trackEvent(AddDoubtEvent(addDoubtAttributes), context)

    }

    /**
     * Wraps imageUrls as the attachments row of the list.
     */
    private fun createImagesItem() = DoubtAttachments(imageUrls)

    /**
     * Pairs the current text with a hint resource chosen by stringSwitcher for the exam screen or
     * not.
     */
    private fun createDescriptionItem(): DoubtDescription {
        return DoubtDescription(
            doubtText,
            StringUtil.stringSwitcher(R.string.ask_a_doubt, isExamScreen)
        )
    }

    /**
     * A single fixed tag of kind "other", attached to every doubt posted straight from
     * submitDoubt.
     */
    private fun createDefaultTags(): ArrayList<SelectedDoubtTag> {
        return arrayListOf(
            SelectedDoubtTag(
                "5e860e54c139ea8c51fa08c2",
                "Exam related query",
                "other"
            )
        )
    }

    /**
     * Order matters: description first, attachments second. refreshImageList searches this list
     * for the attachments row and falls back to index 1.
     */
    private fun buildAdapterItems(): ArrayList<Any> {
        return arrayListOf(createDescriptionItem(), createImagesItem())
    }

    /**
     * Example: entityId "e1", isExamScreen false and a goal bundle present give parent "goal". A
     * null or empty entityId always gives "global", whatever the other flags are.
     */
    private fun buildPostBody(): PostDoubtBody {
        val parent = if (entityId?.isNotEmpty() == true) {
            if (isExamScreen) "target" else
                if (goalBundle == null) "product" else "goal"
        } else "global"

        var ocrInfo: OcrInfo? = null
        var imageConfig: ImageConfig? = null

        if (uploadedImages.size > 0) {
            ocrInfo = uploadedImages[0].ocrInfo
            imageConfig = uploadedImages[0].imageConfig
        }



        return PostDoubtBody(
            entityId,
            subjectId,
            parent,
            PostDoubtDetails("", doubtText, imageUrls, ocrInfo, imageConfig),
            PostDoubtDoubt(PostDoubtDoubtDetails("", "",)),
            null
        )
    }

    /**
     * Disabled when there is neither text nor any image. With images present it stays disabled
     * while any placeholder remains. For example, ["u1", "loading"] disables the button and ["u1"]
     * enables it.
     */
    private fun updatePostButtonState() {
        if (isDoubtEmpty()) {
            setPostButtonEnabled(false)
        } else {
            if (imageUrls.size > 0) {
                var loading = false
                for (url in imageUrls) {
                    if (url == LOADING_KEY) loading = true
                }
                setPostButtonEnabled(!loading)
            } else setPostButtonEnabled(true)
        }
    }

    /**
     * Showing the dialog needs a context. The dismiss listener resets canExit to false, so a later
     * back press asks again. The host must be an AddDoubtActivity for the casts.
     */
    private fun showExitDialog() {
        val customAlertDialogExtras =
            CustomAlertDialog.CustomAlertDialogExtras(
                getString(R.string.exit_doubt),
                getString(
                    R.string.all_doubt_will_be_lost
                ),
                getString(R.string.exit),
                getString(R.string.cancel)
            )
        if (context != null) {
            alertDialog = CustomAlertDialog(requireContext(), customAlertDialogExtras, this)
            alertDialog.setOnDismissListener {
                (activity as AddDoubtActivity).setCanExit(false)
            }
            alertDialog.show()
        }
    }

    /**
     * canExit is set true before onBackPressed so the host lets the back press through. Dismissing
     * afterwards fires the dismiss listener, which sets it false again.
     */
    override fun onExitConfirmed() {
        (activity as AddDoubtActivity).setCanExit(true)
        activity?.onBackPressed()
        if (::alertDialog.isInitialized)
            alertDialog.dismiss()
    }

    /**
     * Routes three results: the gallery pick goes to cropping, a camera photo goes to orientation
     * fixing and then cropping, and a crop result goes to upload. Any other combination, including
     * a cancelled result, shows the "no image" toast. Exceptions are recorded in Crashlytics and
     * reported with a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            if (requestCode == requestCodePick && resultCode == Activity.RESULT_OK && data != null && context != null) {
                data.data?.let {
                    startCrop(it)
                }

            }  else if (
                requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK
            ) {
                handleCameraImage()
            } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null)  {
                UCrop.getOutput(data)?.let { uri ->
                    uploadImage(uri)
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

    /**
     * getBoolean gives false for a missing flag. courseName is asserted non-null, so any arguments
     * bundle must carry a course name string.
     */
    private fun readArguments() {
        arguments?.let {
            it.containsKey(IS_PREMIUM_COURSE_KEY)
            isPremiumCourse = it.getBoolean(IS_PREMIUM_COURSE_KEY)
        }
        arguments?.let {
            it.containsKey(COURSE_NAME_KEY)
            courseName = it.getString(COURSE_NAME_KEY)!!
        }
        arguments?.let {
            it.containsKey(IS_EXAM_SCREEN_KEY)
            isExamScreen = it.getBoolean(IS_EXAM_SCREEN_KEY)
        }
        arguments?.let {
            it.containsKey(ENTITY_ID_KEY)
            entityId = it.getString(ENTITY_ID_KEY)
        }
        arguments?.let {
            it.containsKey(ENTITY_ID_KEY)
            subjectId = it.getString(SUBJECT_ID_KEY)
        }
        arguments?.let {
            it.containsKey(DOUBT_GOAL_BUNDLE_KEY)
            goalBundle = it.getParcelable(DOUBT_GOAL_BUNDLE_KEY)
        }
    }

    /**
     * The MIME subtype is whatever follows the last dot of the compressed file path; for example
     * "/cache/x.jpg" gives "image/jpg". The part is sent under form field "file", and the result
     * returns through imageUploadResultLiveData into handleResponse.
     */
    private fun uploadImage(fileUri: Uri) {
        val compressedImgPath = ImageUtils.compressImage(
            fileUri.toString(),
            requireActivity().applicationContext
        )

        val file = File(compressedImgPath)

        val extension = file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1)
        val requestBody: RequestBody = RequestBody.create("image/$extension".toMediaTypeOrNull(), file)

        val fileToUpload = MultipartBody.Part.createFormData("file", file.name, requestBody)
        viewModel.uploadImage(fileToUpload)
    }

    /**
     * True only when the text is empty and imageUrls has no entries, placeholders included.
     */
    private fun isDoubtEmpty() = doubtText.isEmpty() && imageUrls.size == 0

    /**
     * Each crop writes to a new random-named PNG in the cache directory, capped at 1000x1000.
     * Starting UCrop with this fragment sends its result to this fragment's onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val fileName: String = "${UUID.randomUUID()}.png"
        val destinationUri = Uri.fromFile(File(this.context?.cacheDir, fileName))
        val uCrop = UCrop.of(uri, destinationUri)
        uCrop.withAspectRatio(1f, 1f)
        uCrop.withMaxResultSize(1000, 1000)
        uCrop.withOptions(configureCropOptions(UCrop.Options()))
        context?.let { uCrop.start(it, this) }
    }

    /**
     * Does nothing when entityId is null. A non-empty entity with no goal bundle opens
     * AddDoubtCategoryActivity. A goal bundle, or an empty entity, opens DoubtTagActivity. Both
     * receive the same extras carrying the text and images.
     */
    private fun openTagSelection() {
        val enTityID = entityId
        if (enTityID != null) {
            val addDoubtCategoryStartExtras =
                AddDoubtCategoryActivity.AddDoubtCategoryStartExtras(
                    enTityID, subjectId ?: "", doubtText, imageUrls,
                    isPremiumCourse, isExamScreen, courseName, uploadedImages, goalBundle
                )
            trackAddDoubtEvent(enTityID, isPremiumCourse)
            if (enTityID.isNotEmpty()) {
                if (goalBundle == null) {
                    context?.let {
                        AddDoubtCategoryActivity.start(
                            requireContext(), addDoubtCategoryStartExtras
                        )
                    }
                } else {
                    DoubtTagActivity.start(
                        requireContext(), addDoubtCategoryStartExtras
                    )
                }
            } else {
                DoubtTagActivity.start(requireContext(), addDoubtCategoryStartExtras)
            }
        }
    }

    /**
     * Guarded because observeViewModel runs before initAdapter, so an upload result replayed by
     * LiveData can arrive before the adapter exists. After refreshing the attachments row it
     * scrolls to the last item and re-evaluates the post button.
     */
    private fun refreshImageList() {
        if (::adapter.isInitialized) {
            var imageItemPosition =
                buildAdapterItems().indexOfFirst { item -> item is DoubtAttachments }
            // Falls back to the second row when no attachments item is found
            if (imageItemPosition == -1) imageItemPosition = 1
            adapter.notifyItemChanged(imageItemPosition)
            // Scroll to the last item of the list
            val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context)
            smoothScroller.setTargetPosition(adapter.items.size - 1)
            requireView().findViewById<RecyclerView>(DoubtR.id.recyclerview).layoutManager
                ?.startSmoothScroll(smoothScroller)
            updatePostButtonState()
        }
    }

    /**
     * The grant or denial comes back through onRequestPermissionsResult, which hands it to
     * DoubtPermissions.onResult.
     */
    private fun openAttachment() {
        DoubtPermissions.requestStorage(this)
    }

    fun requestCameraPermission() {
        DoubtPermissions.requestCamera(this)
    }

    /**
     * An empty doubt exits at once. Otherwise the user must confirm that the content will be lost.
     */
    fun handleClose() {
        if (isDoubtEmpty()) {
            (activity as AddDoubtActivity).setCanExit(true)
            requireActivity().onBackPressed()
        } else {
            showExitDialog()
        }
    }

    /**
     * Decodes the full photo from photoPath, fixes its EXIF orientation, saves a corrected copy
     * and crops that copy. A null bitmap or save result ends the flow silently.
     */
    private fun handleCameraImage() {
        val uri: Uri = Uri.fromFile(File(photoPath))
        val bitmap: Bitmap? = MediaStore.Images.Media.getBitmap(
            requireActivity().contentResolver, uri
        )
        fixImageOrientation(bitmap, photoPath)?.let { uri2 ->
            startCrop(uri2)
        }
    }

    /**
     * Pairs with the register call in onViewCreated, so events stop reaching a fragment whose view
     * is gone.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

    }

    /**
     * The text observer recomputes the button only when the text is shorter than 2 characters or
     * the button is disabled. For example, typing past "ab" with the button enabled skips the
     * check, while deleting back to "a" runs it.
     */
    private fun observeViewModel() {
        viewModel.doubtTextLiveData.observe(viewLifecycleOwner, { doubtTextput ->
            doubtText = doubtTextput
            if (doubtText.length < 2 || !postEnabled) updatePostButtonState()
        })

        viewModel.imageUploadResultLiveData.observe(viewLifecycleOwner, { result ->
            result?.let { handleResponse(it) }
        })

        viewModel.countLiveData.observe(viewLifecycleOwner, { count ->
            count?.let { updatePostButtonState() }
        })

        viewModel.postResultLiveData.observe(viewLifecycleOwner, { result ->
            handleResult(result)
        })
    }

    /**
     * The adapter shares the view model, so the rows can push text changes back through
     * doubtTextLiveData.
     */
    private fun initAdapter() {
        adapter = DoubtAdapter(buildAdapterItems(), viewModel)
        requireView().findViewById<RecyclerView>(DoubtR.id.recyclerview).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(DoubtR.id.recyclerview).adapter =
            adapter
    }

    private fun initClickListeners() {
        requireView().findViewById<ImageView>(DoubtR.id.close_iv).setOnClickListener {
            handleClose()
        }
        requireView().findViewById<ImageView>(DoubtR.id.camera_iv).setOnClickListener {
            requestCameraPermission()
        }
        requireView().findViewById<TextView>(DoubtR.id.attach_image_tv).setOnClickListener {
            openAttachment()
        }
        requireView().findViewById<ImageView>(DoubtR.id.attach_file_iv).setOnClickListener {
            openAttachment()
        }
        requireView().findViewById<Button>(DoubtR.id.post_tv).setOnClickListener {
            submitOrPost()
        }
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment and not the
     * activity.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this, AddDoubtViewModelFactory()).get(
            AddDoubtViewModel::class.java
        )
    }

    /**
     * Must run after readArguments and initViewModel, because the labels depend on isExamScreen
     * and the adapter needs the view model. The final updatePostButtonState sets the initial
     * button state.
     */
    private fun initViews() {
        requireView().findViewById<Button>(DoubtR.id.post_tv).text =
            getString(
                StringUtil.stringSwitcher(
                    R.string.next,
                    isExamScreen
                )
            )
        requireView().findViewById<TextView>(DoubtR.id.ask_a_doubt_header_tv).text =
            getString(StringUtil.stringSwitcher(R.string.ask_a_doubt, isExamScreen))

        initAdapter()
        updatePostButtonState()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        DoubtPermissions.onResult(this, requestCode, grantResults)
    }

    /**
     * The exam screen posts straight away. Every other screen goes on to tag or category selection
     * first.
     */
    private fun submitOrPost() {
        if (isExamScreen) submitDoubt() else openTagSelection()
    }

    fun openCamera() {
        if (imageUrls.size < maxImages) {
            dispatchTakePictureIntent()
        } else {
            ToastUtils.showToast(context, getString(R.string.atmax_images))
        }
    }

    fun requestGalleryAccess() {
        SnackbarHelper.showStorageRationale(requireContext())
    }

    fun requestCameraAccess() {
        context?.let { SnackbarHelper.showCameraSnackbar(requireContext()) }
    }

    fun openGalleryPicker() {
        if (imageUrls.size < maxImages) {
            startActivityForResult(
                Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCodePick)
        } else {
            ToastUtils.showToast(context, getString(R.string.atmax_images))
        }
    }

    fun showStorageRationale() {
        context?.let { SnackbarHelper.showStorageRationale(requireContext()) }
    }

    fun showCameraRationale() {
        context?.let { SnackbarHelper.showCameraRationaleSnackbar(requireContext()) }
    }

    /**
     * Both keys end this screen. Before finishing it posts "open_doubts" so that another EventBus
     * subscriber can show the doubts list.
     */
    fun onEventMainThread(doubtsEventBus: DoubtRequest) {
        if (doubtsEventBus.key == "post_doubt" || doubtsEventBus.key == "exit_doubt_posting") {
            EventBus.getDefault().post(DoubtRequest("open_doubts"))
            requireActivity().finish()
        }

    }

    /**
     * Order matters: arguments before views, since labels depend on them, and the view model
     * before the observers and adapter that use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        readArguments()
        initViewModel()
        observeViewModel()
        initViews()
        initClickListeners()
    }


    /**
     * A scale factor of -1 on an axis mirrors the image across it. Passing true to createBitmap
     * filters the transformed pixels.
     */
    fun flipBitmap(src: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val matrix = Matrix()
        matrix.preScale((if (horizontal) -1 else 1).toFloat(), if (vertical) -1f else 1f)
        return Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
    }

    /**
     * createBitmap sizes the output to the rotated bounds, so 90 or 270 degrees turns a 4000x3000
     * source into 3000x4000.
     */
    fun rotateBitmap(bitmap: Bitmap, degree: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Reads the EXIF orientation, treating a missing tag as normal. Only the three rotations and
     * the two flips are corrected; every other value keeps the bitmap unchanged. A null path or
     * bitmap returns null.
     */
    fun fixImageOrientation(bitmap: Bitmap?, filePath: String?): Uri? {
        if (filePath == null) return null
        val ei = ExifInterface(filePath).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        var outBitmap = bitmap
        if (bitmap != null)
            outBitmap = when (ei) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> flipBitmap(bitmap, true, false)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> flipBitmap(bitmap, false, true)
                else -> bitmap
            }
        else
            return null
        return saveBitmap(requireContext(), outBitmap)
    }

    /**
     * Saves the bitmap through ImageUtils.saveBitmapToGallery with the title "Title" and turns the
     * returned path string into a Uri.
     */
    fun saveBitmap(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()
        val path: String = ImageUtils.saveBitmapToGallery(
            inContext.contentResolver,
            inImage,
            "Title",
            null
        )
        return Uri.parse(path)
    }

    /**
     * The keys are private but exposed through the getters below, so callers can build the bundle
     * that readArguments expects.
     */
    companion object {
        private const val ENTITY_ID_KEY =
            "entity_id"
        private const val SUBJECT_ID_KEY =
            "subject_id"
        private const val COURSE_NAME_KEY =
            "course_name"
        private const val IS_PREMIUM_COURSE_KEY =
            "is_premium_course"
        private const val IS_EXAM_SCREEN_KEY =
            "is_exam_screen"
        private const val LOADING_KEY = "loading"
        private const val DOUBT_GOAL_BUNDLE_KEY = "doubt_goal_bundle"
        /**
         * Kept distinct from requestCodePick (1) and UCrop.REQUEST_CROP in onActivityResult.
         */
        private const val CAMERA_REQUEST = 100

        /**
         * The bundle becomes the fragment's arguments, which readArguments reads in onViewCreated.
         */
        fun newInstance(bundle: Bundle): AddDoubtFragment {
            val fragment = AddDoubtFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun getIsExamScreenKey() = IS_EXAM_SCREEN_KEY

        fun getIsPremiumCourseKey() = IS_PREMIUM_COURSE_KEY

        fun getCourseNameKey() = COURSE_NAME_KEY

        fun getEntityIdKey() = ENTITY_ID_KEY

        fun getSubjectIdKey() = SUBJECT_ID_KEY

        fun getLoadingKey() = LOADING_KEY

        fun getDoubtGoalBundleKey() = DOUBT_GOAL_BUNDLE_KEY
    }
}
