package com.dornerio.tbapp.models.currentAffair

/** The last card of the current affairs pager while there is no connection. */
class InternetErrorCard
