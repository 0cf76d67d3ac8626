/*
 * Renders a horizontal row of coupon cards in which the user can apply one coupon or remove it.
 * CouponList turns each CouponUi into a CouponItem and marks a card as selected when its code
 * equals appliedCouponCode. CouponItem picks its border, background, icon and action label from
 * that flag and the dark theme. Selection is not stored here, so the caller must update
 * appliedCouponCode after onApplyCouponClick for the card to switch to its selected look.
 */
package app.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberImagePainter

import com.dornerio.tbapp.resource_module.R

import app.textfield.isDarkTheme

import app.toast.buildImageUrl

import app.faq.CouponUi

import modifiers.dashedBorder

import theme.BodyTextStyle
import theme.BorderDark
import theme.BorderLight
import theme.SelectedBackgroundLight
import theme.SelectedBorderDark
import theme.SelectedBorderLight
import theme.TitleTextStyle

@Composable
fun CouponList(
    list: List<CouponUi>,
    appliedCouponCode: String = "",
    onApplyCouponClick: (String) -> Unit,
    onRemoveCoupon: () -> Unit = {}
) {
    val mainContext = LocalContext.current
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each index builds one card from list[index]. Every coupon whose code matches
        // appliedCouponCode is drawn as selected, so duplicate codes would highlight more than one
        // card.
        items(list.size) { index ->
            val coupon = list[index]
            CouponItem(
                coupon = coupon,
                isSelected = coupon.code == appliedCouponCode,
                onApplyCouponClick = remember(onApplyCouponClick) {
                    { couponCode: String -> onApplyCouponClick(couponCode) }
                },
                onRemoveCoupon = remember(onRemoveCoupon) {
                    { onRemoveCoupon() }
                },
            )
        }
    }
}

@Composable
fun CouponItem(
    coupon: CouponUi,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    onApplyCouponClick: (String) -> Unit,
    onRemoveCoupon: () -> Unit,
) {
    // Chooses by selection first and theme second, giving four outcomes. For example, a selected
    // card in dark theme gets SelectedBorderDark and an unselected card in light theme gets
    // BorderLight.
    val borderColor = if (isSelected) {
        if (isDarkTheme()) {
            SelectedBorderDark
        } else {
            SelectedBorderLight
        }
    } else {
        if (isDarkTheme()) {
            BorderDark
        } else {
            BorderLight
        }
    }
    // These Color values are ARGB, so the top byte is the alpha. 0x3D is about 24% opacity, 0x1A
    // about 10% and 0x80 about 50%, which keeps these fills translucent.
    val backgroundColor = if (isSelected) {
        if (isDarkTheme()) {
            Color(0x3D057846)
        } else {
            SelectedBackgroundLight
        }
    } else {
        if (isDarkTheme()) {
            Color(0x1ADE521B)
        } else {
            Color(0x80FFF2EB)
        }
    }
    // Modifier order matters here. clip comes before background so the fill gets rounded corners,
    // and the dashed border is drawn over the fill. Because clickable follows padding, its hit
    // area is the region inside the 10dp inset.
    Column(
        modifier = modifier
            .width(178.dp)
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .background(backgroundColor)
            .dashedBorder(1.2.dp, borderColor, RoundedCornerShape(8.dp), 4.dp, 4.dp)
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 10.dp)
            .clickable(
                onClick = remember(isSelected, onApplyCouponClick, coupon, onRemoveCoupon) {
                    {
                        // The tap toggles the coupon: an unselected card applies coupon.code and a
                        // selected card removes it. isSelected is a remember key so the lambda is
                        // rebuilt when selection flips; otherwise it would keep running the old
                        // branch.
                        if (!isSelected) {
                            onApplyCouponClick(coupon.code)
                        } else {
                            onRemoveCoupon()
                        }
                    }
                }
            )
    ) {
        // The same local drawable is used as both the placeholder and the error image. The icon
        // therefore shows the active or inactive picture while the remote image loads or if it
        // fails.
        val drawable = if (isSelected) {
            R.drawable.active_coupon_ic
        } else {
            R.drawable.inactive_coupon_ic
        }
        Image(
            painter = rememberImagePainter(
                data = buildImageUrl(coupon.imageUrl),
                builder = {
                    placeholder(drawable)
                    error(drawable)
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(22.dp)
        )
        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = coupon.couponName,
            modifier = modifier.fillMaxWidth(),
            style = TitleTextStyle,
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Justify,
        )
        Spacer(modifier = Modifier.height(4.dp))

        // Long display names are cut to two lines and end with an ellipsis.
        Text(
            text = coupon.displayName,
            modifier = modifier.fillMaxWidth(),
            style = BodyTextStyle,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Justify,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        Spacer(modifier = Modifier.height(10.dp))

        // The label reads remove when the card is selected and apply otherwise. Its own clickable
        // repeats the card's toggle. Because this inner handler consumes the tap, a tap on the
        // label runs once and does not also trigger the card's handler.
        Text(
            text = stringResource(if (isSelected) R.string.remove else R.string.apply_coupon),
            style = TitleTextStyle,
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.Justify,
            modifier = Modifier
                .clickable(
                    onClick = remember(isSelected, onApplyCouponClick, coupon, onRemoveCoupon) {
                        {
                            if (!isSelected) {
                                onApplyCouponClick(coupon.code)
                            } else {
                                onRemoveCoupon()
                            }
                        }
                    }
                ),
        )
    }
}
