/*
 * Base activity whose onCreate applies a white status bar with dark icons and sets the content
 * view through notNull from initDataBind or getLayoutId. It then calls onViewCreated and initData
 * in that order, after the view exists.
 */
package com.telvivo.solrolio

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity<T> : AppCompatActivity(), IActivityAction {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉淀式状态栏
        ImmersionBar.with(this, false).run {
            statusBarColor("#ffffff")
            statusBarDarkFont(true)
            fitsSystemWindows(true)
        }.init()
        //设置显示的布局
        initDataBind().notNull({ setContentView(it) }, { setContentView(getLayoutId()) })

        onViewCreated(savedInstanceState)
        initData()
    }

}
