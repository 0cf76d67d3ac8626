/*
 * Selectable category model whose hand-written equals and hashCode both cover id, name, isSelected
 * and info.
 */
package com.example.filter_dialog.models

import androidx.annotation.Keep

@Keep
data class CategoryItem(
    val id: Int,
    val name: String,
    var isSelected: Boolean,
    var info: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance never equals a CategoryItem.
        if (javaClass != other?.javaClass) return false

        other as CategoryItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false
        if (info != other.info) return false

        return true
    }

    /**
     * Because isSelected and info are var, changing either of them on an instance changes its hash
     * code.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + info.hashCode()
        return result
    }
}
