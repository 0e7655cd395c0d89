/*
 * Concatenates sections, each of which supplies a live item count and a factory for its holders.
 * An adapter position is turned into a section index and an offset inside that section by walking
 * the sections in order.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.mobifitnessdemo.ui.widgets.viewholder.SimpleRecyclerViewHolder

/** Shows its ranges one after another; a range's index is its view type. */
class RangesRecyclerAdapter(private val ranges: List<RangeItem>) : RecyclerView.Adapter<SimpleRecyclerViewHolder>() {

    class RangeItem(val countProvider: () -> Int, val viewHolderProvider: (ViewGroup, Int) -> SimpleRecyclerViewHolder)

    /**
     * Counts are asked for on every call, so they reflect data that changed since the last one.
     */
    override fun getItemCount() = ranges.sumOf { it.countProvider() }

    override fun getItemViewType(position: Int) = locate(position).first

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ranges[viewType].viewHolderProvider(parent, viewType)

    /**
     * The holder receives its offset within the range, not the adapter position.
     */
    override fun onBindViewHolder(holder: SimpleRecyclerViewHolder, position: Int) = holder.applyPosition(locate(position).second)

    /**
     * For counts 1, 3, 1, position 4 skips the first 1 and the 3 and yields (2, 0). A position at
     * or past the total throws.
     */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        for ((index, range) in ranges.withIndex()) {
            val count = range.countProvider()
            if (rest < count) return index to rest
            rest -= count
        }
        throw IndexOutOfBoundsException("$position")
    }
}
