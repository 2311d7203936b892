/*
 * Drives an audio player screen for a course's chapters, showing progress, speed, a sleep timer, a
 * play mode and a bookshelf toggle, and reporting listening history, listening time and bookmarks
 * to the server. initData builds songList and playList from the launch extras, then binds
 * PlaybackService. onServiceConnected applies the saved mode and speed and calls playAudio, which
 * either refreshes the UI for a song already playing or starts the list. The service reports back
 * through the IPlayback.Callback methods, which update the labels and start or stop a one-second
 * progress Runnable. The shared field position indexes songList and, for albums, the filtered
 * chapter list, and every report reads it.
 */
package com.selvobex.play.audio;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.selvobex.adapter.ClosePlayAdapter;
import com.selvobex.uniplugin_model.ZYReaderSdkHelper;
import com.selvobex.base.BaseActivity2;
import com.selvobex.entity.CloseTimeData;
import com.selvobex.entity.EntityPublic;
import com.selvobex.entity.PublicBooleanEntity;
import com.selvobex.entity.PublicBooleanEntityCallback;
import com.selvobex.entity.PublicEntity;
import com.selvobex.entity.PublicEntityCallback;
import com.selvobex.play.audio.model.PlayList;
import com.selvobex.play.audio.model.Song;
import com.selvobex.play.audio.player.IPlayback;
import com.selvobex.play.audio.player.PlaybackService;
import com.selvobex.play.audio.player.Player;
import com.selvobex.play.utils.ParamsUtil;
import com.selvobex.read.down.Entity.PlayListEntity;
import com.selvobex.read.down.greendao.GreenDaoManager;
import com.selvobex.read.down.greendao.PlayListEntityDao;
import com.selvobex.shiyou.R;
import com.selvobex.utils.Address;
import com.selvobex.utils.GlideUtil;
import com.selvobex.utils.ImageUtils;
import com.selvobex.utils.LogUtils;
import com.selvobex.utils.PlayEvent;
import com.selvobex.utils.ScreenUtil;
import com.selvobex.utils.SharedPreferencesUtils;
import com.selvobex.utils.ToastUtil;
import com.selvobex.version2.model.StringEntity;
import com.selvobex.version2.model.StringEntityCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayAudioActivity extends BaseActivity2 implements SeekBar.OnSeekBarChangeListener, IPlayback.Callback,
		com.selvobex.play.audio.player.PlaybackService.ManagerImg {
	private ImageView backLayout;
	private TextView title;
	private ImageView courseImage;
	private TextView currentTime;
	private TextView durationTime;
	private TextView play_list;
	private SeekBar seekBar;
	private ImageView previous;
	private ImageView next;
	/**
	 * Shared index into songList and, when entityPublic is set, into its filtered chapter list. It
	 * is clamped to at least 0 on intake and moved by playNext, playLast and the playlist dialog.
	 */
	private int position = 0;
	/**
	 * Null until onServiceConnected and again after onServiceDisconnected. Click handlers and
	 * playAudio check for null; the seek, progress and callback paths assume the service is bound.
	 */
	private PlaybackService mPlayer;
	/**
	 * Delay in milliseconds between progress ticks of mProgressCallback.
	 */
	private static final long UPDATE_PROGRESS_INTERVAL = 1000;
	private List<Song> songList;
	private PlayList playList;
	private ImageView playOrPause;
	private boolean flag = true;
	private Song song;
	private boolean mIsServiceBound;
	/**
	 * Set only when the screen is not opened with "isMain". After getIntentMessage its chapter
	 * list holds only the kept chapters, in the same order as songList.
	 */
	private EntityPublic entityPublic;
	private String ebookImage;
	/**
	 * Index into closeTimeData of the chosen sleep timer. The adapter highlights it, and it is
	 * reset to 0 (the "0" entry) when the timer finishes.
	 */
	private int closeTimePos = 0;
	private TextView tv_time;
	private Dialog time_dialog;
	private List<CloseTimeData> closeTimeData;
	private TextView tv_save;
	private TextView tv_speed;
	private List<CloseTimeData> speedData;
	/**
	 * Index into speedData, which is persisted under "speedPos". The default 1 selects the "1.0"
	 * entry.
	 */
	private int speedPos = 1;
	private Dialog speed_dialog;
	/**
	 * The running sleep timer, or null when none is set.
	 */
	private CountDownTimer countDownTimer;
	private ImageView iv_bg;
	private ListView playListView;
	private Dialog bottom_choice_dialog;
	/**
	 * Start of the current listening span in milliseconds. It is set by play() and by a time
	 * report that returns with a nonzero total; stop() measures from it.
	 */
	public long startTime;
	public long endTime;
	private String bookId;
	private ImageView iv_play_status;
	private TextView tv_play_status;
	private int playStatus = 1;//1--顺序播放，2--单曲循环，3--随机播放

	@Override
	protected int initContentView() {
		return R.layout.activity_play_audio;
	}

	@Override
	protected void onDataReload() {
	}
	@Override
	protected void initData() {
		// Registration pairs with the unregister call in onDestroy; onEvent needs it to receive
		// "playStart".
		EventBus.getDefault().register(this);
		SharedPreferencesUtils.setParam(PlayAudioActivity.this, "torbedorVoiceId", -1);
		// Restores the last chosen speed index, defaulting to index 1.
		speedPos = (int) SharedPreferencesUtils.getParam(PlayAudioActivity.this, "speedPos", 1);

		// Must run before bindService, because onServiceConnected reads speedData to apply the
		// saved speed.
		initCloseData();

		// Defaults to -1 when the preference is absent; every request below sends this value.
		userId = (int) SharedPreferencesUtils.getParam(PlayAudioActivity.this, "userId", -1);

		// songList and playList must exist before the connection callback reaches playAudio. That
		// callback is delivered later on the main thread, after initData has assigned the views.
		getIntentMessage();
		bindService(new Intent(this, PlaybackService.class), mConnection, BIND_AUTO_CREATE);

		backLayout = (ImageView) findViewById(R.id.back_layout);
		title = (TextView) findViewById(R.id.text_title);
		title.setSelected(true);

		courseImage = (ImageView) findViewById(R.id.courseImage);
		currentTime = (TextView) findViewById(R.id.current_time);
		durationTime = (TextView) findViewById(R.id.duration_time);
		play_list = (TextView) findViewById(R.id.play_list);
		iv_play_status = (ImageView) findViewById(R.id.iv_play_status);
		tv_play_status = (TextView) findViewById(R.id.tv_play_status);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		previous = (ImageView) findViewById(R.id.previous);
		next = (ImageView) findViewById(R.id.next);
		playOrPause = (ImageView) findViewById(R.id.play_or_pause);
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_speed = (TextView) findViewById(R.id.tv_speed);

		// Startup reporting: records the starting chapter in history and sends a zero-second time
		// report. bookId is kept for the bookshelf query at the end.
		if (entityPublic != null) {
			EntityPublic entity = entityPublic.getCourseKpoints().get(position);
			bookId = String.valueOf(entity.getCourseId());
			addHistory(entity.getCourseId() + "", entity.getId() + "");
			getAddTime(userId, entity.getCourseId() + "", 0);
		} else {
			// The size check keeps an empty or short list from failing here. In that case nothing
			// is reported and bookId stays null.
			if (songList != null && songList.size() > position) {
				Song startSong = songList.get(position);
				bookId = String.valueOf(startSong.getCourseId());
				addHistory(startSong.getCourseId() + "", startSong.getId() + "");
				getAddTime(userId, startSong.getCourseId() + "", 0);
			}
		}
		// With a cover URL, loads a rounded cover and a transformed background. Otherwise it shows
		// the app logo and a blurred copy of it as the background.
		if (!TextUtils.isEmpty(ebookImage)) {
			LogUtils.e("jamie", ebookImage);
			GlideUtil.loadRoundedImage(this, ebookImage, courseImage, 5);
			GlideUtil.loadImageTransform(this, ebookImage, iv_bg);
		} else {
			Bitmap mLaunchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
			courseImage.setImageBitmap(mLaunchBitmap);
			iv_bg.setImageBitmap(ImageUtils.blurBitmap(PlayAudioActivity.this,
					BitmapFactory.decodeResource(getResources(),
							R.drawable.app_logo), 12));
		}
		// Asynchronous; the answer updates islookBook and tv_save in the callback, not through the
		// return value.
		getLookBook(userId, bookId);
	}

	/**
	 * Each CloseTimeData id is the value that gets used. Timer ids are minutes parsed with
	 * Integer.valueOf, and "0" means off. Speed ids are factors parsed with Float.valueOf and
	 * passed to the service.
	 */
	private void initCloseData() {
		closeTimeData = new ArrayList<>();
		closeTimeData.add(new CloseTimeData("不开启", "0"));
		closeTimeData.add(new CloseTimeData("10分钟", "10"));
		closeTimeData.add(new CloseTimeData("20分钟", "20"));
		closeTimeData.add(new CloseTimeData("30分钟", "30"));
		closeTimeData.add(new CloseTimeData("60分钟", "60"));
		speedData = new ArrayList<>();
		speedData.add(new CloseTimeData("0.5x", "0.5"));
		speedData.add(new CloseTimeData("1.0x", "1.0"));
		speedData.add(new CloseTimeData("1.5x", "1.5"));
		speedData.add(new CloseTimeData("2.0x", "2.0"));
	}

	/**
	 * Reads the launch extras, so the intent must carry a bundle. With "isMain" the parcelable
	 * list under "playList" is used as is. Otherwise the same key holds an EntityPublic whose
	 * chapters are converted to Songs.
	 */
	private void getIntentMessage() {
		position = getIntent().getExtras().getInt("position");
		ebookImage = getIntent().getExtras().getString("ebookImage");
		// Only negative values are corrected; the value is not checked against the list size here.
		if (position < 0)
			position = 0;
		songList = new ArrayList<>();
		playList = new PlayList();
		if (getIntent().getExtras().getBoolean("isMain", false)) {
			songList = getIntent().getExtras().getParcelableArrayList("playList");
		} else {
			//下载专辑
			PlayListEntityDao playListEntityDao=  GreenDaoManager.getInstance().getNewSession().getPlayListEntityDao();
			entityPublic = (EntityPublic) getIntent().getExtras().getSerializable("playList");
			playListEntityDao.deleteAll();
			// position counts every chapter; the skipped ones leave the list so it indexes both lists
			List<EntityPublic> kpoints = entityPublic.getCourseKpoints();
			// Example: position 3 with isfree values [1,2,1,1] checks indices 2, 1 and 0. Only
			// index 1 is 2, so position becomes 2, which is the original chapter 3 in the kept
			// list [0,2,3].
			for (int i = Math.min(position, kpoints.size()) - 1; i >= 0; i--) if (kpoints.get(i).getIsfree() == 2) position--;
			// removeIf changes the chapter list inside entityPublic. Later
			// getCourseKpoints().get(position) calls therefore see the same indexes as songList.
			kpoints.removeIf(k -> k.getIsfree() == 2);
			for (EntityPublic entity : entityPublic.getCourseKpoints()) {
				if(entity.getIsfree()!=2) {
					// The song field is reused, so after the loop it holds the last Song built.
					song = new Song();
					song.setId(entity.getId());
					song.setTitle(entity.getName());
					song.setPath(entity.getVideourl());
					song.setCourseId(entity.getCourseId() + "");
					songList.add(song);
					//存课程目录id
					PlayListEntity downloadEntity = new PlayListEntity();
					downloadEntity.setId(entity.getId());
					downloadEntity.setName(entity.getName());
					downloadEntity.setPath(entity.getVideourl());
					downloadEntity.setCourseId(entity.getCourseId() + "");
					playListEntityDao.insert(downloadEntity);
					playListEntityDao.detachAll();
				}
			}
			// Saves the cover URL in preferences, on the album path only.
			SharedPreferencesUtils.setParam(PlayAudioActivity.this, "ebookImage", ebookImage);
		}
		// playList holds the same songList instance, and its playing index starts at the clamped
		// position.
		playList.setSongs(songList);
		playList.setNumOfSongs(songList.size());
		playList.setPlayingIndex(position);
	}
	private int userId;

	/**
	 * 记录阅读时长
	 * @param userId
	 */
	public void getAddTime(int userId, String sourceId, long total) {
		Map<String, String> map = new HashMap<>();
		map.put("userId",String.valueOf(userId));
		map.put("resourceType", "2");
		map.put("totalsec", String.valueOf(total));
		map.put("sourceId",sourceId+ "");
		OkHttpUtils.get()
				.params(map)
				.tag("记录阅读时长")
				.url(Address.READSUM_ADDCOUNT)
				.build()
				.execute(new PublicEntityCallback() {
					@Override
					public void onError(Call call, Exception e,int id) {
						super.onError( call,  e,  id);
					}
					@Override
					public void onResponse(PublicEntity entity, int id) {
						if (!TextUtils.isEmpty(entity.toString())) {
							String message = entity.getMessage();
							if (total != 0) {
								startTime = System.currentTimeMillis();
							}
							if (entity.isSuccess()) {
								if (entity.getEntity() != null && !TextUtils.isEmpty(entity.getEntity().getMessage())) {
									ToastUtils.showLong(entity.getEntity().getMessage());
								}
							}
						}
					}
				});
	}

	private boolean islookBook;//是否加入书架

	/**
	 * Renders tv_save from islookBook alone: the "added" text, color and icon when true, the "add"
	 * variants when false.
	 */
	private void setaddBookStatus() {
		if (islookBook) {
			tv_save.setText("已加入");
			tv_save.setTextColor(getResources().getColor(R.color.color_320));
			Drawable drawable = getResources().getDrawable(R.drawable.logo_unbookshelf);
			tv_save.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		} else {
			tv_save.setText("+书架");
			tv_save.setTextColor(getResources().getColor(R.color.color_aa));
			Drawable drawable = getResources().getDrawable(R.drawable.logo_bookshelf);
			tv_save.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	/**
	 * Returns islookBook as it is when the request is sent, before any answer arrives. The real
	 * result is stored and shown in onResponse. An error sets the flag to false without redrawing
	 * tv_save, and exceptions in the response handler are dropped.
	 */
	public boolean getLookBook(int userId, String ebookId) {
		Map<String, String> map = new HashMap<>();
		map.put("userId",String.valueOf(userId));
		map.put("ebookId",  ebookId);
		map.put("type", "2");
		OkHttpUtils.get()
				.tag("是否已经加入书架")
				.params(map)
				.url(Address.HASADDTOEBOOKSHELF)
				.build()
				.execute(new PublicBooleanEntityCallback() {
					@Override
					public void onError(Call call, Exception e,int id) {
						super.onError( call,  e,  id);
						islookBook = false;
					}
					@Override
					public void onResponse(PublicBooleanEntity entity, int id) {
						if(!TextUtils.isEmpty(entity.toString())) {
							try {
								if (entity.getEntity()) {
									islookBook = true;
								} else {
									islookBook = false;
								}
								setaddBookStatus();
							} catch (Exception e) {
							}
						}
					}
				});
		return islookBook;
	}
	/**
	 * 加入书架
	 * @param userId
	 * @param ebookId
	 */
	public void getAddBook(int userId, String ebookId) {
		Map<String, String> map = new HashMap<>();
		map.put("userId",String.valueOf(userId));
		map.put("ebookId",  ebookId);
		map.put("type", "2");
		OkHttpUtils.get()
				.params(map)
				.url(Address.ADDBOOKLIST)
				.build()
				.execute(new PublicEntityCallback() {
					@Override
					public void onError(Call call, Exception e,int id) {
						super.onError( call,  e,  id);
						cancelLoading();
					}
					@Override
					public void onResponse(PublicEntity entity, int id) {
						cancelLoading();
						if (!TextUtils.isEmpty(entity.toString())) {
							try {
								String message = entity.getMessage();
								if (entity.isSuccess()) {
									EventBus.getDefault().post("updateRectListen");
									islookBook = true;
									setaddBookStatus();
									ToastUtils.showShort("加入成功");
								} else {
									ToastUtil.showWarning(PlayAudioActivity.this, message);

								}
							} catch (Exception e) {

							}
						}
					}
				});
	}

	/**
	 * 移除书架
	 * @param userId
	 * @param bookId
	 */
	public void getDelectTBook(int userId, String bookId) {
		Map<String, String> map = new HashMap<>();
		map.put("userId",String.valueOf(userId));
		map.put("ebookId",  bookId);
		map.put("type", "2");
		OkHttpUtils.get()
				.params(map)
				.url(Address.DELFROMEBOOKSHELF)
				.build()
				.execute(new PublicEntityCallback() {
					@Override
					public void onError(Call call, Exception e,int id) {
						super.onError( call,  e,  id);
					}

					@Override
					public void onResponse(PublicEntity entity, int id) {
						if (entity.isSuccess()) {
							ZYReaderSdkHelper.deleteBooks(PlayAudioActivity.this, bookId, 22);
							EventBus.getDefault().post("updateRectListen");
							ToastUtils.showShort("移除成功");
							islookBook = false;
							setaddBookStatus();
						}
					}
				});
	}

	@Override
	protected void addListener() {
		backLayout.setOnClickListener(this);
		previous.setOnClickListener(this);
		next.setOnClickListener(this);
		playOrPause.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		tv_time.setOnClickListener(this);
		tv_speed.setOnClickListener(this);
		tv_save.setOnClickListener(this);
		iv_play_status.setOnClickListener(this);
		play_list.setOnClickListener(v -> showBottomAlertDialog());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.tv_speed:
				showSpeedDialog();
				break;
			case R.id.tv_time:
				showTimeDialog();
				break;
			case R.id.tv_save:
				// Chooses between add and remove from the last known islookBook. It uses the
				// current song's course id, not the bookId field.
				if (islookBook) {
					getDelectTBook(userId, songList.get(position).getCourseId());
				} else {
					getAddBook(userId, songList.get(position).getCourseId());
				}
				break;
			// The play branch posts PlayEvent(true) and switches to the pause icon immediately.
			// The pause branch posts PlayEvent(false).
			case R.id.play_or_pause:
				if (mPlayer == null) {
					return;
				}
				if (!mPlayer.isPlaying()) {
					mPlayer.play();
					EventBus.getDefault().post(new PlayEvent(true));
					playOrPause.setImageResource(R.drawable.play_pause1);
				} else {
					mPlayer.pause();
					EventBus.getDefault().post(new PlayEvent(false));
				}
				break;
			case R.id.previous:
				if (mPlayer == null) {
					return;
				}
				// The service switches track first; playLast() then moves this screen's position
				// by the same mode rules and reports the new chapter.
				mPlayer.playLast();
				playLast();
				break;
			case R.id.next:
				if (mPlayer == null) {
					return;
				}
				// Same pairing as above: the service advances, then playNext() moves position and
				// reports.
				mPlayer.playNext();
				playNext();
				break;

			case R.id.iv_play_status:
				switchStatus();
				break;
		}
	}

	/**
	 * pos is a minute count taken from the option id. For example, 10 becomes 10*60*1000 = 600000
	 * ms, ticking every 1000 ms with an empty onTick. On finish the timer resets closeTimePos to
	 * the off entry, pauses playback if bound and posts PlayEvent(false).
	 */
	private void setTimer(int pos) {
		if (pos != 0) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(pos * 60 * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {
					closeTimePos = 0;
					if (mPlayer != null) {
						mPlayer.pause();
					}
					EventBus.getDefault().post(new PlayEvent(false));
				}
			}.start();
		} else {
			// Choosing 0 cancels any running timer. A nonzero choice cancels an earlier timer and
			// creates a new one.
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
		}
	}

	//切换播放模式：顺序 -> 单曲 -> 随机 -> 顺序
	private void switchStatus() {
		if (1 == playStatus) {
			playStatus = 2;
			iv_play_status.setImageResource(R.drawable.logo_single);
			tv_play_status.setText("单曲模式");
			ToastUtils.showLong("单曲模式");
		} else if (2 == playStatus) {
			playStatus = 3;
			iv_play_status.setImageResource(R.drawable.logo_random);
			tv_play_status.setText("随机模式");
			ToastUtils.showLong("随机模式");
		} else {
			playStatus = 1;
			iv_play_status.setImageResource(R.drawable.logo_order);
			tv_play_status.setText("顺序模式");
			ToastUtils.showLong("顺序模式");
		}
		if (mPlayer != null) {
			mPlayer.setPlayStatus(playStatus);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		if (mPlayer != null && mPlayer.isPlaying()) {
			mHandler.removeCallbacks(mProgressCallback);
			mHandler.post(mProgressCallback);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops progress ticks while the screen is hidden; onStart restarts them.
		mHandler.removeCallbacks(mProgressCallback);
	}

	@Override
	protected void onDestroy() {
		// Unbinds only after a successful connection, then unregisters the callback so the service
		// stops calling into this activity.
		if (mIsServiceBound) {
			unbindService(mConnection);
		}
		mIsServiceBound = false;
		if (mPlayer != null) {
			mPlayer.unregisterCallback(this);
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Binding callbacks; all state that needs the service is applied here.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// LocalBinder returns the service object itself, so calls go straight to it.
			mPlayer = ((PlaybackService.LocalBinder) service).getService();
			mPlayer.registerCallback(PlayAudioActivity.this);
			// Applies the play mode and the speed restored from speedPos, and labels tv_speed with
			// the factor, for example "X1.0".
			mPlayer.setPlayStatus(playStatus);
			if (speedData != null) {
				mPlayer.changeplayerSpeed(Float.valueOf(speedData.get(speedPos).id));
				tv_speed.setText("X" + speedData.get(speedPos).id);
			}
			mIsServiceBound = true;

			// Playback is decided before the binder receives songList.
			playAudio();
			((PlaybackService.LocalBinder) service).setSongList(songList);

		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Drops the service reference; mIsServiceBound false keeps onDestroy from unbinding.
			mPlayer.unregisterCallback(PlayAudioActivity.this);
			mPlayer = null;
			mIsServiceBound = false;
		}
	};

	/**
	 * Created on the activity's thread, so the progress Runnable runs on the UI thread and may
	 * touch views.
	 */
	private Handler mHandler = new Handler();
	private Runnable mProgressCallback = new Runnable() {
		// While playing, maps the service progress onto the bar. Example: max 1000, progress 30000
		// ms of 120000 ms gives 250. When the formatted current time equals the formatted
		// duration, it treats the song as ended and advances the service and position. Otherwise
		// it reschedules itself in one second. Once playback stops, the chain ends until it is
		// posted again.
		@Override
		public void run() {
			if (mPlayer.isPlaying()) {
				int progress = (int) (seekBar.getMax()
						* ((float) mPlayer.getProgress() / (float) getCurrentSongDuration()));
				updateProgressTextWithDuration(mPlayer.getProgress());
				if (currentTime.getText().toString().equals(durationTime.getText().toString())) {
					mPlayer.playNext();
					playNext();
				} else {
					seekBar.setProgress(progress);
					mHandler.postDelayed(this, UPDATE_PROGRESS_INTERVAL);
				}
			}
		}
	};

	/**
	 * If the service is already playing the song at playList's current index (same id), only the
	 * UI is refreshed and the mode and toggle are synced, with isCall true so play() can record a
	 * start time. Otherwise the Player start offset comes from the "currentPosition" extra (0 if
	 * absent) and the list plays from its playing index.
	 */
	private void playAudio() {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.getPlayingSong()!=null&&mPlayer.getPlayingSong().getId() ==playList.getCurrentSong().getId()){
			onSongUpdated(mPlayer.getPlayingSong());
			mPlayer.setPlayMode(1);
			isCall=true;
			onPlayStatusChanged(mPlayer.isPlaying());
		} else {
			Log.i("lala","++setCurrentPosition+++"+getIntent().getExtras().getInt("currentPosition"));
			boolean isMain = getIntent().getExtras().getBoolean("isMain", false);
			if (isMain){
				Player.getInstance().setCurrentPosition(getIntent().getExtras().getInt("currentPosition"));
			}else{
				Player.getInstance().setCurrentPosition(getIntent().getExtras().getInt("currentPosition"));
			}
			playSong(playList, playList.getPlayingIndex());
		}
	}

	/**
	 * Wraps one song in a one-item list and plays it from index 0.
	 */
	private void playSong(Song song) {
		PlayList playList = new PlayList(song);
		playList.setNumOfSongs(1);
		playList.setPlayingIndex(0);
		playSong(playList, 0);
	}

	/**
	 * A null list is ignored; the service must already be bound. Labels are refreshed for the
	 * list's current song.
	 */
	private void playSong(PlayList playList, int index) {
		if (playList == null) {
			return;
		}
		mPlayer.play(playList, index);
		onSongUpdated(playList.getCurrentSong());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			updateProgressTextWithProgress(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mHandler.removeCallbacks(mProgressCallback);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mPlayer.isPlaying()) {
			seekTo(getDuration(seekBar.getProgress()));
			mHandler.post(mProgressCallback);
		}
	}

	private void updateProgressTextWithDuration(int duration) {
		currentTime.setText(ParamsUtil.millsecondsToStr(duration));
	}

	private void updateProgressTextWithProgress(int progress) {
		int duration = getDuration(progress);
		currentTime.setText(ParamsUtil.millsecondsToStr(duration));
	}

	/**
	 * Converts bar units to milliseconds. Example: duration 200000, progress 50 of max 100 gives
	 * 100000. Float division keeps small ratios from truncating to 0.
	 */
	private int getDuration(int progress) {
		return (int) (getCurrentSongDuration() * ((float) progress / (float) seekBar.getMax()));
	}

	/**
	 * Returns 0 when the service has no current song.
	 */
	private int getCurrentSongDuration() {
		Song song = mPlayer.getPlayingSong();
		return song != null ? song.getDuration() : 0;
	}

	@Override
	public void onSwitchLast(@Nullable Song last) {
		onSongUpdated(last);
	}

	@Override
	public void onSwitchNext(@Nullable Song next) {
		onSongUpdated(next);
	}

	@Override
	public void onComplete(@Nullable Song next) {
		onSongUpdated(next);
	}

	@Override
	public void onPlayStatusChanged(boolean isPlaying) {
		updatePlayToggle(isPlaying);
		if (isPlaying) {
			mHandler.removeCallbacks(mProgressCallback);
			mHandler.post(mProgressCallback);
			// isCall is false only while a speed change refreshes the toggle, so changing speed
			// does not reset the listening start time.
			if (isCall) {
				play();
			}
		} else {
			mHandler.removeCallbacks(mProgressCallback);
			EventBus.getDefault().post("timePause");
		}
	}

	@Override
	public void onPlayDurationChanged(@Nullable Song song) {
		LogUtils.e("改变了--" + getCurrentSongDuration());
		durationTime.setText(ParamsUtil.millsecondsToStr(getCurrentSongDuration()));
		mPlayer.changeplayerSpeed(Float.valueOf(speedData.get(speedPos).id));
		SharedPreferencesUtils.setParam(PlayAudioActivity.this, "speedPos", speedPos);
	}

	/**
	 * A null song resets the screen: play icon, empty bar, zero time, a seek to 0 and no ticks.
	 * Otherwise it posts the service's playing state and shows the title and duration. Both paths
	 * need a bound service.
	 */
	public void onSongUpdated(@Nullable Song song) {
		if (song == null) {
			playOrPause.setImageResource(R.drawable.logo_play);
			seekBar.setProgress(0);
			updateProgressTextWithProgress(0);
			seekTo(0);
			mHandler.removeCallbacks(mProgressCallback);
		} else {
			EventBus.getDefault().post(new PlayEvent(mPlayer.isPlaying()));
			title.setText(song.getTitle());
			LogUtils.e("更新了--" + song.getDuration());
			durationTime.setText(ParamsUtil.millsecondsToStr(song.getDuration()));
		}
	}

	private void seekTo(int msec) {
		mPlayer.seekTo(msec);
	}

	/**
	 * The icon follows the argument, while the posted event reads isPlaying from the service.
	 */
	public void updatePlayToggle(boolean isPlaying) {
		playOrPause.setImageResource(isPlaying ? R.drawable.play_pause1 : R.drawable.logo_play);
		EventBus.getDefault().post(new PlayEvent(mPlayer.isPlaying()));
	}
	/**
	 * The dialog is built once and reused. The adapter is rebuilt on each open so the highlighted
	 * row tracks playList's playing index. Picking a row plays that index, syncs position, reports
	 * history and a zero-second time, and posts "updateListen". The window is then given full
	 * screen width, bottom gravity and the dialog animation.
	 */
	private void showBottomAlertDialog() {
		if (bottom_choice_dialog == null) {
			bottom_choice_dialog = new Dialog(this, R.style.custom_dialog);
			bottom_choice_dialog.setContentView(R.layout.dialog_show_bottom);
		}

		playListView = bottom_choice_dialog.findViewById(R.id.play_list_view);
		playListView.setAdapter(new ListAdapter(this, songList, playList.getPlayingIndex()));
		playListView.setOnItemClickListener((parent, view, pos, id) -> {
			playSong(playList, pos);
			position = pos;
			bottom_choice_dialog.cancel();
			bottom_choice_dialog.dismiss();
			addHistory(songList.get(pos).getCourseId() + "", songList.get(pos).getId() + "");
			getAddTime(userId, songList.get(pos).getCourseId() + "", 0);
			EventBus.getDefault().post("updateListen");
		});

		bottom_choice_dialog.show(); //显示对话框
		android.view.WindowManager.LayoutParams lp = bottom_choice_dialog.getWindow().getAttributes();
		lp.width = ScreenUtil.getInstance(this).getScreenWidth(); //设置宽度
		bottom_choice_dialog.getWindow().setAttributes(lp);
		bottom_choice_dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
		bottom_choice_dialog.getWindow().setGravity(Gravity.BOTTOM); //下弹出

	}
	/**
	 * Same reusable dialog pattern, listing the timer options with the current choice highlighted.
	 * A pick stores the index and starts or cancels the timer from its minute id; the close button
	 * dismisses it without a change.
	 */
	private void showTimeDialog() {
		if (time_dialog == null) {
			time_dialog = new Dialog(this, R.style.custom_dialog);
			time_dialog.setContentView(R.layout.dialog_show_bottom2);
		}
		playListView = time_dialog.findViewById(R.id.play_list_view);
		TextView tv_close = time_dialog.findViewById(R.id.tv_close);
		playListView.setAdapter(new ClosePlayAdapter(this, closeTimeData, closeTimePos));
		playListView.setOnItemClickListener((parent, view, pos, id) -> {
			closeTimePos = pos;
			time_dialog.cancel();
			time_dialog.dismiss();
			setTimer(Integer.valueOf(closeTimeData.get(pos).id));
		});

		time_dialog.show(); //显示对话框
		android.view.WindowManager.LayoutParams lp = time_dialog.getWindow().getAttributes();
		lp.width = ScreenUtil.getInstance(this).getScreenWidth(); //设置宽度
		time_dialog.getWindow().setAttributes(lp);
		time_dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
		time_dialog.getWindow().setGravity(Gravity.BOTTOM); //下弹出
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				time_dialog.cancel();
				time_dialog.dismiss();
			}
		});
	}

	/**
	 * A pick applies and persists the speed, then refreshes the toggle and progress ticks through
	 * onPlayStatusChanged with isCall lowered. The start time is therefore kept, and isCall is
	 * restored right after.
	 */
	private void showSpeedDialog() {
		if (speed_dialog == null) {
			speed_dialog = new Dialog(this, R.style.custom_dialog);
			speed_dialog.setContentView(R.layout.dialog_show_bottom2);
		}
		playListView = speed_dialog.findViewById(R.id.play_list_view);
		TextView tv_close = speed_dialog.findViewById(R.id.tv_close);
		playListView.setAdapter(new ClosePlayAdapter(this, speedData, speedPos));
		playListView.setOnItemClickListener((parent, view, pos, id) -> {
			speedPos = pos;
			speed_dialog.cancel();
			speed_dialog.dismiss();
			mPlayer.changeplayerSpeed(Float.valueOf(speedData.get(pos).id));
			SharedPreferencesUtils.setParam(PlayAudioActivity.this, "speedPos", speedPos);
			isCall = false;
			onPlayStatusChanged(mPlayer.isPlaying());
			isCall = true;
			tv_speed.setText("X" + speedData.get(pos).id);
		});

		speed_dialog.show(); //显示对话框
		android.view.WindowManager.LayoutParams lp = speed_dialog.getWindow().getAttributes();
		lp.width = ScreenUtil.getInstance(this).getScreenWidth(); //设置宽度

		speed_dialog.getWindow().setAttributes(lp);
		speed_dialog.getWindow().setWindowAnimations(R.style.dialogStyle);
		speed_dialog.getWindow().setGravity(Gravity.BOTTOM); //下弹出
		tv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				speed_dialog.cancel();
				speed_dialog.dismiss();
			}
		});
	}

	@Override
	public void managerImg(int status) {
		if (status == 0) {
		}else if (status == 1){
			playOrPause.setImageResource(R.drawable.play_pause1);
		}
	}

	//下一首
	public void playNext() {
		if(2 == playStatus){
			position=position;
		} else if (3 == playStatus){
			int max = playList.getSongs().size();
			int min = 0;
			Random random = new Random();
			 position = random.nextInt(max) % (max - min + 1) + min;

		}
		else if (position == playList.getSongs().size() - 1) {
			position = 0;
		} else {
			position += 1;
		}
		if (entityPublic != null) {
			addHistory(entityPublic.getCourseKpoints().get(position).getCourseId() + "", entityPublic.getCourseKpoints().get(position).getId() + "");
		} else {
			addHistory(songList.get(position).getCourseId() + "", songList.get(position).getId() + "");
		}
		if (entityPublic != null) {
			getAddTime(userId, entityPublic.getCourseKpoints().get(position).getCourseId() + "", 0);
		} else {
			getAddTime(userId, songList.get(position).getCourseId() + "", 0);
		}
	}

	//上一首
	public void playLast() {
		if(2 == playStatus){
			position=position;
		} else if (3 == playStatus){
			int max = playList.getSongs().size();
			int min = 0;
			Random random = new Random();
			position = random.nextInt(max) % (max + min + 1) + min;

		}
		else if (position == 0) {
			position = playList.getSongs().size() - 1;
		} else {
			position -= 1;
		}
		if (entityPublic != null) {
			addHistory(entityPublic.getCourseKpoints().get(position).getCourseId() + "", entityPublic.getCourseKpoints().get(position).getId() + "");
		} else {
			addHistory(songList.get(position).getCourseId() + "", songList.get(position).getId() + "");
		}
		if (entityPublic != null) {
			getAddTime(userId, entityPublic.getCourseKpoints().get(position).getCourseId() + "", 0);
		} else {
			getAddTime(userId, songList.get(position).getCourseId() + "", 0);
		}
	}

	//记录开始播放的时间
	public void play() {
		LogUtils.e("第一次获取播放时间");
		startTime = System.currentTimeMillis();
		EventBus.getDefault().post("timeStart");
	}
	/**
	 * Time of the last accepted stop() report; 0 until the first one.
	 */
	private long mExitTime;
	//停止播放时上报播放时长
	public void stop() {
		endTime = System.currentTimeMillis();
		long time = endTime - mExitTime;
		long duration = (endTime - startTime) / 1000;
		LogUtils.e("执行了停止方法" + time);
		if (0 != startTime && duration >= 1 && time >= 2000) {
			mExitTime = System.currentTimeMillis();
			if (entityPublic != null) {
				int courseId = entityPublic.getCourseKpoints().get(position).getCourseId();
				//记录时间统计
				getAddTime(userId, courseId + "", duration);
				//记听书时记录该课程
				if (mPlayer != null && playList != null)
					saveEbookMark(userId, courseId + "", mPlayer.getProgress(), playList.getPlayingIndex());
			} else {
				String courseId = songList.get(position).getCourseId();
				//记录时间统计
				getAddTime(userId, courseId, duration);
				//记听书时记录该课程
				if (mPlayer != null && playList != null)
					saveEbookMark(userId, courseId, mPlayer.getProgress(), playList.getPlayingIndex());
			}
		}
	}

	/**
	 * saveEbookMark保存听书播放记录
	 * @param userId
	 * @param courseId
	 * @param playbackPosition
	 * @param playingIndex
	 */
	public void saveEbookMark(int userId, String courseId, int playbackPosition, int playingIndex) {
		Map<String, String> map = new HashMap<>();
		map.put("userId",String.valueOf(userId));
		map.put("marks",String.valueOf(playbackPosition));
		map.put("marksIndex",String.valueOf(playingIndex));
		map.put("type","2");
		map.put("ebookId",courseId);
		OkHttpUtils.get().params(map).url(Address.SAVEEBOOKMARK).build().execute(new PublicEntityCallback() {
			@Override
			public void onError(Call call, Exception e,int id) {
				super.onError( call,  e,  id);
				showStateError();
			}

			@Override
			public void onResponse(PublicEntity entity, int id) {

			}
		});
	}

	/**
	 * True except during a speed change; see onPlayStatusChanged.
	 */
	private boolean isCall = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives every String posted on EventBus, including the ones this class posts. Only
	 * "playStart" triggers a stop() report.
	 */
	@Subscribe
	public void onEvent(String playEvent) {
		if (playEvent.equals("playStart")){
			stop();
		}
	}

	/**
	 * Rows for the playlist dialog. The row at pos is colored as current, the rest with the normal
	 * color, and inflated rows are reused through a ViewHolder kept in the view tag.
	 */
	static class ListAdapter extends BaseAdapter {
		private Context context;
		private List<Song> list;
		private int pos;

		public ListAdapter(Context context, List<Song> list, int pos) {
			this.context = context;
			this.list = list;
			this.pos = pos;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Row ids are just positions.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(R.layout.item_play_list, viewGroup, false);
				holder.item_song_name = view.findViewById(R.id.item_song_name);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			if (pos == i) {
				holder.item_song_name.setTextColor(ContextCompat.getColor(context, R.color.color_320));
			} else {
				holder.item_song_name.setTextColor(ContextCompat.getColor(context, R.color.color_33));
			}
			holder.item_song_name.setText(list.get(i).getTitle());

			return view;
		}

		static class ViewHolder {
			TextView item_song_name;
		}
	}
	/**
	 * Records the chapter as listened with currentSpeed fixed at "0". Success posts
	 * "updateListen"; the loading indicator is cancelled on both paths.
	 */
	public void addHistory(String courseId, String kpointId ) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", userId + "");
		map.put("courseId", courseId);
		map.put("kpointId", kpointId);
		map.put("currentSpeed", "0");//当前的播放速度
		OkHttpUtils.get()
				.url(Address.USER_AUDIO_COURSE)
				.params(map)
				.tag("添加到有声书播放记录")
				.build()
				.execute(new StringEntityCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						super.onError(call, e, id);
						cancelLoading();
					}

					@Override
					public void onResponse(StringEntity entity, int id) {
						if (entity.isSuccess()){
							EventBus.getDefault().post("updateListen");
						}
						cancelLoading();
					}
				});
	}
}
