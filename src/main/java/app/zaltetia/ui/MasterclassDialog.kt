/*
 * Full-screen dialog that presents the masterclass series from the activity-scoped
 * SyriLinViewModel: an image, a features list rendered in a WebView, and a join button that calls
 * back into the view model. onCreateView strips the window title and background and returns the
 * scrim, onStart stretches the window to fill the screen, and onViewCreated gets the view model,
 * binds the series and wires the clicks, in that order. Tapping the scrim dismisses, while a no-op
 * listener on the inner container keeps its taps from doing so. The lower half builds the features
 * page: theme colours are read into fields, then styleTag, scripts and optional MathJax are joined
 * around the content.
 */
package app.zaltetia.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.models.masterclassmodule.mcDetails.MasterclassSeries
import com.dornerio.tbapp.resource_module.R
import app.superbinding.LayoutSyriLinMasterclassDialogBinding
import app.utils.ImageUtils
import app.utils.ThemeUtils
import diffcallback.SyriLinViewModel
import java.util.regex.Pattern

class MasterclassDialog : DialogFragment() {

    private lateinit var viewModel: SyriLinViewModel
    lateinit var binding: LayoutSyriLinMasterclassDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation because requestFeature must be called before the dialog's content
        // is set; the null check skips both calls when there is no dialog window.
        configureDialogWindow()

        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.bralara.R.layout.layout_super_landing_masterclass_dialog,
            container,
            false
        )

        // The scrim view is returned as the content view; it fills the window sized in onStart and
        // dismisses the dialog on tap.
        return binding.scrim
    }

    override fun onStart() {
        super.onStart()
        // Dialog windows are not full screen by default; setting MATCH_PARENT here, once the
        // dialog exists, lets the transparent scrim cover the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onJoinClicked(view: View) {
        // Passes the view model's own goalId and goalTitle; the dialog does not dismiss itself
        // here.
        viewModel.onJoinGoalClicked(viewModel.goalId, viewModel.goalTitle)
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    // Swallows clicks so they do not reach the dismissing scrim
    private fun ignoreClick(view: View) {

    }

    private fun bindSeries(seriesItem: MasterclassSeries) {
        val goalTitle = viewModel.goalTitle

        // A null seriesImage becomes an empty string before withHttpScheme, so loadImage always
        // receives a non-null value.
        ImageUtils.loadImage(
            requireContext(),
            binding.msLogoIv,
            ImageUtils.withHttpScheme(seriesItem.marketingDetails.seriesImage ?: "")
        )

        val featuresHtml = seriesItem.properties.features
        // Null or empty features leave the WebView unloaded; otherwise li attributes are removed,
        // e.g. <li style="x"> becomes <li>, so the stylesheet's li rules apply without inline
        // overrides.
        if (!featuresHtml.isNullOrEmpty()) {
            val pattern = Pattern.compile("<li([^>]+)>", Pattern.MULTILINE)
            val formattedHtml = pattern.matcher(featuresHtml).replaceAll("<li>")
            binding.features.loadDataWithBaseURL(
                "",
                this.buildHtmlDocument(
                    binding.features.context,
                    formattedHtml
                ),
                "text/html",
                "utf-8",
                null
            )
        }

        binding.includedIn.text = "Included in $goalTitle ZalteTia"
        binding.joinButton.text =
            "Join $goalTitle ZalteTia @ ₹${viewModel.getActiveGoalId()}"
    }

    private fun configureDialogWindow() {
        if (dialog?.window != null) {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Order matters: bindSeries reads the lateinit viewModel, so initViewModel must run first; a
     * null result from getMasterclassSeries skips binding entirely.
     */
    private fun init() {
        initViewModel()
        loadSeries()
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.closeButton.setOnClickListener(this::onCloseClicked)
        binding.joinButton.setOnClickListener(this::onJoinClicked)
        binding.scrim.setOnClickListener(this::onDismissClicked)
        binding.dialogContainer.setOnClickListener(this::ignoreClick)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
    }

    private fun loadSeries() {
        viewModel.getMasterclassSeries()?.also(this::bindSeries)
    }

    companion object {
        fun createInstance(): MasterclassDialog {
            return MasterclassDialog()
        }
    }

    /**
     * Filled by loadThemeColors and read each time styleTag is evaluated; they stay null until the
     * first buildHtmlDocument call with a non-null context, and a null field is concatenated as
     * the text null.
     */
    private var dividerColor: String? = null
    private var textPrimaryColor: String? = null
    private var secondaryBackgroundColor: String? = null
    private var linkColor: String? = null

    /**
     * Added to the page only when the content holds a table; defines tableScrolled, which calls
     * stopParentScroll on a JavaScript interface named Android that the WebView must expose.
     */
    private val scrollScript: String
        get() = "function tableScrolled(){Android.stopParentScroll()}"

    val scriptTag: String
        get() = "<script type=\"text/javascript\">" + scrollScript + "</script>"

    /**
     * A getter, so the CSS is rebuilt on each read with the colour fields' current values:
     * linkColor for links, textPrimaryColor for list items, body text and MathJax SVG fill and
     * stroke, secondaryBackgroundColor for the body and option items, and dividerColor for option
     * borders. div.compClass starts clipped at 100px, the collapsed height that ctaScript toggles.
     */
    val styleTag: String
        get() = "<style type=\"text/css\">a:link {\n" +
                "  color: " + linkColor + ";\n" +
                "  background-color: transparent;\n" +
                "  text-decoration: none;\n" +
                "}li{display: flex;\n" +
                "    align-items: center;\n" +
                "    gap: 14px;\n" +
                "    font-size: 1rem;\n" +
                "    color: " + textPrimaryColor + ";\n" +
                "    background-image: url(file:///android_asset/ic_red_ellipse.png);" +
                "    background-repeat:no-repeat;" +
                "    background-size: auto;\n" +
                "    background-position-y: 5px;\n" +
                "    padding: 0 0 0 15px;\n" +
                "}\n" +
                "li:not(:last-child){\n" +
                "margin-bottom:1rem;\n" +
                "}\n" +
                "ul{\n" +
                "margin:0;padding:0;\n" +
                "}" +
                ".super-highlight {\n" +
                "         position: relative;\n" +
                "         transition: height 1s ease;\n" +
                "         overflow: hidden;\n" +
                "}\n" +
                " .super-highlight ul, .super-highlight ol {\n" +
                "         margin: 0;\n" +
                "         padding: 0;\n" +
                "         list-style: none;\n" +
                "         margin-bottom: 4px;\n" +
                "}\n" +
                " .super-highlight ul li, .super-highlight ol li {\n" +
                "         position: relative;\n" +
                "         color: #3b4a54;\n" +
                "         font-size: 14px;\n" +
                "         padding-left: 12px;\n" +
                "         margin-bottom: 4px;\n" +
                "}\n" +
                " .super-highlight ul li:before, .super-highlight ol li:before {\n" +
                "         position: absolute;\n" +
                "         top: 0;\n" +
                "         bottom: 0;\n" +
                "         left: 0;\n" +
                "         right: 0;\n" +
                "         background: #fabe41;\n" +
                "         width: 4px;\n" +
                "         height: 4px;\n" +
                "         border-radius: 100%;\n" +
                "         overflow: hidden;\n" +
                "}\n" +
                " .super-highlight ul li:last-child, .super-highlight ol li:last-child {\n" +
                "         max-width: 200px;\n" +
                "         white-space: nowrap;\n" +
                "         overflow: hidden;\n" +
                "         text-overflow: ellipsis;\n" +
                "         margin-bottom: 0;\n" +
                "}\n" +
                " .super-highlight ul li *, .super-highlight ol li * {\n" +
                "         all: unset;\n" +
                "}\n" +
                " @media screen and (min-width: 1200px) {\n" +
                "         .super-highlight {\n" +
                "                 max-height: 118px;\n" +
                "        }\n" +
                "         .super-highlight ul, .super-highlight ol {\n" +
                "                 margin-bottom: 8px;\n" +
                "        }\n" +
                "}\n" +
                " .super-highlight .view-more {\n" +
                "         position: absolute;\n" +
                "         bottom: 5px;\n" +
                "         left: 0;\n" +
                "         color: #0ad0f4;\n" +
                "         font-size: 12px;\n" +
                "         cursor: pointer;\n" +
                "}\n" +
                " @media screen and (min-width: 1200px) {\n" +
                "         .super-highlight .view-more {\n" +
                "                 font-size: 14px;\n" +
                "                 left: 35px;\n" +
                "                 bottom: -5px;\n" +
                "                 transform: translateX(-50%);\n" +
                "        }\n" +
                "}" + " body {color:" + textPrimaryColor + "; margin:0px; background: " + secondaryBackgroundColor + "; font-size: 14px}" + " img {max-width: 100% !important; height: auto !important;}" + " .MathJax_SVG svg > g, .MathJax_SVG_Display svg > g {fill: " + textPrimaryColor + " !important; stroke: " + textPrimaryColor + " !important}" + " .option li{" + "box-sizing:border-box; " + "font-size: 20px 16px; " + "width:100%; " + "display:table; " + "border: 1px solid transparent; " + "border-bottom-color: " + dividerColor + "; " + "list-style:none; " + "padding:18px; " + "margin-top:5px; " + "margin-bottom:5px; " + "border-radius:2px; " + "background:" + secondaryBackgroundColor + "; } " + "div.compClass {\n" + "height: 100px;\n" + "    overflow: hidden;\n" + "  text-overflow: ellipsis; \n" +
                "  white-space: normal; \n" +
                "}" + "</style>"

    /**
     * Toggles the element with id compData between 100px and auto height and swaps the compCta
     * label between Collapse and Read more with an arrow; an empty inline height counts as
     * collapsed, so the first click expands even before any script has set a height.
     */
    val ctaScript: String
        get() = "<script>\n" +
                "function ctaClicked() {\n" +
                "  if (document.getElementById(\"compData\").style.height === \"100px\" ||\n" +
                "document.getElementById(\"compData\").style.height === \"\") {\n" +
                "    document.getElementById(\"compData\").style.height = \"auto\";\n" +
                "    document.getElementById(\"compCta\").innerHTML = \"Collapse<span style='color:#4788f4;margin-left:5px'>&#8593;</span>\"\n" +
                "  } else {\n" +
                "    document.getElementById(\"compData\").style.height = \"100px\";\n" +
                "    document.getElementById(\"compCta\").innerHTML = \"Read more<span style='color:#4788f4;margin-left:5px'>&#8595;</span>\"\n" +
                "  }\n" +
                "}\n" +
                "</script>"

    /**
     * A plain substring test, so any occurrence of math-tex in the markup, e.g. a class name,
     * turns MathJax on; null returns false.
     */
    fun containsMathTex(str: String?): Boolean {
        return str != null && str.contains("math-tex")
    }


    /**
     * The x-mathjax-config block comes before the MathJax.js script loaded from the app's assets,
     * so the configuration is in the page when MathJax starts; it renders TeX to SVG with
     * automatic line breaks and hides the math menu.
     */
    fun getMathJaxConfig(): String {
        return ("<script type='text/x-mathjax-config'>" +
                "MathJax.Hub.Config({ showMathMenu:false, " +
                "jax:['input/TeX','output/SVG'], " +
                "extensions:['tex2jax.js'], " +
                "TeX:{ extensions:['AMSmath.js','AMSsymbols.js', 'noErrors.js','noUndefined.js'] }, " +
                "'HTML-CSS': { linebreaks: { automatic: true } }," +
                "SVG: { linebreaks: { automatic: true } }});" +
                " </script>" +
                "<script type='text/javascript' src='file:///android_asset/mathjax/MathJax.js'></script>")
    }

    /**
     * Defines onQuestionImageClicked, which forwards to onImageClicked on the Android JavaScript
     * interface; every page built here includes it.
     */
    val imageClickScript: String
        get() = ("<script>\n" +
                "function onQuestionImageClicked() {\n" +
                "Android.onImageClicked();}\n" +
                "</script>\n")

    /**
     * Stores theme colours as hex strings for the stylesheet; this must run before styleTag is
     * read, which buildHtmlDocument ensures whenever it is given a context.
     */
    fun loadThemeColors(context: Context) {
        ThemeUtils.getThemeColor(
                context,
                R.attr.color_appPrimaryBackground
        )
        secondaryBackgroundColor = ThemeUtils.getColorRGBHexFromTheme(
                context,
                R.attr.color_appSecondaryBackground
        )
        textPrimaryColor = ThemeUtils.getColorRGBHexFromTheme(
                context,
                R.attr.color_textPrimary
        )
        ThemeUtils.getThemeColor(
                context,
                R.attr.color_textSecondary
        )
        ThemeUtils.getThemeColor(
                context,
                R.attr.color_textTertiary
        )
        dividerColor = ThemeUtils.getColorRGBHexFromTheme(
                context,
                R.attr.color_divider
        )
        // getColor returns ARGB; masking with 0xffffff drops the alpha and %06x keeps leading
        // zeros, e.g. 0xFF0000FF becomes #0000ff.
        linkColor = String.format("#%06x", ContextCompat.getColor(context, R.color.dodger_blue) and 0xffffff)
    }

    /**
     * headTag is really the opening body tag: the method always appends </body></html>, so a
     * caller passing its own value must open a body. With a null context, colours from an earlier
     * call, or nulls, are used.
     */
    fun buildHtmlDocument(context: Context?, data: String, headTag: String = "<body style=\"min-height: 100%\" >"): String {
        if (context != null) {
            loadThemeColors(context)
        }

        var html = "<html>"

        // Head order is stylesheet, then the read-more script, then the image click script; all
        // three go into every page.
        html += "<head>" + styleTag + ctaScript +
                imageClickScript +"</head>"

        var body = headTag

        // Add MathJax when the content has MathTeX
        if (containsMathTex(data)) {
            body += getMathJaxConfig()
        }

        // For example, content containing <table gets the scroll script after any MathJax block
        // and before the content itself.
        if (data.contains("<table")) {
            body += scriptTag
        }

        body += data
        body += "</body></html>"

        html += body
        return html
    }
}
