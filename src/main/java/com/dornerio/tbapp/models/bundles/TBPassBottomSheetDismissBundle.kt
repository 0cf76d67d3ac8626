package com.dornerio.tbapp.models.bundles

/** Asks the payment channel to dismiss the pass sheet it showed last. */
class TBPassBottomSheetDismissBundle
