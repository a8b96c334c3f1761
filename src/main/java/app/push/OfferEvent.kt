package app.push

/**
 * What a push message tells about an offer or a stamp card.
 */
enum class OfferEvent {
    OFFER_USED,
    STAMP_COLLECTED,
    NEW_OFFER,
    NEW_STAMPCARD
}
