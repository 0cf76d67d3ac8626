/*
 * Helpers for the story UI and its network layer: unit conversion, JSON request bodies, list
 * lookup, UTC date formatting, text drawables, a page flip transform and TextView and window
 * tweaks. buildRequestParams assembles app, device, geo and user sections from the Context, the
 * optional init object and platform build info, then merges caller extras last.
 * buildStoryGroupParams serializes one group item's styling as comma-joined strings grouped under
 * nested objects. transformPage calls resetPageTransform first so properties from earlier
 * positions do not linger. The only persisted state is the unique id kept in shared preferences.
 */
package app.peltedor.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.Layout
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.json.JsonArray
import app.json.JsonArrayBuilder
import app.json.JsonNull
import elementmap.JsonObject
import app.json.JsonObjectBuilder
import app.json.addInt
import app.json.addString
import app.json.putArray
import app.json.putBoolean
import app.json.putObject
import app.json.putString
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.PeltedorGroupItem
import drawable.TextDrawable
import app.toast.TextFormatter
import peltedor.group.StoryGroupStyling
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Scales by densityDpi over the 160 dpi baseline using system resources, so per-context density
 * overrides are ignored; for example 8 dp at 480 dpi gives 8 * 3 = 24 px.
 */
internal fun Int.dpToPx(): Float {
    return this * (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

internal fun buildRequestParams(
    context: Context,
    init: PeltedorInit?,
    sessionId: String?,
    previewSessionId: String?,
    extra: JsonObject?
): JsonObject {
    return JsonObjectBuilder().apply {
        put("app", JsonObjectBuilder().apply {
            putString("bundle", context.packageName)
            putString(
                "version",
                context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName
            )
        }.build())
        put("device", JsonObjectBuilder().apply {
            putBoolean("is_test", init?.isTestMode ?: false)
            val UNIQUE_ID_TAG = "stryly-was-here"
            val encodedUniqueIdTag =
                Base64.encodeToString(UNIQUE_ID_TAG.toByteArray(), Base64.NO_WRAP)
            val prefix = "stryly-"
            val sharedPreferences =
                context.getSharedPreferences("stryly-id", Context.MODE_PRIVATE)
            // The unique id is derived from ANDROID_ID once and then kept in the preferences
            val localeEnabledSystemSettings =
                sharedPreferences.getString(encodedUniqueIdTag, null)
                    ?: run {
                        // Runs only when nothing is stored yet: the id is the prefix plus
                        // ANDROID_ID, Base64 encoded without line breaks and written with apply,
                        // so the write is asynchronous and later calls return the stored string
                        // instead of recomputing it.
                        val uniqueId: String =
                            prefix + Settings.Secure.getString(
                                context.contentResolver,
                                Settings.Secure.ANDROID_ID
                            )
                        Base64.encodeToString(uniqueId.toByteArray(), Base64.NO_WRAP)
                            .also {
                                with(sharedPreferences.edit()) {
                                    putString(encodedUniqueIdTag, it)
                                    apply()
                                }
                            }
                    }
            putString("unique_id", localeEnabledSystemSettings)
            // From API 24 the first entry of the locale list is used; older versions fall back to
            // the deprecated single locale, and toString gives a language_COUNTRY form such as
            // en_US.
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0].toString()
            } else {
                @Suppress("DEPRECATION")
                context.resources.configuration.locale.toString()
            }
            putString("locale", locale)
            putString("make", Build.BRAND)
            putString("model", Build.MODEL)
            put("os", JsonObjectBuilder().apply {
                putString("name", "ANDROID")
                putString("version", Build.VERSION.RELEASE)
            }.build())
        }.build())
        put("geo", JsonObjectBuilder().apply {
            // Uppercasing with Locale.ENGLISH keeps the result independent of the default locale's
            // casing rules, such as the Turkish dotted i.
            val country =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales[0].country.uppercase(
                        Locale.ENGLISH
                    )
                } else {
                    @Suppress("DEPRECATION")
                    context.resources.configuration.locale.country.uppercase(
                        Locale.ENGLISH
                    )
                }
            putString("country", country)
        }.build())
        putString("sdk_version", "1.17.0")
        put("user", JsonObjectBuilder().apply {
            val segments: Set<String>? = init?.segmentation?.labels
            // Three cases are kept apart: no segmentation gives JSON null, an empty label set
            // gives an empty array, otherwise the labels are added in the set's iteration order.
            put("segments", when {
                segments == null -> JsonNull
                segments.isEmpty() -> JsonArray(emptyList())
                else -> JsonArrayBuilder().apply {
                    segments.forEach {
                        addString(it)
                    }
                }.build()
            })
        }.build())
        putString("custom_parameter", init?.customParameter)
        putString("session_id", sessionId)
        putString("preview_session_id", previewSessionId)
        // Extras are put after every built-in key, so an extra named for example "session_id"
        // replaces the value set above.
        extra?.forEach { (key, value) -> put(key, value) }
    }.build()
}

internal fun buildStoryGroupParams(
    groupItems: List<PeltedorGroupItem?>?,
    peltedorGroupItem: PeltedorGroupItem,
    peltedorTheme: StoryGroupStyling
): JsonObject {
    return JsonObjectBuilder().apply {
        putBoolean("story_group_pinned", peltedorGroupItem.pinned)
        putBoolean("story_group_seen", peltedorGroupItem.isSeen)
        // A null list leaves sg_ids as an empty array; items are added in list order.
        putArray("sg_ids") {
            groupItems?.forEach { this.addInt(it?.id) }
        }
        putObject("story_group_theme") {
            putObject("story_group_icon_styling") {
                putObject("Story Item States") {
                    putString("s-t", "")
                    // Each styling value is a comma-joined list in a fixed order and cut to 160
                    // characters, so the receiver must read fields by position and a long value
                    // can lose its trailing fields.
                    putString("bs", "${peltedorGroupItem.iconBorderSeenColor},${peltedorGroupItem.iconBorderColor},${peltedorGroupItem.iconBorderWidth},${peltedorGroupItem.iconBackgroundColor}".take(160))
                    putString("iscuctomized", if (peltedorGroupItem.isIconShapeCustomized) "1" else "0")
                }
                putObject("Story Item Design") {
                    putString("cs", "${peltedorGroupItem.iconCustomizedShape},${peltedorGroupItem.iconCornerRadius},${peltedorGroupItem.height},${peltedorGroupItem.width}".take(160))
                }
                putObject("Story Item Text") {
                    putString("t_sh", "${peltedorGroupItem.textColor},${peltedorGroupItem.textMinSize},${peltedorGroupItem.textMaxSize},${peltedorGroupItem.textGravity}".take(160))
                }
                putObject("Story Item Animation") {
                    putString("sg_a_a", "${if (peltedorGroupItem.isActiveAnimation) "1" else "0"},${if (peltedorGroupItem.isInactiveAnimation) "1" else "0"}".take(160))
                    // The transform details are sent only when at least one animation flag is on;
                    // a null translate puts the text "null" into both the x and y slots through
                    // the string template.
                    if (peltedorGroupItem.isActiveAnimation || peltedorGroupItem.isInactiveAnimation) {
                        putString("sg_a_t", "${peltedorGroupItem.animationRotate},${peltedorGroupItem.animationScale},${peltedorGroupItem.animationTranslate?.x},${peltedorGroupItem.animationTranslate?.y},${peltedorGroupItem.animationDuration}".take(160))
                    }
                }
            }
            putObject("story_group_text_styling") {
                putObject("Story Item States") {
                    putString("isuserlabelfont", if (peltedorGroupItem.useUserLabelFont) "1" else "0")
                }
                // The font URL is sent only when the user label font is not in use.
                if (!peltedorGroupItem.useUserLabelFont){
                    putObject("Story Item Text") {
                        putString("t_f", peltedorGroupItem.textFontUrl)
                    }
                }
            }
            putObject("story_group_list_styling") {
                putObject("hs_s") {
                    putString("ffa", if (peltedorGroupItem.isFirstStoryFullScreen) "1" else "0")
                }
            }
        }
    }.build()
}

/**
 * Returns the element following the first one that matches, or null when nothing
 * matches or the match is the last element.
 */
internal fun <T> List<T>.findNextAfterMatch(match: (T) -> Boolean): T? {
    // For [a, b, c], matching b returns c, while matching c or nothing returns null.
    val index = indexOfFirst(match)
    return if (index == -1 || index == lastIndex) null else this[index + 1]
}

fun createUtcDateFormat(): SimpleDateFormat {
    // A fresh instance on every call lets callers avoid sharing SimpleDateFormat, which is not
    // thread-safe; output looks like 2000-01-31 13:05:09 in UTC.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

internal fun createTextDrawable(
    context: Context,
    text: String,
    textSize: Float,
    rotation: Float?
): TextDrawable {
    return TextDrawable(context, context.resources.displayMetrics.widthPixels).apply {
        val spannable = SpannableString(
            TextFormatter.getInstance().format(text)
        )
        val cachedSpannable = this.spannable
        // The spannable is replaced and the layout rebuilt only when the drawable holds none or a
        // different one.
        if (cachedSpannable == null || cachedSpannable != spannable) {
            this.spannable = spannable
            updateLayout()
            invalidateSelf()
        }

        // Text size is always applied and the layout rebuilt, because size changes how the text is
        // measured.
        paint.textSize = textSize
        updateLayout()
        invalidateSelf()
        // Rotation is applied only strictly between -30 and 30 degrees; for example 45 or null
        // leaves the drawable's rotation as it was.
        if (rotation != null && rotation > -30 && rotation < 30) {
            this.rotation = rotation
            updateLayout()
            invalidateSelf()
        }
    }
}

/**
 * Returns every transform property to identity, moves the pivot to the top-left corner and
 * disables the view.
 */
internal fun resetPageTransform(view: View) {
    view.rotationX = 0f
    view.rotationY = 0f
    view.rotation = 0f
    view.scaleX = 1f
    view.scaleY = 1f
    view.pivotX = 0f
    view.pivotY = 0f
    view.translationY = 0f
    view.translationX = 0f
    view.alpha = 1f
    view.isEnabled = false
}

/**
 * Rotates the page around its vertical edge like a cube face. Position is clamped to [-1, 1]; for
 * -0.5 the pivot sits on the right edge and rotationY is -45, while at or beyond ±1 the page is
 * hidden with alpha 0. A camera distance of 20 times the width limits perspective stretching
 * during the turn.
 */
internal fun transformPage(view: View, position: Float) {
    var viewPosition = position
    if (viewPosition < -1) {
        viewPosition = -1f
    } else if (viewPosition > 1) {
        viewPosition = 1f
    }
    resetPageTransform(view)
    view.alpha = if (viewPosition <= -1f || viewPosition >= 1f) 0f else 1f
    view.isEnabled = false
    view.cameraDistance = (20 * view.width).toFloat()
    view.pivotX = if (viewPosition < 0) view.width.toFloat() else 0f
    view.pivotY = view.height * 0.5f
    view.rotationY = 90f * viewPosition
}

@SuppressLint("WrongConstant")
internal fun TextView.setSimpleBreakStrategyCompat() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
    }
}

/**
 * Bold and italic ask the platform for that style of the current typeface; the plain branch first
 * creates a NORMAL variant of the current family so an earlier bold or italic style is cleared.
 */
internal fun TextView.setTextStyle(bold: Boolean, italic: Boolean) {
    if (bold && italic) {
        this.setTypeface(typeface, Typeface.BOLD_ITALIC)
    } else if (bold) {
        this.setTypeface(typeface, Typeface.BOLD)
    } else if (italic) {
        this.setTypeface(typeface, Typeface.ITALIC)
    } else {
        this.setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
    }
}

/**
 * Adds FLAG_TRANSLUCENT_STATUS to the given flags on API 23 and above.
 */
fun addLayoutFlag(currentFlags: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        currentFlags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    } else {
        currentFlags
    }
}

/**
 * Reads the default locale at each call, so the result follows locale changes made at runtime.
 */
internal fun isLtrLocale(): Boolean =
    TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR

internal fun Int.toHexColorString(): String {
    // Integer.toHexString gives lowercase digits without zero padding: opaque red 0xFFFF0000
    // becomes #ffff0000, but 0x0000FF00 becomes #ff00.
    return "#" + Integer.toHexString(this)
}
