/*
 * Gives a palette fragment a presenter and ties it to the fragment's view lifetime. The presenter
 * is attached after the view is created and detached before the view is destroyed.
 */
package com.elsanor.mobifitnessdemo.ui.common

import android.os.Bundle
import android.view.View
import com.elsanor.mobifitnessdemo.mvp.presenter.BasePresenter
import java.lang.reflect.ParameterizedType

/** Creates its presenter from the class's second type argument. */
@Suppress("UNCHECKED_CAST")
abstract class DesignMvpFragment<V, P : BasePresenter<V>> : DesignFragment() {

    /**
     * The concrete fragment must extend this class directly, with P a class that has a no-argument
     * constructor. Otherwise the cast or newInstance throws.
     */
    val presenter: P by lazy {
        ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<P>).getDeclaredConstructor().newInstance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment itself must implement V. The cast is unchecked, so a mismatch only surfaces
        // when the presenter calls the view.
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
