/*
 * Extension helpers for views: visibility toggles, a debounced click listener, a null or non-null
 * branch, Glide image loading, a coloured clickable text span and reflective ViewBinding
 * inflation. Every clickNoRepeat listener shares the one top-level lastClickTime.
 */
package com.telvivo.solrolio

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The receiver is nullable, so a null view is silently ignored.
 */
fun View?.gone() {
    if (this != null) visibility = View.GONE
}

/**
 * This one value is shared by every clickNoRepeat listener, so a click on one view blocks clicks
 * on any other view within the interval.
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
        // Zero means no click has been accepted yet, so the first click always passes. For
        // example, with the 500 ms default, clicks at 1000 and 1300 ms run only the first.
        if (lastClickTime != 0L && (currentTime - lastClickTime < interval)) {
            return@setOnClickListener
        }
        // Only accepted clicks update the timestamp, so rapid tapping can't extend the blocked
        // window.
        lastClickTime = currentTime
        action(view)
    }
}


/**
 * 判断对象是否为空
 */
inline fun <T : Any> T?.notNull(notNullAction: (T) -> Unit, nullAction: () -> Unit) {
    if (this != null) notNullAction(this) else nullAction()
}

fun ImageView.glide(context: Context, url: String){
    Glide.with(context).load(url).into(this)
}

/**
 * Makes the characters of [range] (inclusive) a coloured link that runs [onItemClick].
 */
fun TextView.clickIntSpan(range: IntRange, color: Int, onItemClick: () -> Unit) {
    val span = SpannableString(text)
    // setSpan's end is exclusive, hence range.last + 1, so 16..26 covers indexes 16 to 26. The
    // text must be at least range.last + 1 characters long, or setSpan throws.
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onItemClick()

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
    // Without LinkMovementMethod, taps never reach the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Inflates the ViewBinding named by the receiver's class as a type argument of its superclass.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> Any.inflateWithGeneric(layoutInflater: LayoutInflater): VB {
    var type: Type? = javaClass.genericSuperclass
    while (type != null) {
        // Only type arguments that are plain classes are checked, so a binding given as a type
        // variable is skipped and the search climbs the superclass chain. The match's static
        // inflate(LayoutInflater) is then invoked.
        if (type is ParameterizedType) {
            type.actualTypeArguments.filterIsInstance<Class<*>>()
                .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as Class<*>).genericSuperclass
        }
    }
    throw IllegalStateException("No ViewBinding type argument on ${javaClass.name}")
}
