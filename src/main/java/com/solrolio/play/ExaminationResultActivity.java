/*
 * Grades a finished quiz passed in through the launching intent and shows a review list with one
 * row per question. onCreate marks each question right or wrong, stores the letters of its correct
 * options on the model, counts both results for a header view, and then builds the list.
 * ExaminationAdapter draws each question row, and each row holds its own AnswerAdapter over that
 * question's options. Screen orientation decides whether the list footer or a separate button is
 * shown, and all three buttons close the screen. onStart and onStop mark a timing window that is
 * reported through Utils.uploadLearnTime.
 */
package com.solrolio.play;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

public class ExaminationResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set to this activity in onCreate and read by both inner adapters when they create their
	 * inflaters.
	 */
	private Context context; 
	
	private LayoutInflater inflater;
	
	/**
	 * Created in onCreate because onStart calls start on it and onStop calls stop, and it also
	 * answers the first portrait check.
	 */
	private ScreenSwitchUtils instance;
	
	private ListView examination_listview;
	private ExaminationAdapter examinationAdapter;
	
	private TextView encouraging;
	private TextView right_number;
	private TextView wrong_number;
	
	/**
	 * The footer and header are inflated in onCreate and attached to the list; the footer is
	 * hidden or shown by orientation.
	 */
	private View bottomview;
	private View titleview;
	
	private ImageView close;
	
	private TextView full_go_video;
	
	private PlaySectionModel section;
	private List<QuestionModel> questionList;
	/**
	 * Both counters start at zero and are raised once per graded question in onCreate.
	 */
	private int rightCount;
	private int wrongCount;
	
	/**
	 * Letters indexed by option position, used for the right-answer text and for the option tags;
	 * with eleven entries, a question may have at most eleven options before the index throws.
	 */
	private String[] choice_numbers = {"A","B","C","D","E","F","G","H","L","M","N"};
	private long learnStartTime;
	/**
	 * Stays zero until onStop records the end of the visible period.
	 */
	private long learnStopTime = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.examination_result_layout);
		
		Bundle bundle = getIntent().getExtras();
		// The section is optional; if it is absent it stays null and is passed as null to the
		// learning-time upload.
		if(bundle !=null && bundle.containsKey("section")){
			section = (PlaySectionModel) bundle.getSerializable("section");
		}
		if(bundle !=null && bundle.containsKey("result")){
			
			// Every question in this list is graded in place, so the adapter later reads the
			// verdicts and answer letters written here.
			questionList = (List<QuestionModel>) bundle.getSerializable("result");
			
			for (int i = 0; i < questionList.size(); i++) {
				StringBuffer sb = new StringBuffer();
				List<Boolean> answer = new ArrayList<Boolean>();
				for (int j = 0; j < questionList.get(i).getOptions().size(); j++) {
					boolean correctbool = questionList.get(i).getOptions().get(j).getCorrect();
					boolean answerbool = questionList.get(i).getOptions().get(j).getUserAswer();
					// Correct letters are added in option order; for example, correct options at
					// positions 0 and 2 give "AC".
					if(correctbool){
						sb.append(choice_numbers[j]);
					}
					// An option counts as matched when the user's flag equals the correct flag, so
					// leaving a wrong option unselected is also a match.
					if(correctbool == answerbool){
						answer.add(true);
					}else{
						answer.add(false);
					}
				}
				// A question is right only if every option matched. For example, if A and C are
				// correct and the user picked only A, C mismatches and the question is wrong. A
				// question with no options has no mismatch and counts as right.
				if(answer.contains(false)){
					questionList.get(i).setUserAnswer(false);
					wrongCount = wrongCount+1;
				}else{
					questionList.get(i).setUserAnswer(true);
					rightCount = rightCount+1;
				}
				// Stored so the adapter can show the correct letters on rows answered wrongly.
				questionList.get(i).setRightAnswer(sb.toString());
			}
			
		}
		
		
		instance = ScreenSwitchUtils.init(getApplicationContext());
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		examination_listview = (ListView) findViewById(R.id.examination_listview);
		
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
		
		full_go_video = (TextView) findViewById(R.id.full_go_video);
		full_go_video.setOnClickListener(this);
		
		// Inflated without a parent, because the list attaches them as header and footer.
		bottomview = inflater.inflate(R.layout.examination_bottom_layout, null, false);
		titleview = inflater.inflate(R.layout.examination_title_layout, null, false);
		
		// Both are added before setAdapter below, since ListView on older platform versions
		// accepts headers only before an adapter is set.
		examination_listview.addHeaderView(titleview);
		examination_listview.addFooterView(bottomview);
		

		// Portrait shows the footer inside the list, and landscape shows the separate
		// full_go_video button; onConfigurationChanged repeats this choice on rotation.
		if(instance.isPortrait()){
			full_go_video.setVisibility(View.GONE);
			bottomview.setVisibility(View.VISIBLE);
		}else{
			full_go_video.setVisibility(View.VISIBLE);
			bottomview.setVisibility(View.GONE);
		}

		encouraging = (TextView) titleview.findViewById(R.id.result_title_lable);
		right_number = (TextView) titleview.findViewById(R.id.result_right_lable);
		wrong_number = (TextView) titleview.findViewById(R.id.result_wrong_lable);
		
		right_number.setText(getString(R.string.examination_right_number_lable, rightCount));
		wrong_number.setText(getString(R.string.examination_wrong_number_lable, wrongCount));
		
		// The all-right text is checked first, so an empty list (0 right of 0) gets the all-right
		// message rather than the all-wrong one.
		if(rightCount == questionList.size()){
			encouraging.setText(getString(R.string.encouraging_all_right_lable));
		}else if(wrongCount == questionList.size()){
			encouraging.setText(getString(R.string.encouraging_all_wrong_lable));
		}else{
			encouraging.setText(getString(R.string.encouraging_middle_lable));
		}
		
		bottomview.findViewById(R.id.go_video).setOnClickListener(this);
		
		
		// The adapter gets the same list object that was graded above.
		examinationAdapter = new ExaminationAdapter(questionList);
		examination_listview.setAdapter(examinationAdapter);
		
	}
	
	@Override
	public void onClick(View v) {
		// All three buttons do the same thing: finish, then overridePendingTransition so that the
		// closing screen slides down while the one below stays still.
		switch (v.getId()) {
			case R.id.close:
				this.finish();
				overridePendingTransition(R.anim.no_change_default, R.anim.push_bottom_out);
			break;
			
			case R.id.full_go_video:
				this.finish();
				overridePendingTransition(R.anim.no_change_default, R.anim.push_bottom_out);
			break;
			
			case R.id.go_video:
				this.finish();
				overridePendingTransition(R.anim.no_change_default, R.anim.push_bottom_out);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds one row per question, showing a type badge, a right or wrong verdict, the question
	 * text, the correct letters when wrong, the analysis, and a nested option list.
	 */
	class ExaminationAdapter extends BaseAdapter {
		private List<QuestionModel> questions;
		private LayoutInflater inflater;
		/**
		 * These fields only hold the views of the row being built and are overwritten on every
		 * getView call.
		 */
		private EHolder eHolder;
		private ListView elist;
		private TextView content;
		private TextView type;
		private TextView answer;
		private TextView analysis;
		private TextView result;
		private AnswerAdapter answerAdapter;
		
		
		public  ExaminationAdapter(List<QuestionModel> questions){
			this.questions = questions;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call instead of reusing convertView, so a holder is
			// built and tagged onto each new view.
			inflater =  (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.examination_item_layout, null, false);
			eHolder = (EHolder) convertView.getTag(); 
			if(eHolder == null){
				eHolder = new EHolder();
				eHolder.examination_list = (ListView) convertView.findViewById(R.id.answer_list);
				eHolder.question_content_tv = (TextView) convertView.findViewById(R.id.question_tv);
				eHolder.question_type_tv = (TextView) convertView.findViewById(R.id.question_type);
				eHolder.right_answer_tv = (TextView) convertView.findViewById(R.id.right_answer_lable);
				eHolder.answer_analysis_tv = (TextView) convertView.findViewById(R.id.answer_analysis);
				eHolder.question_result_tv = (TextView) convertView.findViewById(R.id.question_result);
				convertView.setTag(eHolder);
			}
			
			elist = eHolder.examination_list;
			content = eHolder.question_content_tv;
			type = eHolder.question_type_tv;
			answer = eHolder.right_answer_tv;
			analysis = eHolder.answer_analysis_tv;
			result = eHolder.question_result_tv;
			
			
			// The badge style depends on the type string; any type other than these three keeps
			// the layout's default badge.
			if(questionList.get(position).getQuestionType().equals("multiple_answers")){
				type.setBackgroundResource(R.drawable.examination_multiple_type_bg);
				type.setTextColor(getResources().getColor(R.color.color_EB9E05));
				type.setText(getString(R.string.examination_multiple));
			}else if(questionList.get(position).getQuestionType().equals("multiple_choice")){
				type.setBackgroundResource(R.drawable.examination_single_type_bg);
				type.setTextColor(getResources().getColor(R.color.color_FF7E3D));
				type.setText(getString(R.string.examination_single));
			}else if(questionList.get(position).getQuestionType().equals("true_false")){
				type.setBackgroundResource(R.drawable.examination_truefalse_type_bg);
				type.setTextColor(getResources().getColor(R.color.color_18A8F0));
				type.setText(getString(R.string.examination_truefalse));
			}
			
			
			
			// The verdict comes from the grading in onCreate, and the correct-answer label is
			// shown only on rows marked wrong.
			if(questionList.get(position).getUserAnswer()){
				result.setBackgroundResource(R.drawable.question_result_right_bg);
				result.setText(getString(R.string.question_result_right_lable));
				result.setTextColor(getResources().getColor(R.color.color_36B357));
				answer.setVisibility(View.GONE);
			}else{
				result.setBackgroundResource(R.drawable.question_result_wrong_bg);
				result.setText(getString(R.string.question_result_wrong_lable));
				result.setTextColor(getResources().getColor(R.color.color_ff6666));
				answer.setVisibility(View.VISIBLE);
			}
			
			// The question name is placed into a format string, then passed through
			// Utils.delHTMLTag and Html.fromHtml before display.
			content.setText(Html.fromHtml(Utils.delHTMLTag(getString(R.string.examination_ques,questionList.get(position).getQuestionName()))));
			answer.setText(getString(R.string.question_right_answer_lable,questionList.get(position).getRightAnswer()));
			analysis.setText(getString(R.string.question_answer_analysis_lable, Html.fromHtml(Utils.delHTMLTag(questions.get(position).getComment()))));
			
			// A transparent selector stops the nested option rows from showing a tap highlight.
			elist.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// A new option adapter is created for every row that is drawn, from that question's
			// options and type.
			answerAdapter = new AnswerAdapter(questions.get(position).getOptions(),questions.get(position).getQuestionType());
			elist.setAdapter(answerAdapter);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Holds the six views of one question row and is stored as that row's tag.
	 */
	class EHolder{
		private TextView question_content_tv;
		private TextView question_type_tv;
		private TextView right_answer_tv;
		private ListView examination_list;
		private TextView answer_analysis_tv;
		private TextView question_result_tv;
	}
	
	
	/**
	 * Lists one question's options, each with its letter and its text, and a checked or unchecked
	 * background that reflects the user's choice; multiple_answers uses a different background set
	 * from every other type.
	 */
	class AnswerAdapter extends BaseAdapter {
		private List<AnswerOptionModel> answers;
		private String questionType;
		private LayoutInflater inflater;
		private Holder holder;
		private ImageView bg;
		private TextView number;
		private TextView text;
		
		public  AnswerAdapter(List<AnswerOptionModel> answers,String questionType){
			this.answers = answers;
			this.questionType = questionType;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// As in the question adapter, each call inflates a new row and attaches a new holder.
			inflater =  (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.answer_item_layout, null, false);
			holder = (Holder) convertView.getTag(); 
			if(holder == null){
				holder = new Holder();
				holder.option_bg = (ImageView) convertView.findViewById(R.id.answer_option_bg);
				holder.option_tag = (TextView) convertView.findViewById(R.id.answer_option_tag);
				holder.option_text = (TextView) convertView.findViewById(R.id.answer_option_text);
				convertView.setTag(holder);
			}
			
			
			bg = holder.option_bg;
			number = holder.option_tag;
			text = holder.option_text;
			text.setText(Html.fromHtml(Utils.delHTMLTag(answers.get(position).getAnswerText())));
			// Letters use the same table as the grading step, so the tags match the correct-answer
			// letters.
			number.setText(choice_numbers[position]);
			
			if(questionType.equals("multiple_answers")){
				// The flag is written back with the value just read, so the model does not change;
				// only the background and the tag color depend on it.
				if(answers.get(position).getUserAswer()){
					answers.get(position).setUserAswer(true);
					bg.setBackgroundResource(R.drawable.answer_multiple_check_bg);
					number.setTextColor(getResources().getColor(R.color.color_ffffff));
				}else{
					answers.get(position).setUserAswer(false);
					bg.setBackgroundResource(R.drawable.answer_multiple_uncheck_bg);
					number.setTextColor(getResources().getColor(R.color.color_000000));
				}
			}else{
				if(answers.get(position).getUserAswer()){
					answers.get(position).setUserAswer(true);
					bg.setBackgroundResource(R.drawable.answer_single_check_bg);
					number.setTextColor(getResources().getColor(R.color.color_ffffff));
				}else{
					answers.get(position).setUserAswer(false);
					bg.setBackgroundResource(R.drawable.answer_single_uncheck_bg);
					number.setTextColor(getResources().getColor(R.color.color_000000));
				}
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Holds the three views of one option row and is stored as that row's tag.
	 */
	class Holder{
		private TextView option_tag;
		private TextView option_text;
		private ImageView option_bg;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Repeats the orientation choice made in onCreate; an orientation that is neither portrait
		// nor landscape leaves visibility unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomview.setVisibility(View.VISIBLE);
			full_go_video.setVisibility(View.GONE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			bottomview.setVisibility(View.GONE);
			full_go_video.setVisibility(View.VISIBLE);
		}
		
		super.onConfigurationChanged(newConfig);
	}
	

	@Override
	protected void onStart() {
		// Each start begins a new timing window, and onStop closes and uploads it, so each visible
		// period is reported once.
		instance.start(this);
		learnStartTime =System.currentTimeMillis();
		super.onStart();
	}

	@Override
	protected void onStop() {
		instance.stop();
		learnStopTime =System.currentTimeMillis();
		// Sends the section (null if the intent had none), the start and stop times in
		// milliseconds, and 0 as the last argument.
		Utils.uploadLearnTime(this, section, learnStartTime, learnStopTime,0);
		super.onStop();
	}
	
}
