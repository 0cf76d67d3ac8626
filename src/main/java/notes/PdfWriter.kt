package notes

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Writes the notes of a class as a PDF, top to bottom: pages of pageWidth x pageHeight points
 * with a margin on every side, a pen that moves down as text, pictures and lines are drawn, and a
 * new page whenever the next piece does not fit. Each draw call's marginBottom is the space left
 * above the piece.
 */
class PdfWriter(
    private val resources: Resources,
    private val pageWidth: Int,
    private val pageHeight: Int,
    private val margin: Int,
    private val topMargin: Int
) {
    private val document = PdfDocument()
    private var page: PdfDocument.Page? = null
    private var pageNumber = 0

    /** Where the next piece is drawn, in points from the top of the page. */
    private var y = topMargin.toFloat()

    private val contentWidth: Int get() = pageWidth - 2 * margin

    /** Finishes the page being written, if any, and starts a new one with the pen at the top. */
    fun startPage() {
        page?.let { document.finishPage(it) }
        pageNumber++
        page = document.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
        y = topMargin.toFloat()
    }

    private fun canvas(): Canvas {
        if (page == null) startPage()
        return page!!.canvas
    }

    /** Starts a new page when a piece of this height would run past the bottom margin. */
    private fun ensureRoom(height: Float) {
        if (page == null || y + height > pageHeight - margin) startPage()
    }

    /**
     * Draws a drawable (a bitmap or vector drawable) as the page's logo, width x height points with
     * its left edge at left and its top at top; the pen moves below it.
     */
    fun drawLogo(drawableId: Int, left: Int, top: Float, width: Int, height: Int) {
        val drawable = ResourcesCompat.getDrawable(resources, drawableId, null) ?: return
        val canvas = canvas()
        drawable.setBounds(left, top.toInt(), left + width, top.toInt() + height)
        drawable.draw(canvas)
        y = maxOf(y, top + height)
    }

    /**
     * Draws text marginBottom points below the last piece, marginLeft points in from the margin, in
     * the colour given as textSize (the callers pass a colour). Note text (textornot) is wrapped to
     * the content width and may run onto the next page; any other text is one line in bold.
     */
    fun drawText(txt: String, marginLeft: Float, marginBottom: Float, textSize: Int, textornot: Boolean) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textSize
            this.textSize = if (textornot) 12f else 14f
            isFakeBoldText = !textornot
        }
        val x = margin + marginLeft
        if (textornot) {
            val width = (contentWidth - marginLeft).toInt().coerceAtLeast(1)
            @Suppress("DEPRECATION")
            val layout = StaticLayout(txt, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
            y += marginBottom
            for (line in 0 until layout.lineCount) {
                val lineHeight = (layout.getLineBottom(line) - layout.getLineTop(line)).toFloat()
                ensureRoom(lineHeight)
                val start = layout.getLineStart(line)
                val end = layout.getLineEnd(line)
                canvas().drawText(txt, start, end, x, y - paint.ascent(), paint)
                y += lineHeight
            }
        } else {
            ensureRoom(marginBottom + paint.textSize)
            y += marginBottom
            canvas().drawText(txt, x, y, paint)
        }
    }

    /**
     * Draws a picture marginBottom points below the last piece, width x height points, marginLeft
     * in from the margin, upside down when verticalFlip. A picture of its own size (newSize) moves
     * the pen below it; any other (a teacher's photo) leaves the pen at its top, so that the text
     * that follows sits beside it.
     */
    fun drawBitmap(
        bitmap: Bitmap?,
        marginLeft: Float,
        marginBottom: Float,
        width: Int,
        height: Int,
        verticalFlip: Boolean,
        newSize: Boolean
    ) {
        if (bitmap == null || width <= 0 || height <= 0) return
        ensureRoom(marginBottom + height)
        y += marginBottom
        val source = if (verticalFlip) {
            val matrix = Matrix().apply { preScale(1f, -1f) }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
        val left = margin + marginLeft
        canvas().drawBitmap(source, null, RectF(left, y, left + width, y + height), Paint(Paint.FILTER_BITMAP_FLAG))
        if (newSize) y += height
    }

    /**
     * Draws a line ybottom points below the last piece, from xbottom points off the margin (a
     * negative value starts it further left, at most at the page's edge) to xtop points across.
     */
    fun drawLine(xbottom: Float, ybottom: Float, xtop: Int, thickness: Int, color: Int) {
        ensureRoom(ybottom + thickness)
        y += ybottom
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            strokeWidth = thickness.toFloat()
        }
        val startX = (margin + xbottom).coerceAtLeast(0f)
        canvas().drawLine(startX, y, xtop.toFloat(), y, paint)
        y += thickness
    }

    /** The picture at url, or null when there is none or it can't be read. */
    fun downloadBitmap(url: String?): Bitmap? {
        if (url.isNullOrBlank()) return null
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 15_000
            try {
                connection.inputStream.use { BitmapFactory.decodeStream(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The picture kept at path on the phone, or null when there is none. */
    fun loadBitmapFromFile(path: String?): Bitmap? {
        if (path.isNullOrBlank() || !File(path).exists()) return null
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Finishes the last page and writes the PDF as fileName in the app's documents folder (its
     * files folder when there is no external storage); returns the file.
     */
    fun savePdf(context: Context, fileName: String): File {
        page?.let { document.finishPage(it) }
        page = null
        val folder = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
        folder.mkdirs()
        val file = File(folder, fileName)
        try {
            FileOutputStream(file).use { document.writeTo(it) }
        } finally {
            document.close()
        }
        return file
    }
}
