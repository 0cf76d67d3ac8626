/*
 * Shows a module's notes in a RecyclerView, switching to an empty-state view when there are none,
 * and edits that list locally before handing each change to TormeLixViewModel. Insertion and
 * removal copy viewModel.notes, rearrange Note and AddNotesItem entries and renumber noteId to
 * match positions. Every edit ends in submitNotes, which stores the list back in the view model
 * and gives the adapter a copy that may end with a download header. Changes arrive from clicks,
 * from EventBus events handled on the main thread between onStart and onStop, and from LiveData
 * observers tied to the view lifecycle. A PDF of the module header and notes is built on a single
 * background thread, and uploads are queued through WorkManager using the ids read from the
 * arguments.
 */
package notes

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import app.coursevideo.CourseVideoViewModel
import app.coursevideo.CourseVideoViewModelFactory
import app.course.module.TormeLixViewModel
import app.search2.LiveClassPollViewModel
import app.toast.asLiveData
import app.utils.ImageUtils
import app.utils.KeyboardUtils
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils2.Event2
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.courseVideo.fragments.notes.PostModuleNotesWorker
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.utils.WorkManagerUtil
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesClickedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.AddNotesItem
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotes
import com.dornerio.tbapp.models.courseVideo.notes.models.DownloadNotesEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.NotesChangedEvent
import com.dornerio.tbapp.models.courseVideo.notes.models.entities.Note
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import de.greenrobot.event.EventBus
import tormelix.NotesAdapter
import tormelix.NotesItemDecoration
import java.util.concurrent.Executors

class NotesFragment : BaseFragment() {
    companion object {
        /**
         * The bundle becomes the fragment's arguments, which readArguments reads once the view
         * exists; it looks for moduleId, courseId, is_from_masterclass, parent_id, parent_type and
         * lesson_id.
         */
        fun newInstance(bundle: Bundle): NotesFragment {
            val notesFragment = NotesFragment()
            notesFragment.arguments = bundle
            return notesFragment
        }
    }

    private lateinit var adapter: NotesAdapter
    private lateinit var itemDecorator: NotesItemDecoration
    /**
     * Set once the RecyclerView's bottom margin has been raised, so a later zero value resets the
     * margin once rather than on every zero.
     */
    private var isBottomMarginAdjusted = false
    private val notes = ArrayList<Any>()
    /**
     * Read from the activity-scoped shared view model in initViewModel; when true, loadNotes reads
     * offline notes even while online.
     */
    private var isSharedNotesEnabled = false
    /**
     * Guards startPdfDownload against a second concurrent build; it is set on the main thread
     * before the task starts and cleared in the builder's finally block on the worker thread.
     */
    var isDownloading = false
    lateinit var viewModel: TormeLixViewModel
    lateinit var courseVideoViewModel: CourseVideoViewModel

    lateinit var courseVideoSharedViewModel:LiveClassPollViewModel
    private var isFromMasterclass = false
    /**
     * Name of the last PDF requested, readable from outside but set only by startPdfDownload.
     */
    var pdfFileName = ""
        private set
    private var parentId = ""
    private var parentType = ""
        private var lessonId = ""

    /**
     * A single shared header instance, so submitNotes can check whether the adapter list already
     * holds it and append it at most once.
     */
    private val downloadNotesHeader = DownloadNotes("Download Notes")
    /**
     * Builds an empty text note whose text is the placeholder marker that submitNotes and the PDF
     * builder use to skip unwritten notes; the position becomes its noteId, which insertNote reads
     * to place a text note just after that index.
     */
    private fun createNewNote(position: Int): Note {
        return Note(position, "text", "", "", "new_note_$", "", "")
    }

    /**
     * Places a note in a copy of viewModel.notes according to its type, renumbers the list, shows
     * it, scrolls to it and asks the view model to save it, passing true as the last argument when
     * the device is offline. For example, with [N0, N1, Add] a text note with noteId 0 goes to
     * index 1, giving [N0, new, N1, Add] numbered 0, 1 and 2.
     */
    private fun insertNote(note: Note) {
        val updatedNotes = viewModel.notes.toMutableList()
        // An empty list takes the note as it is; an image note also gets an AddNotesItem after it,
        // so a row remains for adding the next note.
        if (updatedNotes.size == 0) {
            updatedNotes.add(note)
            if (note.type == "image") {
                updatedNotes.add(AddNotesItem())
            }
        } else if (note.type == "text") {
            // A text note lands right after the note whose index it carries, as long as that index
            // is before the last item; otherwise it replaces a trailing AddNotesItem or is
            // appended.
            if (note.noteId < updatedNotes.size - 1) {
                updatedNotes.add(note.noteId + 1, note)
            } else {
                if (updatedNotes.last() is AddNotesItem) {
                    updatedNotes[updatedNotes.size - 1] = note
                } else {
                    updatedNotes.add(note)
                }
            }
        } else if (note.type == "image") {
            // An image note ends the list and is followed by a fresh AddNotesItem; if the last
            // item is not a Note (normally the AddNotesItem), it is overwritten first so only one
            // add row remains.
            if (updatedNotes.last() is Note) {
                updatedNotes.add(note)
                updatedNotes.add(AddNotesItem())
            } else {
                updatedNotes[updatedNotes.size - 1] = note
                updatedNotes.add(AddNotesItem())
            }
        }
        // Renumbering mutates the Note objects themselves, which the old list shares, so the
        // noteId read by the scroll below is already the note's new index.
        reindexNotes(updatedNotes)
        submitNotes(updatedNotes)

        // Scrolls to the position one past the new note.
        requireView().findViewById<RecyclerView>(R.id.notes_rv).smoothScrollToPosition(note.noteId + 1)
        courseVideoSharedViewModel.emitCompletion()
        viewModel.addNote(
            NotesHelper.MOUDULE_ID,
            note,
            !NetworkUtils.isOnline(requireContext())
        )
    }

    /**
     * Takes its value from the shared view model's question count observer and sets the list's
     * bottom margin to that value less 90 dp. For example, 500 with 90 dp converting to 270 px
     * gives a 230 px margin. A zero value undoes the margin only if it was raised.
     */
    private fun adjustBottomMargin(keyboardHeight: Int) {
        if (keyboardHeight == 0) {
            if (isBottomMarginAdjusted) {
                val layoutParams = requireView().findViewById<RecyclerView>(R.id.notes_rv).layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0
                isBottomMarginAdjusted = false
            }
        } else {
            val layoutParams = requireView().findViewById<RecyclerView>(R.id.notes_rv).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = keyboardHeight - UiHelper.dpToPxSystem(90)
            // Scrolls the content up by the same 90 dp that is taken off the margin.
            requireView().findViewById<RecyclerView>(R.id.notes_rv).smoothScrollBy(0, UiHelper.dpToPxSystem(90))
            isBottomMarginAdjusted = true
        }
        // The margin is changed on the existing LayoutParams object, so a layout pass must be
        // requested for it to take effect.
        requireView().findViewById<RecyclerView>(R.id.notes_rv).requestLayout()
    }

    /**
     * Renders the module header, instructors and notes into a PDF on a one-off background thread
     * and saves it under pdfFileName; a call made while isDownloading is set only shows a toast.
     */
    private fun startPdfDownload() {
        val margin = 30
        val pageWidth = 595
        val pageHeight = 842
        val imageSize = 110
        val imageHeight = 25
        val drawableId =ResourceR.drawable.ic_splash_testbook_logo

        val util = PdfWriter(
            resources,
            pageWidth,
            pageHeight,
            margin,
            40
        )


        // If the module details, the entity or its name is null, the concatenation yields the text
        // null followed by _notes.pdf, because Kotlin's String? plus prints null that way.
        pdfFileName = (
            courseVideoSharedViewModel.getCourseModuleDetails()?.entity?.name + "_notes.pdf"
            )
        // A new single-thread executor is created for each call; shutdown right after execute lets
        // the one queued task finish and then frees the thread.
        val executor = Executors.newSingleThreadExecutor()
        // Posts back to the main thread, where the failure toast has to be shown from the worker.
        val handler = Handler(Looper.getMainLooper())

        // Runs on the executor thread. All PdfWriter calls, including bitmap downloads, happen
        // there in the order the page is drawn.
        fun buildPdf() {
            try {
                util.startPage()
                util.drawLogo(drawableId,margin,40f,imageSize,imageHeight)

                // Each header part is drawn only when its value is non-null; the outer let also
                // runs on null, and the inner safe call skips the drawing.
                courseVideoSharedViewModel.getCourseModuleDetails()?.basicClassInfo.let { it?.titles?.let {
                    util.drawText(
                        txt = it,
                        marginLeft = 0f,
                        marginBottom = 60f,
                        textSize = Color.GRAY,
                        textornot = false
                    )
                } }

                courseVideoSharedViewModel.getCourseModuleDetails()?.entity.let { it?.name?.let {
                    util.drawText(
                        txt = it,
                        marginLeft = 0f,
                        marginBottom = 20f,
                        textSize = Color.BLACK,
                        textornot = false
                    )
                } }

                // For each instructor, the photo is drawn with the name beside it at a 70 left
                // offset, followed by the short bio when there is one.
                courseVideoSharedViewModel.getCourseModuleDetails()?.entity?.instructors.let {
                    it?.forEach { instructor->
                        instructor.let {ins->
                            util.drawBitmap(
                                util.downloadBitmap(ins.photo),
                                marginLeft = 0f,
                                marginBottom = 60f,
                                50,
                                50,
                                verticalFlip = false,
                                false
                            )
                            util.drawText("${ins.name}", marginLeft = 70f, marginBottom = 20f, textSize = Color.BLACK, textornot = false)
                            if(ins.shortBio != null){ util.drawText(txt = "${ins.shortBio}", marginLeft = 0f, marginBottom = 30f, textSize = Color.GRAY, textornot = false) }
                        } }
                }

                util.drawLine(xbottom = -70f, ybottom = 30f, xtop=pageWidth-100, thickness = 1, color = Color.parseColor("#646f79"))

                util.drawText("Your Notes", marginLeft = 0f, marginBottom = 30f, textSize = Color.BLACK, textornot = false)

                // Placeholder text notes and notes with null text are skipped; return@forEach
                // moves on to the next item rather than leaving buildPdf.
                viewModel.notes.forEach { note ->
                    if (note is Note) {
                        if (note.type == "text") {
                            if (note.text != "new_note_$") {
                                val text = note.text ?: return@forEach
                                util.drawText(text, marginLeft = 0f, marginBottom = 30f, textSize = Color.BLACK, textornot = true)
                            }
                        } else if (note.type == "image") {
                            // Notes without a remote URL use the locally saved image file, and a
                            // bitmap that cannot be loaded skips the note.
                            val bitmap = if (note.imageUrl.isNullOrBlank()) {
                                util.loadBitmapFromFile(note.offlineImagePath )
                            } else {
                                util.downloadBitmap(note.imageUrl)
                            } ?: return@forEach

                            // The image is scaled to the page width less both margins while
                            // keeping its aspect: a 1000 by 500 image gives a ratio of 0.5, a
                            // width of 595 - 60 = 535 and a height of 267.
                            val ratio = bitmap.height.toFloat() / bitmap.width.toFloat()
                            val newWidth = pageWidth - (2 * margin)
	                        util.drawBitmap(bitmap,marginLeft = 0f,marginBottom = 30f, newWidth, (ratio * newWidth).toInt(), verticalFlip = false, newSize = true)
                        }
                    }
                }


                // Saving needs a Context, so nothing is written if the fragment has been detached
                // by the time drawing ends.
                context?.let { ctx ->
                            util.savePdf(ctx,pdfFileName)
                }
            } catch (e: Exception) {
	            // Any failure while drawing or saving is logged and a toast is posted through the
	            // main-thread handler; isDownloading is cleared in every case so that a new
	            // download can start.
	            e.message?.let { Log.e("DownloadUtil", it) }
	            handler.post { ToastUtils.show(context, "Failed to download notes") }
            } finally {
                isDownloading = false
            }
        }

        // The flag is checked and set on the calling thread before the task is queued, so a second
        // call that arrives while the build runs takes the else branch.
        if (!isDownloading) {
            isDownloading = true
            ToastUtils.show(context , "Downloading Notes")
            executor.execute { buildPdf() }
            executor.shutdown()
        } else {
            ToastUtils.show(context,  "Already Downloading...")
        }
    }

    /**
     * Removes the note at its noteId, which must equal its index in viewModel.notes. It then
     * either clears to the empty state or renumbers and makes sure an AddNotesItem ends the list,
     * before submitting and asking the view model to delete the note.
     */
    private fun removeNote(note: Note) {
        val updatedNotes = viewModel.notes.toMutableList()
        updatedNotes.removeAt(note.noteId)

        // Removing the first note with no other Note left means the list held only that note
        // and possibly its AddNotesItem, so the screen goes to the empty state. The else branch
        // therefore always has at least one item.
        if (note.noteId == 0 && updatedNotes.none { it is Note }) {
            viewModel.notes = ArrayList()
            updatedNotes.clear()
            showEmptyState()
        } else {
            // Numbers only Note items with a running counter, so for [N0, N1, N2, Add] removing N1
            // leaves [N0, N2, Add] with ids 0 and 1.
            var newId = 0
            updatedNotes.forEach { updatedNote ->
                if (updatedNote is Note) {
                    updatedNote.noteId = newId++
                }
            }
            // An AddNotesItem is added only when the list ends with a Note, so the add row is
            // never doubled.
            if (updatedNotes[updatedNotes.size - 1] is Note) {
                updatedNotes.add(AddNotesItem())
            }
        }
        submitNotes(updatedNotes)
        viewModel.deleteNote(
            NotesHelper.MOUDULE_ID,
            note,
            !NetworkUtils.isOnline(requireContext())
        )
    }

    private fun showNotesList() {
        requireView().findViewById<RecyclerView>(R.id.notes_rv).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_notes_item).visibility = View.GONE
    }

    /**
     * Called from showEmptyState, so the listener is set each time the empty state is shown.
     */
    private fun setAddNoteClickListener() {
        requireView().findViewById<TextView>(R.id.add_note_tv).setOnClickListener { view ->
            onAddNoteClicked(view)
        }
    }

    /**
     * Inserts a blank text note with noteId 0 and switches from the empty-state view to the list;
     * with an empty list, the note becomes the only item.
     */
    private fun onAddNoteClicked(view: View) {
        insertNote(createNewNote(0))
        requireView().findViewById<RecyclerView>(R.id.notes_rv).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.no_notes_item).visibility = View.GONE
    }

    /**
     * Copies the ids into the shared NotesHelper fields and this fragment's fields. Each string
     * goes through a template, so a key present with a null value is stored as the text null, and
     * missing keys leave earlier values unchanged.
     */
    private fun readArguments() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("moduleId")) {
                NotesHelper.MOUDULE_ID = "${args.getString("moduleId")}"
            }
            if (args.containsKey("courseId")) {
                NotesHelper.COURSE_ID = "${args.getString("courseId")}"
            }
            if (args.containsKey("is_from_masterclass")) {
                isFromMasterclass = args.getBoolean("is_from_masterclass")
            }
            if (args.containsKey("parent_id")) {
                parentId = "${args.getString("parent_id")}"
            }
            if (args.containsKey("parent_type")) {
                parentType = "${args.getString("parent_type")}"
            }
            if (args.containsKey("lesson_id")) {
                lessonId = "${args.getString("lesson_id")}"
            }
        }
    }

    private fun loadNotes() {
        // Reads from the server only when online and shared notes are off; otherwise reads the
        // offline copy.
        if (NetworkUtils.isOnline(requireContext()) && !isSharedNotesEnabled) {
            viewModel.getUserModuleNotes(NotesHelper.MOUDULE_ID)
        } else {
            viewModel.getOfflineUserModuleNotes(NotesHelper.MOUDULE_ID)
        }
    }


    /**
     * Builds a one-time WorkManager request for the notes upload worker, carrying the module,
     * course and parent ids read from the arguments, and enqueues it only while a Context is
     * available.
     */
    private fun enqueueUploadWork() {
        val uploadWork = OneTimeWorkRequest
            .Builder(PostModuleNotesWorker::class.java)
            .setInputData(
                Data.Builder().apply {
                    putString("moduleId", NotesHelper.MOUDULE_ID)
                    putString("productId", NotesHelper.COURSE_ID)
                    putString("parentId", parentId)
                    putBoolean("isFromNonCourse", isFromMasterclass)
                    putString("parentType", parentType)
                    putString("lessonId", lessonId)
                }.build()
            )
            .addTag(WorkManagerUtil.WorkerTypes.POST_MODULE_NOTES.tag)
        context?.let {
            WorkManagerUtil.enqueueWork(
                uploadWork.build(),
                it,
                WorkManagerUtil.WorkerTypes.POST_MODULE_NOTES.name,
                false,
                null
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("ONATTACH", "yes")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the fragment instance across configuration changes, so fields such as
        // isDownloading and pdfFileName survive a rotation.
        retainInstance = true
        return inflater.inflate(R.layout.video_notes_fragment, container, false)
    }

    /**
     * A delete event removes the event's note; any other event inserts a new blank text note right
     * after the event note's position.
     */
    fun onEventMainThread(event: NotesChangedEvent) {
        val note = event.note
        if (event.isNoteDelete) {
            removeNote(note)
        } else {
            insertNote(createNewNote(note.noteId))
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.isNoteUpdated(NotesHelper.MOUDULE_ID)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Sets the activity-scoped poll flag whenever state is saved; initViewModel reads that
        // flag into isSharedNotesEnabled, so a recreated view loads offline notes.
        courseVideoSharedViewModel.setPollEnabled(true)
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to the started state, so the onEventMainThread handlers run only
        // between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must exist before init, because every step looks up views through requireView.
        init()
    }

    fun onEventMainThread(event: AddNotesClickedEvent) {
        insertNote(createNewNote(event.position))
    }

    fun onEventMainThread(event: DownloadNotesEvent) {
        NotesDownloader.download(this)
    }

    /**
     * Order matters. readArguments sets NotesHelper.MOUDULE_ID before the adapter receives it, and
     * the view models must exist before observers are added and notes are loaded, because
     * loadNotes reads isSharedNotesEnabled.
     */
    private fun init() {
        readArguments()
        initRV()
        initAdapter()
        initViewModel()
        initViewModelObservers()
        loadNotes()
    }

    private fun initAdapter() {
        adapter = NotesAdapter(
            requireContext(),
            requireActivity(),
            NotesHelper.MOUDULE_ID
        )
        itemDecorator = NotesItemDecoration(
            requireContext(),
            isLandScape
        )
        requireView().findViewById<RecyclerView>(R.id.notes_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.notes_rv).addItemDecoration(itemDecorator)
    }

    private fun initRV() {
        // Change animations are turned off so that replacing a row in place, as onNoteUpdated
        // does, redraws it without a cross-fade.
        requireView().findViewById<RecyclerView>(R.id.notes_rv).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        (requireView().findViewById<RecyclerView>(R.id.notes_rv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    private fun initViewModel() {
        // Scoped to the activity, so its state, such as the poll flag, outlives this fragment's
        // view; the other two view models belong to this fragment.
        courseVideoSharedViewModel = ViewModelProvider(requireActivity()).get(LiveClassPollViewModel::class.java)

        viewModel = ViewModelProvider(
            this,
            ViewModelInitializerFactory(TormeLixViewModel::class) {
                TormeLixViewModel(requireContext()) }
        )[TormeLixViewModel::class.java]

        courseVideoViewModel = ViewModelProvider(
            this,
            CourseVideoViewModelFactory(resources)
        )[CourseVideoViewModel::class.java]

        // A null flag counts as disabled.
        isSharedNotesEnabled = courseVideoSharedViewModel.getPollEnabled() ?: false
    }

    private fun onNotesLoaded(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> showNotesSuccess(result)
            is RequestResult.Error -> showNotesError()
            is RequestResult.Loading -> {}
        }
    }


    /**
     * Replaces the note at its noteId with the event's note, so noteId must match its position in
     * viewModel.notes, then asks the view model to post it as a screenshot. An event with null
     * content changes nothing.
     */
    private fun onNoteUpdated(event: Event2<Note>) {
        val screenshot = event.content
        if (screenshot != null) {
            val updatedNotes = viewModel.notes.toMutableList()
            updatedNotes[screenshot.noteId] = screenshot
            submitNotes(updatedNotes)
            viewModel.postScreenshot(screenshot, NotesHelper.MOUDULE_ID)
        }
    }

    private fun showNotesError() {
        // When offline, a failed load falls back to the offline copy instead of the empty state.
        if (NetworkUtils.isOnline(requireContext())) {
            showEmptyState()
        } else {
            viewModel.getOfflineUserModuleNotes(NotesHelper.MOUDULE_ID)
        }
    }

    private fun showNotesSuccess(result: RequestResult.Success<*>) {
        // The payload is cast unchecked to a list of note items; a null or empty list shows the
        // empty state.
        @Suppress("UNCHECKED_CAST")
        val data = result.data as MutableList<Any>?
        if (data.isNullOrEmpty()) {
            showEmptyState()
        } else {
            requireView().findViewById<RecyclerView>(R.id.notes_rv).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.no_notes_item).visibility = View.GONE
            submitNotes(data)
        }
    }

    private fun showEmptyState() {
        setAddNoteClickListener()
        activity?.let { KeyboardUtils.hideKeyboard(it) }
        requireView().findViewById<RecyclerView>(R.id.notes_rv).visibility = View.GONE
        requireView().findViewById<View>(R.id.no_notes_item).visibility = View.VISIBLE
    }

    /**
     * Stores the list without the header in viewModel.notes and gives the adapter a copy with the
     * download header appended, once and only when at least one Note has real text. For example,
     * [blank note, Add] stays as it is, while [note with text, Add] becomes [note, Add, header].
     */
    private fun submitNotes(updatedNotes: List<Any>) {
        viewModel.notes = updatedNotes
        val finalNotes = updatedNotes.toMutableList()
        if (updatedNotes.size > 0) {
            showNotesList()
            if (!finalNotes.contains(downloadNotesHeader)) {
                for (i in 0 until updatedNotes.size) {
                    if (finalNotes[i] is Note && (finalNotes[i] as Note).text != "new_note_$"){
                        finalNotes.add(downloadNotesHeader)
                        break
                    }

                }
            }
        }
        adapter.submitList(finalNotes)
    }

    /**
     * Sets each Note's noteId to its index in the whole list, counting non-Note items too, so
     * noteId can be used directly as a list position.
     */
    private fun reindexNotes(notes: List<Any>) {
        notes.forEachIndexed { index, item ->
            if (item is Note) {
                item.noteId = index
            }
        }
    }

    private fun handleDownloadResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {}
            is RequestResult.Success<*> -> handleDownloadSuccess(result)
            is RequestResult.Error -> {}
        }
    }

    private fun handleDownloadSuccess(result: RequestResult.Success<*>) {
    }

    private fun handleNoteObjectChanged(o: Any) {
        // A Note coming from pendingUpdate is inserted as a new note.
        if (o is Note) {
            insertNote(o)
        } else if (isResumed) {
            // A non-Note value must be a String, or the cast throws. It is shown only while the
            // fragment is resumed.
            Common.showLongToast(requireContext(), o as String)
        }
    }

    private fun onUploadRequested(event: Event2<Boolean>) {
        // Only true starts an upload; false or null content is ignored.
        if (event.content == true) {
            enqueueUploadWork()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so callbacks stop once the view is destroyed
     * and are added again with the next view.
     */
    private fun initViewModelObservers() {
        courseVideoViewModel.noteLive.asLiveData().observe(viewLifecycleOwner) { note ->
            onNoteUpdated(note)
        }
        courseVideoSharedViewModel.getQuestionCount().asLiveData().observe(viewLifecycleOwner) { count ->
            adjustBottomMargin(count ?: 0)
        }
        viewModel.notesResult.observe(viewLifecycleOwner) { result ->
            onNotesLoaded(result)
        }
        viewModel.actionResult.observe(viewLifecycleOwner) { result ->
            handleDownloadResult(result)
        }
        viewModel.pendingUpdate.observe(viewLifecycleOwner) { result ->
            handleNoteObjectChanged(result)
        }
        viewModel.noteUpdatedStatus.observe(viewLifecycleOwner) { event ->
            onUploadRequested(event)
        }
    }

    /**
     * Public entry point for starting the PDF build from outside the fragment.
     */
    fun startDownload() {
        startPdfDownload()
    }

    /**
     * Saves a captured frame to a file and adds it as an image note at the end of the list;
     * nothing happens once the fragment is detached. A timestamp starting with loading..., in any
     * letter case, also asks the course video view model to fetch the live time for the note.
     */
    fun onBitmapCaptured(bitmap: Bitmap, timeStamp: String) {
        val moduleId = NotesHelper.MOUDULE_ID
        if (isAdded) {
            val context: Context = requireContext()
            val path: String = ImageUtils.saveBitmap(context, bitmap, moduleId)
            // Uses the last index, where the AddNotesItem usually sits, and insertNote's
            // renumbering sets the final noteId anyway; for [N0, Add] the position is 1.
            val position = if (viewModel.notes.isEmpty()) 0 else viewModel.notes.size - 1
            val note = Note(position, "image", path, "", "", timeStamp, "")

            if (timeStamp.startsWith("loading...", ignoreCase = true)) {
                courseVideoViewModel.fetchLiveTimestamp(note, NotesHelper.MOUDULE_ID)
            }

            insertNote(note)
        }
    }

}
