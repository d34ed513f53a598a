/*
 * Hooks that BaseActivity calls from onCreate: only getLayoutId and onViewCreated must be
 * implemented, and the null default of initDataBind makes the layout id the content view.
 */
package com.telvivo.solrolio

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

interface IActivityAction {

    /**
     * 获取当前Activity的布局文件，子类必须实现
     */
    @LayoutRes
    fun getLayoutId(): Int

    /**
     * 是否使用DataBind的方式
     */
    fun initDataBind(): View? {
        return null
    }

    /**
     * 初始化View
     * @param savedInstanceState
     */
    fun onViewCreated(savedInstanceState: Bundle?)

    fun onIntentData(){

    }

    /**
     * 初始化Data
     */
    fun initData(){

    }

    /**
     * 初始化添加监听
     */
    fun createObserver(){

    }

}
