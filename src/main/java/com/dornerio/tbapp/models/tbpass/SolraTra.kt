package com.dornerio.tbapp.models.tbpass

/** Marks where the pricing list shows the small SolraTra card. */
class SolraTra
