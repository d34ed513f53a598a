/*
 * Plays one course video in a Vitamio VideoView, from a downloaded file or a streamed 360p, 480p
 * or 720p variant, under a custom control bar with seek, quality, speed, lock and rotation
 * controls. onCreate branches on the type of the PlaySectionModel extra; type "0" parses the
 * catalog JSON into a three-level list and resolves media through getVideoDetail before play and
 * setCourseMedia load it. During playback two self-reposting Handler chains save the furthest
 * watched second every 5 s and upload the stateLogs buffer every 60 s, while mHandler polls the
 * position each second for the seek bar and quiz screens. A Socket.IO connection opened in
 * onResume pauses playback when the same user plays elsewhere.
 */
package com.solrolio.play;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolio.download.GXBManager;
import com.solrolio.download.model.DownloadCourseNode;
import com.solrolio.download.model.DownloadQueue;
import com.solrolio.download.model.DownloadTask;
import com.solrolio.network.NetworkDefine;
import com.solrolio.network.NetworkUtils;
import com.solrolio.play.model.AnswerOptionModel;
import com.solrolio.play.model.ChapterModel;
import com.solrolio.play.model.ExaminationModel;
import com.solrolio.play.model.MCTime;
import com.solrolio.play.model.OperationStateLogModel;
import com.solrolio.play.model.PlaySectionModel;
import com.solrolio.play.model.QuestionModel;
import com.solrolio.play.model.SectionModel;
import com.solrolio.play.model.VideoModel;
import com.solrolio.play.view.AlertDialogBuilder;
import com.solrolio.play.view.ThreeLevelExpandableAdapter;
import com.solrolio.play.view.VideoModeView;
import com.solrolio.qrcode.MToast;
import com.solrolio.xutils.HttpXUtils3Manager;
import com.solrolio.xutils.XUtils3Callback;
import com.google.gson.Gson;
import com.telvivo.solrolio.Constants;
import com.telvivo.solrolio.R;

import io.socket.emitter.Emitter;
import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.OutlineTextView;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own listener for every player callback, click, touch, popup selection and
 * subtitle line, so all of them read and change the same fields below; a change to one flag
 * (isPlayed, needResume, isFinishPlay, mShowing) affects several callbacks at once.
 */
public class VideoPlayActivity extends FragmentActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnInfoListener, View.OnClickListener, View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, VideoModeView.OnItemSelectListener,MediaPlayer.OnTimedTextListener {
	/**
	 * Buffer of playback events shared by getLogstate, which appends, and submitLog, which sends a
	 * snapshot and removes it on success or stores the whole list with the section on failure and
	 * then empties it.
	 */
	private List<OperationStateLogModel> stateLogs = new ArrayList<OperationStateLogModel>();
	private AudioManager audioManager;//音频管理器
	/**
	 * Set by startPlay and paired with learnStopTime in uploadLearnTime, so each start-to-pause
	 * span is reported as one learning segment.
	 */
	private long learnStartTime;//开始学习时间
	private MToast toast;
	private static final int TIME = 60000; // 提交log的间隔，毫秒
	private String highDisplayMediaUrl;
	private VideoView mVideoView;
	private MediaPlayer mPlayer;
	/**
	 * True once playback has started through a network decision or a buffering end; it decides
	 * whether resuming in setUserVisibleHint restarts the player and whether touching the loading
	 * view brings the controls back.
	 */
	private boolean isPlayed;
	private long starttime = 0;
	private View mLoadingView = null;
	private RelativeLayout startLoadingLayout, bottomLayout,playerTitleLayout, listLayout,videoLayout;
	private RelativeLayout playOverTipLayout;//一集播放完成提示界面
	private RelativeLayout lastItem_layout,replayItem_layout,nextItem_layout;//上一集、重播、下一集
	private ImageView sectionList;
	private ImageView fullscreenBtn;
	private ImageView lock;// 全屏锁
	private WindowManager wm;
	private int height;
	private int width;
	/**
	 * 定时器
	 */
	Handler loghandler = new Handler();
	/**
	 * Reposts itself before doing the upload, so an exception thrown by commitLogMessage is caught
	 * without breaking the 60 s chain; the chain only stops through removeCallbacks, and
	 * restartLogTimers removes it before posting so two chains do not overlap.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				loghandler.postDelayed(this, TIME);
				if (sectionModel != null) {
					commitLogMessage(sectionModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	private TextView totalTime, durationCurrent;//durationCurrent卡顿持续时间
	private long currentDuration;
	private TextView sectionName;//课程名
	private TextView mCurrentTime;
	private SeekBar mSeekBar;
	private ImageView mPauseButton,mBack;
	private ImageView ivClose;//下拉列表关闭按钮
	private TextView srt;
	/**
	 * Set when playback is paused by the play/pause button or by a conflict notice; setCourseMedia
	 * and a resume from the button clear it again.
	 */
	private boolean isClickPaused = false;//判断是否是点击了暂停
	/**
	 * Set when buffering or a refused mobile network pauses the player, so the next BUFFERING_END
	 * resumes playback and logs the stall; setUserVisibleHint also copies the visibility into it.
	 */
	private boolean needResume = false;
	/**
	 * Written by setUserVisibleHint from onResume and onPause; the connectivity receiver ignores
	 * network changes while it is false, and a buffering event while hidden keeps the player
	 * paused.
	 */
	private boolean appisVisible = true;//判断fragment是否显示
	private boolean isFullScreenStatue = false;// 判断全屏
	private boolean isLockFullScreen = false;//判断锁屏
	private ImageView ask;
	private ConnectivityManager mConnectivityManager;
	private NetworkInfo netInfo;
	/**
	 * Set when the quiz screen returns RESULT_OK; on the next resume playback restarts one second
	 * before the current position and the flag is cleared.
	 */
	private boolean videoSeekTime = false;
	/**
	 * 锁屏广播
	 */
	private BroadcastReceiver lockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction() == Intent.ACTION_USER_PRESENT){
				if (isLockFullScreen) {
					lock.setBackgroundResource(R.drawable.lock_open);
					hide();
					instance.stop();
				} else {
					lock.setBackgroundResource(R.drawable.lock_close);
					show(sDefaultTimeout);
					instance.start(VideoPlayActivity.this);
				}
			}
		}
	};

	/**
	 * 网络变化广播
	 */

	private final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
	/**
	 * Each connectivity change while the activity is visible goes to networkChangeToast, which
	 * starts or pauses playback by network type. CONNECTIVITY_ACTION is a sticky broadcast, so
	 * registering in onCreate also delivers the current state straight away.
	 */
	private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (appisVisible) {
					networkChangeToast(context);
				}
			}
		}
	};
	ExpandableListView expandableListView;
	private ExpandableListView.OnChildClickListener mOnItemClickListener;
	private List<ChapterModel> chapterModels;
	private List<VideoModel> videoDataList;
	/**
	 * Index of the chapter group whose video row was last tapped; the row click reads the chosen
	 * chapterId through it.
	 */
	private int firstposition;//记录一级item点中的下标
	/**
	 * The section currently loaded into the player. releasePlayer clears it, and setCourseMedia
	 * clears it again when a streamed section cannot load offline, so many branches test it for
	 * null to mean "nothing loaded".
	 */
	private PlaySectionModel mCurrentSection;
	/**
	 * The section passed in the intent. It is mutated in place on each chapter change (chapterId,
	 * title, mediaUrl, progress), and its uid, schoolId, classId and chapterId form every
	 * SharedPreferences key.
	 */
	private PlaySectionModel sectionModel; // 基本信息;
	private List<QuestionModel> questions;
	/**
	 * Questions grouped by their videoTimeNode second, rebuilt by getQuestionObject and checked by
	 * setProgress on every progress tick.
	 */
	private List<ExaminationModel>examinations;
	/**
	 * Sent with every setVideoURI call; it stays empty until the first startPlay adds the Referer
	 * entry, so only loads after that carry it.
	 */
	Map<String, String> headers;
	public static CordovaWebView webView;
	private AudioManager mAudioManager = null;
	private int versionCode;
	/**
	 * Media length in milliseconds taken in onPrepared; it stays 0 until the first prepare, which
	 * setProgress handles when dividing by it.
	 */
	private long mDuration;
	private static final int sDefaultTimeout = 5000;
	private boolean mShowing;
	private boolean mDragging;
	private static final int SHOW_PROGRESS = 2;
	private static final int FADE_OUT = 1;
	private OutlineTextView mInfoView;
	private long learnStopTime = 0;
	private ScreenSwitchUtils instance;
	private static final String TAG = "VideoPlayActivity";
	/**
	 * Random number fixed for this activity instance; it goes into the socket URL and the "start"
	 * event, and checkConflict compares the sender value with it so a notice caused by this device
	 * is ignored.
	 */
	final double random = Math.random();
	private static final String PROGRESS_FILE = "progress_file";
	private static final String MAXPROGRESS_FILE = "maxprogress_file";
	private static final String EXAMPOPUP_FILE = "exampopup_file";
	/**
	 * Resume positions in whole seconds, keyed by uid+schoolId+classId+chapterId concatenated,
	 * e.g. "u7"+"s2"+"c9"+"41" gives "u7s2c941".
	 */
	private SharedPreferences progresssp;
	private SharedPreferences.Editor progresseditor;
	/**
	 * Furthest watched second per section under the same concatenated key; the seek listener
	 * refuses drags beyond it for types "0" and "1".
	 */
	private SharedPreferences maxprogresssp;
	private SharedPreferences.Editor maxprogresseditor;//观看过的最大进度
	private SharedPreferences exampopupsp;
	private SharedPreferences.Editor exampopupeditor;
	private TextView mDisplayType, mSpeedType;
	private static final int MAXPROGRESS_TIME = 5000;
	/**
	 * Wall-clock milliseconds of the last buffering start and end; bufferDuration is their
	 * difference in whole seconds and goes into the "stalled" log entry.
	 */
	private long startBufferTime = 0, endBufferTime = 0, bufferDuration = 0;//网络缓存开始时间和结束时间
	/**
	 * Countdown in milliseconds for the end-of-video panel; the countdown runnable lowers it by
	 * 1000 per tick and sets it back to 5000 when it finishes.
	 */
	private long PLAYOVERTIP_DELAYTIME = 5000;//一集视频播放完成提示倒数时间
	Handler maxprogresshandler = new Handler();
	/**
	 * Same self-reposting pattern as the log timer, at a 5 s period, so the stored maximum lags
	 * the real position by at most about five seconds.
	 */
	Runnable maxrunnable = new Runnable() {
		@Override
		public void run() {
			try {
				maxprogresshandler.postDelayed(this, MAXPROGRESS_TIME);
				if (sectionModel != null) {
					saveMaxProgress(sectionModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		}
	};
	/**
	 * The seek bar works in thousandths of the duration: position = mDuration * progress / 1000.
	 * With a 600000 ms video, progress 250 means 150000 ms.
	 */
	private static final int SEEKBAR_MAX = 1000;
	private TextView playnext_count_down;//播放完成，倒数几秒播放下一集
	private Handler playOverTipHandler = new Handler();
	/**
	 * Ticks once a second after onCompletion posts it: the remaining time goes 5000 to 4000 (shows
	 * 4), 3000, 2000, 1000 (shows 1), and on the next tick it resets to 5000 and, unless this is
	 * the last catalog entry, hides the panel and plays the next section, about five seconds in
	 * all.
	 */
	private Runnable playOverTipRunnable = new Runnable() {
		@Override
		public void run() {
			if(PLAYOVERTIP_DELAYTIME > 1000){
				PLAYOVERTIP_DELAYTIME -= 1000;
				playnext_count_down.setText(getString(R.string.play_over_skip_tip,""+PLAYOVERTIP_DELAYTIME/1000));
				playOverTipHandler.postDelayed(playOverTipRunnable,1000);
			}else{
				PLAYOVERTIP_DELAYTIME = 5000;
				if(!theSectionIsLastest(sectionModel)){
					playOverTipLayout.setVisibility(View.GONE);
					playNext(sectionModel);
				}
			}
		}
	};
	/**
	 * Applies the fullscreen layout on a later pass of the message loop, reading
	 * isFullScreenStatue when the message is handled rather than when it was sent.
	 */
	private Handler videoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			doVideoFullOrWindow(getIsFullScreen());
			super.handleMessage(msg);
		}
	};
	/**
	 * FADE_OUT hides the controls unless the quality popup is open, in which case it shows them
	 * again and re-arms the timeout. SHOW_PROGRESS refreshes the bar and reschedules itself to the
	 * next whole second: at position 12340 ms the next tick comes after 660 ms, close to 13000.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FADE_OUT:
					if (mVideoDisplayPop != null && mVideoDisplayPop.isShowing()) {
						show(sDefaultTimeout);
						return;
					}
					hide();
					break;
				case SHOW_PROGRESS:
					long pos = setProgress();
					sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (pos % 1000));
					updatePausePlay();
					break;
			}
		}
	};
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// Position at the start of the drag in milliseconds, later written as the ph field of
			// the "seek" log entry.
			starttime = mDuration * bar.getProgress() / SEEKBAR_MAX;
			mDragging = true;
			mHandler.removeMessages(SHOW_PROGRESS);
			mHandler.removeMessages(FADE_OUT);
			// Keeps the controls up for an hour so they cannot fade during a long drag;
			// onStopTrackingTouch sets the normal 5 s timeout again.
			show(3600000);
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
			// Only user drags change the time labels, so the calls to setProgress made each second
			// by the progress tick do not overwrite them.
			if (!fromuser)
				return;
			String time = StringUtils.generateTime(mDuration * progress / SEEKBAR_MAX);
			if (mInfoView != null)
				mInfoView.setText(time);
			if (mCurrentTime != null)
				mCurrentTime.setText(time);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			isFinishPlay = false;
			getLogstate(getmCurrentSection(), "seek");
			long newposition = mDuration * bar.getProgress() / SEEKBAR_MAX;
			// For types "0" and "1" the drag is clamped to the stored maximum, which is in seconds
			// and is multiplied by 1000. With a maximum of 90 s and a drag to 120000 ms the player
			// seeks to 90000 ms; the toast is skipped for learnStatus "2", while the clamp applies
			// either way.
			if (sectionModel.getType().equals("0") || sectionModel.getType().equals("1")) {
				// 不允许拖动超过已观看的最大进度
				long maxposition = readMaxProgress(VideoPlayActivity.this,
						sectionModel.getUid() + sectionModel.getSchoolId() + sectionModel.getClassId()
						+ sectionModel.getChapterId()) * 1000;
				if (maxposition < newposition) {
					if (!sectionModel.getLearnStatus().equals("2")) {
						Toast.makeText(VideoPlayActivity.this, getString(R.string.video_firstLook_tip), Toast.LENGTH_SHORT).show();
					}
					mVideoView.seekTo(maxposition);
				} else {
					mVideoView.seekTo(newposition);
				}
			} else {
				mVideoView.seekTo(newposition);
			}
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.GONE);
			}
			show(sDefaultTimeout);
			// Any pending tick is dropped and a fresh one sent at once, so the bar shows the new
			// position without waiting for the old schedule.
			mHandler.removeMessages(SHOW_PROGRESS);
			mDragging = false;
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 0);
		}
	};
	private static String FRAGMENTS_TAG = "android:support:fragments";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Removing the saved fragment state keeps FragmentActivity from recreating fragments when
		// the activity is rebuilt from a saved bundle.
		if(savedInstanceState != null) {
			savedInstanceState.remove(FRAGMENTS_TAG);
		}
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		headers = new HashMap<>();
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		super.onCreate(savedInstanceState);
		x.Ext.init(getApplication());
		GXBManager.initialize(this);
		setContentView(R.layout.video_layout);
		versionCode = android.os.Build.VERSION.SDK_INT;
		// When the Vitamio check fails, onCreate returns here, before any view is bound and before
		// the receivers below are registered.
		if (!LibsChecker.checkVitamioLibs(this))
			return;

		instance = ScreenSwitchUtils.init(getApplicationContext());
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The three preference files and their editors are opened once here and used by the save
		// and read helpers at the end of the class.
		progresssp = getSharedPreferences(PROGRESS_FILE, Context.MODE_APPEND);
		progresseditor = progresssp.edit();

		maxprogresssp = getSharedPreferences(MAXPROGRESS_FILE, Context.MODE_APPEND);
		maxprogresseditor = maxprogresssp.edit();

		exampopupsp = getSharedPreferences(EXAMPOPUP_FILE, Context.MODE_APPEND);
		exampopupeditor = exampopupsp.edit();

		videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
		mVideoView = (VideoView) findViewById(R.id.videoview);
		sectionName = (TextView) findViewById(R.id.section_name);
		totalTime = (TextView) findViewById(io.vov.vitamio.R.id.mediacontroller_time_total);
		sectionList = (ImageView) findViewById(R.id.section_list);
		sectionList.setOnClickListener(this);
		ask = (ImageView) findViewById(R.id.ask);
		ask.setOnClickListener(this);

		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnTouchListener(this);
		videoLayout.setOnClickListener(this);
		setRelativeLayoutPlay(true);
		startLoadingLayout = (RelativeLayout) findViewById(R.id.video_start_loading);
		startLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingView = findViewById(R.id.video_loading);
		mLoadingView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (isPlayed)
					show(sDefaultTimeout);
				return false;
			}
		});
		playerTitleLayout = (RelativeLayout) findViewById(R.id.player_title_layout);
		playOverTipLayout = (RelativeLayout) findViewById(R.id.play_over_tip_page);
		lastItem_layout = (RelativeLayout) findViewById(R.id.lastItem_layout);
		replayItem_layout = (RelativeLayout) findViewById(R.id.replayItem_layout);
		nextItem_layout = (RelativeLayout) findViewById(R.id.nextItem_layout);
		playnext_count_down = (TextView) findViewById(R.id.playnext_count_down);
		playnext_count_down.setText(getString(R.string.play_over_skip_tip,""+PLAYOVERTIP_DELAYTIME/1000));
		lastItem_layout.setOnClickListener(this);
		replayItem_layout.setOnClickListener(this);
		nextItem_layout.setOnClickListener(this);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		lock = (ImageView) findViewById(R.id.lock);
		lock.setOnClickListener(this);
		srt = (TextView) findViewById(R.id.srt);
		srt.setId(2);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mPauseButton = (ImageView) findViewById(io.vov.vitamio.R.id.mediacontroller_play_pause);
		if (mPauseButton != null) {
			mPauseButton.setOnClickListener(this);
		}
		fullscreenBtn = (ImageView) findViewById(R.id.full_screen);
		fullscreenBtn.setOnClickListener(this);
		mSeekBar = (SeekBar)findViewById(R.id.seekbar);
		if (mSeekBar != null) {
			mSeekBar.setOnSeekBarChangeListener(mSeekListener);
			mSeekBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return false;
				}
			});
			mSeekBar.setThumbOffset(1);
		}
		mCurrentTime = (TextView)findViewById(io.vov.vitamio.R.id.mediacontroller_time_current);
		mDisplayType = (TextView) findViewById(R.id.play_display);
		// The quality label follows the global Constants.isHighDisplay: 3 shows the pressed (720p)
		// text, 2 the normal (480p) and 1 the smooth (360p); any other value leaves the layout
		// text.
		if(Constants.isHighDisplay == 3){
			mDisplayType.setText(getResources().getString(R.string.play_display_pressed));
		}else if(Constants.isHighDisplay == 2){
			mDisplayType.setText(getResources().getString(R.string.play_display_normal));
		}else if(Constants.isHighDisplay == 1){
			mDisplayType.setText(getResources().getString(R.string.play_display_smooth));
		}
		mDisplayType.setOnClickListener(this);
		mSpeedType = (TextView) findViewById(R.id.play_speed);
		mSpeedType.setOnClickListener(this);
		listLayout = (RelativeLayout) findViewById(R.id.list_layout);
		expandableListView = (ExpandableListView) findViewById(R.id.id_tree);
		expandableListView.setGroupIndicator(null);//取消自带箭头
		ivClose = (ImageView) findViewById(R.id.list_close);
		ivClose.setOnClickListener(this);
		show(sDefaultTimeout);//默认显示控制条
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("section")) {
				sectionModel = (PlaySectionModel) extras.getSerializable("section");
				// Type "1" is a downloaded section whose data field holds a local path: the
				// "file:/" prefix is added, stored maximum and resume position are restored,
				// cached quiz data is parsed, and it plays at once. Type "0" carries the catalog
				// JSON in data and resolves its media through getVideoDetail. Any other type plays
				// its mediaUrl as given, without catalog or ask button.
				if (sectionModel.getType().equals("1")) {
					sectionList.setVisibility(View.INVISIBLE);
					ask.setVisibility(View.VISIBLE);
					sectionModel.setMediaUrl("file:/" + sectionModel.getData());
					sectionModel.setMaxViewTime(MCTime.timeWithSeconds(readMaxProgress(
							VideoPlayActivity.this, sectionModel.getUid()+ sectionModel.getSchoolId() + sectionModel.getClassId()+sectionModel.getChapterId())));
					int videoprogress = readVideoProgress(VideoPlayActivity.this,
							sectionModel.getUid()+ sectionModel.getSchoolId() + sectionModel.getClassId()+sectionModel.getChapterId());
					sectionModel.setProgress(MCTime.timeWithSeconds(videoprogress));
					sectionModel.setOpenVideoTag(1);
					saveMaxProgress(sectionModel);
					String questionJosnStr = com.solrolio.download.SPUtils.getQuestionData(sectionModel.getChapterId(), VideoPlayActivity.this);
					if (!TextUtils.isEmpty(questionJosnStr))
						getQuestionObject(questionJosnStr);
					play(sectionModel);
				} else {
					if (sectionModel.getType().equals("0")) {
						setLoadingBeforePlay();
						sectionList.setVisibility(View.VISIBLE);
						ask.setVisibility(View.VISIBLE);
						getListData(sectionModel.getData());
						getVideoDetail(sectionModel);
					} else {
						sectionList.setVisibility(View.INVISIBLE);
						ask.setVisibility(View.GONE);
						setLoadingBeforePlay();
						play(sectionModel);
					}
				}
			}
		}

		// Both receivers are unregistered in onDestroy inside a try block.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mNetworkReceiver, intentFilter);//网络状态监控

		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(lockReceiver, intentFilter2);//屏幕监控
	}


	/**
	 * Resolves the media for pmodel's chapter. A download record in state 4 plays the local file,
	 * with the title taken from the file name up to its last dot ("lesson1.mp4" gives "lesson1").
	 * Otherwise the chapter detail is fetched and parsed into sectionModel. Both paths restore the
	 * resume position, seed the stored maximum and load quiz data before calling play.
	 */
	private void getVideoDetail(PlaySectionModel pmodel) {
		DownloadCourseNode node = null;
		// 获取node对象
		GXBManager manager = GXBManager.getInstance();
		if (manager != null) node = manager.getNode(this, pmodel.getChapterId());
		if (node != null && node.getState() == 4) {
			String videoName = node.getVideoName();
			this.sectionModel.setTitle(videoName.substring(0,videoName.lastIndexOf(".")));
			this.sectionModel.setMediaUrl("file:/" + Constants.DOWNLOAD_PATH
					+ node.getVideoName());

			this.sectionModel.setOpenVideoTag(1);
			int videoprogress = readVideoProgress(VideoPlayActivity.this,
					this.sectionModel.getUid()+ this.sectionModel.getSchoolId() + this.sectionModel.getClassId()
					+this.sectionModel.getChapterId());
			this.sectionModel.setProgress(MCTime.timeWithSeconds(videoprogress));
			saveMaxProgress(this.sectionModel);
			String questionJosnStr = com.solrolio.download.SPUtils.getQuestionData(this.sectionModel.getChapterId(), this);
			if (!TextUtils.isEmpty(questionJosnStr))
				getQuestionObject(questionJosnStr);
			this.sectionName.setText(sectionModel.getTitle());
			play(this.sectionModel);
		} else {
			// The access token travels as a query parameter of the class/chapter detail request.
			String videoDetailUrl = "https://cmp-app.example/class/"
					+ pmodel.getClassId() + "/chapter/"
					+ pmodel.getChapterId() + "?access_token="
					+ pmodel.getToken();
			RequestParams requestParams = new RequestParams(videoDetailUrl);
			HttpXUtils3Manager.getHttpRequest(this, requestParams,
					new XUtils3Callback() {
						@Override
						public void onSuccess(String result) {
							try {
								Log.e("VideoLog", "videoDetail:" + result);
								JSONObject jsonObject = new JSONObject(result);
								// Quiz data is parsed before the media is loaded, so the
								// examinations list is ready when the progress tick starts
								// checking question times.
								if(jsonObject.has("questionList")){
									getQuestionObject(jsonObject.getString("questionList"));
								}
								JSONObject contentJsonObject = null;
								// All fields under "data" and "video" are required. A missing key
								// throws into the catch below, which shows the load error instead.
								if (jsonObject.has("data")) {
									contentJsonObject = new JSONObject(jsonObject.getString("data"));
									sectionModel.setTitle(contentJsonObject.getString("title"));
									JSONObject videoObj = new JSONObject(contentJsonObject.getString("video"));
									sectionModel.setVideoId(videoObj.getString("videoId"));
									sectionModel.setVideoCover(videoObj.getString("cover"));
									sectionModel.setVideoSrt(videoObj.getString("srt"));
									sectionModel.setMediaUrl(videoObj.getString("file"));
									sectionModel.setOpenVideoTag(0);
									sectionModel.setLearnStatus(videoObj.getString("learnStatus"));
									int videoprogress = readVideoProgress(VideoPlayActivity.this,
											sectionModel.getUid()+ sectionModel.getSchoolId() + sectionModel.getClassId()
											+sectionModel.getChapterId());
									sectionModel.setProgress(MCTime.timeWithSeconds(videoprogress));
									// The server maxViewTime only seeds the stored maximum when no
									// value exists yet for this key; saveMaxProgress otherwise
									// keeps the local one.
									sectionModel.setMaxViewTime(MCTime.timeWithSeconds(videoObj.getInt("maxViewTime")));
									saveMaxProgress(sectionModel);
									sectionName.setText(sectionModel.getTitle());
									play(sectionModel);
								} else {
									startPlayLoadingVisible();
									Log.e(TAG, "onSuccess: AAA");
									Toast.makeText(VideoPlayActivity.this, getResources().getString(R.string.getvideo_error), Toast.LENGTH_SHORT).show();
								}

								// The subtitle download starts after play has been called, and
								// only when the section has an srt URL and the target file is
								// absent. onPrepared adds the subtitle only if the file exists at
								// that time, so a download that finishes later shows on the next
								// load of the section.
								File srtFile = subtitleFile(sectionModel.getTitle());
								if(!sectionModel.getVideoSrt().equals("") && srtFile != null && !srtFile.exists()){
									RequestParams srtParams = new RequestParams(sectionModel.getVideoSrt());
									srtParams.setSaveFilePath(srtFile.getPath());
									x.http().get(srtParams, new Callback.ProgressCallback<File>() {
										@Override
										public void onWaiting() {}

										@Override
										public void onStarted() {}

										@Override
										public void onLoading(long total, long current, boolean isDownloading) {}

										@Override
										public void onSuccess(File result) {}

										@Override
										public void onError(Throwable ex, boolean isOnCallback) {
											ex.printStackTrace();
										}

										@Override
										public void onCancelled(Callback.CancelledException cex) {}

										@Override
										public void onFinished() {}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
								startPlayLoadingVisible();
								Toast.makeText(VideoPlayActivity.this, getResources().getString(R.string.getvideo_error), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError(Throwable ex, String errorMessage) {
							startPlayLoadingVisible();
							Log.e(TAG, "onSuccess: bbb" + errorMessage);
							Toast.makeText(VideoPlayActivity.this, getResources().getString(R.string.getvideo_error), Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onFinished() {
						}
					});
		}
	}

	/**
	 * Builds VIDEO_SRT_PATH + title + ".srt" and returns it only when its canonical path lies
	 * under the canonical base directory, so a title with "../" segments gives null. The separator
	 * appended to the base keeps "/data/srt" from matching a sibling such as "/data/srtx/a.srt".
	 */
	private File subtitleFile(String title) {
		try {
			String basePath = new File(Constants.VIDEO_SRT_PATH.isEmpty() ? "." : Constants.VIDEO_SRT_PATH).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			File file = new File(Constants.VIDEO_SRT_PATH + title + ".srt");
			if (file.getCanonicalPath().startsWith(basePath)) {
				return file;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 提取JSONObject数据
	 * @param questionJosnStr
     */
	private void getQuestionObject(String questionJosnStr) {
		try {
			JSONArray questionArr = new JSONArray(questionJosnStr);
			questions = new ArrayList<>();
			for (int i = 0; i < questionArr.length();i++) {
				QuestionModel model = new QuestionModel();
				JSONObject questionObj = questionArr.getJSONObject(i);
				model.setQuestionId(questionObj.getString("questionId"));
				model.setQuestionType(questionObj.getString("questionType"));
				model.setName(questionObj.getString("name"));
				model.setQuestionName(questionObj.getString("questionName"));
				model.setComment(questionObj.getString("comment"));
				model.setVideoTimeNode(questionObj.getInt("videoTimeNode"));

				if (questionObj.has("answerList")) {
					JSONArray answerArr = new JSONArray(questionObj.getString("answerList"));
					List<AnswerOptionModel> optionList = new ArrayList<AnswerOptionModel>();
					for (int j = 0; j < answerArr.length();j++) {
						AnswerOptionModel option = new AnswerOptionModel();
						JSONObject answerObj = answerArr.getJSONObject(j);
						option.setAnswerId(answerObj.getString("answerId"));
						option.setQuestionId(answerObj.getString("quizQuestionId"));
						option.setAnswerText(answerObj.getString("text"));
						// Only the exact string "1" marks an option correct; any other value of
						// "correct" gives false.
						if (answerObj.getString("correct").equals("1"))
							option.setCorrect(true);
						else
							option.setCorrect(false);
						optionList.add(option);
					}
					model.setOptions(optionList);
				}
				questions.add(model);
			}

			// Grouping example: questions at 30, 30 and 95 seconds give two examinations, 30 with
			// two questions and 95 with one. The order of examinations follows HashSet iteration,
			// not the JSON order.
			Set<Integer> examintime = new HashSet<>();
			for (int i = 0; i < questions.size(); i++) {
				examintime.add(questions.get(i).getVideoTimeNode());
			}
			examinations = new ArrayList<>();
			for(Integer time : examintime) {
				List<QuestionModel> examSetQuestion = new ArrayList<>();
				ExaminationModel examination = new ExaminationModel();
				for (int i = 0; i < questions.size(); i++) {
					if (time == questions.get(i).getVideoTimeNode())
						examSetQuestion.add(questions.get(i));
				}
				examination.setExaminationTime(time);
				examination.setQuestions(examSetQuestion);
				examinations.add(examination);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onResume with true and onPause with false. Visible and finished: seek to the
	 * current second and start again. Visible and played before: after a quiz step back one second
	 * (95 s resumes at 94000 ms) and start. Hidden: pause and stop the progress tick. Any
	 * exception is swallowed.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		try {
			appisVisible = isVisibleToUser;
			if (appisVisible) {
				if(isFinishPlay) {
					mVideoView.seekTo(getCurrentDuratoin() * 1000);
					startPlayer();
					mHandler.sendEmptyMessage(SHOW_PROGRESS);
					return;
				}
				if (isPlayed) {
					if(videoSeekTime){
						mVideoView.seekTo(getCurrentDuratoin() * 1000 - 1000);
					}
					startPlayer();
					videoSeekTime = false;
				}
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
			}else {
				mVideoView.pause();
				mHandler.removeMessages(SHOW_PROGRESS);
			}
			needResume = isVisibleToUser;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new socket is set up on every resume with this instance's random value and the user id
		// in the connection URL; onPause disconnects it.
		SocketUtils.getInstance().init("https://anti-cheat.example/?a=" + random + "&b=" + sectionModel.getUid());
		SocketUtils.getInstance().mSocket.on("connect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.e("VideoLog", "socket.io——connect");
			}
		}).on("connect_error", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.e("VideoLog", "socket.io——connect_error");
			}
		}).on("connect_timeout", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.e("VideoLog", "socket.io——connect_timeout");
			}
		}).on("checkConflict", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				boolean conflict = false;
				String uid = "";
				Log.e("VideoLog","socket.io_checkConflict0:" + args[0]);
				double senderRandom = 0.0;
				if (args[0] != null) {
					// The payload is split on "|": field 0 is the conflict flag, field 2 the user
					// id and field 3 the sender's random value or "undefined" (read as 0.0). For
					// "true|x|u7|0.42" playback pauses when the local user is u7 and the local
					// random value is not 0.42.
					String[] array = args[0].toString().split("\\|");
					conflict = Boolean.valueOf(array[0]);
					uid = array[2];
					senderRandom = !array[3].equals("undefined")?Double.valueOf(array[3]):0.0;
				}
				if(conflict && uid.equals(sectionModel.getUid()) && senderRandom != VideoPlayActivity.this.random){
					// The emitter listener is not on the UI thread, so the pause, log and dialog
					// work is posted to it.
					VideoPlayActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(mVideoView != null){
								if(mVideoView.isPlaying()){
									isClickPaused = true;
									if(sectionModel.getType().equals("0")||sectionModel.getType().equals("1")) {
										getLogstate(sectionModel, "pause");
										commitLogMessage(sectionModel);
									}
									doPauseResume();
								}
							}
							if(!dialog.isShowing()){
								dialog.setContentView("检测到账号在多个设备播放视频，请在其它设备退出播放。")
										.setPositiveBtnText("确定")
								.setPositiveListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								}).show();
							}
						}
					});
				}
			}
		}).on("disconnect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				Log.e("VideoLog", "socket.io_disconnect");
			}
		});
		SocketUtils.getInstance().mSocket.connect();
		setUserVisibleHint(true);
	}

	@Override
	protected void onPause() {
		// Only the conflict listener is removed here; the socket is disconnected so the server
		// stops seeing this device while it is paused.
		if(SocketUtils.getInstance().mSocket != null) {
			SocketUtils.getInstance().mSocket.disconnect();
			SocketUtils.getInstance().mSocket.off("checkConflict");
		}
		setUserVisibleHint(false);
		if (toast != null)
			toast.cancel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Every Handler chain is stopped so none runs against a destroyed activity.
		// unregisterReceiver throws for a receiver that was never registered, which happens when
		// onCreate returned at the Vitamio check, hence the try block.
		releasePlayer();
		isPlayed = false;
		isFinishPlay = false;
		mHandler.removeMessages(SHOW_PROGRESS);
		loghandler.removeCallbacks(runnable);
		maxprogresshandler.removeCallbacks(maxrunnable);
		playOverTipHandler.removeCallbacks(playOverTipRunnable);
		try {
			unregisterReceiver(mNetworkReceiver);
			unregisterReceiver(lockReceiver);
		} catch (Exception e) {
			e.getStackTrace();
		}
		uploadLearnTime();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (mAudioManager != null) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int keyCode = event.getKeyCode();
				// A headset or play/pause key toggles playback. The next and previous keys change
				// the music volume by two steps, clamped to the range: at volume 1 the next key
				// gives -1, stored as 0.
				if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
					if (isPlaying()) {
						stopPlayer();
					} else {
						startPlay();
					}
					return true;
				}
				// 减音量
				else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
					int i = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 2;
					if (i <= 0)
						i = 0;
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
					return true;
				}
				// 加音量
				else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
					int i = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + 2;
					if (i >= mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
						i = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed in both orientations by returning true, so in landscape the activity is
		// not finished and only rotates back to portrait.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if(instance.isPortrait()){
					// In portrait, Back saves logs and progress, stops the timers and returns
					// RESULT_OK. In landscape it only rotates back.
					if (sectionModel != null&&sectionModel.getType().equals("0")||sectionModel.getType().equals("1")) {
						commitLogMessage(sectionModel);
						loghandler.removeCallbacks(runnable);
						maxprogresshandler.removeCallbacks(maxrunnable);
						saveVideoProgress(sectionModel);
						saveMaxProgress(sectionModel);
					}
					loghandler.removeCallbacks(runnable);
					maxprogresshandler.removeCallbacks(maxrunnable);
					uploadLearnTime();
					releasePlayer();
					setResult(RESULT_OK);
					finish();
				}else{
					instance.toggleScreen();
				}
				return true;
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Decides playback on a network change. Wi-Fi starts it; Ethernet leaves it as is; mobile data
	 * starts streamed sections only when the H5 allow flag is "true", otherwise pauses and sets
	 * needResume; other connection types start only sections opened from a local file. With no
	 * network the loading view is hidden and playback starts for a local file or when paused. It
	 * returns true when playback was started, and also for Ethernet.
	 */
	private boolean networkChangeToast(Context context) {
		mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		netInfo = mConnectivityManager.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isAvailable()) {
			if(netInfo.getType() == (ConnectivityManager.TYPE_WIFI)) {
				startPlay();
				isPlayed = true;
				return true;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
				return true;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if(sectionModel!=null&&!sectionModel.getType().equals("1")) {
					String isallow = com.solrolio.download.SPUtils.getIsAllowByH5(context);
					Log.e("VideoLog", "***isallow:" + isallow);
					if (isallow.equals("true")) {
						startPlay();
						isPlayed = true;
						Toast.makeText(this, getString(R.string.network_allow_tip), Toast.LENGTH_SHORT).show();
						return true;
					} else {
						stopPlayer();
						needResume = true;
						isPlayed = false;
						Toast.makeText(this, getString(R.string.download_noAllow_mobileNet), Toast.LENGTH_LONG).show();
						return false;
					}
				}
			} else {
				Log.e("VideoLog","***network_none");
				if(sectionModel!=null&&sectionModel.getOpenVideoTag()==1){
					startPlay();
					isPlayed = true;
					return true;
				}else{
					return false;
				}
			}
		}else {
			Log.e("VideoLog","***network_no");
			autoPlayLoadingBeforePlay();
			// Both views are bound in onCreate, so this return only matters when onCreate stopped
			// at the Vitamio check.
			if(mVideoView == null && mPauseButton == null){
				return false;
			}
			if(sectionModel.getOpenVideoTag() == 1||!mVideoView.isPlaying()) {
				startPlay();
				isPlayed = true;
				return true;
			}else{
				stopPlayer();
				mPauseButton.setImageResource(R.drawable.video_pause);
			}
		}
		return false;
	}

	/**
	 * 下一集
	 * @param pmodel
     */
	public void playNext(final PlaySectionModel pmodel){
		List<VideoModel> videoModelList = videoDataList;
		try {
			int currentsectionIndex = -1;//当前播放视频的下标
			for (int i = 0 ;i < videoModelList.size();i++) {
				if (videoModelList.get(i).getChapterId().equals(pmodel.getChapterId())) {
					currentsectionIndex = i;
					break;
				}
			}

			for (int nextsection = currentsectionIndex + 1; nextsection < videoModelList.size(); nextsection++) {
				VideoModel videoModel = videoModelList.get(nextsection);
				if (videoModel != null) {
					sectionModel.setChapterId(videoModel.getChapterId());
					sectionModel.setLearnStatus(videoModel.getLearnStatus()+"");
					getVideoDetail(sectionModel);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上一集
	 * @param pmodel
     */
	public void playLast(final PlaySectionModel pmodel){
		List<VideoModel> videoModelList = videoDataList;
		try {
			int currentsectionIndex = -1;//当前播放视频的下标
			for (int i = 0 ;i < videoModelList.size();i++) {
				if (videoModelList.get(i).getChapterId().equals(pmodel.getChapterId())) {
					currentsectionIndex = i;
					break;
				}
			}

			for (int lastsection = currentsectionIndex - 1; lastsection < videoModelList.size(); lastsection++) {
				VideoModel videoModel = videoModelList.get(lastsection);
				if (videoModel != null) {
					sectionModel.setChapterId(videoModel.getChapterId());
					sectionModel.setLearnStatus(videoModel.getLearnStatus()+"");
					getVideoDetail(sectionModel);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//当前场景是否是最后一集
	public boolean theSectionIsLastest(final PlaySectionModel pmodel){
		List<VideoModel> videoModelList = videoDataList;
		try {
			VideoModel videoModel = videoModelList.get(videoModelList.size()-1);
			if(pmodel.getChapterId().equals(videoModel.getChapterId()))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//当前场景是否是第一集
	public boolean theSectionIsFirst(final PlaySectionModel pmodel){
		List<VideoModel> videoModelList = videoDataList;
		try {
			VideoModel videoModel = videoModelList.get(0);
			if(pmodel.getChapterId().equals(videoModel.getChapterId()))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Resumes according to the current network. Offline, a loaded section is started, otherwise
	 * sectionModel is loaded, and a toast is shown unless it is a local file. On mobile data or
	 * Wi-Fi a non-null sectionModel starts playback, otherwise media is loaded.
	 */
	public void startPlayer() {
		NetworkDefine.NetworkStatus status = NetworkUtils.currentNetwork(VideoPlayActivity.this);
		Log.e("VideoLog","network:" + status.value());
		if(status == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE) {
			if (mCurrentSection != null) {
				startPlay();
			} else {
				setCourseMedia(sectionModel);
			}
			autoPlayLoadingBeforePlay();
			if(sectionModel.getOpenVideoTag() != 1) {
				Toast.makeText(VideoPlayActivity.this,
						getResources().getString(R.string.no_network_check_label), Toast.LENGTH_LONG).show();
			}
		} else if(status == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WWAN){
			if (sectionModel != null) {
				startPlay();
			}else{
				releasePlayer();
				setCourseMedia(getmCurrentSection());
			}
		} else if(status == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_WIFI){
			if (sectionModel != null)
				startPlay();
			else
				setCourseMedia(mCurrentSection);
		}
	}


	/**
	 * Both branches load the section; offline only adds the no-network toast for sections that are
	 * not local files.
	 */
	public void play(final PlaySectionModel pmodel) {
		if(pmodel ==  null)
			return;
		if (NetworkUtils.currentNetwork(VideoPlayActivity.this).value() == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE.value()) {
			setCourseMedia(pmodel);
			if(pmodel.getOpenVideoTag() != 1) {
				Toast.makeText(VideoPlayActivity.this, getResources().getString(R.string.no_network_check_label), Toast.LENGTH_LONG).show();
			}
		} else {
			setCourseMedia(pmodel);
		}
	}

	/**
	 * The quality button is only visible for a streamed type "0" section, since a local file or
	 * other type has no quality variants; without a section it stays visible.
	 */
	private void displayPopIsVisible(){
		if(mDisplayType != null &&sectionModel != null){
			if(sectionModel.getType().equals("0")&& sectionModel.getOpenVideoTag() == 0){
				mDisplayType.setVisibility(View.VISIBLE);
			}else{
				mDisplayType.setVisibility(View.GONE);
			}
		}else if(mDisplayType != null){
			mDisplayType.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts the log and max-progress timers; a chain already posted is removed first, so only
	 * one of each runs.
	 */
	private void restartLogTimers() {
		loghandler.removeCallbacks(runnable);
		maxprogresshandler.removeCallbacks(maxrunnable);
		loghandler.postDelayed(runnable, TIME);
		maxprogresshandler.postDelayed(maxrunnable, MAXPROGRESS_TIME);
	}

	@SuppressLint("NewApi")
	public void setCourseMedia(PlaySectionModel mediaModel) {
		mCurrentSection = mediaModel;
		appisVisible = true;
		isClickPaused = false;
		sectionName.setText(mCurrentSection.getTitle());
		displayPopIsVisible();
		if (mSpeedType != null){
			// Speed option 3 pairs the play_speed_2_0f label with a real rate of 1.7, the same
			// mapping onItemSpeedSelect uses; any rate other than 1.7, 1.5 or 1.0 falls back to
			// option 1.
			if(Constants.CURRENT_PLAYSPEED == 1.7f){
				Constants.speedOption = 3;
				mSpeedType.setText(getResources().getString(R.string.play_speed_2_0f));
			} else if(Constants.CURRENT_PLAYSPEED == 1.5f){
				Constants.speedOption = 2;
				mSpeedType.setText(getResources().getString(R.string.play_speed_1_5f));
			} else if(Constants.CURRENT_PLAYSPEED == 1.0f){
				Constants.speedOption = 1;
				mSpeedType.setText(getResources().getString(R.string.play_speed_1_0f));
			} else{
				Constants.speedOption = 1;
				mSpeedType.setText(getResources().getString(R.string.play_speed_1_0f));
			}
		}
		// The rate only takes effect once mPlayer exists after a first onPrepared; onInfo applies
		// it again at each buffering end.
		setPlaybackSpeed(Constants.CURRENT_PLAYSPEED);
		// An empty mediaUrl skips loading entirely. For type "1", and for a type "0" section with
		// a connection or a local file, this also (re)starts the 60 s log and 5 s max-progress timers.
		if (!mCurrentSection.getMediaUrl().isEmpty()) {
			if (mCurrentSection.getType().equals("1")){
				restartLogTimers();
				getLogstate(mCurrentSection,"play");
				mVideoView.setVideoPath(mCurrentSection.getMediaUrl());
				mVideoView.seekTo(mCurrentSection.getProgress().milliseconds());
			} else if (mCurrentSection.getType().equals("0")) {
				getLogstate(mCurrentSection,"play");
				String mediaUrl = mCurrentSection.getMediaUrl();
				Log.e("VideoLog==",mediaUrl);
				// Each quality URL replaces the extension after the last dot: with VIDEO_FORMAT
				// ".m3u8", "v/abc.mp4" gives "v/abc_trans360p.m3u8", and the 480p and 720p
				// variants follow the same pattern.
				String surl = mediaUrl.substring(0,mediaUrl.lastIndexOf(".")) + "_trans360p" + Constants.VIDEO_FORMAT;
				Log.e("VideoLog","surl:" + surl);
				String lurl = mediaUrl.substring(0,mediaUrl.lastIndexOf(".")) + "_trans480p" + Constants.VIDEO_FORMAT;
				Log.e("VideoLog","lurl:" + lurl);
				String hurl = mediaUrl.substring(0,mediaUrl.lastIndexOf(".")) + "_trans720p" + Constants.VIDEO_FORMAT;
				Log.e("VideoLog","hurl:" + hurl);
				// With a connection, a section opened from a local file (tag 1) plays its path
				// directly. Otherwise the stream is picked by isHighDisplay: 3 is 720p, 2 is 480p
				// and 1 is 360p.
				if (NetworkUtils.currentNetwork(VideoPlayActivity.this) != NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE) {
					restartLogTimers();
					if (mCurrentSection.getOpenVideoTag() == 1) {
						mVideoView.setVideoPath(mediaUrl);
					} else {
						if(Constants.isHighDisplay == 3){
							mVideoView.setVideoURI(Uri.parse(hurl), headers);
						}else if(Constants.isHighDisplay == 2){
							mVideoView.setVideoURI(Uri.parse(lurl), headers);
						}else if(Constants.isHighDisplay == 1){
							mVideoView.setVideoURI(Uri.parse(surl), headers);
						}
					}
					mVideoView.seekTo(mCurrentSection.getProgress().milliseconds());
				} else {
					if (mCurrentSection.getOpenVideoTag() == 1) {
						restartLogTimers();
						mVideoView.setVideoPath(mediaUrl);
						mVideoView.seekTo(mCurrentSection.getProgress().milliseconds());
					} else {
						// Offline, a streamed section cannot load, so nothing is loaded and
						// mCurrentSection is cleared; the log timers are not restarted in this
						// case.
						mCurrentSection = null;
					}
				}
			} else {
				// Types other than "0" and "1" play mediaUrl as given, with no quality variant,
				// seek or log timer.
				mVideoView.setVideoURI(Uri.parse(mCurrentSection.getMediaUrl()), headers);
			}
		} else {
			mLoadingView.setVisibility(View.GONE);
		}
	}



	/**
	 * Appends one entry for a known state and ignores any other text. Every entry except "stalled"
	 * has ct, the wall clock in ms, and ch, the current whole second; "listening" adds mh, the
	 * stored maximum, "seek" adds ph, the drag start in ms, and "stalled" records the position,
	 * stall seconds and media URL.
	 */
	private void getLogstate(PlaySectionModel pmodel , String state) {
		if (state == "play") {
			OperationStateLogModel stateLog = new OperationStateLogModel();
			stateLog.setState("play");
			stateLog.setCt(System.currentTimeMillis());
			stateLog.setCh(getCurrentDuratoin());
			stateLogs.add(stateLog);
		}

		if (state == "listening") {
			OperationStateLogModel stateLog = new OperationStateLogModel();
			stateLog.setState("listening");
			stateLog.setMh(readMaxProgress(VideoPlayActivity.this,
					pmodel.getUid()+ pmodel.getSchoolId() + pmodel.getClassId()+pmodel.getChapterId()));
			stateLog.setCt(System.currentTimeMillis());
			stateLog.setCh(getCurrentDuratoin());
			stateLogs.add(stateLog);
		}

		if (state == "pause") {
			OperationStateLogModel stateLog = new OperationStateLogModel();
			stateLog.setState("pause");
			stateLog.setCt(System.currentTimeMillis());
			stateLog.setCh(getCurrentDuratoin());
			stateLogs.add(stateLog);
		}
		if (state == "seek") {
			OperationStateLogModel stateLog = new OperationStateLogModel();
			stateLog.setState("seek");
			stateLog.setCt(System.currentTimeMillis());
			stateLog.setCh(getCurrentDuratoin());
			stateLog.setPh(starttime);
			stateLogs.add(stateLog);
		}
		if (state == "stalled") {
			OperationStateLogModel stateLog = new OperationStateLogModel();
			stateLog.setState("stalled");
			stateLog.setSlow_load_position(getCurrentDuratoin());
			stateLog.setSlow_load_duration(bufferDuration);
			if(pmodel != null) {
				stateLog.setVideo_url(pmodel.getMediaUrl());
			}else{
				stateLog.setVideo_url("");
			}
			stateLogs.add(stateLog);
		}
	}

	/**
	 * A "listening" entry is added before each upload. For a type "0" section with learnStatus "2"
	 * nothing is sent, so its entries stay in stateLogs until a later upload; in every other case
	 * stored offline logs are re-sent first and then the current buffer.
	 */
	private void commitLogMessage(PlaySectionModel pmodel) {
		if (pmodel != null)
			getLogstate(pmodel,"listening");
		 if(pmodel != null&&!(pmodel.getType().equals("0")&&pmodel.getLearnStatus()!=null&&pmodel.getLearnStatus().equals("2"))){
			 CommitOffLineVideoLog(0);
			 submitLog(pmodel);
		 }
	}

	/**
	 * Re-posts each section saved in SECTION_LOG_PATH with its stored stateLog as the JSON body,
	 * using that section's own ids and token in the query; a failed request only logs and leaves
	 * the file in place.
	 */
	private void CommitOffLineVideoLog(final int number){
		File file = new File(Constants.SECTION_LOG_PATH);
		if(file.exists()&&file.listFiles().length>0) {
			for (int i = 0; i < file.listFiles().length; i++) {
				final PlaySectionModel section = (PlaySectionModel) Utils.getObject(this,
						file.listFiles()[i].getName(),
						Constants.SECTION_LOG_PATH);
				if(section != null){
					final String url = "https://cmp-app.example/log/video/"+section.getChapterId()+"/api";
					RequestParams params=new RequestParams(url);
					params.addQueryStringParameter("userId",section.getUid());
					params.addQueryStringParameter("access_token",section.getToken());
					params.addQueryStringParameter("os_version",Utils.getVersion(this));
					params.addQueryStringParameter("language",getResources().getConfiguration().locale.getLanguage());
					params.addQueryStringParameter("display_size",Utils.getScreenDisplay(this));
					params.addQueryStringParameter("os_name","android");
					params.addQueryStringParameter("client_time",System.currentTimeMillis()+"");
					params.addQueryStringParameter("class_id",section.getClassId());
					params.addQueryStringParameter("chapter_id",section.getChapterId());
					params.addQueryStringParameter("tenant_id",section.getTenantId());
					params.addQueryStringParameter("school_id",section.getSchoolId());
					params.setAsJsonContent(true);
					params.setBodyContent(new Gson().toJson(section.getStateLog()));
					HttpXUtils3Manager.postHttpRequest(this, params, new XUtils3Callback() {
						@Override
						public void onSuccess(String s) {
							Log.e("VideoLog","未杀死程序未上传"+ section.getTitle() + "log成功");
							// The number 0 path, the one used here, hands the saved logs to Utils
							// after a successful re-send; Utils removes each once it is accepted.
							if (number == 0) {
								Utils.noCommitVideoLog(VideoPlayActivity.this, 1);
							} else if (number == 1) {
								setResult(RESULT_OK);
								Utils.deleteObject(section.getTitle(), Constants.SECTION_LOG_PATH);
							}
						}

						@Override
						public void onError(Throwable throwable, String s) {
							Log.e("VideoLog","未上传的log上传失败");
						}

						@Override
						public void onFinished() {
						}
					});
				}
			}

		}
	}

	/**
	 * Posts the buffer to the chapter's log endpoint with user, class, school and tenant ids,
	 * client time, OS, language and screen size as query parameters and the entries as a JSON
	 * array body.
	 */
	private void submitLog(final PlaySectionModel pmodel){
		final String url = "https://cmp-app.example/log/video/"+ pmodel.getChapterId()+"/api";
		RequestParams params=new RequestParams(url);
		params.addQueryStringParameter("userId",pmodel.getUid());
		params.addQueryStringParameter("access_token",pmodel.getToken());
		params.addQueryStringParameter("os_version",Utils.getVersion(this));
		params.addQueryStringParameter("language",getResources().getConfiguration().locale.getLanguage());
		params.addQueryStringParameter("display_size",Utils.getScreenDisplay(this));
		params.addQueryStringParameter("os_name","android");
		params.addQueryStringParameter("client_time",System.currentTimeMillis()+"");
		params.addQueryStringParameter("class_id",pmodel.getClassId());
		params.addQueryStringParameter("chapter_id",pmodel.getChapterId());
		params.addQueryStringParameter("tenant_id",pmodel.getTenantId());
		params.addQueryStringParameter("school_id",pmodel.getSchoolId());
		params.setAsJsonContent(true);
		// The body is built from a copy, so entries that getLogstate appends while the request
		// runs are not part of it.
		final List<OperationStateLogModel> sentLogs = new ArrayList<OperationStateLogModel>(stateLogs);
		params.setBodyContent(new Gson().toJson(sentLogs));
		HttpXUtils3Manager.postHttpRequest(this, params, new XUtils3Callback() {
			@Override
			public void onSuccess(String s) {
				Log.e("VideoLog", "上传log成功");
				stateLogs.removeAll(sentLogs);
			}

			@Override
			public void onError(Throwable throwable, String s) {
				Log.e("VideoLog", "上传log失败");
				// A failed upload keeps the entries by saving the whole section under its title in
				// SECTION_LOG_PATH. A later commit re-sends them. A success removes only the
				// entries it sent, so ones added meanwhile wait for the next upload.
				pmodel.setStateLog(stateLogs);
				Utils.saveObject(pmodel.getTitle(), pmodel, Constants.SECTION_LOG_PATH);
				stateLogs.clear();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Each pause goes through here: the socket is told "stop" and the span since the last
	 * startPlay is reported.
	 */
	public void stopPlayer() {
		SocketUtils.getInstance().mSocket.emit("stop","");
		if (mVideoView != null)
			mVideoView.pause();
		uploadLearnTime();
	}

	/**
	 * Reports the span from learnStartTime to now for the loaded section; nothing is sent when
	 * mCurrentSection is null.
	 */
	private void uploadLearnTime() {
		if(mCurrentSection != null) {
			learnStopTime = System.currentTimeMillis();
			mCurrentSection.setLearnStopTime(learnStopTime);
			Utils.uploadLearnTime(VideoPlayActivity.this,mCurrentSection,learnStartTime,learnStopTime,0);
		}
	}

	/**
	 * Tells the socket "start" with the JSON {"a": random, "b": uid}, stamps learnStartTime, and
	 * restarts the progress tick. The Referer added to headers here only applies to media loaded
	 * after this call.
	 */
	public void startPlay() {
		Map<String, Object> map = new HashMap<>();
		map.put("a", random);
		map.put("b", sectionModel.getUid());
		SocketUtils.getInstance().mSocket.emit("start", new Gson().toJson(map));
		learnStartTime = System.currentTimeMillis();
		if(mCurrentSection != null) {
			mCurrentSection.setLearnStartTime(learnStartTime);
		}
		if (mLoadingView.getVisibility() == View.VISIBLE) {
			mLoadingView.setVisibility(View.GONE);
		}
		if (mPauseButton != null)
			mPauseButton.setVisibility(View.VISIBLE);
		if(fullscreenBtn != null)
			fullscreenBtn.setVisibility(View.VISIBLE);
		if (mVideoView != null) {
			mVideoView.requestFocus();
			headers.put("Referer", "https://referer.example/");
			mVideoView.start();
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 0);
		}
	}

	public boolean isPlaying() {
		if (mVideoView != null && mVideoView.isPlaying())
			return true;
		return false;
	}

	/**
	 * Stops the player (which also clears mCurrentSection), hides the video until onPrepared shows
	 * it again, and zeroes both time labels and the bar.
	 */
	public void setLoadingBeforePlay() {
		if (mVideoView != null) {
			releasePlayer();
			mVideoView.setVisibility(View.INVISIBLE);
		}
		if (startLoadingLayout != null)
			startLoadingLayout.setVisibility(View.VISIBLE);
		if (mCurrentTime != null)
			mCurrentTime.setText(StringUtils.generateTime(0));
		if (totalTime != null)
			totalTime.setText(StringUtils.generateTime(0));
		if (mSeekBar != null)
			mSeekBar.setProgress(0);
	}

	public void loadingBeforePlayVisible(){
		if (mLoadingView!= null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	public void autoPlayLoadingBeforePlay() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public void startPlayLoadingVisible() {
		if (startLoadingLayout != null) {
			startLoadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears mCurrentSection even when stopPlayback throws, so callers can rely on "nothing
	 * loaded" afterwards.
	 */
	public void releasePlayer() {
		try {
			if (mVideoView != null)
				mVideoView.stopPlayback();
			isBufferingEnd = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCurrentSection = null;
	}

	/**
	 * BUFFERING_START pauses through stopPlayer, which emits "stop" and reports time, and sets
	 * needResume; the stall start is only timed when the video was playing. BUFFERING_END resumes
	 * when needResume is set and logs the stall in whole seconds: start 10000 ms and end 13500 ms
	 * give 3 s.
	 */
	@Override
	public boolean onInfo(MediaPlayer arg0, int arg1, int arg2) {
		if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			isBufferingEnd = true;
		} else if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			isBufferingEnd = false;
		}
		switch (arg1) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START://Media BUFFERING_START，意味着视频文件会有卡的可能性，值为701 。
				hide();
				if (!appisVisible) {
					stopPlayer();
					needResume = true;
					isPlayed = false;
				} else if (isPlaying()) {
					startBufferTime = System.currentTimeMillis();
					stopPlayer();
					needResume = true;
					isPlayed = false;
				}
				// After the video has finished, the spinner stays hidden and the bottom bar
				// visible so the replay button can still be reached.
				if (!isFinishPlay) {
					mLoadingView.setVisibility(View.VISIBLE);
				} else {
					mLoadingView.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
				}
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END: //Media BUFFERING_END，意味着你添加了流之后，到缓冲结束缓冲动作已经停止了，值为702
				show(sDefaultTimeout);
				startPlayLoadingVisible();
				if (!appisVisible) {
					stopPlayer();
				} else if (needResume) {
					endBufferTime = System.currentTimeMillis();
					bufferDuration = (endBufferTime - startBufferTime)/1000;
					getLogstate(mCurrentSection,"stalled");
					startPlay();
				}
				isPlayed = true;
				setPlaybackSpeed(Constants.CURRENT_PLAYSPEED);
				mLoadingView.setVisibility(View.GONE);
				break;
		}
		return true;
	}

	/**
	 * Stops the tick and both timers, reports time, saves the maximum and uploads the log, then
	 * marks the section learned ("2") and, for local files, stores the offline learned state. Type
	 * "0" shows the end panel and starts the countdown; on the last entry the countdown text is
	 * hidden and the runnable does not advance.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		isPlayed = false;
		autoPlayLoadingBeforePlay();
		isFinishPlay = true;
		updatePausePlay();
		mHandler.removeMessages(FADE_OUT);
		mHandler.removeMessages(SHOW_PROGRESS);
		loghandler.removeCallbacks(runnable);
		maxprogresshandler.removeCallbacks(maxrunnable);
		uploadLearnTime();
		if (sectionModel != null&&sectionModel.getType().equals("1")||sectionModel.getType().equals("0")) {
			saveMaxProgress(sectionModel);
			commitLogMessage(sectionModel);
		}

		if(sectionModel != null && sectionModel.getOpenVideoTag() == 1) {
			com.telvivo.solrolio.SPUtils.saveOffLineLearnState(SPUtils.getUid(VideoPlayActivity.this) + sectionModel.getChapterId(), 2, this);
		}
		sectionModel.setLearnStatus("2");
		if(sectionModel != null&&sectionModel.getType().equals("0")){
			if(theSectionIsLastest(sectionModel))
				playnext_count_down.setVisibility(View.GONE);
			else
				playnext_count_down.setVisibility(View.VISIBLE);
			playOverTipLayout.setVisibility(View.VISIBLE);
			playOverTipHandler.postDelayed(playOverTipRunnable,1000);
		}
	}

	/**
	 * Renames a downloaded file whose path contains '%' so every '%' becomes '_', and returns the
	 * renamed path: "a%20b.mp4" becomes "a_20b.mp4". A path without '%' is returned unchanged.
	 */
	private String getRealPath(DownloadCourseNode n) {
		String tempPath = Constants.DOWNLOAD_PATH + n.getVideoName();
		File f = new File(tempPath);
		if (f.exists() && tempPath.contains("%")) {
			f.renameTo(new File(tempPath.replace("%", "_")));
		}
		return tempPath.contains("%") ? tempPath.replace("%", "_") : tempPath;
	}

	/**
	 * True only when the download record is complete (state 4) but the file is missing; in that
	 * case the download task and cached quiz data for the chapter are removed so it can be
	 * downloaded again.
	 */
	private boolean initOffLineVideo(final PlaySectionModel pmodel){
		DownloadCourseNode node = null;
		// 获取node对象
		GXBManager manager = GXBManager.getInstance();
		if (manager != null) node = manager.getNode(this, pmodel.getChapterId());
		if (node != null && node.getState() == 4) {
			// 判断本地文件是否存在，如果不存在物理文件的话就需要删除数据库数据
			String tempPath = getRealPath(node);
			File f = new File(tempPath);
			if (!f.exists()) {
				node.setChapterId(Integer.parseInt(pmodel.getChapterId()));
				DownloadTask downloadTask = GXBManager.mDownloadTasks.get(node.getChapterId());
				DownloadQueue.getInstance().deleteTask(downloadTask);
				GXBManager.mDownloadTasks.remove(node.getChapterId());
				com.solrolio.download.SPUtils.removeQuestionData(node.getChapterId()+"", this);
				return true;
			}
		}
		return false;
	}

	/**
	 * Tried in order: switch the global format from ".m3u8" to ".mp4" and fetch the chapter again,
	 * which affects every later load; finish with a re-download toast when the local file is
	 * missing; otherwise, with a network, reload the same quality at the saved position. The error
	 * toast is created once per activity, so later errors reload without a new toast.
	 */
	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		int messageId;
		if (arg1 == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
			messageId = io.vov.vitamio.R.string.VideoView_error_text_invalid_progressive_playback;
		} else {
			messageId = io.vov.vitamio.R.string.VideoView_error_text_unknown;
		}
		if(Constants.VIDEO_FORMAT == ".m3u8") {
			Constants.VIDEO_FORMAT = ".mp4";
			getVideoDetail(mCurrentSection);
			return false;
		} else if(initOffLineVideo(mCurrentSection)){
			Toast.makeText(VideoPlayActivity.this, "本地文件不存在。请重新下载。", Toast.LENGTH_SHORT).show();
			finish();
			return false;
		} else {
			if(NetworkUtils.checkedNetwork(VideoPlayActivity.this)) {
				if (toast == null) {
					toast = new MToast(this);
					toast.show(getResources().getString(messageId),1000);
				}
				if (mCurrentSection != null) {
					if(mCurrentSection.getOpenVideoTag() == 1){
						mVideoView.setVideoPath(mCurrentSection.getMediaUrl());
					}else{
						highDisplayMediaUrl = mCurrentSection.getMediaUrl().substring(0, mCurrentSection.getMediaUrl().lastIndexOf("."));
						if(Constants.isHighDisplay == 3){//高清
							Log.e("VideoLog","highMediaUrl:" + highDisplayMediaUrl + "_trans720p" + Constants.VIDEO_FORMAT);
							mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans720p" + Constants.VIDEO_FORMAT), headers);
						}else if(Constants.isHighDisplay == 2){//普通
							Log.e("VideoLog","lowMediaUrl:" + highDisplayMediaUrl +"_trans480p" +  Constants.VIDEO_FORMAT);
							mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl +"_trans480p" +  Constants.VIDEO_FORMAT), headers);
						}else if(Constants.isHighDisplay == 1){//流畅
							Log.e("VideoLog","smoothMediaUrl:" + highDisplayMediaUrl + "_trans360p" + Constants.VIDEO_FORMAT);
							mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans360p" + Constants.VIDEO_FORMAT), headers);
						}
					}
					if (mCurrentSection.getType().equals("0")||mCurrentSection.getType().equals("1"))
						mVideoView.seekTo(mCurrentSection.getProgress().milliseconds());
				}
			}
		}
		return true;
	}

	/**
	 * Stores the flag first; the layout change itself runs when videoHandler handles the message.
	 */
	public void setVideoFullOrWindow(boolean isFullScreen) {
		try {
			this.isFullScreenStatue = isFullScreen;
			videoHandler.sendEmptyMessageDelayed(0, 0);
		} catch (Exception e) {

		}
	}

	/**
	 * 全屏、固定宽高切换
	 * @param isFullScreen
	 */
	@SuppressLint("NewApi")
	private void doVideoFullOrWindow(boolean isFullScreen) {
		if (isFullScreen) {
			hideNavigationBar();
			updatePausePlay();
			if (fullscreenBtn != null)
				fullscreenBtn.setImageResource(R.drawable.small_screen);
			if(playerTitleLayout != null && !isLockFullScreen)
				playerTitleLayout.setVisibility(View.VISIBLE);
			if(mSpeedType != null)
				mSpeedType.setVisibility(View.VISIBLE);
			if(lock != null)
				lock.setVisibility(View.VISIBLE);
			show(sDefaultTimeout);
		} else {
			updatePausePlay();
			if (fullscreenBtn != null)
				fullscreenBtn.setImageResource(R.drawable.full_screen);
			if(mSpeedType != null)
				mSpeedType.setVisibility(View.GONE);
			if(lock != null)
				lock.setVisibility(View.GONE);
		}
		displayPopIsVisible();
	}

	/**
	 * KitKat and newer hide the navigation bar in sticky immersive mode; Ice Cream Sandwich up to
	 * KitKat only hides it until the next touch.
	 */
	private void hideNavigationBar() {
		try {
			if (versionCode >= Build.VERSION_CODES.KITKAT) {
				mVideoView.setSystemUiVisibility(FULL_VIDEO_UI);
			} else if (versionCode >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		} catch (Exception e) {

		}
	}

	public boolean getIsFullScreen() {
		return isFullScreenStatue;
	}

	public boolean getIsLockFullScreen() {
		return isLockFullScreen;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			// The next resume steps back one second through setUserVisibleHint; the popup flag for
			// this quiz time is written through the same SPUtils key that setProgress reads.
			videoSeekTime = true;
			// data must carry an "examtime" int extra whenever resultCode is RESULT_OK, or this throws.
			SPUtils.saveIsExamPopup(""+data.getExtras().getInt("examtime"),true,this);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int FULL_VIDEO_UI = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	private boolean isBufferingEnd = false;
	private boolean isFinishPlay = false;

	/**
	 * Called on every tick. A quiz opens when the current whole second equals a question time and
	 * its popup flag is set, and the flag is cleared so it opens once; because the check needs an
	 * exact second, a time skipped by a seek does not open it. Bar example: position 150000 ms of
	 * 600000 gives 250, and 40% buffered gives a secondary of 400. Returns the position in ms, or
	 * 0 while dragging.
	 */
	private long setProgress() {
		if (mVideoView == null || mDragging) {
			return 0;
		}
		long position = mVideoView.getCurrentPosition();
		if (examinations != null && examinations.size() > 0) {
			for (int j = 0; j < examinations.size(); j++) {
				int time = examinations.get(j).getExaminationTime();
				if (getCurrentDuratoin() == time) 	{
					boolean examPopup = SPUtils.isExamPopup(""+examinations.get(j).getExaminationTime(), this);
					if (examPopup) {
						Intent intent = new Intent(this, ExaminationActivity.class);
						intent.putExtra("questionList", (Serializable) examinations.get(j).getQuestions());
						intent.putExtra("section", sectionModel);
						intent.putExtra("uid", sectionModel.getUid());
						startActivityForResult(intent, 1);
						overridePendingTransition(R.anim.push_bottom_in, R.anim.no_change_default);
						isClickPaused = true;
						SPUtils.saveIsExamPopup(""+examinations.get(j).getExaminationTime(), false, VideoPlayActivity.this);
					}
				}
			}
		}

		if (mSeekBar != null) {
			if (position > 0) {
				long videoProgress = position * SEEKBAR_MAX;
				long barPosition = 0;

				try {
					// mDuration is 0 until onPrepared. Long division by zero throws, and the catch
					// leaves the bar at 0.
					barPosition = videoProgress / mDuration;
				} catch (Exception e) {
					barPosition = 0;
				}

				if (getmCurrentSection() != null)
					getmCurrentSection().setProgress(MCTime.timeWithSeconds((int) (position / 1000)));
				mSeekBar.setProgress((int) barPosition);
			}
			int percent = mVideoView.getBufferPercentage();
			mSeekBar.setSecondaryProgress(percent * SEEKBAR_MAX / 100);
		}
		if (mCurrentTime != null && totalTime!= null) {
			String time = StringUtils.generateTime(position);
			mCurrentTime.setText(time);
			totalTime.setText(StringUtils.generateTime(mDuration));
		}
		return position;
	}

	/**
	 * Toggles through stopPlayer and startPlayer, so a pause also emits "stop" and reports learn
	 * time, and a resume checks the network first.
	 */
	private void doPauseResume() {
		if (mVideoView == null) {
			return;
		} else {
			if(mVideoView.isPlaying()){
				stopPlayer();
			}else {
				startPlayer();
			}
		}
		updatePausePlay();
	}

	private void updatePausePlay() {
		if (mPauseButton == null || mVideoView == null)
			return;

		if (mVideoView.isPlaying()) {
			mPauseButton.setImageResource(R.drawable.video_pause);
		}
		else
			mPauseButton.setImageResource(R.drawable.video_play);
	}

	/**
	 * In locked fullscreen only the lock button appears. Otherwise both bars are shown, with the
	 * lock visible only in fullscreen. A timeout of 0 leaves the controls up; any other value
	 * re-arms FADE_OUT to fire after it.
	 */
	public void show(int timeout) {
		if (isFullScreenStatue) {
			if(isLockFullScreen) {
				if(bottomLayout != null) {
					bottomLayout.setVisibility(View.INVISIBLE);
				}
				lock.setVisibility(View.VISIBLE);
			} else if (!mShowing) {
				mShowing = true;
				updatePausePlay();
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
				playerTitleLayout.setVisibility(View.VISIBLE);
				if(lock != null) {
					lock.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if(!mShowing){
				mShowing = true;
				updatePausePlay();
				if(bottomLayout != null) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
				playerTitleLayout.setVisibility(View.VISIBLE);
				if(lock != null) {
					lock.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (timeout != 0) {
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(mHandler.obtainMessage(FADE_OUT), timeout);
		}
	}

	/**
	 * Also closes any open quality or speed popup, so the popups never outlive the control bar.
	 */
	public void hide(){
		if(bottomLayout != null)
			bottomLayout.setVisibility(View.INVISIBLE);
		if(playerTitleLayout != null)
			playerTitleLayout.setVisibility(View.INVISIBLE);
		if(lock != null)
			lock.setVisibility(View.GONE);
		dismissVideoPop();
		mShowing = false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ask:
				Intent intentAsk = new Intent(VideoPlayActivity.this,AskActivity.class);
				if(getmCurrentSection() != null) {
					intentAsk.putExtra("section", getmCurrentSection());
					intentAsk.putExtra("isfull",instance.isPortrait());
				}
				startActivity(intentAsk);
				// 继续执行，切换控制条显示
			case R.id.video_layout:
				// In locked fullscreen a tap only brings back the lock button; otherwise it
				// toggles the controls.
				if (isLockFullScreen && isFullScreenStatue) {
					lock.setVisibility(View.VISIBLE);
				} else if (mShowing) {
					hide();
				} else {
					show(sDefaultTimeout);
				}
				break;
			case R.id.back:
				if (instance.isPortrait()) {
					isPlayed = false;
					isFinishPlay = false;
					mHandler.removeMessages(SHOW_PROGRESS);
					// Portrait back saves the current second as resume position, uploads logs,
					// stops timers, reports time, releases the player and finishes with RESULT_OK;
					// landscape only rotates back.
					if (sectionModel != null&&sectionModel.getType().equals("0")||sectionModel.getType().equals("1")) {
						commitLogMessage(sectionModel);
						loghandler.removeCallbacks(runnable);
						maxprogresshandler.removeCallbacks(maxrunnable);
						sectionModel.setProgress(MCTime.timeWithSeconds(getCurrentDuratoin()));
						saveVideoProgress(sectionModel);
					}
					loghandler.removeCallbacks(runnable);
					maxprogresshandler.removeCallbacks(maxrunnable);
					uploadLearnTime();
					releasePlayer();
					setResult(RESULT_OK);
					finish();
				} else {
					instance.toggleScreen();
				}
				setVideoFullOrWindow(false);
				break;
			case R.id.full_screen:
				if(instance.isPortrait()){
					setVideoFullOrWindow(true);
				}else{
					setVideoFullOrWindow(false);
				}
				instance.toggleScreen();
				break;
			case R.id.section_list:
				hide();
				listLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.lock:
				// Locking hides the controls and stops the screen-switch helper; unlocking shows
				// them and restarts it. The lock button stays visible in both cases so it can be
				// tapped again.
				if (isLockFullScreen) {
					lock.setBackgroundResource(R.drawable.lock_close);
					show(sDefaultTimeout);
					isLockFullScreen = false;
					instance.start(this);
				} else {
					lock.setBackgroundResource(R.drawable.lock_open);
					hide();
					isLockFullScreen = true;
					instance.stop();
				}
				if (lock != null) {
					lock.setVisibility(View.VISIBLE);
				}
				break;
			case io.vov.vitamio.R.id.mediacontroller_play_pause:
				if (mVideoView != null) {
					if(mVideoView.isPlaying()) {
						isClickPaused = true;
						if(sectionModel.getType().equals("0")||sectionModel.getType().equals("1")) {
							getLogstate(sectionModel, "pause");
							commitLogMessage(sectionModel);
						}
						doPauseResume();
					} else {
						// Resuming asks networkChangeToast, which may refuse on mobile data; after
						// a finished video the labels, bar and position are reset to zero first.
						networkChangeToast(VideoPlayActivity.this);
						if(isFinishPlay) {
							if(mCurrentTime != null) {
								mCurrentTime.setText(StringUtils.generateTime(0));
								if(totalTime != null)
									totalTime.setText(StringUtils.generateTime(0));
								if(mSeekBar != null)
									mSeekBar.setProgress(0);
								mVideoView.seekTo(0);
								mHandler.removeMessages(FADE_OUT);
								mHandler.removeMessages(SHOW_PROGRESS);
							}
						}
						isClickPaused = false;
					}
				}
				break;
			case R.id.list_close:
				if (listLayout != null && listLayout.getVisibility() == View.VISIBLE) {
					listLayout.setVisibility(View.GONE);
				} else {
					listLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.play_display:
				if(mVideoDisplayPop == null) {
					mVideoDisplayPop = showDisplayPop(Constants.isHighDisplay);
					// The button's tag marks the popup as open. The dismiss listener clears it 100
					// ms later, so a tap on the same button that first dismisses the popup by
					// outside touch finds the tag still set and does not reopen it.
					mVideoDisplayPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							v.postDelayed(new Runnable() {
								@Override
								public void run() {
									v.setTag(null);
								}
							},100);
						}
					});
				}
				if(v.getTag() != null){
					mVideoDisplayPop.dismiss();
				} else {
					setPopLocation(v,mVideoDisplayPop);
					v.setTag(mVideoDisplayPop);
				}
				break;
			case R.id.play_speed:
				if (mVideoSpeedPop == null) {
					mVideoSpeedPop = showSpeedPop(Constants.speedOption);
					mVideoSpeedPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							v.postDelayed(new Runnable() {
								@Override
								public void run() {
									v.setTag(null);
								}
							},100);
						}
					});
				}
				if(v.getTag() != null){
					mVideoSpeedPop.dismiss();
				} else {
					setPopLocation(v,mVideoSpeedPop);
					v.setTag(mVideoSpeedPop);
				}
				break;
			case R.id.lastItem_layout:
				if(theSectionIsFirst(sectionModel)){
					Toast.makeText(this,getString(R.string.play_over_firstItem_tip),Toast.LENGTH_SHORT).show();
				}else {
					playOverTipHandler.removeCallbacks(playOverTipRunnable);
					playOverTipLayout.setVisibility(View.GONE);
					playLast(sectionModel);
				}
				break;
			case R.id.replayItem_layout:
				playOverTipHandler.removeCallbacks(playOverTipRunnable);
				playOverTipLayout.setVisibility(View.GONE);
				// play loads the section at its saved progress, and the seek to zero right after
				// starts it from the beginning instead.
				play(sectionModel);
				mVideoView.seekTo(0);
				break;
			case R.id.nextItem_layout:
				if(theSectionIsLastest(sectionModel)){
					Toast.makeText(this,getString(R.string.play_over_lastItem_tip),Toast.LENGTH_SHORT).show();
				}else{
					playOverTipHandler.removeCallbacks(playOverTipRunnable);
					playOverTipLayout.setVisibility(View.GONE);
					playNext(sectionModel);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Centres the popup on the anchor and places it above the bottom bar. Popup 200 wide and
	 * anchor 60 give an x offset of -70. Popup 150 high, anchor 40 and bar 60 give a y offset of
	 * -(150+40+10) = -200, so the popup's bottom meets the top of the bar.
	 */
	public void setPopLocation(View view, PopupWindow pop){
		int bombarHeight = bottomLayout.getHeight();
		int anchorHeight = view.getHeight();
		int anchorwidth = view.getWidth();
		pop.getContentView().measure(0,0);
		int popWidth = pop.getContentView().getMeasuredWidth();
		int popHeight = pop.getContentView().getMeasuredHeight();
		pop.showAsDropDown(view,-(int)((popWidth-anchorwidth)/2.0f),-(popHeight+anchorHeight+(int)((bombarHeight-anchorHeight)/2.0f)));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onPrepared(MediaPlayer mp) {
		// A prepare that arrives after the activity is destroyed only stops playback and returns.
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if(isDestroyed()){
				if(mVideoView != null){
					mVideoView.stopPlayback();
					return;
				}
			}
		}
		mPlayer = mp;
		// The subtitle file is attached only above KitKat and only if it exists now; its lines
		// arrive through onTimedText.
		File file = subtitleFile(sectionModel.getTitle());
		Log.e("VideoLog","file.exists:" + (file != null && file.exists()));
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			if(mVideoView != null && file != null && file.exists()){
				mVideoView.setTimedTextShown(true);
				mVideoView.addTimedTextSource(file.getPath());
				mVideoView.setOnTimedTextListener(this);
			}
		}
		if (mVideoView != null) {
			mVideoView.setVisibility(View.VISIBLE);
		}
		if(mSeekBar != null) {
			mSeekBar.setMax(SEEKBAR_MAX);
			mSeekBar.setProgress(0);
		}
		// From here on the tick can map positions to the bar, since mDuration is no longer 0.
		mDuration = mp.getDuration();
		currentDuration = mp.getCurrentPosition();
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		show(sDefaultTimeout);
		if(mVideoView != null) {
			mVideoView.setBufferSize(512 * 1024);//512KB
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Position in whole seconds, truncated: 95999 ms gives 95; 0 when there is no video view.
	 */
	public int getCurrentDuratoin(){
		return mVideoView == null?0:(int)(mVideoView.getCurrentPosition() / 1000);
	}

	public boolean getIsClickPaused(){
		return isClickPaused;
	}

	public PlaySectionModel getmCurrentSection(){
		return mCurrentSection;
	}

	/**
	 * Every touch on the video is consumed. In locked fullscreen a touch only shows the lock;
	 * otherwise lifting the finger toggles the controls.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (isFullScreenStatue && isLockFullScreen) {
			show(sDefaultTimeout);
			return true;
		}
		if (event.getAction()==MotionEvent.ACTION_UP) {
			if (mShowing)
				hide();
			else
				show(sDefaultTimeout);
		}
		return true;
	}


	private PopupWindow mVideoDisplayPop,mVideoSpeedPop;

	/**
	 * Creates the quality popup and stores it in mVideoDisplayPop as well as returning it; the
	 * VideoModeView gets 1 as its third argument here and 2 in showSpeedPop, and its selections
	 * come back to onItemDisplaySelect.
	 */
	private PopupWindow showDisplayPop(int option) {
		VideoModeView displayView = new VideoModeView(this,option,1);
		mVideoDisplayPop = new PopupWindow(displayView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mVideoDisplayPop.setOutsideTouchable(true);
		mVideoDisplayPop.setBackgroundDrawable(getResources().getDrawable(io.vov.vitamio.R.color.transparent));
		displayView.setOnItemSelectListener(this);
		return mVideoDisplayPop;
	}

	private PopupWindow showSpeedPop(int option) {
		VideoModeView speedView = new VideoModeView(this,option,2);
		mVideoSpeedPop = new PopupWindow(speedView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mVideoSpeedPop.setOutsideTouchable(true);
		mVideoSpeedPop.setBackgroundDrawable(getResources().getDrawable(io.vov.vitamio.R.color.transparent));
		speedView.setOnItemSelectListener(this);
		return mVideoSpeedPop;
	}

	private void dismissVideoPop(){
		if(mVideoDisplayPop != null && mVideoDisplayPop.isShowing()){
			mVideoDisplayPop.dismiss();
		}
		if ( mVideoSpeedPop != null && mVideoSpeedPop.isShowing()) {
			mVideoSpeedPop.dismiss();
		}
	}

	/**
	 * Online, the chosen quality is reloaded at the current position even when it is already
	 * selected. Offline, mCurrentSection is cleared, so the second block does nothing and only the
	 * popup closes.
	 */
	@Override
	public void onItemDisplaySelect(int view) {
		if(mCurrentSection != null&&!mCurrentSection.getMediaUrl().isEmpty()){
			if(NetworkUtils.currentNetwork(this) == NetworkDefine.NetworkStatus.MC_NETWORK_STATUS_NONE) {
				mCurrentSection = null;
			} else {
				// Online, the chosen quality is always reloaded and the position kept.
				long currentDuration = mVideoView.getCurrentPosition();
				highDisplayMediaUrl = mCurrentSection.getMediaUrl().substring(0, mCurrentSection.getMediaUrl().lastIndexOf("."));
				if (view == R.id.mode1) {
					loadingBeforePlayVisible();
					Constants.isHighDisplay = 1;
					mDisplayType.setText(getResources().getString(R.string.play_display_smooth));
					mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans360p" + Constants.VIDEO_FORMAT), headers);
				} else if (view == R.id.mode2) {
					loadingBeforePlayVisible();
					Constants.isHighDisplay = 2;
					mDisplayType.setText(getResources().getString(R.string.play_display_normal));
					mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans480p" + Constants.VIDEO_FORMAT), headers);
				} else if (view == R.id.mode3) {
					loadingBeforePlayVisible();
					Constants.isHighDisplay = 3;
					mDisplayType.setText(getResources().getString(R.string.play_display_pressed));
					mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans720p" + Constants.VIDEO_FORMAT), headers);
				}
				mVideoView.seekTo(currentDuration);
				dismissVideoPop();
				return;
			}
		}
		// This block reloads only when the choice differs from the current quality; a failed load
		// returns before the global quality or label changes.
		if (mCurrentSection != null) {
			highDisplayMediaUrl = mCurrentSection.getMediaUrl().substring(0, mCurrentSection.getMediaUrl().lastIndexOf("."));
			if (view == R.id.mode1) {
				if(Constants.isHighDisplay != 1) {
					long currentDuration = mVideoView.getCurrentPosition();
					try {
						mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans360p" +  Constants.VIDEO_FORMAT), headers);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					mVideoView.seekTo(currentDuration);
					Constants.isHighDisplay = 1;
					mDisplayType.setText(getResources().getString(R.string.play_display_smooth));
				}
			} else if (view == R.id.mode2) {
				if(Constants.isHighDisplay != 2) {
					long currentDuration = mVideoView.getCurrentPosition();
					try {
						mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans480p" +  Constants.VIDEO_FORMAT), headers);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					mVideoView.seekTo(currentDuration);
					Constants.isHighDisplay = 2;
					mDisplayType.setText(getResources().getString(R.string.play_display_normal));
				}
			} else if (view == R.id.mode3) {
				if(Constants.isHighDisplay != 3) {
					long currentDuration = mVideoView.getCurrentPosition();
					try {
						mVideoView.setVideoURI(Uri.parse(highDisplayMediaUrl + "_trans720p" +  Constants.VIDEO_FORMAT), headers);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					mVideoView.seekTo(currentDuration);
					Constants.isHighDisplay = 3;
					mDisplayType.setText(getResources().getString(R.string.play_display_pressed));
				}
			}
		}
		dismissVideoPop();
	}

	/**
	 * Option 1 plays at 1.0, option 2 at 1.5 and option 3 at 1.7; speedOption is the value the
	 * next speed popup opens with.
	 */
	@Override
	public void onItemSpeedSelect(int view) {
		if(mVideoView != null) {
			switch (view) {
				case R.id.mode1:
					Constants.speedOption = 1;
					mSpeedType.setText(getResources().getString(R.string.play_speed_1_0f));
					setPlaybackSpeed(1.0f);
					break;
				case R.id.mode2:
					Constants.speedOption = 2;
					mSpeedType.setText(getResources().getString(R.string.play_speed_1_5f));
					setPlaybackSpeed(1.5f);
					break;
				case R.id.mode3:
					Constants.speedOption = 3;
					mSpeedType.setText(getResources().getString(R.string.play_speed_2_0f));
					setPlaybackSpeed(1.7f);
					break;
			}
			dismissVideoPop();
		}
	}
	/**
	 * The global rate changes only when a player exists, so a choice made before the first prepare
	 * updates the label and speedOption but not CURRENT_PLAYSPEED.
	 */
	private void setPlaybackSpeed(float speed){
		if(mPlayer != null){
			mPlayer.setPlaybackSpeed(speed);
			Constants.CURRENT_PLAYSPEED = speed;
		}
	}

	/**
	 * Portrait leaves the window fullscreen flag and uses the 16:9 box; landscape sets it and
	 * fills the display. Either way the fullscreen controls follow through setVideoFullOrWindow.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(mVideoView != null) {
			mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //当前为竖屏
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRelativeLayoutPlay(true);
			setVideoFullOrWindow(false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //当前为横屏
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setRelativeLayoutPlay(false);
			setVideoFullOrWindow(true);
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Portrait height is width * 9 / 16, truncated: width 1080 gives 607. Landscape uses the full
	 * display size.
	 */
	private void setRelativeLayoutPlay(boolean isPortrait){
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		RelativeLayout.LayoutParams lp;
		if(isPortrait){
			lp = new RelativeLayout.LayoutParams(width, (int)(width *9/16f));
		}else{
			lp = new RelativeLayout.LayoutParams(width, height);
		}
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		mVideoView.setLayoutParams(lp);
	}

	/**
	 * While locked, a return to the activity in portrait is switched back to landscape and the
	 * helper is not started, so the lock still holds.
	 */
	@Override
	protected void onStart() {
		if(isLockFullScreen) {
			if(instance.isPortrait())
				instance.toggleScreen();
		} else {
			instance.start(this);
		}
		super.onStart();
	}


	@Override
	protected void onStop() {
		instance.stop();
		super.onStop();
	}

	/**
	 * Saves the current whole second under the section key; commit writes synchronously before the
	 * activity may finish.
	 */
	private void saveVideoProgress(PlaySectionModel model){
		progresseditor.putInt(model.getUid() + model.getSchoolId() + model.getClassId() + model.getChapterId(), getCurrentDuratoin());
		progresseditor.commit();
	}

	/**
	 * Returns 0 when the key is absent, so a new section starts from the beginning.
	 */
	public int readVideoProgress(Context context, String key) {
		if (progresssp.contains(key))
			return progresssp.getInt(key, 0);
		return 0;
	}

	/**
	 * With a stored value the maximum only grows: stored 90 and current 80 keep 90, current 120
	 * stores 120. Without one it is seeded from maxViewTime in seconds, or 0, ignoring the current
	 * position.
	 */
	private void saveMaxProgress(PlaySectionModel model){
		if(maxprogresssp != null && maxprogresssp.contains(model.getUid() + model.getSchoolId() + model.getClassId() + model.getChapterId())){
			int progress = readMaxProgress(VideoPlayActivity.this,
					model.getUid()+ model.getSchoolId() + model.getClassId()+model.getChapterId());
			if(progress <= getCurrentDuratoin()){
				maxprogresseditor.putInt(model.getUid() + model.getSchoolId() + model.getClassId() + model.getChapterId(), getCurrentDuratoin());
				maxprogresseditor.commit();
			}
		}else{
			if(model.getMaxViewTime() == null) {
				maxprogresseditor.putInt(model.getUid() + model.getSchoolId() + model.getClassId() + model.getChapterId(), 0);
			}else{
				maxprogresseditor.putInt(model.getUid() + model.getSchoolId() + model.getClassId() + model.getChapterId(), (int)model.getMaxViewTime().seconds());
			}
			maxprogresseditor.commit();
		}
	}

	public int readMaxProgress(Context context, String key) {
		if(maxprogresssp.contains(key)){
			return maxprogresssp.getInt(key, 0);
		}
		return 0;
	}

	/**
	 * 获取目录列表数据
	 * @param data
     */
	private void getListData(String data) {
		try {
			JSONArray categoryListJSONArr = new JSONArray(data);
			videoDataList = new ArrayList<>();
			chapterModels = new ArrayList<>();
			for (int i = 0;i < categoryListJSONArr.length(); i++) {
				JSONObject chapter_listObj = categoryListJSONArr.getJSONObject(i);
				ChapterModel chapterModel = new ChapterModel();
				if(chapter_listObj.has("title")){
					chapterModel.setTitle(chapter_listObj.getString("title"));
				}
				if(chapter_listObj.has("unitId")){
					chapterModel.setUnitId(chapter_listObj.getString("unitId"));
				}
				if(chapter_listObj.has("unlockedTime")){
					chapterModel.setUnlockedTime(chapter_listObj.getString("unlockedTime"));
				}
				if(chapter_listObj.has("canOpen")){
					chapterModel.setCanOpen(chapter_listObj.getBoolean("canOpen"));
				}
				if(chapter_listObj.has("openStatus")){
					chapterModel.setOpenStatus(chapter_listObj.getInt("openStatus"));
				}
				if (chapter_listObj.has("itemList")){
					JSONArray itemListJSONArr = new JSONArray(chapter_listObj.getString("itemList"));
					List<SectionModel> sectionModelArr = new ArrayList<SectionModel>();
					for (int j = 0;j < itemListJSONArr.length(); j++) {
						JSONObject itemListJSONObj = itemListJSONArr.getJSONObject(j);
						SectionModel sectionModel = new SectionModel();
						if(itemListJSONObj.has("title")){
							sectionModel.setTitle(itemListJSONObj.getString("title"));
						}
						if(itemListJSONObj.has("itemId")){
							sectionModel.setItemId(itemListJSONObj.getString("itemId"));
						}
						if (itemListJSONObj.has("chapterList")) {
							JSONArray chapterListArr = new JSONArray(itemListJSONObj.getString("chapterList"));
							List<VideoModel> videoModelArr = new ArrayList<VideoModel>();
							for (int k = 0; k < chapterListArr.length(); k++) {
								JSONObject videoListJSONObj = chapterListArr.getJSONObject(k);
								VideoModel videoModel = new VideoModel();
								if(videoListJSONObj.has("title")){
									videoModel.setTitle(videoListJSONObj.getString("title"));
								}
								if(videoListJSONObj.has("chapterId")){
									videoModel.setChapterId(videoListJSONObj.getString("chapterId"));
								}
								if(videoListJSONObj.has("contentId")){
									videoModel.setContentId(videoListJSONObj.getString("contentId"));
								}
								if(videoListJSONObj.has("contentType")){
									videoModel.setContentType(videoListJSONObj.getString("contentType"));
								}
								if(videoListJSONObj.has("learnStatus")){
									if(videoListJSONObj.getString("learnStatus").equals("0")){
										videoModel.setLearnStatus(VideoModel.VideoPlayStatus.VIEDO_UNPLAY);
									}else if(videoListJSONObj.getString("learnStatus").equals("1")){
										videoModel.setLearnStatus(VideoModel.VideoPlayStatus.VIEDO_PLAYING);
									}else if(videoListJSONObj.getString("learnStatus").equals("2")){
										videoModel.setLearnStatus(VideoModel.VideoPlayStatus.VIEDO_PLAYED);
									}else{
										videoModel.setLearnStatus(VideoModel.VideoPlayStatus.VIEDO_UNPLAY);
									}
								}
								if(videoListJSONObj.has("process")){
									videoModel.setProcess(videoListJSONObj.getLong("process"));
								}
								if(videoListJSONObj.has("processEnd")){
									videoModel.setProcessEnd(videoListJSONObj.getLong("processEnd"));
								}
								if(videoListJSONObj.has("processStart")){
									videoModel.setProcessStart(videoListJSONObj.getLong("processStart"));
								}
								if(videoListJSONObj.has("state")){
									videoModel.setState(videoListJSONObj.getString("state"));
								}
								videoModelArr.add(videoModel);
								videoDataList.add(videoModel);
							}
							sectionModel.setVideolist(videoModelArr);
						}
						sectionModelArr.add(sectionModel);
					}
					chapterModel.setItemList(sectionModelArr);
				}
				chapterModels.add(chapterModel);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		MainAdapter mainAdapter = new MainAdapter(this, mOnItemClickListener);
		expandableListView.setAdapter(mainAdapter);
		int count = expandableListView.getCount();
		for(int i = 0; i < count; i++) {
			expandableListView.expandGroup(i);
		}
	}

	/**
	 * Shared by all three row levels; second-level rows only set the label and leave icon null.
	 */
	private final class ViewHolder {
		ImageView icon;
		TextView label;
	}

	@Override
	public void onTimedText(String text) {
		srt.setText(text);
	}

	@Override
	public void onTimedTextUpdate(byte[] bytes, int i, int i1) {

	}

	/**
	 * Reads the activity's chapterModels directly, so it reflects the last getListData call; ids
	 * are all 0 and not stable.
	 */
	class MainAdapter extends ThreeLevelExpandableAdapter {

		public MainAdapter(Context context, ExpandableListView.OnChildClickListener onItemClickListener) {
			super(context, onItemClickListener);
		}

		@Override
		public int getGroupCount() {
			return chapterModels != null ? chapterModels.size() : 0;
		}

		@Override
		public int getChildrenCount(int i) {
			return chapterModels != null ? chapterModels.get(i).getItemList().size():0;
		}

		@Override
		public ChapterModel getGroup(int i) {
			return chapterModels != null ? chapterModels.get(i) : null;
		}

		@Override
		public SectionModel getChild(int firstLevelPosition, int secondLevelPosition) {
			return chapterModels != null ? chapterModels.get(firstLevelPosition).getItemList().get(secondLevelPosition):null;
		}

		@Override
		public long getGroupId(int i) {
			return 0;
		}

		@Override
		public long getChildId(int i, int i1) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
			LayoutInflater inflater = LayoutInflater.from(VideoPlayActivity.this);
			VideoPlayActivity.ViewHolder viewHolder;

			if (view == null) {
				viewHolder = new VideoPlayActivity.ViewHolder();
				view = inflater.inflate(R.layout.chapter_item_layout, viewGroup, false);
				viewHolder.icon = (ImageView) view.findViewById(R.id.id_treenode_icon);
				viewHolder.label = (TextView) view.findViewById(R.id.id_treenode_label);
				view.setTag(viewHolder);
			} else {
				viewHolder = (VideoPlayActivity.ViewHolder) view.getTag();
			}

			//设置一级节点图标, 区别是否展开
			viewHolder.icon.setImageResource(R.drawable.video_arrow_up);
			if(!b)
				viewHolder.icon.setImageResource(R.drawable.video_arrow_down);
			viewHolder.label.setText(getGroup(i).toString());
			ChapterModel chapterModel = getGroup(i);
			viewHolder.label.setText(chapterModel.getTitle());
			return view;
		}

		/**
		 * 0 when the chapter has no items or the item has no videos.
		 */
		@Override
		public int getThreeLevelCount(int firstLevelPosition, int secondLevelPosition) {
			if (getGroup(firstLevelPosition).getItemList().size() > 0){
				if (getGroup(firstLevelPosition).getItemList().get(secondLevelPosition).getVideolist() != null&&
						getGroup(firstLevelPosition).getItemList().get(secondLevelPosition).getVideolist().size() > 0) {
					return getGroup(firstLevelPosition).getItemList().get(secondLevelPosition).getVideolist().size();
				}
			}
			return 0;
		}

		@Override
		public View getSecondLevleView(int firstLevelPosition, int secondLevelPosition, boolean b, View view, ViewGroup viewGroup) {
			LayoutInflater inflater = LayoutInflater.from(VideoPlayActivity.this);
			VideoPlayActivity.ViewHolder viewHolder;

			if (view == null) {
				viewHolder = new VideoPlayActivity.ViewHolder();
				view = inflater.inflate(R.layout.section_item_layout, viewGroup, false);
				viewHolder.label = (TextView) view.findViewById(R.id.id_treenode_label);
				view.setTag(viewHolder);
			} else {
				viewHolder = (VideoPlayActivity.ViewHolder) view.getTag();
			}
			SectionModel sectionModel= getChild(firstLevelPosition,secondLevelPosition);
			viewHolder.label.setText(sectionModel.getTitle());

			return view;
		}

		@Override
		public View getThreeLevleView(final int firstLevelPosition,final int secondLevelPosition, final int ThreeLevelPosition, View view, final ViewGroup viewGroup) {
			LayoutInflater inflater = LayoutInflater.from(VideoPlayActivity.this);
			VideoPlayActivity.ViewHolder viewHolder;

			if (view == null) {
				viewHolder = new VideoPlayActivity.ViewHolder();
				view = inflater.inflate(R.layout.video_item_layout, viewGroup, false);
				viewHolder.icon = (ImageView) view.findViewById(R.id.video_treenode_icon);
				viewHolder.label = (TextView) view.findViewById(R.id.id_treenode_label);
				view.setTag(viewHolder);
			} else {
				viewHolder = (VideoPlayActivity.ViewHolder) view.getTag();
			}
			VideoModel videoModel = getGrandChild(firstLevelPosition, secondLevelPosition, ThreeLevelPosition);
			// The icon follows the parsed learn status; the label colour marks the row of the
			// chapter loaded in the player.
			if(videoModel.getLearnStatus() == VideoModel.VideoPlayStatus.VIEDO_UNPLAY){
				viewHolder.icon.setImageResource(R.drawable.video_unplay);
			}else if(videoModel.getLearnStatus() == VideoModel.VideoPlayStatus.VIEDO_PLAYING){
				viewHolder.icon.setImageResource(R.drawable.video_playing);
			}else if(videoModel.getLearnStatus() == VideoModel.VideoPlayStatus.VIEDO_PLAYED){
				viewHolder.icon.setImageResource(R.drawable.video_played);
			}

			if (getmCurrentSection() != null && getmCurrentSection().getChapterId().equals(videoModel.getChapterId())){
				viewHolder.label.setTextColor(getResources().getColor(R.color.color_7A86EC));
			}else{
				viewHolder.label.setTextColor(getResources().getColor(R.color.color_ffffff));
			}
			final ChapterModel chapterModel = getGroup(firstLevelPosition);
			viewHolder.label.setText(videoModel.getTitle());

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Progress and logs are saved before setChapterId, since the preference keys
					// are built from sectionModel's current chapter id; after the change they
					// would be stored under the new chapter. A chapter whose canOpen is false only
					// shows a toast.
					if (chapterModel.isCanOpen()) {
						uploadLearnTime();
						firstposition = firstLevelPosition;
						notifyDataSetChanged();
						commitLogMessage(sectionModel);
						loghandler.removeCallbacks(runnable);
						maxprogresshandler.removeCallbacks(maxrunnable);
						sectionModel.setProgress(MCTime.timeWithSeconds(getCurrentDuratoin()));
						saveVideoProgress(sectionModel);
						saveMaxProgress(sectionModel);
						String chapterId = chapterModels.get(firstposition).getItemList().get(secondLevelPosition).getVideolist().get(ThreeLevelPosition).getChapterId();
						sectionModel.setChapterId(chapterId);
						listLayout.setVisibility(View.GONE);
						getVideoDetail(sectionModel);
					} else {
						Toast.makeText(mContext, getString(R.string.video_no_lock),Toast.LENGTH_SHORT).show();
					}
				}
			});
			return view;
		}

		/**
		 * Looks up the video at the three list positions; it throws if the item has no video list.
		 */
		@Override
		public VideoModel getGrandChild(int firstLevelPosition , int secondLevelPosition, int ThreeLevelPosition) {
			return getChild(firstLevelPosition,secondLevelPosition).getVideolist().get(ThreeLevelPosition);
		}
	}
}
