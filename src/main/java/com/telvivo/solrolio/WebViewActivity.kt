/*
 * Shows a web page inside this activity. The "hd" extra picks which page to load. setWebView wires
 * up link loading, the title, the progress bar and file picking, and initView adds the WebView and
 * the back button. When a page asks for a file, onShowFileChooser stores its callback in
 * fileCallBack and starts launcher, whose result handler later answers that callback. initView
 * must run before setWebView because it creates the WebView that setWebView configures.
 */
package com.telvivo.solrolio

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.telvivo.solrolio.databinding.AcWebviewBinding

class WebViewActivity: BaseVmVbActivity<AcWebviewBinding>() {
    private lateinit var webview: WebView
    /**
     * Holds the page's pending file-chooser callback; it is set in onShowFileChooser and answered
     * in the launcher result handler.
     */
    private var fileCallBack: ValueCallback<Array<Uri>>? = null

    override fun onViewCreated(savedInstanceState: Bundle?) {
        initView()
        setWebView()
        // With no extra, nothing loads. The two fixed labels map to fixed agreement pages, and any
        // other value is loaded as a URL itself.
        val hd = intent.getStringExtra("hd")
        hd?.run {
            when (this) {
                "隐私协议" -> {
                    webview.loadUrl("https://agreement.vendor.example/privacy.html")
                }
                "第三方SDK说明" -> {
                    webview.loadUrl("https://agreement.vendor.example/otherSDK.html")
                }
                else -> {
                    webview.loadUrl(hd)
                }
            }

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView(){
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // 调用loadUrl方法为WebView加入链接
                view.loadUrl(url)
                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView instead of handing it to another app.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The title bar follows the page's document title once loading ends.
                binding.tvTitle.text = view?.title
            }
        }
        webview.settings.javaScriptEnabled = true
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.setSupportZoom(false)
        webview.settings.useWideViewPort = true
        webview.settings.loadWithOverviewMode = true
        webview.settings.domStorageEnabled = true
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100. At 100 the bar is hidden; at 40, for example, the
                // bar is shown and set to 40.
                if (newProgress == 100) {
                    binding.progressBar1.visibility = View.GONE
                } else {
                    binding.progressBar1.visibility = View.VISIBLE
                    binding.progressBar1.setProgress(newProgress);//设置进度值
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                fileCallBack = filePathCallback
                // Only images are offered. Returning true tells the WebView that the callback will
                // be answered later.
                launcher.launch("image/*")
                return true
            }
        }
    }

    private fun initView(){
        // The WebView is built with AppHolder.instance as its context rather than this activity.
        webview = WebView(AppHolder.instance)
        webview.layoutParams= LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
         binding.linearWb.addView(webview)

        binding.imgBack.setOnClickListener {
            // The back button steps back through page history first and closes the screen only
            // when there is no history left.
            if (webview.canGoBack()){
                webview.goBack()
            }else{
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.linearWb.removeAllViews()
        webview.removeAllViews()
        webview.destroy()
    }
    /**
     * 系统调用文件系统回调
     * */
    private val launcher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
        if (imageUri != null) {
            // A picked image is passed on as a one-element array.
            fileCallBack?.onReceiveValue(arrayOf<Uri>(imageUri))
        }else{
            // On cancel, null is passed so the page's chooser request is still answered.
            fileCallBack?.onReceiveValue(null)
        }
    }
}
