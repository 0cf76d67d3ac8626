/*
 * Empty marker interface that declares no members or endpoints.
 */
package app.network.api

interface ApiMarker
