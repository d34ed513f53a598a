/*
 * Shows one article passed in the starting Intent: its title, author, relative publish time, HTML
 * body in a WebView and like count, with a paged comment list beneath it that loads from a REST
 * endpoint and grows on pull-up. Likes on the article and on each comment flip the UI at once and
 * then send a POST (like) or DELETE (unlike) carrying the access token; a null or empty token
 * shows a toast instead. The comment editor follows keyboard visibility: onLayoutChange,
 * registered in onResume, swaps the comment bar for the input bar when the root layout shrinks by
 * more than a third of the screen height, and swaps back when it grows. getCommentList advances
 * curPage and fills the comments list that the inner adapter renders directly. getCreateTime turns
 * epoch milliseconds into the "ago" labels used by both the header and the rows.
 */
package com.solrolio.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolio.BaseActivity;
import com.solrolio.Utils.TimeUtils;
import com.solrolio.share.share.ShareActivity;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.google.gson.Gson;
import com.telvivo.solrolio.Constants;
import com.telvivo.solrolio.R;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Description: 文章详情页面
 */

public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener,View.OnLayoutChangeListener{
        private ImageView back,//返回按钮
                iv_praise,//点赞按钮
                iv_share,//分享按钮
                iv_checkname;//选择用户名前面的图标按钮

        private TextView tv_article_title,//文章标题
                tv_article_author,//文章作者
                tv_article_time,//文章发布时间
                tv_comment_cancel,//取消评论按钮
                tv_comment_release,//发布评论按钮
                tv_nickname,//匿名用户名
                tv_article_praise_num,//文章点赞数量
                tv_comment_null_tip;//无评论时的提示

        private WebView wv_article_content;//文章正文

        private RelativeLayout rl_comment_layout,//评论页面
                               rl_comment_input_layout,//发表评论页面
                               comment_loadmore_layout,//列表加载更多
                               rootView;//root布局，用来监听键盘的显示

        private LinearLayout ll_nickname_check;//选择用户名

        private EditText comment_input_edit;//评论输入框

        /**
         * Pull-to-refresh container around the page content; its pull-up callback loads the next
         * comment page, and refreshFinish ends its loading state after each request.
         */
        private PullRefreshView scroll_layout;

        private RecyclerView comment_list;

        /**
         * Built anew on every first-page load (flag 0) around the comments list; pull-up pages
         * only append to that list and notify it.
         */
        private CommentRecyclerAdapter recyclerAdapter;

        /**
         * Overlay shown while the keyboard is up and hidden again when it closes, both from
         * onLayoutChange.
         */
        private View shade_view;

        private ArticleModel articleModel;

        private ProgressBar pb_loadmore;

        private TextView tv_loadmore;

        Context mContext;

        /**
         * Pool of display names for anonymous comments; tapping the nickname row picks one at
         * random, and that text is sent as the comment's name.
         */
        private String[] nameStr = {"李白", "诸葛亮", "小乔", "周瑜", "貂蝉", "吕小布",
                "亚瑟", "娜可露露", "狄仁杰", "李莫愁", "李元芳", "花木兰", "妲己",
                "孙悟空", "雅典娜", "牛魔王", "红孩儿", "毛利小五郎", "安妮", "思聪王",
                "薛之谦", "佟湘玉", "郭德纲", "岳云鹏", "张绍刚", "撒贝宁", "费玉清",
                "吴亦凡", "陈冠希", "金箍棒", "iPhone 8", "汪峰","江直树","香菜","香蕉皮","皮皮虾","唐·尼古拉斯·赵四","闰土的猹","范·迪塞尔","约翰·列侬"};

        /**
         * Read from the "token" extra; null and "" both count as logged out, and any other value
         * is appended as access_token to the URLs that act for a user.
         */
        private String accessToken = "";
        /**
         * Local copy of the article's vote count, changed by one on each like toggle; the label
         * hides it when it is zero or less.
         */
        private int articlePraiseNum = 0;
        /**
         * 0 means not liked and 1 means liked; it starts from the article's hasVote, flips on each
         * tap, and the new value chooses POST or DELETE in articlePraise.
         */
        private int articleIsPraise = 0;

        /**
         * True while a random anonymous name is shown; it becomes the anonymity flag in
         * commentRelease and is reset to false whenever the keyboard opens.
         */
        private boolean isCheckName = false;

        private int screenHeight = 0;//屏幕高度
        private int keyHeight = 0; //软件盘弹起后所占高度阀值

        /**
         * Scratch field written by getCreateTime and returned at once, so the header and every row
         * share it without keeping an old value.
         */
        private String articleTimeStr = "";

        //当前页码
        private int curPage = 1;

        //展示的条数
        private int numPage = 10;

        /**
         * Backing list shared with the adapter: first-page loads replace its contents, pull-up
         * pages append to it, and the adapter reads it directly for its count and rows.
         */
        private List<CommentModel> comments = new ArrayList<>();

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState );
                setContentView(R.layout.articledetail_layout);

                mContext = this;
                // The root layout is the view whose bottom edge the keyboard detection watches.
                rootView = (RelativeLayout) findViewById(R.id.root_layout);
                // Display height in pixels; for a 1920-pixel screen keyHeight becomes 640, so only
                // a layout shrink of more than 640 pixels counts as the keyboard opening.
                screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
                keyHeight = screenHeight/3;//键盘所占界面大小的1/3大小上的阀值,若超过则为显示软件盘
                // Keeps the keyboard closed when the page opens, so the first large layout shift
                // comes from the user focusing the input.
                getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                // The caller must put a Serializable ArticleModel under "article"; the lines below
                // read it with no null check.
                articleModel = (ArticleModel) getIntent().getSerializableExtra( "article");
                accessToken = getIntent().getStringExtra( "token");
                back = (ImageView)findViewById(R.id.back);
                back.setOnClickListener( this);
                tv_article_title = (TextView) findViewById(R.id.tv_article_title);
                tv_article_title.setText(articleModel.getTitle());
                tv_article_author = (TextView) findViewById(R.id.article_author);
                // The author name fills a placeholder in the article_author string resource.
                tv_article_author.setText(getResources().getString( R.string.article_author, articleModel.getAuthor()));
                tv_article_time = (TextView) findViewById(R.id.article_publish_time);
                long createTime = articleModel.getCreatedAt();
                // Publish time shown as a relative label such as hours or days ago; see
                // getCreateTime for the buckets.
                tv_article_time.setText(getCreateTime(createTime));
                wv_article_content = (WebView) findViewById(R.id.article_content);
                // Renders the article's HTML body straight from the string, as UTF-8 with no base
                // URL.
                wv_article_content.loadDataWithBaseURL( null, articleModel.getContent(), "text/html", "utf-8", null);
                rl_comment_layout = (RelativeLayout) findViewById(R.id.comment_layout);

                //文章点赞
                iv_praise = (ImageView)findViewById(R.id.iv_praise);
                articleIsPraise = articleModel.getHasVote();
                // hasVote 0 means the current user has not liked the article; any other value
                // shows the liked icon.
                if (articleIsPraise == 0){
                        iv_praise.setImageResource(R.drawable.article_unpraise_icon);
                } else {
                        iv_praise.setImageResource(R.drawable.article_praise_icon);
                }

                tv_article_praise_num = (TextView) findViewById(R.id.tv_article_praise_num);
                articlePraiseNum = articleModel.getVoteCount();
                // A count of zero or less shows an empty label rather than "0".
                if (articlePraiseNum <= 0){
                        tv_article_praise_num.setText("");
                }else {
                        tv_article_praise_num.setText(articlePraiseNum + "");
                }
                // The like, share, cancel, release and nickname controls all route to the single
                // onClick below, which switches on the view id.
                iv_praise.setOnClickListener( this);


                //分享
                iv_share = (ImageView)findViewById(R.id.iv_share);
                iv_share.setOnClickListener( this);

                //评论区
                rl_comment_input_layout = (RelativeLayout) findViewById(R.id.comment_input_layout);
                tv_comment_cancel = (TextView) findViewById(R.id.comment_cancel);
                tv_comment_cancel.setOnClickListener( this);
                tv_comment_release = (TextView) findViewById(R.id.comment_release);
                tv_comment_release.setOnClickListener( this);
                ll_nickname_check = (LinearLayout) findViewById(R.id.nickname_check_layout);
                ll_nickname_check.setOnClickListener( this);
                iv_checkname = (ImageView) findViewById(R.id.iv_checkname);
                tv_nickname = (TextView) findViewById(R.id.tv_nickname);
                comment_input_edit = (EditText) findViewById(R.id.comment_input_edit);
                comment_input_edit.addTextChangedListener( new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                                // Only text that is non-empty after trimming enables the release
                                // button, so a comment of spaces alone can't be sent; the text
                                // colour switches with the enabled state.
                                if (comment_input_edit.getText().toString().trim().length() > 0) {
                                        tv_comment_release.setEnabled( true);
                                        tv_comment_release.setTextColor( getResources().getColor( R.color.color_7A86EC));
                                } else {
                                        tv_comment_release.setEnabled( false);
                                        tv_comment_release.setTextColor( getResources().getColor( R.color.color_8d8d8d));
                                }

                        }
                });

                scroll_layout = (PullRefreshView) findViewById( R.id.scroll_layout);
                shade_view = findViewById( R.id.shade_view);
                tv_comment_null_tip = (TextView) findViewById( R.id.tv_comment_null_tip);

                comment_list = (RecyclerView) findViewById( R.id.comment_list);

                comment_loadmore_layout = (RelativeLayout) findViewById( R.id.comment_loadmore_layout);

                tv_loadmore = (TextView) findViewById( R.id.tv_loadmore);
                pb_loadmore = (ProgressBar) findViewById( R.id.pb_loading);

                // The load-more footer starts hidden.
                comment_loadmore_layout.setVisibility(View.GONE);

                // flag 0 loads page curPage (1 at this point), replaces the list and builds the
                // adapter; the returned list is not used here.
                getCommentList(0);

                PullRefreshUtil.setRefresh( scroll_layout, false, true);
                scroll_layout.setOnPullUpRefreshListener(new PullRefreshView.OnPullUpRefreshListener() {
                        @Override
                        public void onRefresh() {
                                // Pull-up requests the page held in curPage, which the last
                                // successful load advanced, and appends its rows.
                                getCommentList(1);

                        }
                });


        }

        @Override
        protected void onResume() {
                super.onResume();

                // Registers this activity as the root view's layout listener so keyboard opening
                // and closing can be inferred from height changes.
                rootView.addOnLayoutChangeListener(this);//界面布局layout监听

        }

        @Override
        public void onClick(View v) {
                switch (v.getId()){
                        case R.id.back:
                                finish();

                                break;
                        case R.id.iv_praise:
                                //点赞
                                if (accessToken == null || (accessToken != null && accessToken.equals(""))){
                                        Toast.makeText(this, getString(R.string.nologin_praise_tip), Toast.LENGTH_SHORT).show();
                                        return;
                                }

                                // Optimistic toggle, where the icon, count and state change before
                                // the request goes out; for example, count 5 unliked becomes 6
                                // liked, and a second tap returns it to 5 unliked.
                                if (articleIsPraise == 0){
                                        //点赞
                                        articlePraiseNum += 1;
                                        iv_praise.setImageResource(R.drawable.article_praise_icon);
                                        articleIsPraise = 1;
                                }else {
                                        articlePraiseNum -= 1;
                                        iv_praise.setImageResource(R.drawable.article_unpraise_icon);
                                        articleIsPraise = 0;
                                }

                                if (articlePraiseNum <= 0){
                                        tv_article_praise_num.setText("");
                                }else {
                                        tv_article_praise_num.setText(articlePraiseNum + "");
                                }

                                //网络请求
                                articlePraise(articleIsPraise, articleModel.getArticleId());

                                break;
                        case R.id.iv_share:
                                //分享
                                Intent intent = new Intent( this, ShareActivity.class);
                                // Starts the share screen with FLAG_ACTIVITY_NEW_TASK, so it may
                                // open in a separate task.
                                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                JSONObject jsonObject = null;
                                // Share payload: title, an image URL built from the cover path,
                                // description, an article link made of Constants.ARTICLE_URL plus
                                // the id, and type "article". It goes to ShareActivity as one JSON
                                // string in the "sharecontent" extra.
                                try {
                                        jsonObject = new JSONObject();
                                        jsonObject.put( "title", articleModel.getTitle() );
                                        jsonObject.put( "url", "https://files.example"+articleModel.getCover() );
                                        jsonObject.put("text", articleModel.getDesc());
                                        jsonObject.put("linkUrl", Constants.ARTICLE_URL+articleModel.getArticleId());
                                        jsonObject.put("type", "article");
                                } catch (Exception e){
                                        e.printStackTrace();
                                }
                                Log.e( "ArticleDetail", "sharecontent:" + jsonObject.toString());
                                intent.putExtra( "sharecontent", jsonObject.toString());
                                startActivity(intent);

                                break;
                        case R.id.nickname_check_layout:
                                //匿名名称选择
                                if (isCheckName){
                                        iv_checkname.setImageResource( R.drawable.comment_uncheckname);
                                        tv_nickname.setText(getString(R.string.comment_checkname_default));
                                        isCheckName = false;
                                }else {
                                        iv_checkname.setImageResource( R.drawable.comment_checkname);
                                        // Math.random() lies in [0,1), so with the 40 names the
                                        // product truncates to an index from 0 to 39 and never
                                        // runs past the end.
                                        tv_nickname.setText(nameStr[(int) (Math.random() * nameStr.length)]);
                                        isCheckName = true;
                                }

                                break;
                        case R.id.comment_cancel:
                                //取消评论
                                hideInputFromWindow( comment_input_edit);

                                break;
                        case R.id.comment_release:
                                //提交评论
                                if (accessToken != null && !accessToken.equals("")){
                                        commentRelease();
                                }else {
                                        Toast.makeText(this, getString(R.string.nologin_comment_release_tip), Toast.LENGTH_SHORT).show();
                                }


                                break;
                }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                 /*      old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起*/
                if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
                        // Keyboard opened: the root bottom moved up by more than keyHeight, for
                        // example 1920 to 1100 is 820 > 640. Zero bottoms are skipped, so the
                        // first layout pass with old values of 0 never counts. The comment bar
                        // gives way to the input bar and the shade.
                        shade_view.setVisibility(View.VISIBLE);
                        rl_comment_layout.setVisibility(View.GONE);
                        rl_comment_input_layout.setVisibility(View.VISIBLE);

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Top margin of 132 pixels; the bottom margin is the input bar's current
                        // height, so the scroll area ends above the bar.
                        params.setMargins(0, 132, 0, rl_comment_input_layout.getHeight());
                        scroll_layout.setLayoutParams(params);
                        // Every keyboard opening resets to the default nickname, so anonymity must
                        // be chosen again while typing.
                        isCheckName = false;
                        iv_checkname.setImageResource( R.drawable.comment_uncheckname);
                        tv_nickname.setText(getString(R.string.comment_checkname_default));
                        // Moves focus into the input so typed text lands there.
                        comment_input_edit.setFocusable( true);
                        comment_input_edit.setFocusableInTouchMode(true);
                        comment_input_edit.requestFocus();

                } else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
                        // Keyboard closed: the bottom grew by more than keyHeight. This restores
                        // the comment bar, hides the shade and drops focus, mirroring the branch
                        // above.
                        shade_view.setVisibility(View.GONE);
                        rl_comment_layout.setVisibility(View.VISIBLE);
                        rl_comment_input_layout.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // The bottom margin now follows the comment bar's height instead of the
                        // input bar's.
                        params.setMargins(0, 132, 0, rl_comment_layout.getHeight());
                        scroll_layout.setLayoutParams(params);
                        comment_input_edit.clearFocus();
                }
        }

        /**
         * 获取评论列表
         */
        private List<CommentModel> getCommentList(final int flag) {

                // Filled by onSuccess through this same reference, not before the return; both
                // callers ignore the returned list.
                final List<CommentModel> commentList = new ArrayList<CommentModel>();
                String url = "";

                // Logged-out requests omit access_token; both URLs ask for page curPage with
                // numPage (10) items.
                if (accessToken == null || accessToken.equals("")){
                        //未登陆状态
                        url = "https://app.example/charging/comment/article/" + articleModel.getArticleId() + "/api?curPage=" + curPage + "&pageSize=" + numPage;
                }else {
                        //登入状态
                        url = "https://app.example/charging/comment/article/" + articleModel.getArticleId() + "/api" + "?curPage=" + curPage + "&pageSize=" + numPage + "&access_token=" + accessToken;
                }
                // onSuccess parses and updates the views, onError is empty, and onFinished ends
                // the pull-up state.
                HttpXUtils3Manager.getHttpRequest( this, new RequestParams( url), new XUtils3Callback() {
                        @Override
                        public void onSuccess(String s) {
                                try {
                                        // Throwaway model used only to carry curPage and totalPage
                                        // from the paging block to the pull-up check below.
                                        ArticleModel article = new ArticleModel();
                                        Log.e( "ArticleDetail", "commentResult:" + s);
                                        JSONObject object = new JSONObject( s);
                                        // Expected shape is {"data": {"paging": {...}, "dataList":
                                        // [...]}}; get throws JSONException when a key is missing,
                                        // which sends the whole page to the catch.
                                        JSONObject obj = new JSONObject( object.get("data").toString());

                                        // org.json represents a JSON null as JSONObject.NULL,
                                        // which equals null, so this test skips a null paging
                                        // block.
                                        if (!obj.get("paging").equals(null)) {
                                                JSONObject paging = new JSONObject(obj.get("paging").toString());
                                                article.setCurPage( paging.getInt("curPage"));
                                                article.setTotalPage( paging.getInt("totalPage"));
                                        }


                                        // Same JSON-null test for the comment array.
                                        if (!obj.get("dataList").equals(null)){
                                                JSONArray data = new JSONArray( obj.getString("dataList"));
                                                for (int i = 0; i < data.length(); i++){
                                                        CommentModel commentModel = new CommentModel();
                                                        final JSONObject comment = data.getJSONObject(i);
                                                        // avatarUrl is optional; every other key below is
                                                        // read with get and must be present.
                                                        if (comment.has("avatarUrl")) {
                                                                commentModel.setHeadImageUrl(comment.get("avatarUrl").toString());
                                                        }
                                                        // Numeric fields are read as text and then parsed,
                                                        // so a non-integer value throws
                                                        // NumberFormatException, which the generic handler
                                                        // below catches, discarding the page.
                                                        commentModel.setAnonymity( Integer.parseInt(comment.get("anonymity").toString()));//匿名指数
                                                        commentModel.setCommentId(comment.get("commentId").toString());
                                                        commentModel.setName(comment.get("name").toString());//昵称
                                                        commentModel.setContent(comment.get("content").toString());//评论内容
                                                        commentModel.setUserId(comment.get("userId").toString());
                                                        commentModel.setIsPraise(Integer.parseInt(comment.get("hasVote").toString()));//是否点过赞
                                                        commentModel.setPraiseNum(Integer.parseInt(comment.get("voteCount").toString()));//点赞数量
                                                        commentModel.setPosition(Integer.parseInt(comment.get("position").toString()));//是否是官方的
                                                        //时间
                                                        commentModel.setTime(comment.getLong( "createdAt"));
                                                        //回复列表
                                                        if (comment.has( "postList")){
                                                                // Only each reply's content is kept; a comment
                                                                // without postList leaves its reply list unset,
                                                                // which the adapter treats as having no replies.
                                                                JSONArray reply = new JSONArray( comment.get("postList").toString());
                                                                List<ReplyModel> replyList = new ArrayList<>();
                                                                for (int j=0;j<reply.length();j++){
                                                                        ReplyModel replyModel = new ReplyModel();
                                                                        replyModel.setReplyContent( reply.getJSONObject(j).getString("content"));
                                                                        replyList.add(replyModel);
                                                                }
                                                                commentModel.setReplyModelList( replyList);
                                                        }


                                                        commentList.add(commentModel);
                                                }
                                                article.setCommentList(commentList);
                                        }
                                        // Advanced only after a clean parse, so a failed response
                                        // requests the same page again on the next pull-up.
                                        curPage ++;

                                        // The empty tip and the list visibility follow the first
                                        // page; an empty later page leaves the comments shown.
                                        if (commentList.size() <= 0 && flag == 0){
                                                // Empty first page: the no-comment tip replaces the
                                                // list.
                                                tv_comment_null_tip.setVisibility(View.VISIBLE);
                                                comment_list.setVisibility(View.GONE);

                                        } else {
                                                tv_comment_null_tip.setVisibility(View.GONE);
                                                comment_list.setVisibility(View.VISIBLE);


                                        }

                                        // First page: replace the shared list's contents, then
                                        // build a fresh adapter and layout manager around it.
                                        if (flag == 0){
                                                comments.clear();
                                                comments.addAll(commentList);
                                                recyclerAdapter = new CommentRecyclerAdapter(ArticleDetailActivity.this, comments);
                                                final LinearLayoutManager manager = new LinearLayoutManager(ArticleDetailActivity.this){
                                                        @Override
                                                        public boolean canScrollVertically() {
                                                                // The list never scrolls on its own; the enclosing
                                                                // scroll_layout does the scrolling.
                                                                return false;
                                                        }
                                                };
                                                comment_list.setLayoutManager(manager);
                                                manager.setOrientation( LinearLayoutManager.VERTICAL);
                                                comment_list.setItemAnimator(new DefaultItemAnimator());
                                                comment_list.setAdapter(recyclerAdapter);

                                        } else if (flag == 1){

                                                // curPage is already one past the page just fetched.
                                                // With totalPage 3, fetching page 3 leaves curPage
                                                // at 4; 4 > 4 is false, so the rows are appended.
                                                // Fetching page 4 leaves 5 > 4, so isMore(false) is
                                                // set and that page's rows are not added.
                                                if (curPage > article.getTotalPage()+1){
                                                        scroll_layout.isMore( false);
                                                }else {
                                                        scroll_layout.isMore( true);

                                                        // Appends to the adapter's own list, then a full
                                                        // notify redraws every row.
                                                        comments.addAll(commentList);
                                                        recyclerAdapter.notifyDataSetChanged();
                                                }

                                        }
                                        if (scroll_layout != null) {
                                                // Ends the refresh state here; onFinished does the
                                                // same, so a pull-up also ends when parsing fails.
                                                scroll_layout.refreshFinish();
                                        }


                                } catch (JSONException e) {
                                        // Parse errors are only printed. The list and the page
                                        // counter stay as they were; onFinished ends the pull-up.
                                        e.printStackTrace();
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onError(Throwable throwable, String s) {

                        }

                        @Override
                        public void onFinished() {
                                // Runs after both success and error, ending any pull-up in
                                // progress.
                                if (scroll_layout != null) {
                                        scroll_layout.refreshFinish();
                                }
                        }
                });

                return commentList;



        }

        /**
         * 文章点赞/取消点赞
         * @param isPraise 1 点赞，0 取消点赞
         */
        private void articlePraise(final int isPraise, String articleId){
                // Both actions use the same URL; only the HTTP method carries the choice.
                String url = "https://app.example/chargingVote/article/"+articleId+"/api?access_token="+accessToken;
                RequestParams params = new RequestParams(url);
                // 0 sends DELETE and 1 sends POST; any other value sends nothing. Responses are
                // only logged.
                if (isPraise == 0){//取消点赞
                        HttpXUtils3Manager.deleteHttpRequest( this, params, new XUtils3Callback() {
                                @Override
                                public void onSuccess(String s) {
                                        Log.e( "ArticleDetail", "取消文章点赞");

                                }

                                @Override
                                public void onError(Throwable throwable, String s) {

                                }

                                @Override
                                public void onFinished() {

                                }
                        });

                }else if (isPraise == 1){
                        HttpXUtils3Manager.postHttpRequest( this, params, new XUtils3Callback() {
                                @Override
                                public void onSuccess(String s) {
                                        Log.e( "ArticleDetail", "手动文章点赞");

                                }

                                @Override
                                public void onError(Throwable throwable, String s) {

                                }

                                @Override
                                public void onFinished() {

                                }
                        });

                }


        }


        /**
         * 评论点赞
         * @param isPraise 1 点赞，0 取消点赞
         * @param commentId 评论id
         */
        private void commentPraise(final int isPraise, String commentId){
                // Same pattern as articlePraise but keyed by commentId; the row listener calls it
                // with the state already toggled.
                String url = "https://app.example/chargingVote/comment/"+commentId+"/api?access_token="+accessToken;
                RequestParams params = new RequestParams(url);
                // 0 deletes and 1 posts; onError is empty, so the row keeps the state it showed
                // before the request.
                if (isPraise == 0){//取消点赞
                        HttpXUtils3Manager.deleteHttpRequest( this, params, new XUtils3Callback() {
                                @Override
                                public void onSuccess(String s) {
                                        Log.e( "ArticleDetail", "取消评论点赞");

                                }

                                @Override
                                public void onError(Throwable throwable, String s) {

                                }

                                @Override
                                public void onFinished() {

                                }
                        });

                }else if (isPraise == 1){
                        HttpXUtils3Manager.postHttpRequest( this, params, new XUtils3Callback() {
                                @Override
                                public void onSuccess(String s) {
                                        Log.e( "ArticleDetail", "手动评论点赞");

                                }

                                @Override
                                public void onError(Throwable throwable, String s) {

                                }

                                @Override
                                public void onFinished() {

                                }
                        });

                }


        }

        /**
         * Builds a CommentModel from the nickname label, article id, raw input text and anonymity
         * toggle, serializes it with Gson and POSTs it as JSON. Success clears the input, hides
         * the keyboard and shows a toast; failure only shows a toast.
         */
        private void commentRelease(){
                String url = "https://app.example/chargingComment/api?access_token="+accessToken;
                //发布评论
                CommentModel commentModel = new CommentModel();
                // The label holds either the default nickname string or the chosen random name,
                // and that text is sent unchanged.
                commentModel.setName(tv_nickname.getText().toString());
                commentModel.setArticleId(articleModel.getArticleId());
                commentModel.setContent(comment_input_edit.getText().toString());
                // isCheckName true means a random name is showing, which is sent as anonymity 1.
                if (isCheckName){
                        //匿名
                        commentModel.setAnonymity(1);

                }else {
                        //不匿名
                        commentModel.setAnonymity(0);
                }

                RequestParams params = new RequestParams(url);
                params.setAsJsonContent( true);
                // Gson skips null fields by default, so any object fields of the model left unset
                // here are absent from the body.
                params.setBodyContent(new Gson().toJson(commentModel));

                HttpXUtils3Manager.postHttpRequest( this, params, new XUtils3Callback() {
                        @Override
                        public void onSuccess(String s) {
                                //清空输入框
                                comment_input_edit.setText("");
                                //隐藏输入框
                                hideInputFromWindow( comment_input_edit);
                                //弹出吐司

                                Toast.makeText(ArticleDetailActivity.this, getResources().getString(R.string.comment_commit_success), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(Throwable throwable, String s) {
                                Toast.makeText(ArticleDetailActivity.this, getResources().getString(R.string.comment_commit_error), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinished() {

                        }
                });
        }


        /**
         * 隐藏输入框
         * @param et 输入框
         */
        private void hideInputFromWindow( View et){
                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Calls showSoftInput with SHOW_FORCED, then hideSoftInputFromWindow with the
                // view's window token. The hide runs last, so the keyboard ends closed, and
                // onLayoutChange then brings back the comment bar.
                imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0); //隐藏键盘
        }

        /**
         * 评论列表适配器
         */

        private class CommentRecyclerAdapter extends RecyclerView.Adapter<CommentRecyclerAdapter.CommentViewHolder> {

                /**
                 * datas is the activity's comments list itself, so rows added or replaced there
                 * appear after the next notify.
                 */
                private Context mContext;
                private List<CommentModel> datas;
                private LayoutInflater inflater;

                /**
                 * Keeps the given list by reference; the activity appends to it for pull-up pages.
                 */
                public CommentRecyclerAdapter(Context context, List<CommentModel> comments){
                        this.mContext = context;
                        this.datas = comments;
                }


                @Override
                public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each holder gets its row layout from comment_item_layout via an inflater
                        // built from the parent's context.
                        inflater = LayoutInflater.from( parent.getContext());
                        View view = inflater.inflate( R.layout.comment_item_layout, null, false);
                        return new CommentViewHolder(view);
                }

                @Override
                public void onBindViewHolder(final CommentViewHolder holder, final int position) {
                        //处理头像
                        int num = Integer.parseInt(datas.get(position).getUserId()) % 7 + 1;
                        try {
                                // The avatar index is userId % 7 + 1. For example, userId 15 gives
                                // 15 % 7 = 1, plus 1 = 2, which selects comment_portrait_2. The
                                // drawable id is then found by name through reflection on
                                // R.drawable.
                                Field field = R.drawable.class.getDeclaredField("comment_portrait_" + num);
                                // The static field holds the resource id, read here as an int.
                                int portraitId = Integer.parseInt(field.get( null).toString());
                                // Named commenters get their remote avatar scaled to 50 by 50;
                                // anonymous ones get the local portrait chosen from the user id,
                                // so the same user always gets the same portrait.
                                if (datas.get(position).getAnonymity() == 0){//不匿名
                                        Picasso.with(mContext).load(datas.get(position).getHeadImageUrl()).resize(50, 50).into(holder.iv_head);

                                }else {//匿名
                                        holder.iv_head.setImageResource( portraitId);

                                }
                        } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                        //处理昵称
                        holder.tv_nickname.setText( datas.get(position).getName());
                        //处理点赞数、点赞按钮
                        holder.tv_praise_num.setText(datas.get( position).getPraiseNum() + "");
                        // The icon and count colour follow the stored like state; the count is
                        // shown even at zero, unlike the article header.
                        if (datas.get(position).getIsPraise() == 0){//没有点赞
                                holder.iv_praise_icon.setImageResource( R.drawable.comment_unpraise);
                                holder.tv_praise_num.setTextColor( getResources().getColor( R.color.color_788189));
                        }else {
                                holder.iv_praise_icon.setImageResource( R.drawable.comment_praise);
                                holder.tv_praise_num.setTextColor( getResources().getColor( R.color.color_7A86EC));

                        }

                        // Same relative-time format as the article header, computed by
                        // getCreateTime.
                        long defaultTime = datas.get(position).getTime();
                        //处理评论时间
                        holder.tv_comment_time.setText(getCreateTime(defaultTime));

                        //评论内容
                        holder.tv_comment_content.setText(datas.get(position).getContent());

                        //官方认证图标
                        if (datas.get(position).getPosition() == 0){//非官方
                                // position 0 hides the official badge; any other value shows it.
                                holder.iv_ding_icon.setVisibility( View.GONE);
                        }else {
                                holder.iv_ding_icon.setVisibility( View.VISIBLE);

                        }

                        //点击点赞事件
                        holder.iv_praise_icon.setOnClickListener(new View.OnClickListener() {
                                // The like state and count are copied into this listener when the
                                // row is bound; each tap writes them back to the CommentModel in
                                // datas, so a later rebind of the row shows them.
                                int isPraise = datas.get(position).getIsPraise();
                                int praiseNum = datas.get(position).getPraiseNum();
                                @Override
                                public void onClick(View v) {
                                        // Logs only whether a token is present, never its value.
                                        Log.e( "ArticleDetail", "accessToken::::::" + (accessToken != null && !accessToken.equals("") ? "present" : "empty"));
                                        // Same logged-out check as the article like; nothing
                                        // changes when there is no token.
                                        if (accessToken == null || (accessToken != null && accessToken.equals(""))){
                                                Toast.makeText(ArticleDetailActivity.this, getString(R.string.nologin_praise_tip), Toast.LENGTH_SHORT).show();
                                                return;
                                        }

                                        // Flips the state and moves the count by one; for example,
                                        // 3 unliked becomes 4 liked, and the next tap gives 3
                                        // unliked.
                                        if (isPraise ==0){
                                                //点赞
                                                praiseNum += 1;
                                                holder.iv_praise_icon.setImageResource( R.drawable.comment_praise);
                                                holder.tv_praise_num.setTextColor( getResources().getColor( R.color.color_7A86EC));
                                                holder.tv_praise_num.setText(praiseNum + "");
                                                isPraise = 1;
                                        }else {
                                                //取消点赞
                                                praiseNum -= 1;
                                                holder.iv_praise_icon.setImageResource( R.drawable.comment_unpraise);
                                                holder.tv_praise_num.setTextColor( getResources().getColor( R.color.color_788189));
                                                holder.tv_praise_num.setText(praiseNum + "");
                                                isPraise = 0;
                                        }
                                        // Written back so a rebind of this row, such as after a
                                        // pull-up notify, shows the new state and count.
                                        datas.get(position).setIsPraise(isPraise);
                                        datas.get(position).setPraiseNum(praiseNum);
                                        //网络请求
                                        commentPraise(isPraise, datas.get(position).getCommentId());
                                }
                        });

                        //回复列表
                        if (datas.get(position).getReplyModelList() != null && datas.get(position).getReplyModelList().size() > 0){
                                // Each reply becomes a map whose "content" value the SimpleAdapter
                                // places into tv_replay_content.
                                List<Map<String, Object>> arryList = new ArrayList<>();
                                for (int i = 0; i < datas.get(position).getReplyModelList().size(); i++) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("content", datas.get(position).getReplyModelList().get(i).getReplyContent());
                                        arryList.add(map);
                                }
                                SimpleAdapter adapter = new SimpleAdapter(ArticleDetailActivity.this, arryList,
                                        R.layout.replay_item_layout,
                                        new String[] {"content"},
                                        new int[] {R.id.tv_replay_content});
                                holder.reply_listview.setAdapter(adapter);
                        } else {
                                // Clearing the adapter keeps a recycled row from showing another
                                // comment's replies.
                                holder.reply_listview.setAdapter(null);
                        }
                }

                @Override
                public int getItemCount() {
                        // Counts the shared comments list, so appended pages increase the row
                        // count.
                        return datas.size();
                }

                class CommentViewHolder extends RecyclerView.ViewHolder{
                        ImageView iv_head,//头像
                                  iv_ding_icon,//官方认证图标
                                  iv_praise_icon;//点赞按钮

                        TextView tv_nickname,//昵称
                                tv_praise_num,//点赞数量
                                tv_comment_time,//发表评论时间
                                tv_comment_content;//评论内容

                        ListView reply_listview;//回复列表

                        /**
                         * Looks up the row's views once per holder so that binding can reuse them.
                         */
                        public CommentViewHolder(View view){
                                super(view);
                                iv_head = (ImageView)view.findViewById(R.id.iv_head);
                                tv_nickname = (TextView) view.findViewById( R.id.tv_nickname);
                                iv_ding_icon = (ImageView) view.findViewById( R.id.iv_ding_icon);
                                iv_praise_icon = (ImageView) view.findViewById( R.id.iv_praise_icon);
                                tv_praise_num = (TextView) view.findViewById( R.id.tv_praise_num);
                                tv_comment_time = (TextView) view.findViewById( R.id.tv_comment_time);
                                tv_comment_content = (TextView) view.findViewById( R.id.tv_comment_content);
                                reply_listview = (ListView) view.findViewById(R.id.replay_listview);

                        }
                }

        }

        /**
         * Buckets the age by whole seconds: under 60 shows seconds, under 3600 minutes, under
         * 86400 hours, then days while under 720 hours (30 days), and otherwise a calendar date
         * from TimeUtils. For example, 90,000,000 ms is 90,000 s, which is 25 hours and shows 1
         * day. Integer division truncates, so 119 s shows 1 minute.
         */
        private String getCreateTime(long defaultTime){

                // A creation time in the future gives a negative difference, which lands in the
                // seconds branch as a negative number.
                long resultTime = System.currentTimeMillis() - defaultTime;//当前时间与发布时间的时间差
                if (resultTime / 1000 < 60){
                        articleTimeStr = (resultTime / 1000) + "秒" + "前";
                }else if (resultTime / 1000 >= 60 && (60*60) > resultTime / 1000){
                        articleTimeStr = (resultTime / 1000 / 60) + "分钟" + "前";
                }else if (resultTime / 1000 >= (60*60) && (60*60*24) > resultTime / 1000){
                        articleTimeStr = (resultTime / 1000 / 60 / 60) + "小时" + "前";
                }else {
                        // Inside this branch hours are already at least 24, and hours below 720 is
                        // the same as days below 30, so the day branch and the date branch
                        // together cover every remaining age.
                        if (((resultTime / 1000) /60 /60) >= 24 && ((resultTime / 1000) /60 /60) < 720){
                                articleTimeStr = (resultTime / 1000 / 60 /60 /24) + "天" + "前";
                        }else if (((resultTime / 1000) /60 /60 /24) >= 30){
                                articleTimeStr = TimeUtils.timeToYearMouthDay(defaultTime);
                        }
                }


                return articleTimeStr;

        }
}
