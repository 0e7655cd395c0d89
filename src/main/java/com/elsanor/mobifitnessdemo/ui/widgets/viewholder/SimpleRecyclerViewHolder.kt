/*
 * Base holder that records the data position it was last bound to. When the subclass also
 * implements CardAwareObserver, it paints the card background on every bind.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareObserver

open class SimpleRecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var dataPosition = RecyclerView.NO_POSITION
        private set

    open fun applyPosition(position: Int) {
        bind(position)
    }

    open fun applyData(position: Int, any: Any?) {
        bind(position)
    }

    private fun bind(position: Int) {
        dataPosition = position
        (this as? CardAwareObserver)?.paintCard(itemView, position)
    }

    fun TextView.setTextOrHide(text: CharSequence?) {
        setTextOrHide(this, text, this)
    }

    /**
     * layout can be a wrapper around textView, so a label hides along with its value; null and
     * empty text both hide it.
     */
    fun setTextOrHide(textView: TextView, text: CharSequence?, layout: View) {
        textView.text = text
        layout.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
