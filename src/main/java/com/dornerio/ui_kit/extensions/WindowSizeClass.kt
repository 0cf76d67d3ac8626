/*
 * Declares three size categories whose ordinals follow the order COMPACT, MEDIUM, EXPANDED.
 */
package com.dornerio.ui_kit.extensions

enum class WindowSizeClass{
    COMPACT,
    MEDIUM,
    EXPANDED
}
