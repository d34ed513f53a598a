/*
 * Screen where a user writes a question, with a title and a message, about the section passed in
 * the "section" extra and posts it to the topic API. The submit label stays disabled and grey
 * until the trimmed title and message together are non-empty, a rule that both text watchers
 * apply. Pressing it checks both fields, drops rapid repeat taps, shows the loading layout and
 * calls commitAsk. The callbacks of commitAsk hide the loading layout and either close the screen
 * or show an error. ScreenSwitchUtils follows the activity from onStart to onStop, and
 * onConfigurationChanged turns fullscreen on for landscape.
 */
package com.solrolio.play;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolio.BaseActivity;
import com.solrolio.play.model.PlaySectionModel;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.telvivo.solrolio.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AskActivity extends BaseActivity implements View.OnClickListener {

    private EditText title;
    private EditText content;
    private TextView cancel;
    private TextView commit;

    /**
     * Supplies classId, chapterId and token for the post; it stays null when the extra is absent.
     */
    private PlaySectionModel sectionModel;
    private boolean isfull=true;
    private ScreenSwitchUtils instance;

    private LinearLayout loadlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_layout);
        // xUtils must be initialised before commitAsk sends its request.
        x.Ext.init(getApplication());

        instance=ScreenSwitchUtils.init(getApplicationContext());

        title=(EditText)findViewById(R.id.title_edit);
        content=(EditText)findViewById(R.id.content_edit);
        loadlayout=(LinearLayout)findViewById(R.id.commit_loading);

        cancel=(TextView)findViewById(R.id.ask_cancel);
        commit=(TextView)findViewById(R.id.ask_commit);


        // Starts disabled because both fields are empty; the watchers enable it once text arrives.
        commit.setEnabled(false);
        commit.setTextColor(getResources().getColor(R.color.color_8d8d8d));


        cancel.setOnClickListener(this);
        commit.setOnClickListener(this);

        // The title's watcher also enforces a 120 character cap; the message has no limit.
        title.addTextChangedListener(new MaxLengthWatcher(120,title));

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: a title of two spaces and an empty message trim to a total of 0, so the
                // button stays disabled.
                if ((title.getText().toString().trim().length()+content.getText().toString().trim().length())> 0) {
                    //设置提交按钮可用
                    commit.setEnabled(true);
                    commit.setTextColor(getResources().getColor(R.color.color_7A86EC));
                } else {
                    //设置提交按钮不可用
                    commit.setEnabled(false);
                    commit.setTextColor(getResources().getColor(R.color.color_8d8d8d));
                }
            }
        });

        Bundle bundle=getIntent().getExtras();

        if(bundle!=null){
            if(bundle.containsKey("section")) {
               sectionModel=(PlaySectionModel) bundle.getSerializable("section");
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ask_cancel:
                finish();
                break;
            case R.id.ask_commit:

                // These checks use the untrimmed text and require both fields, while the button
                // unlocks when either one has text, so a tap with one field empty only shows a
                // toast.
                if (title.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.title_null_tip), Toast.LENGTH_SHORT).show();
                } else if (content.getText().toString().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.content_null_tip), Toast.LENGTH_SHORT).show();
                } else {
                    // Taps that Utils.isFastDoubleClick flags are dropped, so a double tap sends a
                    // single request.
                    if (Utils.isFastDoubleClick(800)) {
                        return;

                    } else {
                        // Shown before the request and hidden only by the callbacks in commitAsk.
                        loadlayout.setVisibility(View.VISIBLE);
                        if (sectionModel != null) {
                            commitAsk(sectionModel.getClassId(), sectionModel.getChapterId(), sectionModel.getToken(), title.getText().toString(), content.getText().toString());
                        }
                    }
                }
                break;

        }

    }


    /**
     * classId, chapterId and access_token go in the query string, and title and message go in the
     * body.
     */
    private void commitAsk(String classId, String chapterId, String token, String title, String content) {

        String url = "https://api.example/topic/saveTopicByChapter/api";
        RequestParams params = new RequestParams(url);
        // Connect timeout of 5 seconds; a server that is not reached by then ends in onError.
        params.setConnectTimeout(5 * 1000);

        params.addQueryStringParameter("classId", classId);
        params.addQueryStringParameter("chapterId", chapterId);
        params.addQueryStringParameter("access_token", token);

        params.setAsJsonContent(true);

        JSONObject obj = new JSONObject();

        try {
            obj.put("title", title);
            obj.put("message", content);
            // If building the JSON fails, no body content is set, and the form parameters below
            // are still added.
            params.setBodyContent(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.addBodyParameter("title", title);
        params.addBodyParameter("message", content);
        HttpXUtils3Manager.postHttpRequest(AskActivity.this, params, new XUtils3Callback() {
            @Override
            public void onSuccess(String result) {

                    loadlayout.setVisibility(View.GONE);
                    // The toast can still use the activity after finish, because finish only
                    // schedules the close.
                    finish();
                    Toast.makeText(AskActivity.this, AskActivity.this.getResources().getString(R.string.ask_commit_success), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onError(Throwable ex, String msg) {
                    loadlayout.setVisibility(View.GONE);
                    // The screen stays open with the text intact, so the user can submit again.
                    Toast.makeText(AskActivity.this, AskActivity.this.getResources().getString(R.string.ask_commit_error), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onStart() {

        // Paired with stop in onStop, so the switcher runs only while the activity is visible.
        instance.start(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        instance.stop();
        super.onStop();
    }



    /**
     * Watcher for the title that repeats the commit-enabling rule and then cuts the title down to
     * maxLen; it reads the title field directly.
     */
    public class MaxLengthWatcher implements TextWatcher {
        private int maxLen = 0;
        private EditText editText = null;
        /**
         * Cursor range captured before the cut, so the excess is removed just before the cursor.
         */
        private int selectionStart;
        private int selectionEnd;

        public MaxLengthWatcher(int maxLen, EditText editText) {
            this.maxLen = maxLen;
            this.editText = editText;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            if ((title.getText().toString().trim().length()+content.getText().toString().trim().length())> 0) {
                //设置提交按钮可用
                commit.setEnabled(true);

                commit.setTextColor(getResources().getColor(R.color.color_7A86EC));

            } else {
                //设置提交按钮不可用
                commit.setEnabled(false);
                commit.setTextColor(getResources().getColor(R.color.color_8d8d8d));
            }

            selectionStart = title.getSelectionStart();
            selectionEnd = title.getSelectionEnd();
            // Example: with maxLen 120, typing a 121st character with the cursor at 121 deletes
            // the range 120 to 121; pasting up to 128 characters deletes 120 to 128.
            if (title.getText().toString().length() > maxLen) {
                // drop every character past the limit, just before the cursor, in one delete
                s.delete(selectionStart - (title.getText().length() - maxLen), selectionEnd);
                // The delete fires this watcher again, which stores the cursor after the cut in
                // selectionStart. setText fires it once more, but the length is then within
                // maxLen, so nothing more is deleted.
                int tempSelection = selectionStart;
                title.setText(s);
                title.setSelection(tempSelection);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Portrait takes priority: if instance.isPortrait() is true, the flag is cleared even when
        // the new orientation is landscape.
        if(instance.isPortrait() || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }else if (instance.isPortrait() || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){

            // This branch is reached only when isPortrait() was false, so the landscape test alone
            // decides it; any other orientation leaves the flags unchanged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        }
        super.onConfigurationChanged(newConfig);
    }


}
