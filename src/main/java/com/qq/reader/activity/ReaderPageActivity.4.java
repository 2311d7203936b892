package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import com.qq.reader.AppSettings;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.db.handle.BookDbManager;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.download.DownloadBookTask;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.mark.MarkUtils;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.remark.ChapterInfo;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.cservice.buy.callback.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadBookQueue;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.module.bookchapter.loader.ChapterLoader;
import com.qq.reader.module.readpage.InputCallback;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.readengine.config.EngineConfig;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.LocalBook;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.fileparse.TxtBookSource;
import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readengine.kernel.layout.LayoutBookSource;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.model.BookUmd;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.BookmarkView;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.ColorPickerDialog;
import com.qq.reader.view.NewUserRewardDialog;
import com.qq.reader.view.NoteDialog;
import com.qq.reader.view.PageAdvertismentView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.settings.SettingsListener;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import java.io.FileNotFoundException;
import java.util.List;

public class ReaderPageActivity extends ReaderBaseActivity implements ServiceConnection, SensorEventListener,
		DrmCallbacks.DrmListener, BuyCallback, BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
		ReaderPageSwither.PageSwitchListener, PayPageController.PayPageListener, PageDialogView.DialogListener,
		TipController.TipCallback, ReadModeDialog.ReadModeListener, ReaderLayerView.LayerListener,
		BottomMenuView.MenuListener {
	private volatile BookSource bookParser;
	private ImageView coverImage;
	private IBook book;
	private BookmarkView mBookmarkView;
	private int bookmarkLeftMargin;
	private PageHeader pageHeader;
	private ChapterLoader chapterLoader;
	private boolean isEmptyBook;
	private BottomMenuView footerView;
	private BottomBarView bottomBar;
	private ColorPickerDialog menuDialog2;
	private ProgressDialog progressDialog;
	private NoteDialog bookmarkPanel;
	private PageAdvertismentView adView2;
	private NightModeListener nightModeListener;
	public final int backAction;
	public final int secondAction;
	public final int thirdAction;
	public final int fourthAction;
	public final int fifthAction;
	public final int sixthAction;
	public final int seventhAction;
	public final int eighthAction;
	public final int ninthAction;
	public final int tenthAction;
	public final int eleventhAction;
	public final int bottomTapZone;
	public boolean autoTurnEnabled;
	public ReaderPageSwither pageSwitcher;
	private boolean chapterLoaded;
	private boolean bookChanged;
	private Mark currentMark;
	private int fileType;
	volatile boolean isRunning;
	private int bookLoaded;
	private boolean hasWindowFocus;
	private boolean mAddedToShelf;
	private NewUserRewardDialog newUserRewardDialog;
	private int readMode;
	private DownloadBookQueue downloadManager;
	private Mark[] marks;
	boolean activityOnTop;

	private class PageChangeFlags {
		boolean changedFlag, autoReadEnabled;
	}

	private void openMark(Mark mark) {
		this.readMode = 0;
		openBook(mark);
	}

	protected void openBook(Mark mark) {
		try {
			// The stored mark for this key is preferred; the mark passed in the intent is used
			// only when the database has none.
			currentMark = MarkDbHandler.getInstance().queryMark(mark.getKey(), true);
			if (currentMark == null) {
				currentMark = (Mark) getIntent().getParcelableExtra("com.qq.reader.mark");
			}

			String name = currentMark.getName();
			String path = currentMark.getFilePath();
			String author = currentMark.getAuthor();
			if (author == null) {
				author = "匿名";
			}
			int type = currentMark.getFileType();
			// When the caller gives no "fileencrypt" extra, the flag defaults to 2, which skips
			// the license check below (only 0 triggers it).
			int fileEncrypt = this.getIntent().getIntExtra("fileencrypt", 2);
			if (currentMark != null) {
				type = currentMark.getFileType();
			} else {
				if (getIntent().getBooleanExtra("detailpage_trial_read", false)) {
					if (MarkUtils.isTrialCandidate(name)) {
						name = name.substring(0, name.lastIndexOf(".")) + ".trial";
						currentMark = MarkDbHandler.getInstance().queryMark(name, true);
					}
				}
			}
			// A type of -1 means the mark never recorded one, so the type is worked out from the
			// file name.
			if (-1 == type) {
				type = MarkUtils.detectFileType(name);
			}

			// fileType defaults to 1 and only the layout branch changes it to 2. Remarks are
			// matched against this value in saveRemarks.
			fileType = 1;
			if (100 == type) { // umd
				book = new BookUmd(path, name, author);
				bookParser = new LocalBook((BookUmd) book);
				initReader();
			} else if (101 == type) { // layout
				long bookId = currentMark.getBookId();
				bookParser = new LayoutBookSource(name, bookId);
				book = bookParser.getBook();
				fileType = 2;
				// A downloadable layout book whose content is not yet present has no IBook. Hand
				// over to the download flow and return before the switcher is given any input.
				if (currentMark != null && currentMark.isDownloadBook()) {
					if (null == book) {
						checkDownloadState();
						return;
					}
				}

			} else {
				long oPoint = 0;
				if (currentMark != null) {
					oPoint = currentMark.getBookId();
				}
				// initReader runs before the TxtBookSource is built, while the UMD branch builds
				// its parser first. Keep this order if either branch is changed.
				book = new BookTxt(path, name, author, type, "", oPoint);
				initReader();
				bookParser = new TxtBookSource((BookTxt) book);
			}
			book.setEncrypted_flag(fileEncrypt);
			book.setBookLocalId(currentMark.getBookId() + "");
			book.setReadType(0);

			pageSwitcher.setInput(bookParser);
			if (bookParser != null) {
				if (bookParser instanceof TextChapter) {
					// A zero-length text book is only flagged as empty. No jump is made and the
					// chapter state is left unchanged.
					if (book.getLength() == 0) {
						isEmptyBook = true;
					} else if (null != currentMark) {
						if (book.getLength() > 0) {
							long offset = currentMark.getOffset();
							MarkPosition position = new MarkPosition();
							// A saved offset at or past the current length means the file no
							// longer matches the mark. Reading restarts at 0 and bookChanged is
							// set.
							if (offset < book.getLength()) {
								// 有阅读位置
								position.setPackedPosition(offset);
							} else { // 无阅读位置
								bookChanged = true;
								position.setPackedPosition(0);
							}
							jumpWithPoint(position, true, false, true);
							// If the mark had no saved position yet, the engine's position is
							// written back so the next open resumes here.
							if (!currentMark.isPositionSaved()) {
								pageSwitcher.getBookCore().syncPosition();
							}

						} else {
							chapterLoaded = false;
						}

					} else if (((TextChapter) bookParser).hasContent()) {
						chapterLoaded = true;
					} else {
						chapterLoaded = false;
					}
					if (currentMark != null) {
						// Updating the last read time runs on a plain background thread so the UI
						// thread does not block on it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								ReaderPageActivity.this.updateLastReadTime((Object) currentMark);
							}
						}).start();
						if (book.getBookNetId() > 0)
							saveMonitorRecord(String.valueOf(book.getBookNetId()));
					}
				} else {
					if (bookParser.getBook() == null) {
						if (null == currentMark || !currentMark.isDownloadBook()) {
							chapterLoaded = false;
						}
					} else {
						// 处理权限验证
						if (book.getEncrypted_flag() == 0) {
							DrmCallbacks drm = new DrmCallbacks(this, book.getBookPath());
							int ret = drm.checkLicense();
							if (ret == 0) {
								checkDownloadState();
							} else if (ret == 1 || ret == -2) {
								drm.setListener(this);
								// Guard against stacking a second progress dialog if openBook runs
								// again while one is already showing.
								if (null == progressDialog || !progressDialog.isShowing()) {
									progressDialog = ProgressDialog.show(this, null, "正在联网鉴权中，请稍候...", true, false);
								}
								boolean isTrial = MarkUtils.isTrialBook(currentMark.getName());
								drm.requestAuthorization(String.valueOf(book.getBookNetId()), isTrial);
							} else if (ret == -3) {
								Message message = messageHandler.obtainMessage();
								message.what = 1123;
								messageHandler.sendMessage(message);
							} else if (ret == 2) {
								Message message = messageHandler.obtainMessage();
								message.what = 1124;
								messageHandler.sendMessage(message);
								// The login outcome drives the retry: state 1 reopens the same
								// mark, states 2 and 3 close the reader if no book is open, and
								// other states are ignored.
								loginCallback = new IntCallback() {
									@Override
									public void accept(int state) {
										switch (state) {
										case 1:
											openBook(currentMark);
											break;
										case 2:
											finishIfNoBook();
											break;
										case 3:
											finishIfNoBook();
											break;
										default:
											break;
										}
									}
								};
							}
						} else {
							checkDownloadState();
						}
					}
				}
				// The top page gets the book only after the branch above has settled book and
				// fileType.
				pageSwitcher.getTopPage().setBook(book, 0, fileType);
				onBookInputReady();
			}

		} catch (FileNotFoundException e) {
			// Any load failure leaves chapterLoaded false and is logged, so the activity stays
			// open instead of crashing.
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);

			chapterLoaded = false;
			e.printStackTrace();
			Log.e("ReadFile:", e.toString());
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);

			chapterLoaded = false;
			e.printStackTrace();
			Log.e("ReadFile:", e.toString());
		}
	}

	/**
	 * Remarks that hold only a packed start and end position, with every chapter and offset field
	 * at 0, are unpacked into chapter and offset form and written back. The return value is the
	 * sum of the updateRemark results.
	 */
	private int fixRemarkPositions() {
		int numFixed = 0;
		// Books without a net id are keyed by the absolute hash of their path, so the same path
		// always maps to the same id.
		int mIndexBookInfoId = Math.abs(book.getBookPath().hashCode());
		// This only applies in readMode 0 and once marks has been loaded.
		if (readMode == 0 && marks != null) {
			for (ChapterInfo info : IBook.mRemarksList) {
				try {
					if (info.getStartChapter() == 0 && info.getStartOffset() == 0 && info.getEndChapter() == 0
							&& info.getEndOffset() == 0 && info.getStartPosition().length() > 0
							&& info.getEndPosition().length() > 0) {
						int[] start = unpackOffset(Long.parseLong(info.getStartPosition()), false);
						int[] end = unpackOffset(Long.parseLong(info.getEndPosition()), false);
						long bookId = book.getBookNetId() != 0 ? book.getBookNetId() : mIndexBookInfoId;
						int startChapterId = start[0];
						long startOffset = start[1];
						int endChapterId = end[0];
						long endOffset = end[1];
						info.setBookId(bookId);
						info.setStartChapter(startChapterId);
						info.setStartOffset(startOffset);
						info.setEndChapter(endChapterId);
						info.setEndOffset(endOffset);
						numFixed += BookDbManager.getInstance().updateRemark(bookId, startChapterId, startOffset,
								endChapterId, endOffset, info.getStartPosition(), info.getEndPosition(),
								info.getContent());
					}
				} catch (Exception e) {
					Log.printErrStackTrace("ReaderPageActivity", e, null, null);
				}
			}
		}

		return numFixed;
	}

	/**
	 * This is the reverse of fixRemarkPositions. Remarks of this fileType whose packed positions
	 * are empty or "0" get positions filled in from chapter and offset. A null list returns 0.
	 */
	private int saveRemarks(List<ChapterInfo> remarks) {
		int numFixed = 0;
		int mIndexBookInfoId = Math.abs(book.getBookPath().hashCode());
		if (remarks == null) {
			return numFixed;
		}

		for (ChapterInfo info : remarks) {
			try {
				// Remarks of another file type, or with a real packed position already, are left
				// alone.
				if (info.getFileType() != fileType
						|| (!info.getStartPosition().equals("0") && info.getStartPosition().length() > 0)
						|| (!info.getEndPosition().equals("0") && info.getEndPosition().length() > 0)) {
					continue;
				}
				if (readMode == 0) {
					long startOffset = getPackedOffset((int) info.getStartChapter(), (int) info.getStartOffset());
					long endOffset = getPackedOffset((int) info.getEndChapter(), (int) info.getEndOffset());
					long bookId = book.getBookNetId() != 0 ? book.getBookNetId() : mIndexBookInfoId;
					info.setStartPosition(startOffset + "");
					info.setEndPosition(endOffset + "");
					info.setBookId(bookId);
					numFixed += BookDbManager.getInstance().updateRemark(bookId, info.getStartChapter(),
							info.getStartOffset(), info.getEndChapter(), info.getEndOffset(), startOffset + "",
							endOffset + "", info.getContent());
				} else {
					info.setStartPosition(info.getStartOffset() + "");
					info.setEndPosition(info.getEndOffset() + "");
					info.setBookId(book.getBookNetId());
					numFixed += BookDbManager.getInstance().updateRemark(book.getBookNetId(), info.getStartChapter(),
							info.getStartOffset(), info.getEndChapter(), info.getEndOffset(),
							info.getStartOffset() + "", info.getEndOffset() + "", info.getContent());
				}
			} catch (Exception e) {
				Log.printErrStackTrace("ReaderPageActivity", e, null, null);
			}
		}
		return numFixed;
	}

	/**
	 * Both pay-page callbacks post to the same message codes, 1246 for success and 1247 for
	 * failure. arg2 tells them apart: 2 for online here, 1 for local. On failure, arg1 carries the
	 * error code.
	 */
	class OnlineLoadCallback implements PayPageAdv.PayAdvCallback {
		@Override
		public void onSuccess(int code, String data) {
			Message msg = messageHandler.obtainMessage();
			msg.arg2 = 2;
			msg.obj = data;
			msg.what = 1246;
			messageHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(int code, String data) {
			Message msg = messageHandler.obtainMessage();
			msg.arg1 = code;
			msg.arg2 = 2;
			msg.obj = data;
			msg.what = 1247;
			messageHandler.sendMessage(msg);

		}
	}

	class LocalLoadCallback implements PayPageAdv.PayAdvCallback {
		@Override
		public void onSuccess(int code, String data) {
			Message msg = messageHandler.obtainMessage();
			msg.arg2 = 1;
			msg.obj = data;
			msg.what = 1246;
			messageHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(int code, String data) {
			Message msg = messageHandler.obtainMessage();
			msg.arg1 = code;
			msg.arg2 = 1;
			msg.obj = data;
			msg.what = 1247;
			messageHandler.sendMessage(msg);

		}
	}

	/**
	 * chapterLoaded is set before any branch runs. For a download book, loading is retried only
	 * while the task is installing or installed. Other states resume, activate or just show
	 * progress and wait.
	 */
	private void checkDownloadState() {
		boolean bookReTryLoad = true;
		chapterLoaded = true;
		if (null != currentMark && currentMark.isDownloadBook()) {
			DownloadBookTask task = currentMark.getDownloadTask();
			if (null == task) {
				// If the mark carries no task, the queue is looked up by book id.
				task = this.downloadManager.getTask(currentMark.getBookId());
			}
			bookReTryLoad = false;
			if (null != task) {
				switch (task.getState()) {
				case Installing:
				case InstallCompleted:
					bookReTryLoad = true;
					break;
				case Paused:
				case Failed:
					task.setIsOnlyDownLoadIcon(false);
					updateReadState(1000, -1, "", 10000, "0%", "", PageIndex.current, currentMark.getDisplayName(),
							null);
					downloadManager.resumeTask(task);
					break;
				case DeactiveStarted:
				case DeactivePrepared:
					task.setIsOnlyDownLoadIcon(false);
					downloadManager.activateTask(task);
					updateReadState(1001, -1, "", 10000, getString(R.string.paypage_reget), "", PageIndex.current,
							"", null);
					break;
				case Started:
				case Prepared:
					updateReadState(1000, -1, "", 10000, "0%", "", PageIndex.current, currentMark.getDisplayName(),
							null);
					break;
				default:
					break;
				}
				// The mark's path is pointed at the task's file and saved, so a later open finds
				// the downloaded file.
				currentMark.setFilePath(task.getFilePath());
				MarkDbHandler.getInstance().saveMark(currentMark, true);
			}
		}
		if (bookReTryLoad) {
			// Without a mark, one is built from the book itself with mark type 3, so the loading
			// page has a display name.
			if (null == currentMark) {
				currentMark = MarkFactory.createMark(Long.valueOf(book.getBookNetId())).setName(book.getBookName())
						.setFilePath(book.getBookPath()).setFileLength(book.getLength()).setType(3);
			}

			updateReadState(1000, -1, "", 10000, "加载中...", "", PageIndex.current, currentMark.getDisplayName(),
					null);
			// loadBook runs on an IO task, off the UI thread.
			ReaderTaskManager.getInstance().submit(new ReaderIOTask() {
				@Override
				public void run() {
					pageSwitcher.getBookCore().loadBook(currentMark);
				}
			});
		}
		// The chapter list is requested on every path, whether or not the book load was retried.
		loadChapterList();
	}

	private void loadChapterList() {
		if (null == currentMark || TextUtils.isEmpty(String.valueOf(currentMark.getBookId())))
			return;
		if (null == chapterLoader) {
			chapterLoader = new ChapterLoader(getApplicationContext(), currentMark);
		}
		chapterLoader.setHandler(messageHandler);
		chapterLoader.setListener(new NetTaskListener() {

			@Override
			public void onError(ReaderProtocolTask task, Exception e) {
				e.printStackTrace();
			}

			@Override
			public void onSuccess(ReaderProtocolTask task, String result, long time) {
				// On result, only the latest chapter and update time are copied into the mark.
				// Errors are only printed.
				if (chapterLoader != null && chapterLoader.getResult() != null) {
					currentMark.setLatestChapter(chapterLoader.getResult().getLatestChapter());
					currentMark.setUpdateTime(chapterLoader.getResult().getUpdateTime());
				}
			}

		});
	}

	/**
	 * The menu is created once and reused. Its action opens the read settings view, then dismisses
	 * itself.
	 */
	protected BottomMenuView getMenuDialog2() {
		if (null == footerView) {
			footerView = new BottomMenuView(this);
			footerView.setMenuListener(this);
			footerView.setActionListener(new BottomMenuView.ActionListener() {

				@Override
				public void onAction() {
					getReadSettingView().show();
					footerView.dismiss();
					StatCounter.onEvent(12, 1);
				}

			});
		}
		return footerView;
	}

	/**
	 * The global settings are refreshed from storage first, and EngineConfig.reload runs last so
	 * it sees the new values.
	 */
	protected void applyReadSettings() {
		Context context = getApplicationContext();
		ReaderSettings.initialized = ReaderSettings.isNightMode();
		int style = ReaderSettings.getReadingStyle();
		pageSwitcher.setReadingStyle(style);
		float size = ReaderSettings.getTextSize();
		pageSwitcher.setTextSize(size);

		AppSettings.pageTurnMode = AppSettings.loadPageTurnMode(context);
		AppSettings.screenOrientation = AppSettings.loadScreenOrientation(context);
		AppSettings.volumeKeyPaging = AppSettings.loadVolumeKeyPaging(context);
		EngineConfig.reload();
	}

	private ColorPickerDialog getReadSettingView() {
		if (menuDialog2 == null) {
			menuDialog2 = new ColorPickerDialog(this, pageSwitcher);
		}
		return menuDialog2;
	}

	/**
	 * Each call creates a new dialog and replaces the previous reference. The key is passed back
	 * unchanged with the entered text.
	 */
	public void showInputDialogWithCallback(final String key, String defaultValue, final InputCallback callback) {
		bookmarkPanel = new NoteDialog(this);
		bookmarkPanel.setRemarkText(defaultValue);
		bookmarkPanel.setSaveListener(new NoteDialog.NoteSaveListener() {
			@Override
			public void onSave(String value) {
				callback.onKeyedInput(key, value);
			}
		});
		bookmarkPanel.show();
	}

	public void showInputDialog(String defaultValue, final InputCallback callback) {
		bookmarkPanel = new NoteDialog(this);
		bookmarkPanel.setRemarkText(defaultValue);
		bookmarkPanel.setSaveListener(new NoteDialog.NoteSaveListener() {
			@Override
			public void onSave(String value) {
				callback.onInput(value);
			}
		});
		bookmarkPanel.show();
	}

	/**
	 * The search key opens menu item 1, and returning true consumes the request.
	 */
	@Override
	public boolean onSearchRequested() {
		handleMenuItem(1);
		return true;
	}

	private class NightModeListener implements SettingsListener {
		@Override
		public void openSettings() {
			ChannelUtils.applyBrightness(ReaderPageActivity.this);
		}

		/**
		 * The flag is flipped in memory, persisted, then applied, so the applied state matches
		 * what was stored.
		 */
		public void toggleNightMode() {
			ReaderSettings.initialized = !ReaderSettings.initialized;
			ReaderSettings.setNightMode(ReaderSettings.initialized);
			applyNightModeSettings();
			if (ReaderSettings.initialized) {
				StatCounter.onEvent(40, 1);
			} else {
				StatCounter.onEvent(40, 1);
			}
		}
	}
}
