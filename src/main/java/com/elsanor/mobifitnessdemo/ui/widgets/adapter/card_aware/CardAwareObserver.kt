/*
 * Lets a view holder paint its row as part of a rounded card. The provider decides which rows are
 * cards, their colour, and which corners are rounded.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareProvider.Corners

interface CardAwareObserver {

    val cardAwareProvider: CardAwareProvider

    fun paintCard(view: View, position: Int) {
        if (!cardAwareProvider.isCard(position)) return
        val radius = 12 * view.resources.displayMetrics.density
        val corners = cardAwareProvider.getCornersByPosition(position)
        val top = if (corners == Corners.ALL_CORNERS || corners == Corners.ONLY_TOP) radius else 0f
        val bottom = if (corners == Corners.ALL_CORNERS || corners == Corners.ONLY_BOTTOM) radius else 0f
        view.background = GradientDrawable().apply {
            setColor(cardAwareProvider.backgroundTintColor())
            // Radii come in x,y pairs starting top-left and going clockwise, so the first four
            // values round the top and the last four the bottom. 12 dp is 24 px at density 2.
            cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
        }
    }
}
