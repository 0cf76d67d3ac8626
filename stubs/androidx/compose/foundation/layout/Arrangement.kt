// Stand-in for Jetpack Compose foundation-layout 1.1 Arrangement
// (androidx.compose.foundation.layout): arrangements kept as their kind and spacing.
package androidx.compose.foundation.layout

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

@Immutable
object Arrangement {
    @Stable
    interface Horizontal {
        val spacing: Dp get() = Dp(0f)
    }

    @Stable
    interface Vertical {
        val spacing: Dp get() = Dp(0f)
    }

    @Stable
    interface HorizontalOrVertical : Horizontal, Vertical {
        override val spacing: Dp get() = Dp(0f)
    }

    /**
     * These arrangements carry only a name and a spacing. They have no arrange method to place
     * children, unlike the library's.
     */
    private data class Named(val name: String, override val spacing: Dp = Dp(0f)) : HorizontalOrVertical

    @Stable val Start: Horizontal = Named("Start")
    @Stable val End: Horizontal = Named("End")
    @Stable val Top: Vertical = Named("Top")
    @Stable val Bottom: Vertical = Named("Bottom")
    @Stable val Center: HorizontalOrVertical = Named("Center")
    @Stable val SpaceEvenly: HorizontalOrVertical = Named("SpaceEvenly")
    @Stable val SpaceBetween: HorizontalOrVertical = Named("SpaceBetween")
    @Stable val SpaceAround: HorizontalOrVertical = Named("SpaceAround")

    @Stable
    fun spacedBy(space: Dp): HorizontalOrVertical = Named("spacedBy", space)
}
