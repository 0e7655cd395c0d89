/*
 * Holds the presenter's view between attach and detach; calls made while detached find null and
 * are skipped.
 */
package com.elsanor.mobifitnessdemo.mvp.presenter

abstract class BasePresenter<V> {

    protected var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
