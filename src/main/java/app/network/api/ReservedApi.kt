/*
 * An empty interface that declares no endpoints or members.
 */
package app.network.api

interface ReservedApi
