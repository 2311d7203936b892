package com.qq.reader.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.common.config.ReaderConstant;
import com.qq.reader.common.db.handle.BookDbHandler;
import com.qq.reader.common.db.handle.ChannelDbHandler;
import com.qq.reader.common.db.handle.LocalBookHandle;
import com.qq.reader.common.drm.DrmFileHelper;
import com.qq.reader.common.mark.BookPathHelper;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.DebugLog;
import com.qq.reader.common.monitor.EventStat;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.common.monitor.channel.ChannelProvider;
import com.qq.reader.common.readertask.protocol.QueryUserBalanceTask;
import com.qq.reader.common.readertask.protocol.RentBookTask;
import com.qq.reader.common.readertask.protocol.VoteTypeQueryTask;
import com.qq.reader.common.utils.CommonUtils;
import com.qq.reader.common.utils.ReadConfig;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.NetTaskListener;
import com.qq.reader.core.readertask.tasks.ReaderProtocolTask;
import com.qq.reader.core.readertask.tasks.ReaderShortTask;
import com.qq.reader.core.widget.ReaderToast;
import com.qq.reader.core.utils.FileUtils;
import com.qq.reader.core.utils.ScreenUtils;
import com.qq.reader.cservice.buy.chapter.BuyListener;
import com.qq.reader.cservice.buy.chapter.BuyResult;
import com.qq.reader.cservice.download.book.BookDownloader;
import com.qq.reader.cservice.download.book.DownloadTaskListener;
import com.qq.reader.cservice.onlineread.OnlineReadHelper;
import com.qq.reader.downoload.task.BookDownloadTask;
import com.qq.reader.module.bookchapter.online.OnlineChapterLoader;
import com.qq.reader.module.readpage.ContentLoader;
import com.qq.reader.module.readpage.PageContentLayout;
import com.qq.reader.module.readpage.PageFooter;
import com.qq.reader.module.readpage.ReadPage;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.plugin.PlugInDefaultActivity;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.PageHeader;
import com.qq.reader.view.ReaderAlertDialog;
import com.qq.reader.view.ReaderBaseDialog;
import com.qq.reader.view.ReaderBottomBar;
import com.qq.reader.view.ReaderContentView;
import com.qq.reader.view.ReaderDialogFactory;
import com.qq.reader.view.ReaderMenuPanel;
import com.qq.reader.view.ReaderMenuView;
import com.qq.reader.view.ReaderOptionsView;
import com.qq.reader.view.ReaderPopupWindow;
import com.qq.reader.view.ReaderTopBar;
import com.qq.reader.view.ShareDialog;
import com.qq.reader.view.ShareHelper;
import com.qq.reader.view.VoteView;
import com.qq.reader.view.menu.MenuActionListener;
import com.qq.reader.view.panel.BrightnessPanel;
import com.tencent.mars.xlog.Log;

import format.epub.common.cache.EpubCacheManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderPageActivity extends ReaderBaseActivity implements
		ServiceConnection, SensorEventListener,
		DrmFileHelper.Callback, BuyListener, BookDownloader.Listener, DownloadTaskListener,
		ReaderPageSwither.OnPageSwitchListener, ReadPage.Callback, ReaderMenuPanel.Listener,
		BrightnessPanel.Listener, ReaderOptionsView.OnOptionListener, VoteView.OnVoteListener,
		ReaderContentView.Callback {
	ShareDialog adView;
	private OnlineReadHelper onlineReadHelper;
	private PageFooter pageFooter;
	private IBook book;
	private ReaderMenuView menuView;
	private ReaderAlertDialog continueReadDialog;
	private ReaderBottomBar bottomBar;
	private ProgressDialog progressDialog;
	private ReaderBaseDialog batchDownloadDialog;
	private ProgressDialog buyProgressDialog;
	private OnlineChapterLoader onlineChapterLoader;
	private boolean needsLayoutUpdate;
	private NightModeListener nightModeListener;
	private ReaderPopupWindow popupWindow;
	private VoteView voteView;
	private ReaderBaseDialog confirmDialog;
	private IBook.VoteInfo voteInfo;
	private final String TAG;
	public final int dialogIdLoading;
	public final int dialogIdBookmark;
	public final int dialogIdChapterList;
	public final int dialogIdJumpPage;
	public final int dialogIdFontSetting;
	public final int dialogIdBrightness;
	public final int dialogIdDownload;
	public final int dialogIdBuyChapter;
	public final int dialogIdBatchBuy;
	public final int dialogIdShare;
	public final int dialogIdVote;
	public final int dialogIdExit;
	public ReaderPageSwither pageSwitcher;
	private boolean bookChanged;
	private boolean isBookSaving;
	private Mark currentMark;
	volatile boolean isRunning;
	private boolean addedToShelf;
	private int readMode;
	private int balanceBase;
	private int balanceBonus;
	private String bookId;
	private boolean hasShownTtsHint;
	private boolean isVoteLoaded;
	private boolean isAutoReading;
	private long startReadTime;
	private BookDbHandler bookDbHandler;
	private BookDownloadTask downloadTask;
	private boolean fromChapterJump;
	private ReaderToast toast;
	private boolean isShowReadMarkerTip;
	int pendingPageIndex;
	boolean exitRequested;

	class OnlineLoadCallback implements ContentLoader.LoadListener {
		@Override
		public void onLoadSuccess(int code, String str) {
			Message obtainMessage = ReaderPageActivity.this.messageHandler
					.obtainMessage();
			obtainMessage.arg2 = 2;
			obtainMessage.obj = str;
			obtainMessage.what = 1246;
			ReaderPageActivity.this.messageHandler.sendMessage(obtainMessage);
		}

		@Override
		public void onLoadFailed(int code, String str) {
			Message obtainMessage = ReaderPageActivity.this.messageHandler
					.obtainMessage();
			obtainMessage.arg1 = code;
			obtainMessage.arg2 = 2;
			obtainMessage.obj = str;
			obtainMessage.what = 1247;
			ReaderPageActivity.this.messageHandler.sendMessage(obtainMessage);
		}
	}

	class LocalLoadCallback implements ContentLoader.LoadListener {
		@Override
		public void onLoadSuccess(int code, String str) {
			Message obtainMessage = ReaderPageActivity.this.messageHandler
					.obtainMessage();
			obtainMessage.arg2 = 1;
			obtainMessage.obj = str;
			obtainMessage.what = 1246;
			ReaderPageActivity.this.messageHandler.sendMessage(obtainMessage);
		}

		@Override
		public void onLoadFailed(int code, String str) {
			Message obtainMessage = ReaderPageActivity.this.messageHandler
					.obtainMessage();
			obtainMessage.arg1 = code;
			obtainMessage.arg2 = 1;
			obtainMessage.obj = str;
			obtainMessage.what = 1247;
			ReaderPageActivity.this.messageHandler.sendMessage(obtainMessage);
		}
	}

	private class NightModeListener implements MenuActionListener {
		@Override
		public void openSettings() {
			com.qq.reader.common.utils.ChannelUtils.applyBrightness(ReaderPageActivity.this);
		}

		public void toggleNightMode() {
			boolean z = !ReaderSettings.initialized;
			ReaderSettings.initialized = z;
			ReaderSettings.setNightMode(ReaderSettings.initialized);
			ReaderPageActivity.this.updateReadTheme();
			if (ReaderSettings.initialized) {
				StatCounter.onEvent(40, 1);
			} else {
				StatCounter.onEvent(40, 1);
			}
		}
	}

	private class PageChangeFlags {
		boolean autoReadEnabled;
		boolean changedFlag;
	}

	@Override
	public void onTtsModeChanged(int ttsMode) {
		releaseTts();

		if (ttsMode == 1) {
			startTtsReading(1);
		} else {
			messageHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startTtsReading(0);
				}
			}, 500);
		}
	}

	private void launchPluginActivity() {

		Intent intent = new Intent();
		intent.setClass(ReaderPageActivity.this, PlugInDefaultActivity.class);
		intent.putExtra("PLUGIN_TYPE", "7");

		startActivity(intent);
	}

	public void saveMonitorRecord(String channelString) {

		if (ChannelConfig.getConfig(channelString).length() == 0) {
			ChannelProvider channelProvider = ChannelDbHandler.getInstance()
					.query(channelString);
			if (channelProvider != null) {
				ChannelConfig
						.setProvider(new ChannelProvider(channelString,
								channelProvider.getValue()));
			}
		}
	}

	private void updateFootInfo() {
		int status = 999;
		ReadPage currentPage = pageSwitcher.getBookCore().getCurrentPage();
		if (currentPage != null) {
			status = currentPage.getPageInfo().getStatus();
		}
		if (!(status == 1000 || status == 1008 || status == 1001 || status == 1005 || status == 1003 || status == 1004)) {
			if (book != null && book.getReadType() == 1) {
				int chapterCount = onlineReadHelper.getOnlineTag().getChapterCount();
				pageFooter.setmFootInfo(formatChapterCount(chapterCount));
			} else if (book != null && book.getReadType() == 0) {
				String bookShortName = book.getBookShortName();
				if (bookShortName == null || bookShortName.trim().length() == 0) {
					bookShortName = CommonUtils.getFileName(book.getBookPath());
				}
				if (bookShortName == null) {
					bookShortName = "";
				}
				pageFooter.setmFootInfo(bookShortName);
			}
		} else {
			pageFooter.setmFootInfo("");
		}
	}

	private void loadOnlineChapters(Mark mark) {
		if (onlineChapterLoader == null) {
			onlineChapterLoader = new OnlineChapterLoader(getApplicationContext(),
					mark.getBookNetId());
		}
		onlineChapterLoader.setHandler(messageHandler);
		onlineChapterLoader.load(true);
	}

	@Override
	public void onBuyStart() {
		messageHandler.post(new Runnable() {
			@Override
			public void run() {
				showBuyProgressDialog();
			}
		});
	}

	@Override
	public void onBuySuccess(BuyResult result) {
		if (result != null) {
			Message obtain = Message.obtain();
			obtain.what = 1218;
			obtain.obj = result;
			messageHandler.sendMessage(obtain);
		}
	}

	@Override
	public void onBuyFailed(BuyResult result) {
		Message obtain = Message.obtain();
		obtain.what = 1219;
		obtain.obj = result;
		messageHandler.sendMessage(obtain);
	}

	private void showBuyProgressDialog() {
		if (this.buyProgressDialog == null || (!this.buyProgressDialog.isShowing())) {
			buyProgressDialog = ProgressDialog.show(this, "", "正在购买，请稍候...", true);
			buyProgressDialog.setCanceledOnTouchOutside(false);
		}
	}

	private boolean cancelBuyProgress() {
		try {
			if (buyProgressDialog != null && buyProgressDialog.isShowing()) {
				buyProgressDialog.cancel();
				return true;
			}
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);
		}
		return false;
	}

	public void showShareDialog() {
		if (adView == null) {
			adView = new ShareDialog(this, book.getBookNetId(), book.getAuthorIcon());
		}
		if (!adView.isShowing()) {
			ShareDialog.extraInfo = "";
			ShareHelper.source = "2";
			adView.show();
		}
	}

	public void handleExit() {
		if (readMode == 1) {
			if (shouldPromptOnExit()) {
				if (!showExitPrompt()) {
					showReaderDialog(305);
				}
			} else {
				closeActivity();
			}
		} else {
			closeActivity();
		}
	}

	private void closeActivity() {
		finish();
	}

	private boolean dismissConfirmDialog() {
		try {
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				return false;
			}
			confirmDialog.dismiss();
			return true;
		} catch (Exception e) {
			Log.printErrStackTrace("ReaderPageActivity", e, null, null);
			return false;
		}
	}

	private void deleteBookFiles() {
		Mark mark = currentMark;
		if (mark == null || !BookPathHelper.isTempPath(mark.getFilePath())) {
			return;
		}
		ReaderShortTask deleteTask = new ReaderShortTask() {
			@Override
			public void run() {
				String path = BookPathHelper.toFilePath(currentMark.getFilePath());
				if (new File(path).exists()) {
					LocalBookHandle.getInstance().deleteBook(path, false);
					EpubCacheManager.remove(path);
					FileUtils.deleteFile(new File(path));
					FileUtils.deleteFile(new File(DrmFileHelper.getKeyPath(path)));
					FileUtils.deleteFile(new File(DrmFileHelper.getLicensePath(path)));
				}
			}
		};
		ReaderTaskManager.getInstance().submit(deleteTask);
	}

	public void bindBalanceDialog(ReaderAlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			TextView tv_user_balance = (TextView) dialog.findViewById(R.id.tv_user_balance);
			if (tv_user_balance != null) {
				tv_user_balance.setText(balanceBase + "" + balanceBonus + "");
			}

			final ProgressBar dialogPb = (ProgressBar) dialog.findViewById(R.id.pb_user_balance);
			if (dialogPb != null) {
				dialogPb.setVisibility(View.GONE);
			}
			final Map<String, String> params = new HashMap<String, String>();
			params.put("origin", "1");
			final Button buttonOK = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			final Button buttonCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
			if (buttonOK != null && buttonCancel != null) {
				int needBalance = pageSwitcher.getBookCore().getCurrentPage().getPageInfo().getPrice();
				int curBalance = balanceBase + balanceBonus;
				if (curBalance < 0 || curBalance >= needBalance) {
					buttonOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							rentBook();
							EventStat.onEvent("event_C224", params);
						}
					});

					buttonOK.setText(getString(R.string.alert_dialog_rent_confirm));
					buttonCancel.setVisibility(View.VISIBLE);
					buttonCancel.setText(getString(R.string.alert_dialog_cancel));
					buttonCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							EventStat.onEvent("event_C225", params);
						}
					});
				} else {
					pendingPageIndex = needBalance;
					buttonOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							exitRequested = true;
							gotoCharge();
							EventStat.onEvent("event_C227", params);
						}
					});

					buttonOK.setText(getString(R.string.alert_dialog_buy_balance_insufficient));
					buttonCancel.setVisibility(View.GONE);
					EventStat.onEvent("event_C226", params);
				}
			}
		}
	}

	public void queryNewUserReward(){
		QueryUserBalanceTask queryUserBalanceTask = new QueryUserBalanceTask(new QueryUserBalanceTask.BalanceCallback() {
			@Override
			public void onBalanceLoaded(int curRedBean, int bonusKb, int bonusTime, int bonusDays, String bonusInfo, int bonusCid, int bonus) {
				DebugLog.log("newUserReward", "onGetResult--------------------"+bonusTime);
				if(bonusTime>0) {
					Bundle bundle = new Bundle();
					bundle.putInt("NEW_USER_REWARD_BILLS",bonusTime);
					bundle.putInt("NEW_USER_REWARD_BILLS_DAYS",bonusDays);
					bundle.putInt("NEW_USER_REWARD_BILLS_CID",bonusCid);
					Message message = new Message();
					message.what = 10004001;
					message.obj = bundle;
					getHandler().sendMessageDelayed(message,500);
					DebugLog.log("newUserReward", "showdialog--------------------");
				}
			}

			@Override
			public void onError() {
				DebugLog.log("newUserReward", "onGetResultFailed--------------------");
			}
		});
		ReaderTaskManager.getInstance().submit(queryUserBalanceTask);
	}

	private void rentBook() {

		RentBookTask rentBookTask = new RentBookTask(new NetTaskListener() {
			@Override
			public void onSuccess(ReaderProtocolTask readerProtocolTask, String str,
					long j) {
				try {
					JSONObject jSONObject = new JSONObject(str);
					Log.e("RentBookTask", str);
					int optInt = jSONObject.optInt("code", 0);
					final String optString = jSONObject.optString("msg", "");
					if (optInt == 0) {
						messageHandler.post(new Runnable() {
							@Override
							public void run() {
								ReaderToast.makeText(ReaderPageActivity.this,
										"", 0)
										.show();
								addedToShelf = true;
								refreshRentState();
								reloadChapter();
							}
						});

						Message obtain = Message.obtain();
						obtain.what = 1212;
						obtain.obj = pageSwitcher.getBookCore().getCurrentPage().getPageInfo();
						obtain.arg1 = 101;
						messageHandler.sendMessageDelayed(obtain, 150);
						return;
					}
					messageHandler.post(new Runnable() {
						@Override
						public void run() {
							ReaderToast.makeText(ReaderPageActivity.this, optString, 0)
									.show();
						}
					});
				} catch (JSONException e) {
					Log.printErrStackTrace("ReaderPageActivity", e, null, null);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(ReaderProtocolTask readerProtocolTask, Exception exc) {
				messageHandler.post(new Runnable() {
					@Override
					public void run() {
						ReaderToast
								.makeText(
										ReaderPageActivity.this,
										"",
										0).show();
					}
				});
			}
		}, book.getBookNetId());
		ReaderTaskManager.getInstance().submit(rentBookTask);
	}

	private void queryVoteInfo() {
		voteInfo = book.getBookVoteInfo();
		if (voteInfo == null) {
			book.setBookVoteInfo(true, true, true);
			voteInfo = book.getBookVoteInfo();
			VoteTypeQueryTask voteTypeQueryTask = new VoteTypeQueryTask(
					book.getBookNetId(), new NetTaskListener() {
						@Override
						public void onSuccess(ReaderProtocolTask readerProtocolTask,
								String str, long j) {
							Log.e("str", str);
							try {
								JSONObject jSONObject = new JSONObject(str);
								int optInt = jSONObject.optInt("code");
								if (optInt == 0) {
									JSONObject jSONObject2 = jSONObject
											.getJSONObject("results")
											.getJSONObject("");
									boolean optBoolean = jSONObject2
											.optBoolean("first", false);
									boolean optBoolean2 = jSONObject2
											.optBoolean("second", false);
									boolean optBoolean3 = jSONObject2
											.optBoolean("third", false);
									book.setBookVoteInfo(optBoolean,
											optBoolean2, optBoolean3);
									voteInfo = book.getBookVoteInfo();
								} else if (optInt == 8000) {
									book.setBookVoteInfo(false, false, false);
									voteInfo = book.getBookVoteInfo();
								}
							} catch (JSONException e) {
								Log.printErrStackTrace("ReaderPageActivity", e, null, null);
								e.printStackTrace();
							}
						}

						@Override
						public void onError(ReaderProtocolTask readerProtocolTask,
								Exception exc) {
						}
					});
			ReaderTaskManager.getInstance().submit(voteTypeQueryTask);
		}
	}

	private ReaderAlertDialog getContinueReadDialog() {
		if (continueReadDialog == null) {
			continueReadDialog = new ReaderDialogFactory.Builder(
					this).setIcon(R.drawable.alert_dialog_icon)
					.setTitle(R.string.continue_read_dialog_title)
					.setMessage(R.string.continue_read_dialog_tips)
					.setPositiveButton(R.string.continue_read_dialog_agree,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									if (!(isFinishing() || continueReadDialog.isShowing())) {
										continueReadDialog.dismiss();
									}
									pageSwitcher.setKeepReading(true);
									pageSwitcher.restartReadTimer();
									pageSwitcher.refreshPage();
								}
							})
					.setNegativeButton(R.string.continue_read_dialog_disagree,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									if (!(isFinishing() || continueReadDialog.isShowing())) {
										continueReadDialog.dismiss();
									}
									pageSwitcher.refreshPage();
									messageHandler.removeMessages(1244);
									// ask again after 30 minutes
									messageHandler
											.sendEmptyMessageDelayed(
													1244,
													1800000L);
									Log.e("AUTO", "send msg");
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							if (!(isFinishing() || continueReadDialog.isShowing())) {
								continueReadDialog.dismiss();
							}
							pageSwitcher.setKeepReading(true);
							pageSwitcher.restartReadTimer();
							pageSwitcher.refreshPage();
						}
					})
					.create();
		}
		return continueReadDialog;
	}

	public void updateScreenKeepOn(){
		int remainTime = CommonUtils.getScreenOnMode(getApplicationContext(), false);
		if (remainTime > 0 && ReaderConstant.screenIdleTime < CommonUtils.getScreenOnDuration(this, ReaderSettings.getScreenProtect())) {
			getWindow().addFlags(128);
			messageHandler.sendEmptyMessageDelayed(1245, CommonUtils.getScreenOnDuration(this, ReaderSettings.getScreenProtect()) - ReaderConstant.screenIdleTime);
		}else if (remainTime < 0) {
			CommonUtils.setKeepScreenOn(getWindow(), true);
			messageHandler.removeMessages(1245);
		}
	}

	public void refreshScreenKeepOn(){
		clearScreenKeepOn();
		updateScreenKeepOn();
	}

	public void clearScreenKeepOn(){
		messageHandler.removeMessages(1245);
		getWindow().clearFlags(128);
	}

	private void applyLayoutMode() {
		boolean fullScreen = true;
		boolean addStatusBarPadding = false;
		boolean showStatusBar;
		if (isLandscape()) {
			showStatusBar = false;
			fullScreen = false;
		} else if (ReaderSettings.getStatusBarMode(getApplicationContext()) == 0) {
			if (ReadConfig.isImmersiveMode()) {
				showStatusBar = ReadConfig.isShowStatusBar();
				fullScreen = false;
			} else {
				showStatusBar = true;
				fullScreen = false;
				addStatusBarPadding = true;
			}
		} else if (ReadConfig.isImmersiveMode()) {
			showStatusBar = false;
			if (!ReadConfig.isShowStatusBar()) {
				fullScreen = false;
			}
		} else {
			showStatusBar = false;
			addStatusBarPadding = true;
		}
		applyStatusBarPadding(addStatusBarPadding);
		updateFullScreen(fullScreen);
		updateStatusBar(showStatusBar);
		if (needsLayoutUpdate) {
			refreshReadPage();
		}
	}

	private void applyStatusBarPadding(boolean immersive) {
		if (immersive) {
			ReaderTopBar.setTopPadding(ScreenUtils.getStatusBarHeight(this));
			PageHeader.setPaddingTop(ScreenUtils.getStatusBarHeight(this));
			PageContentLayout.setTopPadding(ScreenUtils.getStatusBarHeight(this));
		} else {
			ReaderTopBar.setTopPadding(0);
			PageHeader.setPaddingTop(0);
			PageContentLayout.setTopPadding(0);
		}
	}
}
