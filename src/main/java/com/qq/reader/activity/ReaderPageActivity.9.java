package com.qq.reader.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import com.qq.reader.AppSettings;
import com.qq.reader.IntentLauncher;
import com.qq.reader.common.db.handle.BookDbHandler;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.drm.DrmCallbacks;
import com.qq.reader.common.exception.ExceptionRecord;
import com.qq.reader.common.exception.ExceptionReporter;
import com.qq.reader.common.exception.ReadErrorTypes;
import com.qq.reader.common.callback.IntCallback;
import com.qq.reader.common.account.UserManager;
import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.common.monitor.EventLogger;
import com.qq.reader.common.monitor.StatCounter;
import com.qq.reader.common.monitor.StatisticsManager;
import com.qq.reader.common.utils.ChannelUtils;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.cservice.buy.handler.BuyCallback;
import com.qq.reader.cservice.download.handler.BookDownloadManager;
import com.qq.reader.cservice.download.handler.DownloadUrlListener;
import com.qq.reader.cservice.onlineread.OnlineReadProvider;
import com.qq.reader.module.readpage.GuideDialogFactory;
import com.qq.reader.module.readpage.PayPageAdv;
import com.qq.reader.module.readpage.PayPageController;
import com.qq.reader.module.readpage.ReadTimeReporter;
import com.qq.reader.module.readpage.ReaderPageSwither;
import com.qq.reader.plugin.TtsPluginInstaller;
import com.qq.reader.readengine.fileparse.BookSource;
import com.qq.reader.readengine.fileparse.TextChapter;
import com.qq.reader.readengine.model.IBook;
import com.qq.reader.readsdk.R;
import com.qq.reader.view.AlertDialogWrapper;
import com.qq.reader.view.BottomBarView;
import com.qq.reader.view.BottomMenuView;
import com.qq.reader.view.DialogHandle;
import com.qq.reader.view.PageContainerView;
import com.qq.reader.view.PageDialogView;
import com.qq.reader.view.ReadModeDialog;
import com.qq.reader.view.ReaderLayerView;
import com.qq.reader.view.nightmode.NightModeCallback;
import com.qq.reader.view.tip.TipController;
import com.tencent.mars.xlog.Log;
import com.ixlefen.readersdk.host.HostAPI;

import format.epub.common.chapter.EpubChapter;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Reader screen. It builds the reading-page dialogs by numeric id and turns clicks on their
 * buttons into finishing the screen, logging in again or moving the reading position.
 */
public class ReaderPageActivity extends ReaderBaseActivity implements
        ServiceConnection, SensorEventListener, DrmCallbacks.Callback, BuyCallback,
        BookDownloadManager.DownloadProgressListener, DownloadUrlListener,
        ReaderPageSwither.PageTurnListener, PayPageController.PayPageListener,
        PageDialogView.Listener, TipController.TipCallback, ReadModeDialog.ReadModeListener,
        ReaderLayerView.Listener, BottomMenuView.Listener {

    public final int buttonStateA;
    public final int buttonStateB;
    public final int buttonStateC;
    public final int buttonStateD;
    public final int buttonStateH;
    public final int buttonStateI;
    public final int buttonStateL;
    public final int eventCodeG;
    public final int doubleTapAction;
    public final int backAction;
    public final int bottomTapZone;
    public String bidKey, chapterIdKey, bookTitle;
    /**
     * 图书
     */
    private IBook book;
    
    private String filePath;

    /**
     * 在线阅读用到的类
     */
    private OnlineReadProvider onlineReadHelper;

    /**
     * 当前mark
     */
    private Mark currentMark;

    volatile boolean isRunning;
    private volatile BookSource bookParser;
    public ReaderPageSwither pageSwitcher;
    private ImageView coverImage;
    private BottomBarView bottomBar;

    private int readMode;

    private String bookId;

    boolean exitRequested;
    private int errorCode;
    private boolean isEmptyBook;
    private boolean addedToShelf;
    private boolean bookChanged;
    private BookDbHandler bookDbHandler;
    private ReadTimeReporter pageLoader;
    
    PageContainerView adView;
    private boolean chapterNeedsRebuild;

    
    @Override
    protected Dialog createDialog(int id, Bundle args)
    {
        // Every id starts from the factory dialog. Ids 701 and 901 throw it away and build their
        // own, so buttons set on the factory dialog never show for those two ids.
        DialogHandle dialog = GuideDialogFactory.createDialog(this, id, null);
        switch (id)
        {
            // The only button closes the reader, so this dialog leaves no way to keep reading.
            case 601:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.readerpage_ok), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }
                });                
                break;
            }

            case 612:{
            	// The id is read into a final local before the listener is built, because the
            	// listener runs after this method returns and must not read the Bundle again.
            	final int changeChapterId = args.getInt("changeChapterid");
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                				R.string.alert_dialog_ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								deleteChapterFile(changeChapterId, true);
							}
						});
                break;
            }
            // Confirming the book change clears the stored cache, the stored record and the
            // changed flag for this mark key, then reloads the text. Clearing comes first so the
            // reload does not pick up stale chapter data.
            case 400:
            {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dlg, int which)
                    {
                        // The flag is cleared before the database calls. If a later step throws,
                        // the prompt still counts as answered.
                        bookChanged = false;
                        MarkDbHandler.getInstance().clearBookCache(currentMark.getKey());
                        MarkDbHandler.getInstance().clearBookRecord(currentMark.getBookId(), currentMark.getKey());
                        MarkDbHandler.getInstance().setBookChanged(currentMark.getKey(), false);
                        EpubChapter.clear(currentMark.getKey());
                        try {
                        	pageSwitcher.setText(bookParser);
                			// The chapter is marked for rebuild only after setText succeeds. An
                			// encoding failure is logged and the flag keeps its old value.
                			chapterNeedsRebuild = true;
                        	if (pageSwitcher.getTopPage().needsResize()) {
                				resizeTopPage();
                			}
						} catch (UnsupportedEncodingException e) {
							 Log.printErrStackTrace("ReaderPageActivity", e, null, null);
                			Log.e("DIALOG_BOOK_CHANGE", "setText:", e);
						} 
                    }
                });
                break;
            }
            case 600:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_readfailed_but), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dlg, int which)
                    {
                        finish();
                    }
                });
                break;

            // OK calls initData to try the load again and Cancel leaves the reader, so the user
            // must pick one of the two.
            case 602:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        initData();
                    }

                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }

                });

                break;

            }
            // The callback is stored before goLogin so the login result can reach it. A result of
            // 1 reopens the book with a forced reload, and 2 or 3 closes the screen unless a book
            // is already loaded. Any other value does nothing.
            case 603:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.readerpage_changeaccount), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	loginCallback = new IntCallback() {
                            @Override
                            public void accept(int i) {
                                if(i==1){
                                    openBook(true);
                                }else if(i==2||i==3){
                                    finishIfNoBook();
                                }
                            }
                        };
                        goLogin();
                    }

                });
                break;
            }
            case 604:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.login_string), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	loginCallback = new IntCallback() {
                            @Override
                            public void accept(int i) {
                                if(i==1){
                                    openBook(true);
                                }else if(i==2||i==3){
                                    finishIfNoBook();
                                }
                            }
                        };
                        goLogin();
                    }

                });

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Cancel leaves the screen unless the parser is a TextChapter, whose
                        // content can still be read without logging in.
                        if (bookParser == null || !(bookParser instanceof TextChapter))
                        {
                            finish();
                        }
                    }

                });
                break;
            }
            case 301:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            }
            case 701:
            {

                // With no args the id falls back to 0. openBookByMarkId then finds no mark for it
                // in the usual case and opens nothing.
                final long bid;
                if (args != null)
                {
                    bid = args.getLong("com.qq.reader.mark.bid", 0);
                } else
                {
                    bid = 0;
                }
                dialog = new AlertDialogWrapper.DialogBuilderWrapper(this)
                        .setIconId(R.drawable.alert_dialog_icon)
                        .setTitleId(R.string.readerpage_download_complete_title)
                        .setMessageId(R.string.readerpage_download_complete_msg)
                        .setButtonId(R.string.readerpage_download_complete_positive,
                                new DialogInterface.OnClickListener()
                                {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // finish comes before the launch, so the new reader
                                        // replaces this one in place of stacking on top of it.
                                        finish();
                                        openBookByMarkId(bid);
                                    }
                                })
                        .setCancelListener(new DialogInterface.OnCancelListener()
                        {

                            @Override
                            public void onCancel(DialogInterface dialog)
                            {
                                finish();
                                openBookByMarkId(bid);
                            }
                        })
                        .create();
                break;
            }
            case 502:
            {
                dialog.setMessage(getString(R.string.dialog_epubfile_error_msg));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finish();
                    }
                });
                break;
            }
            // This case reads args without a null check, so callers must always pass a Bundle that
            // holds "read_error_type". An unknown type falls back to the generic read-failed text.
            case 500:
                int errorType = args.getInt("read_error_type");
                String errorMsg = ReadErrorTypes.getMessage(errorType);
                if (errorMsg == null)
                {
                    errorMsg = getString(R.string.dialog_readfailed_msg);
                }

                // The failure is reported once each time the dialog is built, not each time a
                // button is clicked.
                ExceptionRecord record = new ExceptionRecord();
                record.setMessage(errorMsg).setTime(System.currentTimeMillis()).setSource("bookstand_open")
                        .setUserId(UserManager.getUserId()).setDetail("").setRemark("");
                ExceptionReporter.getInstance().report(record);

                // errorCode is set to -1 so later code can tell that the error dialog has already
                // been shown.
                errorCode = -1;
                dialog.setMessage(errorMsg);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_readfailed_but), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finishIfNoBook();
                    }
                });
                break;
            // OK only dismisses. Cancel also closes the screen when no text has loaded, so the
            // user is never left on an empty page.
            case 300:
            case 302:
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            case 303:
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // The user is logged out before the login prompt opens, so the new login
                        // starts with no old session.
                        LoginManager.clearLoginState();
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        if (!hasTextLoaded())
                            finish();
                    }
                });
                break;
            case 306:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        goLogin();
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Cancel closes the screen only if there is no text and the parser is not
                        // a TextChapter.
                        if (!hasTextLoaded() && (bookParser == null || !(bookParser instanceof TextChapter)))
                        {
                            finish();
                        }
                    }
                });
                break;
            case 307:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                		R.string.dialog_drm_font_download_positive_button), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    	// The font download needs a login. When logged out, the download runs from
                    	// the login callback on any result code, even a failed login.
                    	final TtsPluginInstaller tts = new TtsPluginInstaller(getApplicationContext(),messageHandler);
                    	if (!LoginManager.isLoggedIn()){
                    		setLoginCallback(new IntCallback() {
								@Override
								public void accept(int i) {
									tts.startDownload();
								}
							});
                    		goLogin();
                    	}else
                    	    tts.startDownload();
                    	// The preference is set right away on click, before the download has
                    	// finished and whether or not it succeeds.
                    	AppSettings.setDrmFontDownload(getApplicationContext(), true);
                    }
                });
                break;
            case 803:
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.chapter_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Without an online helper there is no mark to update, so OK only
                        // dismisses.
                        if(onlineReadHelper != null){
                            updateMark(onlineReadHelper.getCurMark());
                        }else {
                            dialogInterface.dismiss();
                        }
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dont_update_chapter), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case 501:
            {
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.dialog_change_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        finishIfNoBook();
                    }
                });
                break;
            }

            // Ids 304, 305 and 309 share one dialog. Adding to the shelf saves the mark, starts
            // the download, tells the host app and then closes. Only 305 uses closeActivity on
            // Cancel, and the other two use finish.
            case 304:
            case 305:
            case 309:
            {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,"加入书架",
                        new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1)
                            {
                            	addedToShelf = true;
                            	MarkDbHandler.getInstance().saveMark(currentMark);
                            	startDownloadTask();
                            	// The book id comes from the launch Intent's mark, not from
                            	// currentMark, so this needs the "com.qq.reader.mark" extra to be
                            	// present.
                            	HostAPI.addToBookShelf(""+((Mark) getIntent().getParcelableExtra("com.qq.reader.mark")).getBookId());
                            	finish();
                            }
                        });

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        StatCounter.onEvent(15, 2);
                        EventLogger.log("event_C16", null);
                        StatisticsManager.getInstance().onEvent("event_C16", null);
                        if (id == 305)
                        {
                            closeActivity();
                        } else
                        {
                            finish();
                        }
                    }
                });
                // This event is logged once each time the dialog is built.
                EventLogger.log("event_C6", null);
                break;


            }
            case 901:
            {
            	String info = args.getString("message");
                dialog = new AlertDialogWrapper.DialogBuilderWrapper(this)
                .setIconId(android.R.drawable.ic_dialog_alert)
                .setTitleId(R.string.dialog_shortcut_title)
                .setMessage(info)
                .setButtonId(R.string.alert_dialog_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				})
                .create();    
                break;
            }
            case 605:{
            	// The keys are taken from instance fields, so those fields must be set before this
            	// dialog is shown. The offset is read under the bookTitle key.
            	final long bidValue = args.getLong(bidKey);
            	final int chapterId  = args.getInt(chapterIdKey);
            	final int offset = args.getInt(bookTitle);
            	
            	
            	dialog.setMessage(args.getString("message"));
            	dialog.setTitle("进度跳转");
            	dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
            			R.string.alert_dialog_cloud_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    	/*-----云同步弹框确定-------*/
                    	if (readMode == 1) {
                    		Mark mark;
                    		if(onlineReadHelper == null) {
                                mark = MarkDbHandler.getInstance().findMark(String.valueOf(bidValue),true);
                            }else {//用户在阅读本书的在线书
                            	// The online mark is copied so that changing the chapter and
                            	// offset does not change the mark in use until updateMark applies
                            	// it.
                            	mark = onlineReadHelper.getCurMark().copy();
                            }
                    		if(mark!=null){
                    			mark.setCategory(chapterId);
                        		mark.setOffset(offset);
                        		// A null mark means the book is not stored, and then nothing
                        		// happens.
                        		mark.setEnabled(false);
                        		updateMark(mark);
                    		}
                    		Log.d("TPush", "TYPE_ONLINE  chapter id = "+chapterId+" /  offset = "+ offset);
                    	} else if (readMode == 0) {
                    		long fromPosition = toPagePosition(chapterId,offset);
                    		Log.d("TPush", "TYPE_LOCAL  chapter id = " + chapterId + " /  offset = " + offset);
                    		MarkPosition markPosition = new MarkPosition();
                    		markPosition.setPackedPosition(fromPosition);
                    		// The page-turn command is set before the jump so the book treats this
                    		// move as a jump and not as a normal page turn.
                    		if(book!=null)
                    		book.mTurePageCmd = 102;
                    		jumpWithPoint(markPosition, false, true, false);
                    	}
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(
                        R.string.alert_dialog_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        /*
                    	 *-----云同步弹框取消
                    	 */
                    }
                });
            	
            	break;
            }
            case 607:
            {
                dialog.setMessage(args.getString("message"));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(
                        R.string.alert_dialog_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
                break;
            }
        }
        // Every case must leave a DialogHandle in dialog, because this line reads it for all ids,
        // known or not.
        return dialog.getDialog();
    }

    /**
     * 改书的mark信息，开始改书
     * 
     * @param target
     */
    public void updateMark(final Mark target)
    {

        // The body is posted to the UI thread because this method is also called from background
        // callbacks.
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (onlineReadHelper != null)
                {
                    // 在线阅读中改书
                    target.setSourceCategory(target.getCategory());
                    onlineReadHelper.getCurMark().setVisible(true);
                    openOnlineBook(target, target.getCategory());
                } else
                {
                    // 离线阅读中改书
                    openMarkWithCode(target, -12);
                }
            }
        });
        
    }

    /**
     * A book opens only if its mark exists, its file is on disk and its type is 3. Otherwise the
     * call does nothing.
     */
    private void openBookByMarkId(long bid) {
		Mark mark = MarkDbHandler.getInstance().queryMark("" + bid);
		if (mark != null) { 
			String path = mark.getFilePath();
			if (new File(path).exists() && 3 == mark.getType()) {
				// The mark is saved before launching so the new reader finds it in the database.
				MarkDbHandler.getInstance().saveMark(mark);
				Intent intent = new Intent();
				intent.putExtra("com.qq.reader.mark", mark);
				IntentLauncher.launch(intent, this);
			}
		}
	}

    @Override
    protected void onDialogCancel(DialogInterface dialog) {
        // Cancelling any dialog, for example with back, closes the screen only when no book is
        // loaded.
        finishIfNoBook();
    }
    
    /**
     * The result is posted to messageHandler so it is handled on the handler's thread. what is
     * 1246 for success and 1247 for failure, arg1 holds the failure code, and arg2 set to 1 marks
     * the online source.
     */
    class OnlineLoadCallback implements PayPageAdv.PayAdvCallback{

		@Override
		public void onSuccess(int code, String string) {
			Message msg = messageHandler.obtainMessage();
			msg.arg2 = 1;
			msg.obj = string;
			msg.what = 1246;
			messageHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(int code, String string) {
			Message msg = messageHandler.obtainMessage();
			msg.arg1 = code;
			msg.arg2 = 1;
			msg.obj = string;
			msg.what = 1247;
			messageHandler.sendMessage(msg);
		}
    	
    }
    
    /**
     * This works like the online callback, but arg2 is 2 so the handler can tell local loads
     * apart.
     */
    class LocalLoadCallback implements PayPageAdv.PayAdvCallback{

		@Override
		public void onSuccess(int code, String string) {
			Message msg = messageHandler.obtainMessage();
			msg.arg2  = 2;
			msg.obj = string;
			msg.what = 1246;
			messageHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(int code, String string) {
			Message msg = messageHandler.obtainMessage();
			msg.arg1 = code;
			msg.arg2 = 2;
			msg.obj = string;
			msg.what = 1247;
			messageHandler.sendMessage(msg);
		}
    	
    }
    
    
    private class NightModeListener implements NightModeCallback
    {
        @Override
        public void openSettings()
        {
            ChannelUtils.applyBrightness(ReaderPageActivity.this);
        }

        public void toggleNightMode()
        {
            // The static flag stands for the night-mode state. It is flipped first and then saved
            // and applied from the new value.
            ReaderSettings.initialized = !ReaderSettings.initialized;
            ReaderSettings.setNightMode(ReaderSettings.initialized);
            applyNightModeSettings();
            if(ReaderSettings.initialized){
		        StatCounter.onEvent(40, 1);
		    }else{
		        StatCounter.onEvent(40, 1);
		    }
        }

    }
    
    private class PageChangeFlags {
    	boolean autoReadEnabled;
    	boolean changedFlag;
    }
	
}
