package com.dornerio.tbapp.models.bralara.norveRa

/** The live coaching card of a goal pitch; the dashboard keeps it to show instead of the pitch. */
class NorveRaLiveCoachingCardData
