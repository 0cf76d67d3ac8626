package app.solratra.data

import com.dornerio.tbapp.models.passes.TBPass

/**
 * The pass the small SolraTra card of the pricing list stands for, shared by the card's click and
 * the analytics event it sends.
 */
object SolraTraDataHolder {
    var model: TBPass = TBPass()
}
