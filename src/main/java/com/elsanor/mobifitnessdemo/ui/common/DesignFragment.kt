/*
 * Base for screens whose layout and colour depend on a palette name. The name is stored per
 * component name in the "design" shared preferences, and it falls back to "canvas" when nothing is
 * stored. The layout is inflated for that palette. onScreenReady is the hook where subclasses
 * start working once their views exist.
 */
package com.elsanor.mobifitnessdemo.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.elsanor.mobifitnessdemo.R
import com.elsanor.mobifitnessdemo.domain.model.utils.MoneyFormat

abstract class DesignFragment : Fragment() {

    companion object {
        fun getArgBundle(screen: String) = Bundle().apply { putString(DesignActivity.EXTRA_SCREEN, screen) }
    }

    /**
     * This is read from preferences on every access, so a changed preference applies to the next
     * view that gets created.
     */
    val paletteName: String
        get() = requireContext().getSharedPreferences("design", Context.MODE_PRIVATE).getString(getComponentName(), null) ?: "canvas"

    abstract fun getComponentName(): String

    abstract fun getCanvasLayoutId(variant: String): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getCanvasLayoutId(paletteName), container, false)

    /** Runs after the whole onViewCreated chain, so subclasses find their views set. */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        onScreenReady()
    }

    open fun onScreenReady() {}

    fun View.withPalette(): View = apply {
        // Any palette name other than "cards" gets the canvas colour.
        setBackgroundColor(context.getColor(if (paletteName == "cards") R.color.palette_cards else R.color.palette_canvas))
    }

    fun showSnackbar(resId: Int) = Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show()

    fun formatMoney(amount: Number) = MoneyFormat().format(amount)
}
