/*
 * Keeps the shared current Mark for an online book, starts ReadTask instances for it and for
 * chapters ahead, and passes their results on to a single registered callback. The navigation
 * methods, reached directly or through resolveFile, only move the mark's source chapter.
 * loadCurrent then starts a task for that chapter. Each result callback removes its chapter from
 * loadingMarks and is forwarded only when it matches the current book and source chapter.
 * Successful loads trigger preloading, and cache-only failures may retry after waiting on the
 * static lock, which startTask and cancelWait use to wake waiters.
 */
package com.qq.reader.cservice.onlineread;

import android.content.Context;

import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineFile;
import com.qq.reader.common.protocol.ReadOnline.ReadOnlineResult;
import com.qq.reader.common.utils.BookPathUtil;
import com.qq.reader.core.utils.DeviceUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnlineReadProvider implements ReadOnlineListener{

	private Mark curMark=null;
	private ReadOnlineListener callback=null;
	/**
	 * Empty array used only as a monitor. It is static, so every provider shares it: onReadResult
	 * waits on it, and startTask and cancelWait wake it.
	 */
	public static final int[] lock = new int[0];
	private Context context;
	/**
	 * Source chapter numbers with a task in flight. add returns false for a number already
	 * present, which is how duplicate starts are skipped; each result callback removes its number.
	 */
	private Set<Integer> loadingMarks;
	/**
	 * Set by every onReadResult call and consumed by the next startTask, which marks that task for
	 * retry.
	 */
	private volatile boolean needRetry = false;
	/**
	 * Set only by cancelWait and never reset here, so after release this provider starts no
	 * further waited retries.
	 */
	private volatile boolean cancelled = false;
	public OnlineReadProvider(Context context, Mark curMark){
		this.context=context;
		this.curMark=curMark;
		loadingMarks = Collections.synchronizedSet(new HashSet<Integer>());
	}
	/**
	 * 设置回调
	 * */
	public void setCallback(ReadOnlineListener callback){
		this.callback=callback;
	}
	/**
	 * 读下一页。
	 * */
	public boolean nextPage(){
		// No upper bound is checked: category 4 always becomes source 5.
		curMark.setSourceCategory(curMark.getCategory()+1);
		curMark.setVisible(true);
		return true;
	}
	/**
	 * 读上一页
	 * */
	public boolean prevPage(){
		// At chapter 1 this returns false and leaves the mark unchanged.
		if(curMark.getCategory()>1){
			curMark.setSourceCategory(curMark.getCategory()-1);
			curMark.setVisible(false);
			return true;
		}
		return false;
	}
	/**
	 * 重新读当前页
	 * */
	public boolean reloadPage(){
		curMark.setSourceCategory(curMark.getCategory());
		return true;
	}
	/**
	 * 跳到指定页
	 * */
	public boolean jumpToPage(int chapNum){
		// Zero and negative chapter numbers are rejected.
		if(chapNum>0){
			curMark.setSourceCategory(chapNum);
			return true;
		}
		return false;
	}
	/**
	 * 读取当前页。
	 * */
	public void loadCurrent(){
		// The task receives curMark.copy() rather than the shared instance, and starts only if
		// this source chapter is not already loading.
		if(loadingMarks.add(curMark.getSourceCategory())){
			this.startTask(curMark.copy(), false, false);
		}
	}
	private void startTask(Mark mark,boolean cacheOnly,boolean quiet){
		ReadTask task=new ReadTask(mark);
		task.setListener(this);
		task.setCacheOnly(cacheOnly);
		if(quiet)
			task.setRetry();
		if(needRetry){
			needRetry=false;
			task.setRetry();
		}
		
		task.start();
		// Wakes any onReadResult blocked on lock, so a pending cache-only retry runs as soon as a
		// new task starts instead of after the full 5 seconds.
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	/**
	 * 预读下一页
	 * */
	public void preloadNext(Mark mark){
		// The mark is changed in place. Example: category 3 with downloadState 5 gives source 4;
		// if dest is non-empty and chapter 5's file is missing, source moves to 5 and a cache-only
		// task is started for chapter 5.
		if(mark.getCategory()<mark.getDownloadState()){
			mark.setSourceCategory(mark.getCategory()+1);
			// dest is resolved after the source chapter has already been moved to category+1.
			File dest=BookPathUtil.getBookFile(mark);
			if(dest!=null&&dest.exists()&&dest.length()>0){//当前已经有了，看看下一页有没有，没有就预读，有就算了
				if(this.hasCachedFile(mark)){
					return;
				}else{//没有预读下一页的话，也预读下二页吧
					if(mark.getCategory()+2<=mark.getDownloadState()){
						mark.setSourceCategory(mark.getCategory()+2);
					}
				}
			}
			if(loadingMarks.add(mark.getSourceCategory())){
				this.startTask(mark, true, false);
			}
		}
	}
	
	public boolean hasCachedFile(Mark mark){
		int nextChp=mark.getCategory()+1;
		// Despite the name nextChp, this checks chapter category+2: category 3 checks chapter 5,
		// and only when 5 <= downloadState.
		if(nextChp+1<=mark.getDownloadState()){//有可能有下一页
			String path = BookPathUtil.getChapterFilePath(mark.getBookId(), nextChp+1);
			if(path!=null&&new File(path).exists()){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onReadResult(Mark mark,
			ReadOnlineResult readOnlineResult, ReadTask task) {
		// The chapter is removed first so that the retry below can add it again.
		loadingMarks.remove(mark.getSourceCategory());
		
		needRetry=true;
		boolean net=DeviceUtils.isNetworkAvailable();
		// A null result is treated as error code -1.
		int errCode=-1;
		if(readOnlineResult!=null){
			errCode=readOnlineResult.getErrorCode();
		}
		// The loadingMarks.add call is last, so the chapter is only re-marked when every other
		// condition holds. On that path the callback is not told, and the task restarts as a quiet
		// cache-only task.
		if(errCode==1002&&net&&task!=null&&!task.isCancelled()&&!task.isCacheOnly()&&task.canRetry()&&loadingMarks.add(mark.getSourceCategory())){
			this.startTask(mark, true, true);
			return;
			
		}
		// The callback receives curMark, not the task's mark.
		if(callback!=null&&curMark.getBookId()==mark.getBookId()&&curMark.getSourceCategory()==mark.getSourceCategory()){
			callback.onReadResult(curMark, readOnlineResult, task);
		}
		// For other errors on a cache-only task, the delivering thread blocks for up to 5 seconds,
		// ending early on startTask or cancelWait.
		if(errCode!=1002&&net&&task!=null&&!task.isCancelled()&&task.isCacheOnly()){
			synchronized (lock) {
				try {
					lock.wait(5000);
				} catch (Exception e) {
					Log.printErrStackTrace("OnlineProvider", e, null, null);
					e.printStackTrace();
				}
			}
			if(cancelled)
				return;
			if(loadingMarks.add(mark.getSourceCategory()))
				this.startTask(mark, true, true);
			
		}
		
	}
	public void cancelWait(){
		// The flag is set while holding lock, so a woken waiter sees it.
		synchronized (lock) {
			this.cancelled=true;
			lock.notifyAll();
		}
	}
	@Override
	public void onChapterReady(Mark mark, ReadTask task) {
		loadingMarks.remove(mark.getSourceCategory());
		if(curMark.getBookId()==mark.getBookId()&&curMark.getSourceCategory()==mark.getSourceCategory()){//同书且同章
			// The loaded chapter becomes the mark's current category.
			mark.setCategory(mark.getSourceCategory());
			
			mark.setTagAlt(mark.getTag());
			curMark.setExtText(mark.getExtText());
			curMark.setReadDuration(mark.getReadDuration());
			curMark.setOrdinal(mark.getOrdinal());
			Log.i("autopay", "getBookSucces  tag.getCouponId()="+mark.getReadDuration());
			Log.i("autopay", "getBookSucces  OnlinePayOption.autoPay="+OnlinePayOption.autoPay);
			// Ordinal 2 copies autoPay into readOnly, ordinal 1 changes nothing, and any other
			// ordinal copies it into selected. Example: ordinal 3 with autoPay true sets selected
			// to true on both marks.
			if(mark.isChecked()){
				if(mark.getOrdinal()==2){//自动订购

					mark.setReadOnly(OnlinePayOption.autoPay);
					curMark.setReadOnly(OnlinePayOption.autoPay);
					Log.i("autopay", "getBookSucces  tag.setAutoCoupon mCurTag.setAutoCoupon ="+OnlinePayOption.autoPay);
				}else if(mark.getOrdinal()!=1){//一键支付
				
					mark.setSelected(OnlinePayOption.autoPay);
					curMark.setSelected(OnlinePayOption.autoPay);
					Log.i("autopay", "getBookSucces  tag.setAutoPay mCurTag.setAutoPay="+OnlinePayOption.autoPay);
				}
				mark.setChecked(false);
				Log.i("autopay", "getBookSucces  tag.setTsHelpPay(false)");

			}
			
			
			// checked is cleared again here whether or not the block above ran.
			mark.setChecked(false);
			if(callback!=null)
			callback.onChapterReady(mark, task);
			//判断预读下一页
			preloadNext(mark.copy());
		}
		
	}
	@Override
	public void onNeedVipOrPay(Mark mark,
			ReadOnlineResult readOnlineResult) {
		loadingMarks.remove(mark.getSourceCategory());
		// The fields are copied to curMark only when a callback is registered.
		if(curMark.getBookId()==mark.getBookId()&&curMark.getSourceCategory()==mark.getSourceCategory()){
			if(callback!=null){
				curMark.setExtText(mark.getExtText());
				curMark.setReadDuration(mark.getReadDuration());
				curMark.setOrdinal(mark.getOrdinal());
				Log.i("autopay", "getBookNeedVIPOrPay  tag.getCouponId()="+mark.getReadDuration());
				callback.onNeedVipOrPay(this.curMark,readOnlineResult);
			}
		}
	}
	@Override
	public void onResult(Mark mark,
			ReadOnlineResult readOnlineResult) {
		loadingMarks.remove(mark.getSourceCategory());
		if(curMark.getBookId()==mark.getBookId()&&curMark.getSourceCategory()==mark.getSourceCategory()){
			if(callback!=null)
				callback.onResult(curMark, readOnlineResult);
		}
	}
	@Override
	public Context getContext() {
		return context;
	}
	/**
	 * 确定文件位置。
	 * 
	 * 支持的值： -10，下一章。 -11，前一章。 -12，重新读当前章。 >0，指定章节号。
	 * 
	 * @param idx
	 *            代表文件位置的索引值
	 * */
	public File resolveFile(int idx){
		boolean fileExists=false;
		Mark mark=null;
		// Only -10, -11 and -12 are special. Any other value goes to jumpToPage, so 0 or -5
		// returns null.
		switch(idx){
		case -10:
			fileExists=nextPage();
			break;
		case -11:
			fileExists=prevPage();
			break;
		case -12:
			fileExists=reloadPage();
			break;
		default:fileExists=jumpToPage(idx);
		break;
		}
		// fileExists only records whether the move was accepted; the File is returned from
		// BookPathUtil.getBookFile without any existence check here.
		if(fileExists){
			mark=curMark;
		}
		if(mark!=null){
			return BookPathUtil.getBookFile(mark);
		}else{
			return null;
		}
	}
	public Mark getCurMark(){
		return curMark;
	}
	public void setCurMark(Mark curTag){
		this.curMark=curTag;
	}
	@Override
	public void onStart() {
		if(callback!=null){
			callback.onStart();
		}
	}
	@Override
	public void onMessage(String message) {
		if(callback!=null){
			callback.onMessage(message);
		}
	}
	@Override
	public void onMarkUpdated(Mark mark) {
		if(callback!=null){
			callback.onMarkUpdated(mark);
		}
	}
	@Override
	public void onFilesLoaded(List<ReadOnlineFile> files) {
		if(callback!=null){
			callback.onFilesLoaded(files);
		}
	}
	public Mark getMark(){
		return getCurMark();
	}
	public void setListener(ReadOnlineListener listener){
		setCallback(listener);
	}
	/** The online book's mark (its chapter count). */
	public Mark getOnlineTag(){
		return curMark;
	}
	/** Stops waiting retries and drops the callback. */
	public void release(){
		cancelWait();
		callback=null;
	}
}
