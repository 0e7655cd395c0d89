/*
 * Shows a list of payment variants for one payment, built from a presenter-supplied view model,
 * and reports the user's choice back to the presenter. The presenter is given the parameter id
 * from the fragment arguments when the screen is ready, and each onDataChanged call replaces the
 * stored model, updates progress and agreement visibility, and rebuilds the list. The RecyclerView
 * adapter is made of three count ranges (header, variant rows, footer) whose lambdas read the
 * current model lazily, so no adapter data is ever copied. Row clicks go through
 * onVariantSelected, which may refuse a card choice before the presenter sees it.
 */
package com.elsanor.mobifitnessdemo.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.mvp.presenter.PaymentFormSelectingVariantPresenter
import com.elsanor.mobifitnessdemo.mvp.view.PaymentFormSelectingVariantView
import com.elsanor.mobifitnessdemo.mvp.viewmodel.PaymentFormSelectingVariantViewModel
import com.elsanor.mobifitnessdemo.ui.common.DesignFragment
import com.elsanor.mobifitnessdemo.ui.common.DesignMvpFragment
import com.elsanor.mobifitnessdemo.ui.common.startDesignSelectPaymentDeposit
import com.elsanor.mobifitnessdemo.ui.widgets.AppIconCheckableView
import com.elsanor.mobifitnessdemo.ui.widgets.adapter.RangesRecyclerAdapter
import com.elsanor.mobifitnessdemo.ui.widgets.viewholder.SimpleRecyclerViewHolder
import com.elsanor.mobifitnessdemo.utils.getParamId

class PaymentFormSelectingVariantFragment : DesignMvpFragment<PaymentFormSelectingVariantView, PaymentFormSelectingVariantPresenter>(), PaymentFormSelectingVariantView {

    companion object {

        /**
         * Extra data is merged over the base screen bundle with putAll, so a key present in both
         * ends up with the value from data.
         */
        fun newInstance(screen: String, data: Bundle? = null) = PaymentFormSelectingVariantFragment().apply {
            arguments = DesignFragment.getArgBundle(screen).apply { data?.let { putAll(it) } }
        }
    }

    private lateinit var paymentFormSelectingVariantRecyclerView: RecyclerView
    private lateinit var paymentFormSelectingVariantProgressBar: View
    private lateinit var paymentFormDebtAgreementContainer: View
    private lateinit var paymentDebtAgreementCheckView: AppIconCheckableView
    /**
     * Header, variant-row and footer layout ids, in that order, fixed once per view creation by
     * the palette.
     */
    private lateinit var layoutIds: Triple<Int, Int, Int>

    /**
     * Starting from EMPTY lets the range count providers run before the first onDataChanged
     * arrives.
     */
    private var model = PaymentFormSelectingVariantViewModel.EMPTY

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the adapter is attached, because the view holder providers read
        // it whenever rows are inflated.
        layoutIds = createLayoutIds()
        initViews(view)
        paymentFormSelectingVariantRecyclerView.adapter = RangesRecyclerAdapter(createRanges())
    }

    private fun initViews(view: View) {
        paymentFormSelectingVariantRecyclerView = view.findViewById(R.id.paymentFormSelectingVariantRecyclerView)
        paymentFormSelectingVariantProgressBar = view.findViewById(R.id.paymentFormSelectingVariantProgressBar)
        paymentFormDebtAgreementContainer = view.findViewById(R.id.paymentFormDebtAgreementContainer)
        paymentDebtAgreementCheckView = view.findViewById(R.id.paymentDebtAgreementCheckView)
    }

    /**
     * Only the "cards" palette gets real header and footer layouts; every other palette gets
     * empty-space layouts for both.
     */
    private fun createLayoutIds(): Triple<Int, Int, Int> = if (paletteName == "cards") Triple(
            R.layout.design_base_list_item_header_cards,
            R.layout.component_payment_form_selecting_variant_list_item_cards,
            R.layout.design_base_list_item_footer_cards
    ) else Triple(
            R.layout.design_base_empy_space,
            R.layout.component_payment_form_selecting_variant_list_item_canvas,
            R.layout.design_base_empy_space
    )

    /**
     * Header and footer each count 1 only while there are items, so 3 items give 5 rows and 0
     * items give an empty list with no header or footer.
     */
    private fun createRanges(): List<RangesRecyclerAdapter.RangeItem> = listOf(
            RangesRecyclerAdapter.RangeItem(
                    countProvider = {
                        if (model.items.isEmpty()) 0
                        else 1
                    },
                    viewHolderProvider = { parent, _ ->
                        SimpleRecyclerViewHolder(createView(layoutIds.first, parent))
                    }
            ),
            RangesRecyclerAdapter.RangeItem(
                    countProvider = { model.items.size },
                    viewHolderProvider = { parent, _ ->
                        PaymentVariantViewHolder(
                                view = createView(layoutIds.second, parent),
                                dataProvider = { model.items[it] },
                                moneyFormatProvider = { formatMoney(it) },
                                clickListener = ::onVariantSelected
                        )
                    }
            ),
            RangesRecyclerAdapter.RangeItem(
                    countProvider = {
                        if (model.items.isEmpty()) 0
                        else 1
                    },
                    viewHolderProvider = { parent, _ ->
                        SimpleRecyclerViewHolder(createView(layoutIds.third, parent))
                    }
            )
    )

    /**
     * attachToRoot is false so the RecyclerView, not the inflater, adds the row to the parent.
     */
    private fun createView(@LayoutRes layoutId: Int, parent: ViewGroup): View =
            layoutInflater.inflate(layoutId, parent, false).withPalette()

    /**
     * For a recurrent payment the card variant needs the debt agreement checked; otherwise a
     * snackbar is shown and the presenter is not called. Every other variant, or a non-recurrent
     * payment, goes straight to selectType.
     */
    private fun onVariantSelected(position: Int) {
        val type = model.items[position].type
        val isCardVariant = "card" == type
        val agree = paymentDebtAgreementCheckView.isChecked

        if (model.isRecurrent && isCardVariant && !agree) {
            showSnackbar(R.string.payment_debt_agreement_select_variant_error)
            return
        }

        presenter.selectType(type)
    }

    override fun onScreenReady() {
        super.onScreenReady()
        // A missing argument bundle or id falls back to an empty string rather than skipping
        // setData.
        presenter.setData(arguments?.getParamId() ?: "")
    }

    /**
     * The agreement container uses the same isRecurrent flag that onVariantSelected checks, and is
     * hidden while loading or when there are no items to choose.
     */
    override fun onDataChanged(data: PaymentFormSelectingVariantViewModel) {
        model = data
        paymentFormDebtAgreementContainer.visibility =
                if (!model.isLoading && model.items.isNotEmpty() && model.isRecurrent) View.VISIBLE else View.GONE
        paymentFormSelectingVariantProgressBar.visibility = if (model.isLoading) View.VISIBLE else View.GONE
        // Re-setting the same adapter forces the list to be rebuilt from scratch
        paymentFormSelectingVariantRecyclerView.adapter = paymentFormSelectingVariantRecyclerView.adapter
    }

    override fun navigateToSelectingDeposit(paramId: String) {
        activity?.startDesignSelectPaymentDeposit(paramId)
    }

    override fun finishWithResult(isSuccess: Boolean) {
        // The result code is set before finish so the calling activity receives it.
        val resultCode = if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED
        activity?.setResult(resultCode)
        activity?.finish()
    }

    /**
     * Name this component is registered under in the design framework.
     */
    override fun getComponentName() = "payment_choose_type"

    /**
     * The variant is ignored; every variant uses the same canvas layout.
     */
    override fun getCanvasLayoutId(variant: String) = R.layout.component_payment_form_selecting_variant

    /**
     * Binds one variant row; it holds no item data itself and asks dataProvider at bind time, so a
     * rebind after a model change shows the new item.
     */
    class PaymentVariantViewHolder(
            view: View,
            private val dataProvider: (Int) -> PaymentFormSelectingVariantViewModel.Item,
            private val moneyFormatProvider: (Number) -> String,
            private val clickListener: (Int) -> Unit
    ) : SimpleRecyclerViewHolder(view) {

        private val iconView = view.findViewById<ImageView>(R.id.paymentFormSelectingVariantListItemIconView)
        private val titleView = view.findViewById<TextView>(R.id.paymentFormSelectingVariantListItemTitleView)
        private val subtitleView = view.findViewById<TextView>(R.id.paymentFormSelectingVariantListItemSubtitleView)

        init {
            // The listener reports the holder's dataPosition at click time, not the position it
            // was created for.
            itemView.setOnClickListener { clickListener(dataPosition) }
        }

        override fun applyPosition(position: Int) {
            super.applyPosition(position)
            val data = dataProvider(position)
            itemView.isEnabled = data.enabled
            // Disabled variants are drawn at half opacity and their click handling is switched off
            // through isEnabled.
            itemView.alpha = if (data.enabled) 1f else 0.5f
            iconView.setImageResource(getIconResId(data.type))
            titleView.text = getTitle(data.type)
            subtitleView.setTextOrHide(getSubtitle(data))
        }

        /**
         * An unknown type maps to resource 0 here and to an empty title below.
         */
        private fun getIconResId(variant: String) = when (variant) {
            "bonus" -> R.drawable.ic_points_outline_black_24dp
            "debt" -> R.drawable.ic_payment_in_debt_black_24dp
            "card" -> R.drawable.ic_card_outline_black_24dp
            "account" -> R.drawable.ic_money_outline_black_24dp
            else -> 0
        }

        private fun getTitle(variant: String) = when (variant) {
            "bonus" -> getString(R.string.payment_variant_bonus)
            "debt" -> getString(R.string.payment_variant_debt)
            "card" -> getString(R.string.payment_variant_card)
            "account" -> getString(R.string.payment_variant_account)
            else -> ""
        }

        /**
         * Checks run in order, so a disabled item always shows the not-enough-funds text whatever
         * its type. An account with many deposits shows the deposit-selection label instead of a
         * balance; a bonus balance of 12.7 is truncated to 12 for both the plural choice and the
         * number shown.
         */
        private fun getSubtitle(item: PaymentFormSelectingVariantViewModel.Item) = when {
            !item.enabled -> getString(R.string.payment_not_enough_funds)
            item.type == "account" -> if (item.hasMany) getString(R.string.payment_deposit_selection) else moneyFormatProvider(item.balance)
            item.type == "bonus" -> itemView.resources.getQuantityString(R.plurals.points, item.balance.toInt(), item.balance.toInt())
            else -> ""
        }

        /**
         * Resolves strings through the row's own context, so the holder needs no fragment
         * reference.
         */
        private fun getString(@StringRes resId: Int) = itemView.context.getString(resId)
    }
}
