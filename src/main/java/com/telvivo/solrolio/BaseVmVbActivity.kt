/*
 * ViewBinding variant: initDataBind inflates binding and returns its root as the content view, so
 * getLayoutId returns a placeholder 0.
 */
package com.telvivo.solrolio

import android.view.View

import androidx.viewbinding.ViewBinding

/**
 * ViewBinding
 */
abstract class BaseVmVbActivity<VB : ViewBinding> : BaseActivity<Any>() {

    /**
     * 获取到 ViewBinding
     */
    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    override fun initDataBind(): View {
        binding = inflateWithGeneric(layoutInflater)
        return binding.root
    }
}
