/*
 * Holds a single optional title for an entity.
 */
package entity

data class EntityInfo(val title: String?)
