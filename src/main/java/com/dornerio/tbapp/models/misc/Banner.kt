package com.dornerio.tbapp.models.misc

/**
 * A banner of the dashboard. The dashboard imports the type and reads none of its members.
 */
class Banner
