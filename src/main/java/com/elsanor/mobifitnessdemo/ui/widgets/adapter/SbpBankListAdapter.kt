/*
 * Shows a list of SbpBankInfo entries as rows with a bank name and a logo loaded through GlideApp,
 * and passes the tapped row's item to onItemClickListener. The adapter also answers
 * CardAwareProvider queries: whether rows are cards, their tint and which corners to round. Each
 * inner view holder points its cardAwareProvider back at this adapter, so it reads those answers
 * from the same items list.
 */
package com.elsanor.mobifitnessdemo.ui.widgets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.application.GlideApp
import com.elsanor.mobifitnessdemo.domain.model.dto.SbpBankInfo
import com.elsanor.mobifitnessdemo.ui.widgets.AppTextView4
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareObserver
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.card_aware.CardAwareProvider
import com.elsanor.mobifitnessdemo.ui.widgets.viewholder.SimpleRecyclerViewHolder

class SbpBankListAdapter(
    private val isCard: Boolean,
    private val backgroundTint: Int,
    private val items: List<SbpBankInfo> = listOf(),
    private val onItemClickListener: (SbpBankInfo) -> Unit,
) : RecyclerView.Adapter<SimpleRecyclerViewHolder>(), CardAwareProvider {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleRecyclerViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.component_sbp_list_item_canvas,
            parent, false
        )
        return SbpBankListViewHolder(view)
    }

    override fun isCard(position: Int): Boolean {
        // Every position gets the same answer from the constructor flag.
        return isCard
    }

    override fun backgroundTintColor(): Int {
        return backgroundTint
    }

    override fun getCornersByPosition(position: Int): CardAwareProvider.Corners {
        return when {
            // With two or more items, the first row rounds only its top, the last row only its
            // bottom, and middle rows get no corners; for example, with 3 items, positions 0, 2
            // and 1 give ONLY_TOP, ONLY_BOTTOM and NO_CORNERS. A single item, or an empty list,
            // falls to ALL_CORNERS.
            1 < items.size -> when (position) {
                0 -> CardAwareProvider.Corners.ONLY_TOP
                items.size - 1 -> CardAwareProvider.Corners.ONLY_BOTTOM
                else -> CardAwareProvider.Corners.NO_CORNERS
            }

            else -> CardAwareProvider.Corners.ALL_CORNERS
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SimpleRecyclerViewHolder, position: Int) {
        holder.applyData(position, items[position])
    }

    inner class SbpBankListViewHolder(view: View) : SimpleRecyclerViewHolder(view),
        CardAwareObserver {

        override val cardAwareProvider: CardAwareProvider = this@SbpBankListAdapter

        private val name: AppTextView4
        private val logo: ImageView

        init {
            name = view.findViewById(R.id.name)
            logo = view.findViewById(R.id.logo)
            // The click looks up items at the holder's dataPosition when tapped, so it depends on
            // that value matching the row last bound.
            view.setOnClickListener { onItemClickListener.invoke(items[dataPosition]) }
        }

        override fun applyData(position: Int, any: Any?) {
            super.applyData(position, any)
            (any as? SbpBankInfo)?.let {
                name.text = it.bankName
                GlideApp.with(logo).load(it.logoUrl).into(logo)
            }
        }
    }
}
