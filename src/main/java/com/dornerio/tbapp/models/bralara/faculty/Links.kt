package com.dornerio.tbapp.models.bralara.faculty

/** An educator's links from the marketing properties; empty when the API sends none. */
class Links
