/*
 * Shows a serialized list of questions one at a time. showQuestion renders the question at index
 * current and gives the ListView a fresh OptionAdapter. The commit button advances current or, on
 * the last question, passes the whole list on. Choices are stored in the AnswerOptionModel objects
 * themselves through setUserAswer, so the list handed to the result screen carries the answers.
 * Tapping a row changes those flags, and the adapter redraws.
 */
package com.solrolio.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrolio.BaseActivity;
import com.solrolio.play.model.AnswerOptionModel;
import com.solrolio.play.model.PlaySectionModel;
import com.solrolio.play.model.QuestionModel;
import com.telvivo.solrolio.R;

import java.io.Serializable;
import java.util.List;

/**
 * The quiz at a time node of the video: the "questionList" questions one after another, each
 * answered by choosing options (several for "multiple_answers", one otherwise). The last one opens
 * ExaminationResultActivity with the answered questions. Leaving by back returns RESULT_OK with
 * "examtime", so that the quiz comes again when the video passes that time.
 */
public class ExaminationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds 11 labels, one per row position, so a question may have at most 11 options.
     */
    private String[] choice_numbers = {"A","B","C","D","E","F","G","H","L","M","N"};
    private List<QuestionModel> questionList;
    private PlaySectionModel section;
    /**
     * Index into questionList of the question on screen; it starts at 0 and only grows.
     */
    private int current;

    private TextView type;
    private TextView question;
    private ListView options;
    private TextView commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examination_layout);
        // An unchecked cast of the serialized extra; the list must be non-empty, since
        // showQuestion reads index current (0) at once.
        questionList = (List<QuestionModel>) getIntent().getSerializableExtra("questionList");
        section = (PlaySectionModel) getIntent().getSerializableExtra("section");
        type = (TextView) findViewById(R.id.exam_type);
        question = (TextView) findViewById(R.id.exam_question);
        options = (ListView) findViewById(R.id.exam_options);
        commit = (TextView) findViewById(R.id.exam_commit);
        commit.setOnClickListener(this);
        showQuestion();
    }

    private void showQuestion() {
        final QuestionModel model = questionList.get(current);
        // Any type other than multiple_answers or true_false, including unknown ones, is labelled
        // as single choice.
        if (model.getQuestionType().equals("multiple_answers")) {
            type.setText(getString(R.string.examination_multiple));
        } else if (model.getQuestionType().equals("true_false")) {
            type.setText(getString(R.string.examination_truefalse));
        } else {
            type.setText(getString(R.string.examination_single));
        }
        question.setText(Html.fromHtml(Utils.delHTMLTag(model.getQuestionName())));
        // The last question shows the commit label instead of next; with 3 questions that happens
        // at current 2.
        commit.setText(current == questionList.size() - 1 ? R.string.examination_commit : R.string.examination_next);
        // A new adapter for each question, so the rows show that question's options only.
        options.setAdapter(new OptionAdapter(model));
    }

    @Override
    public void onClick(View v) {
        // No answer is required to move on; the button advances whatever has been chosen.
        if (current < questionList.size() - 1) {
            current++;
            showQuestion();
            return;
        }
        Intent result = new Intent(this, ExaminationResultActivity.class);
        // The same option objects, with their chosen flags set, go to the result screen. finish()
        // then removes the quiz, so back from the result does not return here.
        result.putExtra("result", (Serializable) questionList);
        result.putExtra("section", section);
        startActivity(result);
        finish();
    }

    @Override
    public void onBackPressed() {
        // examtime is taken from the first question, whichever question is on screen.
        setResult(RESULT_OK, new Intent().putExtra("examtime", questionList.get(0).getVideoTimeNode()));
        super.onBackPressed();
    }

    class OptionAdapter extends BaseAdapter {
        private final QuestionModel model;

        OptionAdapter(QuestionModel model) {
            this.model = model;
        }

        @Override
        public int getCount() {
            // A question without options gives an empty list instead of a NullPointerException.
            return model.getOptions() == null ? 0 : model.getOptions().size();
        }

        @Override
        public Object getItem(int position) {
            return model.getOptions().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew and convertView is ignored, so labels and backgrounds
            // never carry over from a recycled row.
            View row = getLayoutInflater().inflate(R.layout.answer_item_layout, parent, false);
            AnswerOptionModel option = model.getOptions().get(position);
            // The question type selects between the multiple-choice and single-choice backgrounds,
            // both checked and unchecked.
            boolean multiple = model.getQuestionType().equals("multiple_answers");
            ImageView bg = (ImageView) row.findViewById(R.id.answer_option_bg);
            TextView tag = (TextView) row.findViewById(R.id.answer_option_tag);
            ((TextView) row.findViewById(R.id.answer_option_text)).setText(Html.fromHtml(Utils.delHTMLTag(option.getAnswerText())));
            tag.setText(choice_numbers[position]);
            if (option.getUserAswer()) {
                bg.setBackgroundResource(multiple ? R.drawable.answer_multiple_check_bg : R.drawable.answer_single_check_bg);
                tag.setTextColor(getResources().getColor(R.color.color_ffffff));
            } else {
                bg.setBackgroundResource(multiple ? R.drawable.answer_multiple_uncheck_bg : R.drawable.answer_single_uncheck_bg);
                tag.setTextColor(getResources().getColor(R.color.color_000000));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<AnswerOptionModel> all = model.getOptions();
                    // The flipped state of the tapped option is read before any reset, so it
                    // reflects the state before the tap.
                    boolean chosen = !all.get(position).getUserAswer();
                    // For anything but multiple_answers, all options are cleared first, so at most
                    // one stays chosen. With A chosen, tapping B leaves only B; tapping B again
                    // clears it and leaves none.
                    if (!model.getQuestionType().equals("multiple_answers")) {
                        for (AnswerOptionModel other : all) {
                            other.setUserAswer(false);
                        }
                    }
                    all.get(position).setUserAswer(chosen);
                    // All rows are redrawn, so the cleared options lose their checked look too.
                    notifyDataSetChanged();
                }
            });
            return row;
        }
    }
}
