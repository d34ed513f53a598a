/*
 * Shows a picker of five sharing targets and sends the content passed in the "sharecontent" extra
 * through ShareSDK. onCreate parses that JSON string into title, url, text, type and link fields,
 * filling defaults for missing keys. A click maps a target to share(), which picks per-platform
 * parameters from those fields and the type, then starts the share with this activity as listener.
 * Callbacks become Messages with arg1 set to 1, 2 or 3, posted through UIHandler to handleMessage,
 * which shows a toast and, on success, closes the activity.
 */
package com.solrolio.share.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solrolio.BaseActivity;
import com.telvivo.solrolio.Constants;
import com.telvivo.solrolio.R;
import com.mob.tools.utils.UIHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享平台列表
 * */
public class ShareActivity extends BaseActivity implements View.OnClickListener,Handler.Callback,PlatformActionListener {
    /**
     * Bound to R.id.nullclick; a click on it closes the picker the same way as the cancel control.
     */
    private View view;
    private LinearLayout qq_share;
    private LinearLayout qzone_share;
    private LinearLayout wechat_share;
    private LinearLayout wechat_moments_share;
    private LinearLayout weibo_share;
    private LinearLayout cancel;
    private Context context;
    /**
     * These share fields are written once in onCreate and read by every share() call.
     */
    private String sharetext;
    private String shareurl;
    private String sharetitle;
    /**
     * Any value other than "image" selects a web-page share; "live", "article" and "careerTest"
     * change details within that path.
     */
    private String sharetype = "web";
    private String sharelink = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held so share() and toast() use the activity as their context.
        context = this;
        setContentView(R.layout.share_layout);
        // Initialised before any ShareSDK.getPlatform call made from share().
        ShareSDK.initSDK(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without the extra, or on a parse error, the fields keep their initial values: sharelink
        // is "", sharetype is "web" and the others are null.
        if (bundle != null) {
            if (bundle.containsKey("sharecontent")) {
                String sharecontent = bundle.getString("sharecontent");
                try {
                    // Each missing key takes its own default, e.g. {"url":"u"} leaves title and
                    // text at their literals, type at "web" and linkUrl at the download URL, which
                    // is also url's fallback.
                    JSONObject jsonObject = new JSONObject(sharecontent);
                    if (jsonObject.has("title")) {
                        sharetitle = jsonObject.getString("title");
                    }else{
                        sharetitle = "天工讲堂";
                    }if (jsonObject.has("url")) {
                        shareurl = jsonObject.getString("url");
                    }else {
                        shareurl = Constants.GXB_DOWNLOAD_URL;
                    }
                    if (jsonObject.has("text")) {
                        sharetext = jsonObject.getString("text");
                    }else {
                        sharetext = "用你，爱你，欣赏你，看你变完美";
                    }if (jsonObject.has("type")) {
                        sharetype = jsonObject.getString("type");
                    }else{
                        sharetype = "web";
                    }if (jsonObject.has("linkUrl")) {
                        // linkUrl matters only for "live" and "article" shares on QQ, QZone and
                        // both Wechat targets.
                        sharelink = jsonObject.getString("linkUrl");
                    }else {
                        sharelink = Constants.GXB_DOWNLOAD_URL;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        qq_share = (LinearLayout)
                findViewById(R.id.qq_share);
        qzone_share = (LinearLayout)
                findViewById(R.id.qzone_share);
        wechat_share = (LinearLayout)
                findViewById(R.id.wechat_share);
        wechat_moments_share = (LinearLayout)
                findViewById(R.id.wechat_moments_share);
        weibo_share = (LinearLayout)
                findViewById(R.id.weibo_share);
        cancel = (LinearLayout)
                findViewById(R.id.cancel_share);
        view = findViewById(R.id.nullclick);

        // Each target and both close controls route to onClick.
        qq_share.setOnClickListener(this);
        qzone_share.setOnClickListener(this);
        wechat_share.setOnClickListener(this);
        wechat_moments_share.setOnClickListener(this);
        weibo_share.setOnClickListener(this);
        cancel.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_share: //qq分享
                // A type of "image" is shared as an image, every other type as a web page. The
                // same rule applies to all five platforms.
                if (sharetype.equals("image")) {
                    share(this.context, QQ.NAME, Platform.SHARE_IMAGE);
                } else {
                    share(this.context, QQ.NAME, Platform.SHARE_WEBPAGE);
                }
                break;
            case R.id.qzone_share: //qzone分享
                if (sharetype.equals("image")) {
                    share(this.context, QZone.NAME, Platform.SHARE_IMAGE);
                } else {
                    share(this.context, QZone.NAME, Platform.SHARE_WEBPAGE);
                }
                break;
            case R.id.wechat_share: //微信分享
                if (sharetype.equals("image")) {
                    share(this.context, Wechat.NAME, Platform.SHARE_IMAGE);
                } else {
                    share(this.context, Wechat.NAME, Platform.SHARE_WEBPAGE);
                }
                break;
            case R.id.wechat_moments_share: //微信朋友圈分享
                if (sharetype.equals("image")) {
                    share(this.context, WechatMoments.NAME, Platform.SHARE_IMAGE);
                } else {
                    share(this.context, WechatMoments.NAME, Platform.SHARE_WEBPAGE);
                }
                break;
            case R.id.weibo_share: //新浪微博分享
                if (sharetype.equals("image")) {
                    share(this.context, SinaWeibo.NAME, Platform.SHARE_IMAGE);
                } else {
                    share(this.context, SinaWeibo.NAME, Platform.SHARE_WEBPAGE);
                }
                break;
            case R.id.cancel_share: //取消分享
                // Cancelling also reports RESULT_OK to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.nullclick: //取消分享
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * platformShareType is the ShareSDK share type; sharetype is the JSON "type" string. With
     * SHARE_IMAGE, shareurl is both the image and the link. Otherwise, "live"
     * and "article" use shareurl as the image and sharelink as the target, and other types use the
     * app icon and shareurl. An unlisted platform name does nothing.
     */
    public void share(Context context, String platformName, int platformShareType) {
        // Each branch fills that platform's ShareParams, sets the share type and calls share on
        // the platform fetched by name.
        if (platformName.equals(SinaWeibo.NAME)) {
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
            sp.setTitle(sharetitle);// 标题
            // Weibo's text comes from the share_weibo_context resource formatted with the title;
            // sharetext and sharelink are not used for Weibo.
            sp.setText(context.getResources().getString(R.string.share_weibo_context,sharetitle));
            if(platformShareType == Platform.SHARE_IMAGE){
                sp.setImageUrl(shareurl);//图片
            } else {
                sp.setImageUrl(Constants.GXB_ICON_URL);//图片
            }
            // Weibo's link is shareurl for both share types.
            sp.setUrl(shareurl);//图片链接
            sp.setShareType(platformShareType);

            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            // Registers this activity so onComplete, onError or onCancel receive the result.
            sinaWeibo.setPlatformActionListener(this); // 设置分享事件回调
            // 执行分享
            sinaWeibo.share(sp);

        } else if (platformName.equals(Wechat.NAME)) {
            Wechat.ShareParams wp = new Wechat.ShareParams();
            wp.setTitle(sharetitle);// 标题
            wp.setText(sharetext);//描述
            if (platformShareType == Platform.SHARE_IMAGE) {
                wp.setImageUrl(shareurl);
                wp.setUrl(shareurl);
            } else {
                // "live" and "article" are handled identically, with shareurl as the picture and
                // sharelink as the target; e.g. url "p" and linkUrl "l" give image "p" and link
                // "l".
                if (this.sharetype.equals("live")) {
                    wp.setImageUrl(shareurl);
                    wp.setUrl(sharelink);
                } else if (this.sharetype.equals("article")){
                    wp.setImageUrl(shareurl);
                    wp.setUrl(sharelink);
                }else{
                    // Every other web-page type uses the fixed icon and points at shareurl.
                    wp.setImageUrl(Constants.GXB_ICON_URL);
                    wp.setUrl(shareurl);
                }
            }
            wp.setShareType(platformShareType);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            wechat.share(wp);
        } else if (platformName.equals(WechatMoments.NAME)) {
            WechatMoments.ShareParams wcp = new WechatMoments.ShareParams();
            wcp.setTitle(sharetitle);// 标题
            wcp.setText(sharetext);//描述内容
            if(platformShareType == Platform.SHARE_IMAGE) {
                wcp.setImageUrl(shareurl);
                wcp.setUrl(shareurl);
            } else {
                if (this.sharetype.equals("live")) {
                    wcp.setImageUrl(shareurl);
                    wcp.setUrl(sharelink);
                } else if (this.sharetype.equals("article")) {
                    wcp.setImageUrl(shareurl);
                    wcp.setUrl(sharelink);
                } else {
                    wcp.setImageUrl(Constants.GXB_ICON_URL);
                    wcp.setUrl(shareurl);
                }
            }

            wcp.setShareType(platformShareType);
            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            wechatMoments.share(wcp);
        }else if(platformName.equals(QQ.NAME)){
            QQ.ShareParams qqp = new QQ.ShareParams();
            // An image share to QQ sets no title or text, only the picture and its URL.
            if (platformShareType == Platform.SHARE_IMAGE) {
                qqp.setImageUrl(shareurl);//网络图片rul
                qqp.setUrl(shareurl);
            } else {
                if (this.sharetype.equals("live") || this.sharetype.equals("article")) {
                    qqp.setTitle(sharetitle);
                    qqp.setTitleUrl(sharelink); // 标题的超链接
                    qqp.setText(sharetext);
                    qqp.setImageUrl(shareurl);//网络图片rul
                    qqp.setUrl(sharelink);
                } else {
                    qqp.setTitle(sharetitle);
                    qqp.setTitleUrl(shareurl); // 标题的超链接
                    qqp.setText(sharetext);
                    qqp.setImageUrl(Constants.GXB_ICON_URL);//网络图片rul
                    qqp.setUrl(shareurl);
                }
            }
            qqp.setSite("高校邦");//发布分享的网站名称
            // The site URL is always shareurl, even when the link itself is sharelink.
            qqp.setSiteUrl(shareurl);//发布分享网站的地址
            qqp.setShareType(platformShareType);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            qq.share(qqp);
        }else if(platformName.equals(QZone.NAME)){
            QZone.ShareParams qp = new QZone.ShareParams();
            // QZone makes the same choices as the QQ branch.
            if (platformShareType == Platform.SHARE_IMAGE) {
                qp.setImageUrl(shareurl);
                qp.setUrl(shareurl);
            } else {
                if (this.sharetype.equals("live") || this.sharetype.equals("article")) {
                    qp.setTitle(sharetitle);
                    qp.setTitleUrl(sharelink); // 标题的超链接
                    qp.setText(sharetext);
                    qp.setImageUrl(shareurl);
                    qp.setUrl(sharelink);
                } else {
                    qp.setTitle(sharetitle);
                    qp.setTitleUrl(shareurl); // 标题的超链接
                    qp.setText(sharetext);
                    qp.setImageUrl(Constants.GXB_ICON_URL);
                    qp.setUrl(shareurl);
                }
            }
            qp.setSite("高校邦");//发布分享的网站名称
            qp.setSiteUrl(shareurl);//发布分享网站的地址
            qp.setShareType(platformShareType);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            qzone.share(qp);
        }
    }

    /**
     * arg1 carries the code read by handleMessage: 1 success, 2 error, 3 cancel. arg2 holds the
     * action, and obj the platform, or the throwable for errors; UIHandler delivers it to this
     * activity's handleMessage.
     */
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    public void onError(Platform platform, int i, Throwable throwable) {
        // 失败
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = i;
        // The throwable, not the platform, goes in obj so handleMessage can match its class name.
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(4, platform);
    }

    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
        ShareSDK.logDemoEvent(5, platform);
    }

    /**
     * Handles the messages posted by the three callbacks and always returns false.
     */
    public final boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                // 成功
                int resId = com.mob.tools.utils.R.getStringRes(context, "ssdk_oks_share_completed");
                if (resId > 0) {
                    // The platform object's simple class name is compared with the platform names,
                    // so only WechatMoments, QZone and Weibo show the completion toast; the other
                    // targets close silently.
                    if (msg.obj.getClass().getSimpleName().equals(WechatMoments.NAME)
                            || msg.obj.getClass().getSimpleName().equals(QZone.NAME)
                            || msg.obj.getClass().getSimpleName().equals(SinaWeibo.NAME)) {
                        // For type "careerTest", an analytics event is recorded, on these three
                        // targets only.
                        if (this.sharetype.equals("careerTest")) {
                            MobclickAgent.onEvent(this, "careerTestShare");
                        }
                        toast(context.getString(resId));
                    }
                    // Only success closes the activity; after an error or cancel the picker stays
                    // open for another try.
                    finish();
                }

            }
            break;
            case 2: {
                // 失败
                String expName = msg.obj.getClass().getSimpleName();

                Log.e("sharedebug", "expName:" + expName);
                // Client-missing errors are recognised by class name; e.g.
                // QQClientNotExistException shows ssdk_qq_client_inavailable, and any unrecognised
                // error shows ssdk_oks_share_failed.
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)
                        || "WechatFavoriteNotSupportedException".equals(expName)) {
                    // A resource name is passed here; toast() resolves it to the text.
                    toast("ssdk_wechat_client_inavailable");
                } else if ("QQClientNotExistException".equals(expName)) {
                    toast("ssdk_qq_client_inavailable");
                } else {
                    toast("ssdk_oks_share_failed");
                }
            }
            break;
            case 3: {
                // 取消
                toast("ssdk_oks_share_canceled");
            }
            break;
        }
        return false;
    }

    /**
     * Accepts either a resource name or ready text. The name is resolved to a string id, and if
     * none exists the argument itself is shown, which is how the already resolved completion text
     * gets displayed.
     */
    private void toast(final String resOrName) {

        // Posting through UIHandler defers the Toast to that handler's thread instead of showing
        // it inline in the caller.
        UIHandler.sendEmptyMessage(0, new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                int resId = com.mob.tools.utils.R.getStringRes(context, resOrName);
                if (resId > 0) {
                    Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, resOrName, Toast.LENGTH_SHORT)
                            .show();
                }
                return false;
            }

        });
    }
}
