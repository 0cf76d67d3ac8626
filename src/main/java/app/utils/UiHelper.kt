/*
 * Gathers UI helpers: toolbar setup, Glide image loading, unit conversions, throttled click and
 * scroll listeners, a SearchView query stream, theme lookups, and assembly of HTML documents whose
 * scripts call back into a host JavaScript object named Android. The object caches four CSS color
 * strings; initColors fills them from the theme and buildStyleTag reads them, so initColors has to
 * run before a styled document is built, which buildHtmlDocument does itself when given a context.
 * Toolbar setup looks up views by fixed ids inside the given toolbar and returns the back button
 * for the caller to wire.
 */
package app.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object UiHelper {

    /**
     * Hex color strings read by buildStyleTag; they stay null until initColors runs.
     */
    private var secondaryBackgroundColor: String? = null
    private var textPrimaryColor: String? = null
    private var linkColor: String? = null
    private var dividerColor: String? = null

    /**
     * Configure the given toolbar. Shows title and subtitle. If subtitle is empty or null
     * it is hidden.
     */
    @JvmStatic
    fun configureToolbar(toolbar: Toolbar, title: String?, subtitle: String?): ImageView {
        val listener = View.OnClickListener { toggleViewSelected(it) }
        val backButton = toolbar.findViewById<ImageView>(R.id.toolbar_navigation_iv)
        val checkView = toolbar.findViewById<View>(R.id.toolbar_texts)

        // The text container is optional in the layout and is made visible only when present.
        if (checkView != null) {
            toolbar.findViewById<View>(R.id.toolbar_texts).visibility = View.VISIBLE
        }

        backButton.visibility = View.VISIBLE

        backButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_menu_back)

        val titleTV = toolbar.findViewById<TextView>(R.id.toolbar_title_tv)
        val subTitleTV = toolbar.findViewById<TextView>(R.id.toolbar_sub_title)
        subTitleTV.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE

        // Read before the new text is set, so the subtitle fades in only when it was empty before
        // and now gets text; repeated calls with a subtitle do not replay the animation.
        val fadeIfEmpty = TextUtils.isEmpty(subTitleTV.text)
        titleTV.text = title
        subTitleTV.text = subtitle

        // Title and subtitle start selected, and tapping either one toggles its own selected state
        // through the listener.
        titleTV.isSelected = true

        if (!TextUtils.isEmpty(subtitle)) {
            if (fadeIfEmpty) subTitleTV.fadeIn(withDelay = null)
        } else {
            subTitleTV.fadeOut(withDelay = null)
        }
        subTitleTV.isSelected = true

        titleTV.setOnClickListener(listener)
        subTitleTV.setOnClickListener(listener)

        // A progress strip left visible by setupToolbarWithProgress is hidden here when the layout
        // has one.
        val checkSectionProgressContainer = toolbar.findViewById<View>(R.id.section_progress_container)
        if (checkSectionProgressContainer != null) {
            toolbar.findViewById<View>(R.id.section_progress_container).visibility = View.GONE
        }

        // The caller attaches the navigation action to the returned button.
        return backButton
    }

    /**
     * Used as OnClickListener for title and subtitle TextViews.
     * Toggles their "selected" property.
     */
    @JvmStatic
    private fun toggleViewSelected(view: View) {
        view.isSelected = !view.isSelected
    }

    /**
     * Shows the back button and an image in place of the title; the title and subtitle views are
     * not touched.
     */
    @JvmStatic
    fun setupToolbarWithImage(toolbar: Toolbar, titleDrawableResId: Int): ImageView {
        val backButton = toolbar.findViewById<ImageView>(R.id.toolbar_navigation_iv)
        backButton.visibility = View.VISIBLE
        backButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_menu_back)
        val imageView = toolbar.findViewById<ImageView>(R.id.title_image)
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(titleDrawableResId)
        return backButton
    }

    /**
     * Configure the given toolbar. Shows title, subtitle and section progress.
     * If subtitle is empty or null it is hidden.
     */
    @JvmStatic
    fun setupToolbarWithProgress(toolbar: Toolbar,
                                 title: String?,
                                 subtitle: String?,
                                 progress: Int?,
                                 visibilityflag: Boolean?): ImageView {
        val listener = View.OnClickListener { toggleSelectedState(it) }
        val backButton = toolbar.findViewById<ImageView>(R.id.toolbar_navigation_iv)

        val checkView = toolbar.findViewById<View>(R.id.toolbar_texts)
        if (checkView != null) {
            toolbar.findViewById<View>(R.id.toolbar_texts).visibility = View.VISIBLE
        }

        backButton.visibility = View.VISIBLE
        backButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_menu_back)

        val titleTV = toolbar.findViewById<TextView>(R.id.toolbar_title_tv)
        val subTitleTV = toolbar.findViewById<TextView>(R.id.toolbar_sub_title)
        subTitleTV.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE

        val fadeIfEmpty = TextUtils.isEmpty(subTitleTV.text)
        titleTV.text = title
        subTitleTV.text = subtitle

        titleTV.isSelected = true
        if (!TextUtils.isEmpty(subtitle)) {
            if (fadeIfEmpty) subTitleTV.fadeIn(withDelay = null)
        } else {
            subTitleTV.fadeOut(withDelay = null)
        }
        subTitleTV.isSelected = true

        titleTV.setOnClickListener(listener)
        subTitleTV.setOnClickListener(listener)

        // Unlike configureToolbar, this requires the progress container to exist and to be a
        // LinearLayout, or the cast throws.
        val progressContainer =
            toolbar.findViewById<View>(R.id.section_progress_container) as LinearLayout
        if (toolbar.findViewById<View>(R.id.section_progress_container) != null) {
            toolbar.findViewById<View>(R.id.section_progress_container).visibility = View.VISIBLE
        }

        // visibilityflag must be non-null; false hides the whole progress container that was just
        // made visible.
        if (!visibilityflag!!) {
            progressContainer.visibility = View.GONE
        }

        (toolbar.findViewById<View>(R.id.section_progress) as ProgressBar).let {
            // A null progress leaves the bar and its label with their previous values; 45 sets the
            // bar to 45 and the label to 45%.
            if (progress != null) {
                it.progress = progress
            }
        }

        (toolbar.findViewById<View>(R.id.section_progress_text) as TextView).let {
            if (progress != null) {
                it.text = "$progress%"
            }
        }


        return backButton
    }

    /**
     * Used as OnClickListener for title and subtitle TextViews.
     * Toggles their "selected" property.
     */
    @JvmStatic
    private fun toggleSelectedState(view: View) {
        view.isSelected = !view.isSelected
    }

    /**
     * Loads the URL with Glide, showing the given placeholder or a gray color while loading, and
     * logs the URL under the tag glide.
     */
    fun loadImage(context: Context, imageView: ImageView, imageUrl: String, placeholderResId:
    Int?) {
        (Glide.with(context)
            .load(imageUrl)
            .apply(glideRequestOptions(context, placeholderResId)))
            .into(imageView)
        Log.d("glide", imageUrl)
    }
    /**
     * Applies BannerImageTransformation with no placeholder or request options.
     */
    fun loadImageWithListener(context: Context, url: String, imageView: ImageView){
        Glide.with(context)
            .load(url).transform(BannerImageTransformation())
            .into(imageView)
    }
    /**
     * Same as loadImage after normalizeUrl has added an https scheme where one is missing.
     */
    fun loadImageFixingScheme(context: Context, imageView: ImageView, imageUrl: String,
                              placeholderResId:
    Int?) {
        loadImage(context, imageView, normalizeUrl(imageUrl), placeholderResId)
    }

    /**
     * Rounds to a whole pixel: 14 sp at scaledDensity 2.0 gives 28.0, and 10 sp at 1.5 gives 15.0.
     */
    fun spToPx(context: Context, sp:Float):Float{
        val scale = context.resources.displayMetrics.scaledDensity
        return Math.round(sp * scale).toFloat()
    }

    /**
     * Calls scrollDown or scrollUp from scroll events, at most once per 600 ms.
     */
    fun RecyclerView.addScrollDirectionListener(
        scrollDown: () -> Unit,
        scrollUp: () -> Unit
    ) {
        this.addOnScrollListener(ScrollDirectionListener(scrollDown, scrollUp))
    }

    /**
     * The three known item view types are serialized with their class passed explicitly; any other
     * object uses its runtime class.
     */
    fun toJson(itemViewType: Any): String {
        if (itemViewType is VideoLessonItemViewType) {
            return Gson().toJson(itemViewType, VideoLessonItemViewType::class.java)
        }
        if (itemViewType is LiveClassItemViewType) {
            return Gson().toJson(itemViewType, LiveClassItemViewType::class.java)

        }
        if (itemViewType is DoubtClassItemViewType) {
            return Gson().toJson(itemViewType, DoubtClassItemViewType::class.java)

        }

        return Gson().toJson(itemViewType)
    }

    private class ScrollDirectionListener(
        private val scrollDownCallback: () -> Unit,
        private val scrollUpCallback: () -> Unit
    ) : RecyclerView.OnScrollListener() {

        /**
         * Time of the last fired callback; it starts at 0, so the first scroll passes the check
         * once more than 600 ms have elapsed since boot.
         */
        private var lastUpdate = 0L

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // ignore calls that happen too fast
            if (SystemClock.elapsedRealtime() - lastUpdate < 600L) {
                return
            }

            // a positive dy means scrolling down
            if (dy > 0) {
                scrollDownCallback()
            } else {
                // A dy of 0 also lands here and counts as scrolling up.
                scrollUpCallback()
            }

            // Only fired callbacks reset the window; ignored events do not extend it.
            lastUpdate = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Set a click listener on this View that will ignore clicks that are too fast (based on
     * given duration). All clicks that are ignored will not perform the linked action.
     *
     * @param duration the duration that is used to ignore events in milliseconds
     * @param action   the action to perform when the view is clicked within the allowed rate
     */
    fun View.setThrottledClickListener(duration: Long = 600L, action: () -> Unit) {
        setOnClickListener(ThrottledClickListener(duration, action))
    }

    /**
     * Java-friendly form with the default 600 ms window; the two extensions below are aliases with
     * the same default.
     */
    fun setThrottledClickListener(view: View, action: () -> Unit) = view.setThrottledClickListener(action = action)

    fun View.throttledClickListener(action: () -> Unit) = setThrottledClickListener(action = action)

    fun View.setOnSafeClickListener(action: () -> Unit) = setThrottledClickListener(action = action)

    /**
     * Each view gets its own listener instance and so its own click window.
     */
    private class ThrottledClickListener(
        private val duration: Long,
        private val action: () -> Unit
    ) : View.OnClickListener {
        private var lastClick = 0L

        override fun onClick(v: View) {
            // ignore clicks that happen too fast
            if (SystemClock.elapsedRealtime() - lastClick < duration) {
                return
            }

            action()
            // The timestamp is taken after action returns, so the window counts from the end of
            // the action: with duration 600 and an instant action, clicks at 1000, 1400 and 1700
            // ms run, are skipped, and run.
            lastClick = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns an unrounded value based on the context's density: 3 dp at density 2.625 is 7.875
     * px.
     */
    fun dpToPx(context: Context, dp: Int): Float {
        val metrics = context.resources.displayMetrics
        return dp * metrics.density
    }

    /**
     * Uses the system density instead of a context's and truncates: 3 dp at 2.625 gives 7.
     */
    fun dpToPxSystem(dp: Int): Int {
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Also truncates: 100 px at density 2.625 is 38.09, returned as 38.
     */
    fun pxToDpSystem(px: Int): Int {
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Scale the size by the xdpi of the given context.
     *
     * This will scale by X_DPI/160 to scale to actual display density.
     */
    fun scaleByXdpi(context: Context, size: Float): Int {
        val baseDensity = DisplayMetrics.DENSITY_DEFAULT // 160dpi
        val deviceDensity = context.resources.displayMetrics.xdpi
        // Uses the physical horizontal dpi instead of the bucketed density: an xdpi of 320 gives
        // factor 2, so size 10 returns 20.
        val scalingFactor = deviceDensity / baseDensity
        return Math.round(size * scalingFactor)
    }

    /**
     * Provides an observable that emits every non-null query text change
     * of the given [SearchView].
     */
    fun searchQueryObservable(searchView: SearchView): Observable<String> {
        // A PublishSubject emits only to current subscribers, so text changes made before
        // subscribing are lost; setting the listener replaces any earlier one on this SearchView.
        val subject = PublishSubject.create<String>()
        searchView.setOnQueryTextListener(SearchQueryListener(subject))
        return subject
    }

    private class SearchQueryListener(
        private val subject: PublishSubject<String>
    ): SearchView.OnQueryTextListener {

        override fun onQueryTextChange(newText: String?) : Boolean {
            newText?.let { subject.onNext(it) }
            // Returning false keeps the SearchView's default handling; submitted queries are not
            // emitted.
            return false
        }

        override fun onQueryTextSubmit(query: String?) : Boolean {
            return false
        }

    }

    /**
     * Resolves references (third argument true) and returns the raw data word, which holds the
     * color for color attributes.
     */
    @ColorInt
    fun resolveThemeAttribute(context: Context, @AttrRes attr: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    /**
     * Returns the icon for the given key (0 to 6) matching the current theme,
     * where theme 0 is the light one.
     */
    @DrawableRes
    fun getThemeIconResource(key: Int): Int {
        // The theme is read from MySharedPreferences on every call, so the result follows a theme
        // change; keys outside 0 to 6 return 0.
        when (key) {
            0 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_select_mc_for_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_select_mc_for_dark
            }
            1 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_skill_mc_for_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_skill_mc_for_dark
            }
            2 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_select_title
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_tb_select_title_for_dark
            }
            3 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_for_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_for_dark
            }
            4 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_medium_for_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_medium_for_dark
            }
            5 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_academy_small_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_academy_small_dark
            }
            6 -> {
                return if (MySharedPreferences.getTheme() == 0)
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_light
                else
                    com.dornerio.tbapp.resource_module.R.drawable.ic_skill_logo_dark
            }
            else -> {
                return 0;
            }

        }
    }

    fun getThemeResourceId(context: Context, @AttrRes attr: Int): Int {
        val theme = context.theme
        // Reads the attribute as a resource id and gets 0 when it does not resolve to one; recycle
        // releases the TypedArray and must come after the read.
        val a = theme.obtainStyledAttributes(intArrayOf(attr))
        val resId = a.getResourceId(0, 0)
        a.recycle()
        return resId
    }

    /**
     * Puts the style and scripts in the head, then the body opening tag, the optional scripts, the
     * data and the closing tags. A custom body argument must open the body element itself, because
     * only the closing tag is appended.
     */
    fun buildHtmlDocument(
        context: Context?,
        data: String,
        body: String = "<body style=\"min-height: 100%\" >",
        fontSize: String? = null
    ): String {
        // With a null context, the colors cached by an earlier initColors call are used.
        context?.let { initColors(it) }
        var html = "<html><head>"
        html += buildStyleTag(fontSize)
        html += getCompCtaScript()
        html += getImageClickScript()
        html += "</head>"
        var bodyAppendages = body
        // The MathJax config and loader are added only when data contains the math-tex marker, and
        // the scroll script only when data contains a table.
        if (isMathTex(data)) {
            bodyAppendages += getMathJaxScript()
        }
        if (data.contains("<table")) {
            bodyAppendages += getScrollScriptTag()
        }

        html += bodyAppendages
        html += data
        html += "</body></html>"
        return html
    }

    fun getScrollScriptTag(): String {
        return "<script type=\"text/javascript\">" + getTableScrollScript() + "</script>"
    }

    /**
     * This only defines tableScrolled; it runs when page content calls it and needs the host to
     * expose a JavaScript object named Android.
     */
    private fun getTableScrollScript(): String {
        return "function tableScrolled(){" +
                "Android.stopParentScroll()" +
                "}"
    }

    /**
     * Toggles the compData element between a 100 px height and auto and swaps the compCta label.
     * An empty inline height is treated as collapsed, which matches an element whose 100 px comes
     * from a stylesheet rule such as compClass in buildStyleTag.
     */
    fun getCompCtaScript(): String {
        return  "<script>\n" +
                "function ctaClicked() {\n" +
                "  if (document.getElementById(\"compData\").style.height === \"100px\" ||\n" +
                "document.getElementById(\"compData\").style.height === \"\") {\n" +
                "    document.getElementById(\"compData\").style.height = \"auto\";\n" +
                "    document.getElementById(\"compCta\").innerHTML = \"Collapse<span " +
                "style='color:#4788f4;margin-left:5px'>&#8593;</span>\"\n" +
                "  } else {\n" +
                "    document.getElementById(\"compData\").style.height = \"100px\";\n" +
                "    document.getElementById(\"compCta\").innerHTML = \"Read more<span " +
                "style='color:#4788f4;margin-left:5px'>&#8595;</span>\"\n" +
                "  }\n" +
                "}\n" +
                "</script>"
    }

    /**
     * The config block comes before the loader script so MathJax reads it at startup. The library
     * loads from the app's bundled assets and renders TeX as SVG.
     */
    fun getMathJaxScript(): String {
        return "<script type='text/x-mathjax-config'>" +
                "MathJax.Hub.Config({ " +
                "showMathMenu:false, " +
                "jax:['input/TeX','output/SVG'], " +
                "extensions:['tex2jax.js'], " +
                "TeX:{ " +
                "extensions:['AMSmath.js','AMSsymbols.js', 'noErrors.js','noUndefined.js'] }, " +
                "'HTML-CSS': { linebreaks: { automatic: true } }," +
                "SVG: { linebreaks: { automatic: true } }" +
                "}); " +
                "</script>" +
                "<script type='text/javascript' src='file:///android_asset/mathjax/MathJax.js'></script>"
    }

    /**
     * Page content calls onQuestionImageClicked, which forwards to Android.onImageClicked on the
     * host.
     */
    fun getImageClickScript(): String {
            return "<script>\n" +
                "function onQuestionImageClicked() {\n" +
                "Android.onImageClicked();}\n" +
                "</script>\n"
    }
    /**
     * Null data gives false.
     */
    fun isMathTex(data: String?): Boolean {
        return data?.contains("math-tex") == true
    }

    /**
     * Reads the cached colors, so initColors must already have run; fontSize defaults to 14px and
     * has to include its CSS unit, as in 16px.
     */
    fun buildStyleTag(fontSize: String?): String {
        return "<style type=\"text/css\">a:link {\n" +
                "  color: "+linkColor +";\n"+
                "  background-color: transparent;\n" +
                "  text-decoration: none;\n" +
                "} body {padding-left:16px; padding-right:16px; " +
                "padding-top:16px;" +
                "padding-bottom:16px;" +
                "color:"+ textPrimaryColor + "; margin:0px; " +
                "background: $secondaryBackgroundColor; " +
                "font-size: ${fontSize ?: "14px"}} " +
                "img {max-width: 100% !important; height: auto !important;} " +
                ".MathJax_SVG svg > g, .MathJax_SVG_Display svg > g {" +
                "fill: "+textPrimaryColor+" !important; " +
                "stroke: "+textPrimaryColor+" !important} " +
                " .option li{" +
                "box-sizing:border-box; font-size: 20px 16px; width:100%; display:table; border: 1px solid transparent; border-bottom-color: " +
                dividerColor +
                "; list-style:none; padding:18px; margin-top:5px; margin-bottom:5px; border-radius:2px; background:" +
                secondaryBackgroundColor +
                "; } " +
                "div.compClass {\n" +
                "height: 100px;\n" +
                "    overflow: hidden;\n" +
                "  text-overflow: ellipsis; \n" +
                "  white-space: normal; \n" +
                "}</style>"
    }

    /**
     * Unwraps ContextWrapper layers recursively until an AppCompatActivity appears. The activity
     * case must come first because an activity is itself a ContextWrapper. Returns null when the
     * chain ends elsewhere, as with an application context.
     */
    fun Context.findAppCompatActivity(): AppCompatActivity? {
        return when (this) {
            is AppCompatActivity -> this
            is ContextWrapper -> baseContext.findAppCompatActivity()
            else -> null
        }

    }

    fun initColors(context: Context) {
        val textSecondaryColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_textSecondary)
        val textTertiaryColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_textTertiary)
        secondaryBackgroundColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground)
        val primaryBackgroundColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_appPrimaryBackground)
        textPrimaryColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_textPrimary)
        dividerColor =
            ThemeUtils.getColorHexString(context, com.dornerio.tbapp.resource_module.R.attr.color_divider)
        var dodgerBlue = ContextCompat.getColor(context, com.dornerio.tbapp.resource_module.R.color.dodger_blue)
        // Masking drops the alpha byte so the format gives exactly six hex digits: 0xFF123456
        // becomes #123456.
        dodgerBlue = dodgerBlue and 0xffffff
        linkColor = String.format(
            "#%06x",
            dodgerBlue
        )
    }

    fun normalizeUrl(imageUrl: String): String {
        var url = imageUrl
        if (!url.startsWith("http")) {
            url = if (url.startsWith("//")) "https:$url" else "https://" + url
        }
        return url
    }


    @NonNull
    fun fromHtml(@NonNull source: String): Spanned {


        // API 24 and later use the compact mode flag, and older releases only have the
        // one-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(source); // or for older api
        }
    }

    /**
     * The teens keep th: 1 gives 1st, 11 gives 11th, 22 gives 22nd and 113 gives 113th.
     */
    fun ordinalSuffix(index: Int): String {
        val value = index % 10
        val secondLastValue = index % 100

        return when {
            value == 1 && secondLastValue != 11 -> "${index}st"
            value == 2 && secondLastValue != 12 -> "${index}nd"
            value == 3 && secondLastValue != 13 -> "${index}rd"
            else -> "${index}th"
        }
    }


    /**
     * A null placeholder falls back to a ColorDrawable in placeholder_gray.
     */
    fun glideRequestOptions(context: Context, placeholderResId: Int?): RequestOptions {
        val requestOptions = RequestOptions()
        if (placeholderResId != null) {
            requestOptions.placeholder(placeholderResId)
        } else {
            requestOptions.placeholder(ColorDrawable(ContextCompat.getColor
                (context, com.dornerio.tbapp.resource_module.R.color.placeholder_gray)))
        }
        return requestOptions
    }

    /**
     * Get the screen height in pixels.
     */
    fun getScreenHeight(context: Context): Int {
        // When the context chain holds no activity, the metrics keep their zero defaults and 0 is
        // returned.
        var activity = context.findAppCompatActivity()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        return metrics.heightPixels
    }


    /**
     * Get the screen width in pixels.
     */
    fun getScreenWidth(context: Context): Int {
        // Same fallback as getScreenHeight: 0 when no activity is found.
        var activity = context.findAppCompatActivity()
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        return metrics.widthPixels
    }

    /** Shows the view, fading it in; a null view is ignored. */
    @JvmStatic
    fun showWithFadeIn(view: View?) = ViewUtils.fadeIn(view)
}
