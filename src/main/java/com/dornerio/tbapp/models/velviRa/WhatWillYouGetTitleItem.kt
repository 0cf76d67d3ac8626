package com.dornerio.tbapp.models.velviRa

/** The heading above the "what will you get" rows. */
data class WhatWillYouGetTitleItem(val title: String?)
