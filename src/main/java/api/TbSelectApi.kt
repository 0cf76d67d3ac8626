package api

/**
 * Retrofit API of the Select (premium) screens. The holder that builds it calls no endpoint of it
 * yet.
 */
interface TbSelectApi
