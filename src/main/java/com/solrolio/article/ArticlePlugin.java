/*
 * Cordova plugin that handles the "articleDetail" action. It fetches an article's JSON over HTTP,
 * parses its "data" object into an ArticleModel, and starts ArticleDetailActivity with that model
 * and the token used for the request. initialize keeps the activity as the context and sets up the
 * xUtils library before execute can issue a request. The result reaches JavaScript later, from the
 * asynchronous callback. Any other action falls through to the base class.
 */
package com.solrolio.article;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticlePlugin extends CordovaPlugin {

    private Context context;
    /**
     * articleId keeps its value from an earlier call when a call's JSON has no articleId key.
     * accessToken, by contrast, is reset to empty on every call.
     */
    private String articleId;
    private String url;
    private String accessToken = "";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // An Activity context, so the startActivity in the success callback can run without a
        // new-task flag.
        this.context = cordova.getActivity();
        // Sets up xUtils with the Application before any request made through HttpXUtils3Manager.
        x.Ext.init(cordova.getActivity().getApplication());
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        Log.e("appdebug", "articleJson length:" + args.length());
        Log.e("appdebug", "article——action:" + action);
        if (action.equals("articleDetail")) {
            // Only the first argument is read. getJSONObject throws JSONException, which goes back
            // to Cordova, when that argument is missing or isn't an object.
            JSONObject articleJson = args.getJSONObject(0);
            if (articleJson.has("articleId")) {
                articleId = articleJson.get("articleId").toString();
            }

            if (articleJson.has("accessToken")) {
                accessToken = articleJson.get("accessToken").toString();
            } else {
                accessToken = "";
            }
            // The token goes into the query string only when it is non-empty, appended as given.
            // For example, articleId 42 with token "abc" gives a URL ending in
            // /42/api?access_token=abc.
            if (accessToken == null || accessToken.equals("")) {
                url = "https://article-api.example/charging/article/" + articleId + "/api";
            } else {
                url = "https://article-api.example/charging/article/" + articleId + "/api?access_token=" + accessToken;
            }
            RequestParams params = new RequestParams(url);
            // This call's own token: the field changes with the next call.
            final String token = accessToken;
            // The request is asynchronous. The true returned below only tells Cordova that the
            // action was recognised; success or error is reported later from onSuccess.
            HttpXUtils3Manager.getHttpRequest(context, params, new XUtils3Callback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("appdebug", "articleDetail:" + result);
                    Log.e("appdebug", "articleDetail:articleId" + articleId);
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    // A response missing a field, or with non-numeric vote counts, opens no screen.
                    ArticleModel article = articleModel(result);
                    if (article == null) {
                        // The raw response text is sent to JavaScript as the error message.
                        callbackContext.error(result);
                        return;
                    }
                    intent.putExtra("article", article);
                    intent.putExtra("token", token);
                    context.startActivity(intent);
                    // Success carries no payload, because the article itself goes to the started
                    // activity.
                    callbackContext.success();
                }

                @Override
                public void onError(Throwable ex, String errMsg) {
                    // A failed request only shows a toast. callbackContext gets neither success
                    // nor error on this path.
                    Toast.makeText(context, "获取文章失败，稍后再试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinished() {

                }
            });
            return true;
        }

        // Unknown actions get the base class's result.
        return super.execute(action, args, callbackContext);
    }

    /**
     * Reads fields from the "data" object in this order; voteCount and hasVote must be integer
     * text. Any failure is printed and gives null.
     */
    private ArticleModel articleModel(String jsonString) {
        ArticleModel articleModel = new ArticleModel();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // data is parsed again from its string form, so it must be a JSON object itself. Any
            // key missing below makes get throw, and the whole model becomes null.
            JSONObject dataObject = new JSONObject(jsonObject.get("data").toString());
            articleModel.setArticleId(dataObject.get("articleId").toString());
            articleModel.setTitle(dataObject.get("title").toString());
            articleModel.setDesc(dataObject.get("desc").toString());
            articleModel.setAuthor(dataObject.get("author").toString());
            articleModel.setCreatedAt(dataObject.getLong("createdAt"));
            articleModel.setContent(dataObject.get("content").toString());
            articleModel.setCover(dataObject.get("cover").toString());
            articleModel.setUserId(dataObject.get("userId").toString());
            // Integer.parseInt rejects text such as "3.0" or "", which also makes the whole result
            // null.
            articleModel.setVoteCount(Integer.parseInt(dataObject.get("voteCount").toString()));
            articleModel.setHasVote(Integer.parseInt(dataObject.get("hasVote").toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return articleModel;
    }
}
