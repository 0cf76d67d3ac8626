package com.dornerio.tbapp.models.bralara.recentlyViewed

/** The educators a student viewed last in a goal; nothing of it is read yet. */
class RecentlyViewedFacultiesResponseData
