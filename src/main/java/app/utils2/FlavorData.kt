/*
 * Holds a flavor name together with an API endpoint string.
 */
package app.utils2

data class FlavorData(val flavorName : String, val apiEndPoint : String)
