package app.coaching.join

/**
 * Which purchase state the educator page's layout is built for; the constraints reserve more room
 * below the page while it is Loaded (the buy card is shown).
 */
enum class PurchaseStateTag {
    Loading,
    Loaded,
    Purchased
}
