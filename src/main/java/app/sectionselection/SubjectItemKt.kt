package app.sectionselection

import android.content.Context
import androidx.compose.material.k
import androidx.compose.material.s2_2
import androidx.compose.ui.layout.s_2
import androidx.compose.ui.layout.x_2
import androidx.compose.ui.platform.v1_2
import androidx.compose.ui.platform.z_2
import androidx.compose.ui.unit.LayoutDirection
import app.bucket.BucketItem
import app.textfield.isDarkTheme
import app.theme.AppColors
import app.theme.Typography
import com.dornerio.tbapp.test.R
import f0.a1_2
import f0.c1_2
import f0.i_2
import f0.j1_2
import f0.m0_2
import f0.w1_2
import r.e0_2
import r.m_2
import r.o0_2
import r.o_2
import w0.f0_2
import z1.r_2

fun renderSubjectItem(
    item: BucketItem,
    onSelectBucket: (String) -> Unit,
    onOptionalBucketClick: (String, Boolean) -> Unit,
    composer: i_2,
    changed: Int
) {
    var composer = composer
    composer = composer.h(1621329943)
    val context: Context = composer.n(z_2.g())
    // This is always equal to isSelected below, because both come from the same list being
    // non-empty. The title colour and style follow it, and the card colours follow isSelected.
    val hasSubject = !item.subjects.isEmpty()
    composer.w(-3687241)
    var remembered = composer.x()
    if (remembered == i_2.a.a()) {
        remembered = j1_2.h(true, null, 2, null)
        composer.q(remembered)
    }
    composer.M()
    val expandedState = remembered as m0_2<*>
    val size = item.subjects.size
    // "Selected" here means at least one subject is in item.subjects, not item.isChecked. So an
    // optional bucket that is checked but has no subjects still gets the unselected border,
    // background and info text.
    val isSelected = hasSubjects(size)
    val baseModifier = r0.f_2.w
    // The same 16 is used for both sides of the column, and as the start inset of the tick text
    // and the end inset of the clock text. This keeps the info row lined up with the card edges.
    val horizontalPadding = 16f
    val startPadding = z1.g_2.f(horizontalPadding)
    val endPadding = z1.g_2.f(horizontalPadding)
    // The top gap is 24 and the bottom stays at its default of zero.
    val columnModifier = e0_2.m(baseModifier, startPadding, z1.g_2.f(24f), endPadding, 0.0f, 8, null)

    // Column holding the card and the info row below it
    composer.w(-1113030915)
    val verticalArrangement = r.c_2.a.h()
    val alignmentCompanion = r0.a_2.a
    val columnMeasurePolicy: x_2 = m_2.a(verticalArrangement, alignmentCompanion.k(), composer, 0)
    composer.w(1376089394)
    val density: z1.d_2 = composer.n(androidx.compose.ui.platform.m0_2.e())
    val layoutDirection: LayoutDirection = composer.n(androidx.compose.ui.platform.m0_2.j())
    val viewConfiguration: v1_2 = composer.n(androidx.compose.ui.platform.m0_2.n())
    val nodeCompanion = i1.a_2.s
    val nodeFactory = nodeCompanion.a()
    val columnContent = s_2.b(columnModifier)
    if (composer.j() !is f0.e_2<*>) {
        f0.h_2.c()
    }
    composer.C()
    if (composer.f()) {
        composer.z(nodeFactory)
    } else {
        composer.p()
    }
    composer.D()
    val columnUpdater = w1_2.a(composer)
    w1_2.c(columnUpdater, columnMeasurePolicy, nodeCompanion.d())
    w1_2.c(columnUpdater, density, nodeCompanion.b())
    w1_2.c(columnUpdater, layoutDirection, nodeCompanion.c())
    w1_2.c(columnUpdater, viewConfiguration, nodeCompanion.f())
    composer.c()
    columnContent(c1_2.a(c1_2.b(composer)), composer, 0)
    composer.w(2058660585)
    composer.w(276693625)
    val columnScope = o_2.a

    val border: o.e_2
    if (isSelected) {
        composer.w(2064866225)
        // The border is always 0.5 wide. Only its colour changes with selection and theme.
        border = o.f_2.a(z1.g_2.f(0.5f), if (isDarkTheme(composer, 0)) AppColors.primaryDark else AppColors.primary)
        composer.M()
    } else {
        composer.w(2064866313)
        border = o.f_2.a(z1.g_2.f(0.5f), if (isDarkTheme(composer, 0)) AppColors.placeholder else AppColors.outline)
        composer.M()
    }
    val backgroundColor: Long
    // The card colour and innerBackground below are chosen the same way. The padded box paints
    // innerBackground over the card, so both need to change together.
    if (isSelected) {
        composer.w(2064866450)
        backgroundColor = if (isDarkTheme(composer, 0)) f0_2.b(134230970) else AppColors.primaryLight
        composer.M()
    } else {
        composer.w(2064866527)
        backgroundColor = if (isDarkTheme(composer, 0)) AppColors.cardDark else AppColors.cardLight
        composer.M()
    }
    val cardModifier = o0_2.n(baseModifier, 0.0f, 1, null)
    val elevation = z1.g_2.f(10f)
    val shape = w.g_2.c(z1.g_2.f(8f))
    // Optional buckets are toggled in place by passing the opposite of the current isChecked.
    // Other buckets report only their id through onSelectBucket.
    val onClick = {
        if (item.isOptional) {
            onOptionalBucketClick(item.id, !item.isChecked)
        } else {
            onSelectBucket(item.id)
        }
    }
    val cardContent = m0.c_2.b(composer, -819893804, true, { contentComposer: i_2, contentChanged: Int ->
        if (((contentChanged and 0xb) xor 2) == 0 && contentComposer.i()) {
            contentComposer.G()
        } else {
            val innerBackground: Long
            if (isSelected) {
                contentComposer.w(506824425)
                innerBackground = if (isDarkTheme(contentComposer, 0)) f0_2.b(0) else AppColors.primaryLight
                contentComposer.M()
            } else {
                contentComposer.w(506824510)
                innerBackground = if (isDarkTheme(contentComposer, 0)) AppColors.cardDark else AppColors.cardLight
                contentComposer.M()
            }
            val modifier = r0.f_2.w
            val padding = 16f
            val boxModifier = o.b_2.d(e0_2.i(modifier, z1.g_2.f(padding)), innerBackground, null, 2, null)

            // Box holding the subject texts and the checkbox or arrow
            contentComposer.w(-1990474327)
            val alignment = r0.a_2.a
            val boxMeasurePolicy: x_2 = r.g_2.i(alignment.n(), false, contentComposer, 0)
            contentComposer.w(1376089394)
            val boxDensity: z1.d_2 = contentComposer.n(androidx.compose.ui.platform.m0_2.e())
            val boxLayoutDirection: LayoutDirection = contentComposer.n(androidx.compose.ui.platform.m0_2.j())
            val boxViewConfiguration: v1_2 = contentComposer.n(androidx.compose.ui.platform.m0_2.n())
            val innerNodeCompanion = i1.a_2.s
            val boxNodeFactory = innerNodeCompanion.a()
            val boxContent = s_2.b(boxModifier)
            if (contentComposer.j() !is f0.e_2<*>) {
                f0.h_2.c()
            }
            contentComposer.C()
            if (contentComposer.f()) {
                contentComposer.z(boxNodeFactory)
            } else {
                contentComposer.p()
            }
            contentComposer.D()
            val boxUpdater = w1_2.a(contentComposer)
            w1_2.c(boxUpdater, boxMeasurePolicy, innerNodeCompanion.d())
            w1_2.c(boxUpdater, boxDensity, innerNodeCompanion.b())
            w1_2.c(boxUpdater, boxLayoutDirection, innerNodeCompanion.c())
            w1_2.c(boxUpdater, boxViewConfiguration, innerNodeCompanion.f())
            contentComposer.c()
            boxContent(c1_2.a(c1_2.b(contentComposer)), contentComposer, 0)
            contentComposer.w(2058660585)
            contentComposer.w(-1253629305)
            val boxScope: r.h_2 = r.i_2.a
            val textColumnModifier = boxScope.d(modifier, alignment.h())

            // Column with the bucket name and the chosen subjects
            contentComposer.w(-1113030915)
            val textColumnMeasurePolicy: x_2 = m_2.a(r.c_2.a.h(), alignment.k(), contentComposer, 0)
            contentComposer.w(1376089394)
            val textColumnDensity: z1.d_2 = contentComposer.n(androidx.compose.ui.platform.m0_2.e())
            val textColumnLayoutDirection: LayoutDirection = contentComposer.n(androidx.compose.ui.platform.m0_2.j())
            val textColumnViewConfiguration: v1_2 = contentComposer.n(androidx.compose.ui.platform.m0_2.n())
            val textColumnNodeFactory = innerNodeCompanion.a()
            val textColumnContent = s_2.b(textColumnModifier)
            if (contentComposer.j() !is f0.e_2<*>) {
                f0.h_2.c()
            }
            contentComposer.C()
            if (contentComposer.f()) {
                contentComposer.z(textColumnNodeFactory)
            } else {
                contentComposer.p()
            }
            contentComposer.D()
            val textColumnUpdater = w1_2.a(contentComposer)
            w1_2.c(textColumnUpdater, textColumnMeasurePolicy, innerNodeCompanion.d())
            w1_2.c(textColumnUpdater, textColumnDensity, innerNodeCompanion.b())
            w1_2.c(textColumnUpdater, textColumnLayoutDirection, innerNodeCompanion.c())
            w1_2.c(textColumnUpdater, textColumnViewConfiguration, innerNodeCompanion.f())
            contentComposer.c()
            textColumnContent(c1_2.a(c1_2.b(contentComposer)), contentComposer, 0)
            contentComposer.w(2058660585)
            contentComposer.w(276693625)
            val textColumnScope = o_2.a
            val subjectsList = item.subjects
            contentComposer.w(1878645656)
            val titleColor: Long
            if (hasSubject) {
                contentComposer.w(1878645719)
                // Once subjects are chosen, the bucket name shrinks to bodySmall and the subject
                // list below takes bodyLarge. With no subjects, the name alone uses bodyLarge in a
                // muted colour.
                titleColor = AppColors.textPrimary(androidx.compose.material.c1_2.a.a(contentComposer, 8), contentComposer, 0)
                contentComposer.M()
            } else {
                contentComposer.w(1878645775)
                // The theme is read before the value is assigned, so both branches make the same
                // pair of calls around it.
                val darkTheme = isDarkTheme(contentComposer, 0)
                contentComposer.M()
                titleColor = if (darkTheme) AppColors.outline else AppColors.disabled
            }
            contentComposer.M()
            val name = item.name
            // A null name renders as an empty title instead of failing.
            val title = name ?: ""
            s2_2.c(
                title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                if (hasSubject) Typography.bodySmall else Typography.bodyLarge, contentComposer, 0, 64, 32762
            )
            // The subject row is added only when there are subjects. The else branch still opens
            // and closes its own block so both paths stay matched.
            if (hasSubject) {
                contentComposer.w(1878646205)
                ab.a_2.b(
                    null, null, null, 0.0f, null, 0.0f, null,
                    m0.c_2.b(contentComposer, -819890869, true, { rowComposer: i_2, rowChanged: Int ->
                        if (((rowChanged and 0xb) xor 2) == 0 && rowComposer.i()) {
                            rowComposer.G()
                        } else {
                            subjectsList.forEachIndexed { index, subject ->
                                // Every subject but the last is followed by a comma
                                var label = ""
                                // Each subject becomes a separate text, and a null subject or null
                                // name becomes an empty string. For subjects A, B and C the texts
                                // are "A, ", "B, " and "C". A null subject that is not last still
                                // shows as ", ".
                                if (index == subjectsList.size - 1) {
                                    label = subject?.name ?: ""
                                } else {
                                    label = subject?.name ?: ""
                                    label = label + ", "
                                }
                                s2_2.c(
                                    label, null,
                                    AppColors.textPrimary(androidx.compose.material.c1_2.a.a(rowComposer, 8), rowComposer, 0),
                                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                    Typography.bodyLarge, rowComposer, 0, 64, 32762
                                )
                            }
                        }
                    }),
                    contentComposer, 12582912, 127
                )
                contentComposer.M()
            } else {
                contentComposer.w(1878646927)
                contentComposer.M()
            }
            contentComposer.M()
            contentComposer.M()
            contentComposer.r()
            contentComposer.M()
            contentComposer.M()
            // Optional buckets get a checkbox whose callback passes the new checked value. All
            // other buckets get a down arrow, which has an empty content description.
            if (item.isOptional) {
                contentComposer.w(347884589)
                androidx.compose.material.o_2.a(
                    item.isChecked,
                    { checked: Boolean -> onOptionalBucketClick(item.id, checked) },
                    boxScope.d(modifier, alignment.f()), false, null,
                    null, contentComposer, 0, 56
                )
                contentComposer.M()
            } else {
                contentComposer.w(347884970)
                val arrowPainter = l1.c_2.c(R.drawable.ic_artboard__down_arrow, contentComposer, 0)
                val contentScale = androidx.compose.ui.layout.d_2.a.a()
                o.m_2.a(
                    arrowPainter, "", o0_2.w(boxScope.d(modifier, alignment.f()), z1.g_2.f(padding), z1.g_2.f(9f)),
                    null, contentScale, 0.0f, null, contentComposer, 56, 104
                )
                contentComposer.M()
            }
            contentComposer.M()
            contentComposer.M()
            contentComposer.r()
            contentComposer.M()
            contentComposer.M()
        }
    })
    k.a(onClick, cardModifier, shape, backgroundColor, 0L, border, elevation, null, null, false, null, null, cardContent, composer, 1572912, 384, 3984)

    // Info row with the subject count and the duration
    val infoModifier = e0_2.m(o0_2.n(baseModifier, 0.0f, 1, null), 0.0f, z1.g_2.f(2f), 0.0f, 0.0f, 13, null)
    composer.w(-1990474327)
    val infoMeasurePolicy: x_2 = r.g_2.i(alignmentCompanion.n(), false, composer, 0)
    composer.w(1376089394)
    val infoDensity: z1.d_2 = composer.n(androidx.compose.ui.platform.m0_2.e())
    val infoLayoutDirection: LayoutDirection = composer.n(androidx.compose.ui.platform.m0_2.j())
    val infoViewConfiguration: v1_2 = composer.n(androidx.compose.ui.platform.m0_2.n())
    val infoNodeFactory = nodeCompanion.a()
    val infoContent = s_2.b(infoModifier)
    if (composer.j() !is f0.e_2<*>) {
        f0.h_2.c()
    }
    composer.C()
    if (composer.f()) {
        composer.z(infoNodeFactory)
    } else {
        composer.p()
    }
    composer.D()
    val infoUpdater = w1_2.a(composer)
    w1_2.c(infoUpdater, infoMeasurePolicy, nodeCompanion.d())
    w1_2.c(infoUpdater, infoDensity, nodeCompanion.b())
    w1_2.c(infoUpdater, infoLayoutDirection, nodeCompanion.c())
    w1_2.c(infoUpdater, infoViewConfiguration, nodeCompanion.f())
    composer.c()
    infoContent(c1_2.a(c1_2.b(composer)), composer, 0)
    composer.w(2058660585)
    composer.w(-1253629305)
    val infoBoxScope: r.h_2 = r.i_2.a
    val tickWidth = r_2.f(16)
    val tickHeight = r_2.f(16)
    val placeholderAlignCompanion = androidx.compose.ui.text.p_2.a
    val tickAlign = placeholderAlignCompanion.e()
    val tickPlaceholder = androidx.compose.ui.text.o_2(tickWidth, tickHeight, tickAlign, null)
    val tickIcon = SubjectItemSingletons.tickIcon
    val tickContent = mapOf("tick" to x.k(tickPlaceholder, tickIcon))
    val tickTextBuilder = androidx.compose.ui.text.a_2.a_3(0, 1, null)
    // The tick is inserted only when at least one subject is chosen. Its "tick" key must match the
    // key in tickContent, or the icon has nothing to draw into.
    if (isSelected) {
        x.l_2.b(tickTextBuilder, "tick", null, 2, null)
    }
    // Optional wins over selected. An optional bucket with three subjects still reads "
    // (Optional)", with the tick in front of it because isSelected is true.
    if (item.isOptional) {
        tickTextBuilder.e(" (Optional)")
    } else if (isSelected) {
        tickTextBuilder.e(" $size Subject Added")
    } else {
        // This is shown only for a non-optional bucket with no subjects. The limit comes straight
        // from item.maxSubjects.
        tickTextBuilder.e(" Choose max ${item.maxSubjects} subjects")
    }
    val tickText = tickTextBuilder.j()
    val clockWidth = r_2.f(12)
    val clockHeight = r_2.f(12)
    val clockAlign = placeholderAlignCompanion.e()
    val clockPlaceholder = androidx.compose.ui.text.o_2(clockWidth, clockHeight, clockAlign, null)
    // The clock is tinted with the accent colour when subjects are chosen and with the placeholder
    // colour otherwise. This matches the two info texts.
    val clockIcon = m0.c_2.b(composer, -819889704, true, { _: String, iconComposer: i_2, iconChanged: Int ->
        if (((iconChanged and 0x51) xor 0x10) == 0 && iconComposer.i()) {
            iconComposer.G()
        } else {
            val clockPainter = l1.c_2.c(R.drawable.ic_clock_new_black, iconComposer, 0)
            val iconModifier = o0_2.l(r0.f_2.w, 0.0f, 1, null)
            val colorFilterCompanion = w0.e0_2.b
            val tint: Long
            if (isSelected) {
                iconComposer.w(347887192)
                tint = AppColors.accent(androidx.compose.material.c1_2.a.a(iconComposer, 8), iconComposer, 0)
                iconComposer.M()
            } else {
                iconComposer.w(347887286)
                iconComposer.M()
                tint = AppColors.placeholder
            }
            o.m_2.a(
                clockPainter, "", iconModifier, null, null, 0.0f,
                w0.e0_2.a_2.b(colorFilterCompanion, tint, 0, 2, null), iconComposer, 440, 56
            )
        }
    })
    val clockContent = mapOf("clock" to x.k(clockPlaceholder, clockIcon))
    val clockTextBuilder = androidx.compose.ui.text.a_2.a_3(0, 1, null)
    // Unlike the tick, the clock is always inserted. Its "clock" key must match the key in
    // clockContent.
    x.l_2.b(clockTextBuilder, "clock", null, 2, null)
    // The same priority applies here. When selected, the total is per-subject minutes times the
    // subject count, so 30 minutes and 3 subjects read " 90 mins". Optional buckets show the plain
    // durationMinutes whatever the count.
    if (item.isOptional) {
        clockTextBuilder.e(" ${item.durationMinutes} mins")
    } else if (isSelected) {
        clockTextBuilder.e(" ${item.durationMinutes * size} mins")
    } else {
        clockTextBuilder.e(" ${item.durationMinutes} min per subject")
    }
    val clockText = clockTextBuilder.j()
    val tickTextColor: Long
    // The tick text and clock text share one colour rule: accent when subjects are chosen,
    // secondary text colour otherwise.
    if (isSelected) {
        composer.w(506829655)
        tickTextColor = AppColors.accent(androidx.compose.material.c1_2.a.a(composer, 8), composer, 0)
        composer.M()
    } else {
        composer.w(506829750)
        tickTextColor = AppColors.textSecondary(androidx.compose.material.c1_2.a.a(composer, 8), composer, 0)
        composer.M()
    }
    s2_2.b(
        tickText,
        infoBoxScope.d(e0_2.m(baseModifier, z1.g_2.f(horizontalPadding), 0.0f, 0.0f, 0.0f, 14, null), alignmentCompanion.h()),
        tickTextColor, 0L, null, null, null, 0L,
        null, null, 0L, 0, false, 1, tickContent, null, null, composer, 0, 35904, 106488
    )
    val clockTextColor: Long
    if (isSelected) {
        composer.w(506830144)
        clockTextColor = AppColors.accent(androidx.compose.material.c1_2.a.a(composer, 8), composer, 0)
        composer.M()
    } else {
        composer.w(506830239)
        clockTextColor = AppColors.textSecondary(androidx.compose.material.c1_2.a.a(composer, 8), composer, 0)
        composer.M()
    }
    s2_2.b(
        clockText,
        infoBoxScope.d(e0_2.m(baseModifier, 0.0f, 0.0f, z1.g_2.f(horizontalPadding), 0.0f, 11, null), alignmentCompanion.f()),
        clockTextColor, 0L, null, null, null, 0L,
        null, null, 0L, 0, false, 1, clockContent, null, null, composer, 0, 35904, 106488
    )
    composer.M()
    composer.M()
    composer.r()
    composer.M()
    composer.M()
    composer.M()
    composer.M()
    composer.r()
    composer.M()
    composer.M()
    val endRestartGroup: a1_2? = composer.k()
    if (endRestartGroup != null) {
        // Recomposes this item with the same arguments
        endRestartGroup.a { restartComposer: i_2, _: Int ->
            renderSubjectItem(item, onSelectBucket, onOptionalBucketClick, restartComposer, changed or 1)
        }
    }
}

/**
 * Any positive count is true and zero is false. The only caller passes a list size, so the count
 * is never negative.
 */
fun hasSubjects(size: Int): Boolean {
    return size > 0
}
