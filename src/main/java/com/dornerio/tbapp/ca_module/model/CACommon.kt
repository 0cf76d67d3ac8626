package com.dornerio.tbapp.ca_module.model

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import app.utils.AppUtils
import app.utils2.ShareImageHelper

/** Helpers of the current affairs cards. */
object CACommon {

    /** The status bar's height in pixels; 0 when the system names none. */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /** The card's HTML with its paragraphs and line breaks as blank lines between paragraphs. */
    fun formattedHtml(html: String): String =
        html.replace("\r\n", "\n")
            .replace(Regex("\n{2,}"), "\n")
            .replace("\n", "<br><br>")

    /** Shares the view drawn as an image with the text, through the chooser. */
    fun shareImage(context: Context, view: View, text: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, ShareImageHelper.saveBitmapToUri(context, AppUtils.getBitmapFromView(view)))
            putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(intent, null)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean =
        try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    /** Opens [location] (a package name or a store link) in the Play Store app, else in the browser. */
    fun openPlayStore(context: Context, location: String) {
        val packageName = if (location.contains("id=")) location.substringAfter("id=").substringBefore("&") else location
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        if (context !is Activity) {
            market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(web)
        }
    }

    /**
     * The card image's address asked at the view's width when the address takes a width
     * parameter; the address itself when the width is not known yet (0 before layout).
     */
    fun getUrlForImage(image: String?, width: Int): String {
        val url = image ?: ""
        if (width <= 0 || url.isEmpty()) return url
        return if (url.contains("{width}")) url.replace("{width}", width.toString()) else url
    }
}
