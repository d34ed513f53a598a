package com.telvivo.solrolio

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * This accepts a null receiver and does nothing in that case.
 */
fun View?.gone() {
    if (this != null) visibility = View.GONE
}

/**
 * A single timestamp is shared by every view, so a click on one view suppresses clicks on all
 * others for the interval. A value of 0 means no click has happened yet.
 */
var lastClickTime: Long = 0

/**
 * View点击事件防重复
 *
 * @param interval 间隔 默认500毫秒
 * @param action 点击回调
 */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        if (lastClickTime != 0L && (currentTime - lastClickTime < interval)) {
            return@setOnClickListener
        }
        lastClickTime = currentTime
        action(view)
    }
}


/**
 * 判断对象是否为空
 */
inline fun Any?.notNull(notNullAction: (Any) -> Unit, nullAction1: () -> Unit) {
    if (this != null) notNullAction(this) else nullAction1()
}

fun ImageView.glide(context: Context, url: String){
    Glide.with(context).load(url).into(this)
}
