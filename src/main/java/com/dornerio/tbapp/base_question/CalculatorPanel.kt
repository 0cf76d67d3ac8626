/*
 * Drives a floating calculator card whose WebView shows HTML pages bundled in the app's assets,
 * either a scientific or a smaller basic calculator, plus a help page. Header taps and the
 * minimize and maximize buttons toggle between showing and hiding the WebView, and the help button
 * swaps the WebView between the help page and the calculator page. Closing reloads the calculator
 * page, which also leaves help mode, before the card is hidden. The card's visibility, mode and
 * help state live in the private flags and are read each time setupWebView or bindListeners runs.
 */
package com.dornerio.tbapp.base_question

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.utils.UiHelper
import java.io.IOException
import java.io.InputStream

class CalculatorPanel(private val calculatorView : View, private val context: Context) {

    private val cardView = calculatorView as CardView
    private val webView: WebView = calculatorView.findViewById(R.id.calculator_webview)
    private val minimizeButton : ImageView = calculatorView.findViewById(R.id.calculator_minimize)
    private val closeButton : ImageView = calculatorView.findViewById(R.id.calculator_close)
    private val maximizeButton : ImageView = calculatorView.findViewById(R.id.calculator_maximize)
    private val helpButton : ImageView = calculatorView.findViewById(R.id.calculator_help)
    private var headerText : TextView = calculatorView.findViewById(R.id.calculator_header_text)
    /**
     * Drives onHeaderClick: a header tap expands a minimized card and minimizes an expanded one.
     */
    private var isMinimized = false
    private var isHelpShown = false
    private var visibleOnInit = false
    private var basicMode = false


    /**
     * At construction visibleOnInit and basicMode are still false, so the first load is always the
     * scientific page with the card hidden; the setters only take effect when bindListeners runs
     * again or a close reloads the page.
     */
    init {

        bindListeners()
        
    }

    private fun onHeaderClick(view: View) {

        if(isMinimized)
            maximize()
        else
            minimize()

    }

    private fun onMinimizeClick(view: View) {

        minimize()

    }

    private fun onMaximizeClick(view: View) {

        maximize()

    }

    /**
     * Reloading before hiding means the next show starts on the calculator page, not on help.
     */
    private fun onCloseClick(view: View) {

        setupWebView()
        cardView.visibility = View.GONE

    }

    private fun onHelpClick(view: View) {

        if(isHelpShown)
            toggleHelp(false)
        else
            toggleHelp(true)

    }

    /**
     * Resets the help icon and help flag together with the page, so the button state always
     * matches what the WebView shows after a reload.
     */
    private fun setupWebView() {



        val webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDisplayZoomControls(true)

        helpButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.help_calculator)

        loadCalculatorPage()

        isHelpShown = false

    }

    /**
     * In basic mode the panel is resized on every load, including each close and each return from
     * help; read errors are only printed, leaving the previous page in place.
     */
    private fun loadCalculatorPage(){

        var fileName = "scientific_calculator.html"

        if(basicMode) {
            resizeForCalculator()
            fileName = "basic_calculator.html"
        }

        val assets = context.assets
        try {
            val inputStream = assets.open(fileName, AssetManager.ACCESS_BUFFER)
            val encodedHtml: String = inputStream.readStream()
            inputStream.close()
            // Passing a null base URL loads the asset HTML as an inline string rather than from a
            // file location.
            webView.loadDataWithBaseURL(null, encodedHtml, "text/html", "utf-8", null)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun loadHelpPage(){

        val assets = context.assets
        try {
            val inputStream = assets.open("calculator_help.html", AssetManager.ACCESS_BUFFER)
            val encodedHtml: String = inputStream.readStream()
            inputStream.close()
            webView.loadDataWithBaseURL(null, encodedHtml, "text/html", "utf-8", null)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Collapses the card to its header; only the maximize button stays usable besides the header
     * and close.
     */
    private fun minimize(){

        webView.visibility = View.GONE
        minimizeButton.visibility = View.GONE
        helpButton.visibility = View.GONE
        maximizeButton.visibility = View.VISIBLE

        isMinimized = true

    }

    // The basic calculator uses a smaller panel than the scientific one
    private fun resizeForCalculator(){

        if(webView != null) {

            val webViewParam: ViewGroup.LayoutParams = webView.layoutParams
            webViewParam.height = UiHelper.dpToPxSystem(300)
            webView.layoutParams = webViewParam

        }

        // The container is looked up by id each time, and the width is only set when that layout
        // exists in this view.
        val containerLayout = calculatorView.findViewById<RelativeLayout>(R.id.cal_layout)

        if(containerLayout != null){

            val cons: ViewGroup.LayoutParams =  containerLayout.layoutParams
            cons.width = UiHelper.dpToPxSystem(250)
            containerLayout.layoutParams = cons;

        }

       
        headerText?.setText("Calculator")

    }

    /**
     * The help button doubles as a back button while help is shown, which is why its icon changes
     * with the page.
     */
    private fun toggleHelp(showHelp : Boolean){

            if(showHelp) {

                helpButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.back_calculator)
                loadHelpPage()

                isHelpShown = true
            } else {

                helpButton.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.help_calculator)
                loadCalculatorPage()

                isHelpShown = false

            }

        }

    /**
     * A null stream reads as an empty string; otherwise the whole stream is read as text and
     * closed by use.
     */
    fun InputStream?.readStream(): String = when(this) {
            null -> ""
            else -> this.bufferedReader().use { it.readText() }
    }

    /**
     * Binds the buttons, loads the page, expands the card, then shows or hides the card per
     * visibleOnInit; it can be called again after the setters to apply new flags.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun bindListeners() {

        headerText.setOnClickListener(this::onHeaderClick)
        minimizeButton.setOnClickListener(this::onMinimizeClick)
        maximizeButton.setOnClickListener(this::onMaximizeClick)
        closeButton.setOnClickListener(this::onCloseClick)
        helpButton.setOnClickListener(this::onHelpClick)

        setupWebView()
        maximize()

        if(visibleOnInit){
            webView.visibility = View.VISIBLE
            cardView.visibility = View.VISIBLE
        }else{
            cardView.visibility = View.GONE
        }
    }

    fun maximize(){

        webView.visibility = View.VISIBLE
        minimizeButton.visibility = View.VISIBLE
        helpButton.visibility = View.VISIBLE
        maximizeButton.visibility = View.GONE

        isMinimized = false

    }

    fun setVisibleOnInit(value: Boolean){
        visibleOnInit = value
    }

    fun setBasicMode(value: Boolean){
        basicMode = value
    }

    /** Whether the calculator is in use: when it is, the card shows whenever the panel is set up. */
    fun setActive(value: Boolean){
        visibleOnInit = value
    }

    /** Brings the card on screen, expanded. */
    fun show(){
        cardView.visibility = View.VISIBLE
        maximize()
    }

}
