/*
 * Keeps a book's reading position in step with the cloud. syncBook builds currentMark once and
 * submits an add request. The cloud callback compares each remote position with currentMark and
 * posts message 2000 when the remote position is further on. commitMark uploads the local position
 * when the remote changed or the stored record is unsynced. computeMarkIndex and computeOffset
 * convert between a whole-book offset and a chapter/offset pair using the chapter marks from
 * setMarks. remoteChanged is written by the callback and read by commitMark.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qq.reader.common.login.LoginManager;
import com.qq.reader.common.db.handle.BookDbManager;
import com.qq.reader.common.db.handle.MarkDbHandler;
import com.qq.reader.common.entity.BookRecord;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.mark.MarkFactory;
import com.qq.reader.common.utils.ReaderSettings;
import com.qq.reader.cservice.cloud.CloudCallback;
import com.qq.reader.cservice.cloud.CloudEvent;
import com.qq.reader.cservice.cloud.CloudMarkItem;
import com.qq.reader.cservice.cloud.CloudRequestManager;
import com.qq.reader.cservice.cloud.request.CloudAddRequest;
import com.qq.reader.cservice.cloud.request.CloudRequest;
import com.qq.reader.cservice.cloud.request.CloudUpdateRequest;
import com.qq.reader.readengine.kernel.Book2;
import com.qq.reader.readengine.kernel.layout.EpubBook;
import com.qq.reader.readengine.model.BookTxt;
import com.qq.reader.readengine.model.BookUmd;
import com.qq.reader.readengine.model.IBook;
import com.tencent.mars.xlog.Log;

import format.epub.common.book.BookEPub;

import java.util.ArrayList;

/**
 * 至于云同步的逻辑处理
 */
public class BookmarkSyncManager {

	private Context context;
	
	private Handler handler;
	
	/**
	 * 按章节拆分好的书签信息
	 */
	private Mark [] marks=null;
	
	private CloudCallback cloudListener=null;
	private CloudRequest firstCloudTask;
	
	/**
	 * 当前的书签
	 */
	private Mark currentMark;
	
	/**
	 * Set by the callback for any error-free result other than status 100; once set it stays set
	 * and makes commitMark upload.
	 */
	private volatile boolean remoteChanged=false;
	
	
	public BookmarkSyncManager(Context context,Handler handler){
		this.context=context;
		this.handler=handler;
		cloudListener=new CloudCallback() {
			
			@Override
			public void onMarkResult(CloudMarkItem item,boolean isLastMark) {
				if(item.getStatus()==100){
					if(BookmarkSyncManager.this.handler!=null){
						BookmarkSyncManager.this.handler.sendEmptyMessage(10012);
					}
					return;
				}
				if(item.getErrorCode()!=0)
				{
					return;
				}
				remoteChanged=true;
				if(item.getStatus()==0||item.getStatus()==-1){
					return;
				}
				// A local mark with no update time whose remote copy sits at the very start of the
				// book (chapter 0 or 1, offset 0) only takes the remote time.
				if(currentMark.getUpdateTime()==0
						&&(item.getChapter()==1||item.getChapter()==0)&&item.getOffset()==0){
					currentMark.setUpdateTime(item.getUpdateTime());
				}else{
					Mark remote = MarkFactory.createFromIdTime(item.getBookId(), item.getUpdateTime());
			        remote.setChapter(item.getChapter()); 	
			        remote.setStartOffset(item.getOffset());
					if(currentMark.isSameBook(remote)){
						// When the local position is at or past the remote one, only the time is
						// adopted. Otherwise the remote item is also posted as message 2000 so the
						// handler can act on the further position.
						if((currentMark.comparePosition(remote))>=0)	{
							currentMark.setUpdateTime(item.getUpdateTime());
						}else{
							currentMark.setUpdateTime(item.getUpdateTime());
							if(BookmarkSyncManager.this.handler!=null){
								Message msg=BookmarkSyncManager.this.handler.obtainMessage();
								msg.what=2000;
								msg.obj=item;
								BookmarkSyncManager.this.handler.sendMessage(msg);
							}
						}			
					}	
				}
			}
			
			@Override
			public void onCloudEvent(CloudEvent event) {
				if(handler!=null){
					handler.obtainMessage(10010, event)
							.sendToTarget();
				}
			}
		};
	}
	
	/**
	 * 注册云端书签的监听器
	 */
	public void registerCloudListener(){
		// The listener is registered under hashCode(), the same id that syncBook and commitMark
		// set as the owner of their requests.
		CloudRequestManager.getInstance(context).registerListener(hashCode(),
                cloudListener);  
	}
	
	public void setMarks(Mark [] marks){
		this.marks=marks;
	}
	
	/**
	 * initCurrentMark must leave currentMark non-null, meaning mark is a Mark with a positive book
	 * id. Book type and flag come from the stored book record, or 0 when there is none.
	 */
	public void syncBook(Book2 book2,IBook bookCore,Object mark){
		initCurrentMark(book2, bookCore, mark);
		CloudRequest ca = new CloudAddRequest(currentMark.getBookId(), currentMark
                .getChapter(), (int) currentMark.getStartOffset(), currentMark.getUpdateTime());
        ca.setOwnerId(hashCode());
    	BookRecord bookRecord = BookDbManager.getInstance()
                .getBookRecord(null, bookCore.getBookNetId()); 	
        if (bookRecord != null) {
             ca.setBookType(bookRecord.getBookType()); 
             ca.setBookFlag(bookRecord.getBookFlag());     	
        }else{
        	ca.setBookType(0);
        	ca.setBookFlag(0);
        }
        // Only the first add request is kept; later syncs do not replace it.
        if (firstCloudTask == null) {
            firstCloudTask = ca;
        }
        CloudRequestManager.getInstance(context).submit(ca, false, cloudListener);
	}

	/** The first request that told the cloud of this book; null until the book was synced once. */
	public CloudRequest getFirstCloudTask() {
		return firstCloudTask;
	}
	
	/**
	 * Runs only once per instance. If the database holds a mark for the same book, the new mark
	 * takes that mark's update time but the position of the mark passed in. Otherwise a fresh mark
	 * is made from the passed mark, but only for a book id above 0; when mark is not a Mark,
	 * currentMark stays null.
	 */
	public void initCurrentMark(Book2 book2,IBook bookCore,Object mark){
		/**
		 * 一共是分章节的，所以这里一共是2个元素，第一个是章节，第二个是开始
		 */
		int index[]=new int[]{1,0};
		if(currentMark!=null)return;
		ArrayList<Mark> marks = MarkDbHandler.getInstance().getAllMarks();
		if (marks != null && marks.size() > 0&&mark instanceof Mark) 
		{
			Mark m = (Mark)mark;
			for (Mark mk : marks) 
			{
				if (m.getBookId() == mk.getBookId())
				{
					index[0]=m.getChapter(); 
					index[1]=(int)m.getStartOffset();
					currentMark = MarkFactory.createFromIdTime(mk.getBookId(), mk.getUpdateTime());
					currentMark.setChapter(index[0]);
					currentMark.setStartOffset(index[1]);
					break;
				}
			}		
		}
		if (currentMark == null){
			long bookId=-1;
			if(mark instanceof Mark){
				Mark m = (Mark)mark;
				bookId=m.getBookId();
				index[0]=m.getChapter();
				index[1]=(int)m.getStartOffset();	
			}
			if (bookId > 0)
			{
				currentMark = MarkFactory.createMark(Long
						.valueOf(bookId));
		        currentMark.setChapter(index[0]); 	
		        currentMark.setStartOffset(index[1]);
			}		
		}		
	}
	
	/**
	 * Returns early when the user is not logged in, when there are no chapter marks and the read
	 * type is 0, or when there is no current mark or stored record. mark must be a Mark, because
	 * the cast below is unchecked.
	 */
	public void commitMark(Book2 book2,IBook bookCore,Object mark)
	{
		if (!LoginManager.isLoggedIn())
		{
			return;
		}
		if (marks == null)
		{
			if (bookCore!=null && bookCore
					.getReadType() == 0)
			{
				return;
			}
		}
		if (currentMark == null)
			return;

		Mark bookRecord = MarkDbHandler.getInstance().getMark(""
				+ currentMark.getBookId(), true);
		if (bookRecord == null) {

			return;
		}

		if (remoteChanged || !bookRecord.isSynced())
		{
			CloudRequest request = null;
			Mark m = (Mark) mark;
			// A single-volume mark converts its whole-book offset into chapter and offset. A
			// whole-book mark clamps its chapter to the total, so chapter 12 of a 10-chapter book
			// is sent as 10. Any other mark builds no request.
			if (m.isSingleVolume()) {
				int[] di = computeMarkIndex(book2,bookCore,m.getStartOffset(),false);
				request = new CloudUpdateRequest(currentMark.getBookId(),
						di[0], di[1], currentMark.getUpdateTime());
			}else if(m.isWholeBook()){
				request = new CloudUpdateRequest(m.getBookId(), m.getChapter()>m.getTotalChapterCount()?m.getTotalChapterCount():m.getChapter(), 
						 (int)(m.getStartOffset()), m.getUpdateTime());
			}
			// When hasUploaded is false, the stored record takes the new position before the
			// request is submitted; otherwise the stored mark is deleted.
			if(request!=null&&!hasUploaded(request.getSyncCount())){
				bookRecord.setChapter(m.getChapter());
				bookRecord.setStartOffset((int) m.getStartOffset());
				MarkDbHandler.getInstance().updateMark(bookRecord);
				request.setOwnerId(hashCode());
				CloudRequestManager.getInstance(context).submit(request, false,
                        cloudListener);
			}else if(request!=null){
				// Reached when the request was already uploaded.
				MarkDbHandler.getInstance().deleteMark("" + request.getBookId());
			}
			
		} else {
			Log.i("CLOUD", "doCloudSynCommitBook not update not commit");
		}

	}
	
	/**
	 * 计算书签所在的章节及章节内的偏移
	 * @param offset 书签在全书中的偏移量
	 */
	public int [] computeMarkIndex(Book2 book2,IBook bookCore,long offset, boolean isBegin){
		int i;	
		/**
		 * 章节和开始偏移量
		 */
		int[] result = new int[] {1, -1};
		
		if (marks == null || marks.length <= 0)
		{
		}
		else
		{
			if (bookCore instanceof BookTxt || bookCore instanceof BookUmd)
			{
				for (i = marks.length - 1; i >= 0; i--) {
					if (marks[i].getStartOffset() > offset)
						continue;
					else
					{
						result[0] = i + 1;
						if (isBegin)
							result[1] = 0;
						else
							result[1] = (int) (offset - marks[i].getStartOffset());
						break;
					}
				}
				if(result[1]==-1)
				{
					result[1] = (int)offset;
				}
			}
			else if (bookCore instanceof BookEPub)
			{
				EpubBook epubBook = (EpubBook) book2;
				for (i = marks.length - 1; i >= 0; i--) {
					if (marks[i].getStartOffset() > offset)
						continue;
					else 
					{
						result[0] = i + 1;/** 书签的第一章开始为1 */
						if (isBegin)
							result[1] = 0;
						else
							result[1] =epubBook.countDistance(marks[i]
									.getStartOffset(),offset)*3;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 计算出所在字节的偏移量
	 * @param chapterIndex 从1开始的章节序号
	 * @param offset 章节内的偏移
	 */
	public long computeOffset(Book2 book2,IBook bookCore,int chapterIndex,int offset){
		int chapter = chapterIndex - 1;
		long result = 0;
		if (marks != null && marks.length > 0 ){
			long cloudoffset=0;
			if(chapter<=marks.length-1){
				cloudoffset = marks[chapter].getStartOffset();
			}
			if (bookCore instanceof BookTxt|| bookCore instanceof BookUmd)
			{
				result = cloudoffset + offset;
			}
			else if (bookCore instanceof BookEPub)
			{
				result = ((EpubBook)book2).locate(
						(int) ((cloudoffset >> 32) & ~0L), offset/3);
			}
		}
		return result;
	}
	
	/**
	 * The caller passes the request's sync count in bookId. With an empty synced list the result
	 * is false. A count up to 5 returns true only if the current book id appears in the comma
	 * list. Wrapping both sides in commas keeps "12" from matching inside "112". A larger count
	 * adds the id to the list and returns false.
	 */
	private boolean hasUploaded(int bookId){
		boolean result=false;
		String synedIds = ReaderSettings.getSyncedBookIds(context);
		if (synedIds.length() > 0) {
			if (bookId <= 5) {
				int found = ("," + synedIds + ",").indexOf("," + String
						.valueOf(currentMark.getBookId()) + ",");
				if (found != -1) {
					result= true;
				}
			} else {
				ReaderSettings.addSyncedBookId(context, String
						.valueOf(currentMark.getBookId()));
			}
		}
		return result;
	}

	public Mark getCurrentMark() {
		return currentMark;
	}

}
