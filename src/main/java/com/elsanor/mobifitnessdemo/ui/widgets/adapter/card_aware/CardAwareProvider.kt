package com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware

/**
 * Answers, per adapter position, whether a row is a card and which corners round, plus the card
 * colour.
 */
interface CardAwareProvider {

    enum class Corners { ALL_CORNERS, ONLY_TOP, ONLY_BOTTOM, NO_CORNERS }

    fun isCard(position: Int): Boolean

    fun backgroundTintColor(): Int

    fun getCornersByPosition(position: Int): Corners
}
