/*
 * Builds the server query strings for a book's preview and index requests from its Mark, and
 * derives every on-disk path for a book from BOOK_ROOT_DIR, the book id and a chapter index. It
 * also resolves a book's main .qct file, moving an older storage directory into place and
 * converting a leftover .qrt or .txt file. Chapter files are deleted on a background ReaderIOTask,
 * and size and progress texts are produced for display. The book-file and chapter-deletion entry
 * points are synchronized on the class.
 */
package com.qq.reader.common.utils;

import com.qq.reader.common.account.PrefKeys;
import com.qq.reader.common.mark.Mark;
import com.qq.reader.common.monitor.channel.ChannelConfig;
import com.qq.reader.core.readertask.ReaderTaskManager;
import com.qq.reader.core.readertask.tasks.ReaderIOTask;
import com.qq.reader.core.utils.FileUtils2;
import com.qq.reader.core.utils.crypto.Cryptor;
import com.tencent.mars.xlog.Log;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BookPathUtil {

	/**
	 * Sets the mark's cover from ChannelConfig as a side effect. Type 2 or 3 appends the query to
	 * getServerUrl. Type 4 uses getSecondaryServerUrl and adds text_type=2 and cidtype=1. Any
	 * other type returns "" with the cover still set. Both built strings end in an empty "scids=",
	 * e.g. "...bookId=123&usepreview=1&type=0&tafauth=1&scids=".
	 */
	public static String buildPreviewParams(Mark mark, String channelId) {
		mark.setCover(ChannelConfig.getConfig(mark.getBookId() + ""));

		StringBuffer params = new StringBuffer();

		int markType = mark.getType();
		if (markType == 2 || markType == 3) {
			params.append(AppInfoUtil.getServerUrl(channelId));

			params.append("bookId=").append(mark.getBookId());
			params.append("&");
			params.append("usepreview=1");
			params.append("&");
			params.append("type=").append(0);
			params.append("&");
			params.append("tafauth=1");
			params.append("&");
			params.append("scids=");
		}else if(markType == 4){
			params.append(AppInfoUtil.getSecondaryServerUrl(channelId));

			params.append("bookId=").append(mark.getBookId());
			params.append("&");
			params.append("text_type=").append(2);
			params.append("&");
			params.append("type=").append(0);
			params.append("&");
			params.append("tafauth=1");
			params.append("&");
			params.append("cidtype=1");
			params.append("&");
			params.append("scids=");
		}
		return params.toString();
	}

	/**
	 * Unlike buildPreviewParams, the query is appended for every type, so types other than 2, 3 or
	 * 4 give a string with no base URL. It ends in "scids=0" and leaves the cover untouched.
	 */
	public static String buildIndexParams(Mark mark, String channelId) {
		StringBuilder params = new StringBuilder();

		int markType = mark.getType();
		if (markType == 2 || markType == 3) {
			params.append(AppInfoUtil.getServerUrl(channelId));
		} else if (markType == 4) {
			params.append(AppInfoUtil.getSecondaryServerUrl(channelId));
		}

		params.append("bookId=").append(mark.getBookId());
		params.append("&");
		params.append("type=").append(0);
		params.append("&");
		params.append("tafauth=1");
		params.append("&");
		params.append("useindex=1");
		params.append("&");
		params.append("scids=").append(0);
		return params.toString();
	}

	/**
	 * 根据书籍ID获取此书籍存放的本地路径
	 */
	public static String getBookDirPath(long bookId) {
		return getBookDirPathById(bookId + "");
	}

	/**
	 * Adds a trailing separator to the root dir, e.g. ROOT/123/. Passes through null when the id
	 * is empty.
	 */
	public static String getBookDirPathById(String bookId) {
		String bookRootDir = getBookRootDirById(bookId);
		if (bookRootDir != null) {
			return bookRootDir + File.separator;
		} else {
			return bookRootDir;
		}
	}

	public static String getBookRootDir(long bookId) {
		return getBookRootDirById(bookId + "");
	}
	
	/**
	 * Only an empty id gives null; "123" gives BOOK_ROOT_DIR + separator + "123".
	 */
	public static String getBookRootDirById(String bookId){
		if (bookId.length() > 0) {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(PrefKeys.BOOK_ROOT_DIR).append(File.separator)
					.append(bookId);
			return sbuf.toString();
		} else {
			return null;
		}
	}

	/**
	 * Returns null for an empty id or an index of 0 or less; ("123", 5) gives ROOT/123/5.qct.
	 */
	public static String getChapterFilePath(String bookId, int chapterIndex) {
		if (bookId.length() <= 0 || chapterIndex <= 0)
			return null;

		return getBookRootDirById(bookId) + File.separator + chapterIndex + ".qct";
	}

	public static String getChapterFilePath(long bookId, int chapterIndex) {
		return getChapterFilePath(bookId + "", chapterIndex);
	}

	public static String getChapterFile(String bookId, int chapterIndex) {
		return getChapterFilePath(bookId, chapterIndex);
	}

	public static String getChapterZipPath(long bookId, int chapterIndex) {
		return getChapterZipPathById(bookId + "", chapterIndex);
	}

	/**
	 * Appends ".zip" to the chapter file path, e.g. ROOT/123/5.qct.zip.
	 */
	public static String getChapterZipPathById(String bookId, int chapterIndex) {
		return getChapterFile(bookId, chapterIndex) + ".zip";
	}

	public static String getChapterIndexFile(long bookId) {
		return getChapterIndexFileById(bookId + "");
	}
	
	public static String getChapterIndexFileById(String bookId) {
		String bookDir = getBookDirPathById(bookId);
		if (bookDir != null){
			return bookDir + "chapter.q";
		}else{
			return null;
		}
	}

	public static String getBookIndexFile(long bookId) {
		return getBookIndexFileById(bookId + "");
	}
	
	public static String getBookIndexFileById(String bookId){
		String bookDir = getBookDirPathById(bookId);
		if (bookDir != null){
			return bookDir + "book.q";
		}else{
			return null;
		}
	}

	/**
	 * Returns "" rather than null on bad input, and adds "/" only when the base lacks one. Both
	 * ("/a/b", 3) and ("/a/b/", 3) give "/a/b/3.qct".
	 */
	public static String buildChapterPath(String basePath, int index) {
		if (basePath == null || basePath.length() <= 0 || index <= 0)
			return "";

		StringBuffer sbuf = new StringBuffer();
		sbuf.append(basePath);

		if (!basePath.endsWith("/")) {
			sbuf.append("/");
		}
		sbuf.append(index).append(".qct");

		return sbuf.toString();
	}

    /**
     * A mark whose source category is 0 or less is rewritten in place to category 1 and source
     * category 1 before resolving, so the caller's Mark changes. A null mark gives null.
     */
    public static synchronized File getBookFile(Mark mark) {
        if (mark == null) return null;
        
        if (mark.getSourceCategory() <= 0){
			mark.setCategory(1);
			mark.setSourceCategory(1);
        }
		return resolveBookFile(mark);
	}
    
	/**
	 * Returns the .qct book file, moving an older storage directory into place
	 * and converting a leftover .qrt/.txt file if the .qct file is missing.
	 */
	private static synchronized File resolveBookFile(Mark mark) {
		String bookIdStr = mark.getBookId() + "";
		String filePath = mark.getFilePath();
		int category = mark.getSourceCategory();
		String title = mark.getTag();

		// Without a file path and a positive category there is nothing to resolve.
		if (filePath != null && category > 0) {
			String bookRootDir = getBookRootDir(mark.getBookId());
			if (bookRootDir == null)
				return null;
			
			File bookStorePath = new File(bookRootDir);
			// When the book directory is missing, a directory at buildBookSubPath (the book id
			// followed by the filtered file path) is renamed into its place if present; otherwise
			// an empty one is created.
			if (!bookStorePath.exists()) {
				String parentPath = buildBookSubPath(bookIdStr, filePath);
				File tempStorePath = new File(parentPath);
				if (tempStorePath.exists()) {
					tempStorePath.renameTo(bookStorePath);
				}else{
					FileUtils2.makeDirs(bookStorePath);
				}
			} 
			
			// The book file sits at ROOT/<id>/<category>.qct, e.g. id 123, category 1 gives
			// ROOT/123/1.qct.
			String bookfilePath = getChapterBasePath(bookIdStr, category) + ".qct";
			File bookFile = new File(bookfilePath);
			if (!bookFile.exists()){
			    String qrtFilePath = getChapterBasePath(bookIdStr, category) + ".qrt";
			    File qrtFile = new File(qrtFilePath);
				// A .txt at the older buildTempBookPath location is renamed to the .qrt name only
				// when no .qrt exists yet.
				if (!qrtFile.exists()) {
					String oldStorePath = buildTempBookPath(bookIdStr, filePath,
							category, title) + ".txt";
					File oldStoreFile = new File(oldStorePath);
					if (oldStoreFile.exists()) {
						oldStoreFile.renameTo(qrtFile);
					}
				}
				// Conversion deletes the .qrt on success. Failures are only logged, so the
				// returned bookFile may still not exist and callers must check.
				if (qrtFile.exists()) {
					try {
						copyFileAtomic(qrtFile, bookFile);
					} catch (IOException e) {
						Log.printErrStackTrace("OnlineTagHandle", e, null, null);
						e.printStackTrace();
					}
				}
			}
			return bookFile;
		}
		return null;
	}

	/**
	 * Joins BOOK_ROOT_DIR, the id and the file path with no separator inserted, then "/", the
	 * five-digit category and the sanitized title. For example, ("123", "/x", 1, "T") gives ROOT +
	 * "123/x/00001T". It returns null if any argument is empty, null or non-positive.
	 */
	public static String buildTempBookPath(String bookId, String filePath, int category,
			String title) {
		if (bookId.length() <= 0 || filePath == null || category <= 0 || title == null) {
			return null;
		}
		String subDirName;
		subDirName = sanitizeFileName(title);
		StringBuffer sbuf = new StringBuffer();
		sbuf.append(PrefKeys.BOOK_ROOT_DIR).append(bookId).append(filePath)
				.append("/").append(formatChapterIndex(category))
				.append(subDirName);
		return sbuf.toString();

	}

	/**
	 * Returns the extension-less base ROOT/<id>/<category>; callers append ".qct" or ".qrt".
	 */
	private static String getChapterBasePath(String bookId, int category) {
		if (bookId == null || bookId.length() <= 0 || category <= 0)
			return null;

		StringBuffer sbuf = new StringBuffer();
		sbuf.append(getBookRootDirById(bookId)).append(File.separator).append(category);

		return sbuf.toString();
	}

	/**
	 * Left-pads with zeros to at least five characters: 7 gives "00007", while 123456 stays
	 * "123456".
	 */
	public static String formatChapterIndex(int index) {
		String input = index + "";
		StringBuffer sbuf = new StringBuffer();
		for (int i = input.length(); i < 5; i++) {
			sbuf.append(0);
		}
		sbuf.append(input);

		return sbuf.toString();
	}
	
    /**
     * Each CR or LF becomes a space before ChannelUtils.filterFileName handles the rest, e.g.
     * "A\nB" becomes "A B" first.
     */
    public static String sanitizeFileName(String name) {
    	name = name.replaceAll("\r|\n", " ");
    	StringBuffer sbfuf = new StringBuffer(name);
        return ChannelUtils.filterFileName(sbfuf);
    }
    
	/**
	 * No separator is inserted between the id and the filtered file path.
	 */
	public static String buildBookSubPath(String bookId, String filePath) {
		if (bookId.length()<=0 || filePath == null)
			return null;

		StringBuffer sbuf = new StringBuffer();
		sbuf.append(PrefKeys.BOOK_ROOT_DIR).append(File.separator)
				.append(bookId);
		StringBuffer sbuf2 = new StringBuffer(filePath);
		sbuf.append(ChannelUtils.filterFileName(sbuf2));

		return sbuf.toString();
	}
	
    /**
     * Writes a converted copy of source to a temporary file, renames it to
     * targetFile and deletes source.
     */
    private static void copyFileAtomic(File source, File targetFile) throws IOException{
        BufferedInputStream inBuff=null;  
        DataOutputStream outBuff =null;  
        FileOutputStream out = null;
        File tempDstFile = null;
        
        try {
            // The whole 1050-byte buffer goes to Cryptor.convert on every read, but only the first
            // len bytes of its result are written. A short final read therefore writes just the
            // bytes actually read.
            byte[] b = new byte[1050];  
            int len;
            
            tempDstFile = new File(targetFile.getAbsolutePath()+".tmp");
            
            // Clears a stale .tmp left by an earlier failed run before writing.
            FileUtils2.deleteFile(tempDstFile);
            tempDstFile.createNewFile();
            inBuff=new BufferedInputStream(new FileInputStream(source));  
            out = new FileOutputStream(tempDstFile);
            outBuff = new DataOutputStream(out);
            while ((len = inBuff.read(b)) != -1) {  
                outBuff.write(Cryptor.convert(b), 0, len);  
            }
            // Source is deleted only after the rename succeeds; the finally block removes any
            // leftover temp file.
            if (!tempDstFile.renameTo(targetFile)) {
                throw new IOException("rename failed: " + targetFile.getAbsolutePath());
            }
            source.delete();            
        } catch (Throwable e) {
            throw e;
        }
        finally{  
            if(inBuff!=null)  
                inBuff.close();  
            if(outBuff!=null)  
                outBuff.close();  
            if(out != null)
                out.close();
            if(tempDstFile != null) {
                FileUtils2.deleteFile(tempDstFile); 
            }
        }
    }
    
    /**
     * Paths are computed on the calling thread and deletion runs later on ReaderTaskManager. A
     * null id or an empty list does nothing.
     */
    public static synchronized void deleteChapters(final String bookId, List<Integer> chapters){
    	if(bookId!=null && chapters!=null && chapters.size()>0){
    		List<String> toDelChapterPaths = new ArrayList<String>();
    		for(Integer chapter : chapters){
    			toDelChapterPaths.add(BookPathUtil.getChapterFilePath(bookId, chapter));
    		}
          	ReaderIOTask readerIOTask = new ReaderIOTask() {

    			@Override
    			public void run() {
    		        for(String chapterPath : toDelChapterPaths){
    		            File file = new File(chapterPath);
    		            if (file.exists()) {
    		                // Renaming to "<path>del" first frees the original chapter path before
    		                // the delete. If the rename fails, the original file is deleted in
    		                // place.
    		                File tempFile = new File(chapterPath+"del");
    		                boolean yes = file.renameTo(tempFile);
    		                if(yes){
    		                    file = tempFile;
    		                }
    		                file.delete();
    		            }
    		        }
    			}
    		};
            ReaderTaskManager.getInstance().submit(readerIOTask);
    	}	
    }

	/** Size of a book's stored files, e.g. "1.2M" or "350K". */
	public static String getSizeText(long bookId) {
		long size = folderSize(new File(getBookRootDir(bookId)));
		// From 1 MiB upward it shows one decimal in megabytes, with Locale.US keeping a dot
		// (1258291 bytes gives "1.2M"). Below that it rounds up to whole kilobytes: 0 gives "0K",
		// 1 gives "1K" and 358400 gives "350K".
		if (size >= 1024 * 1024) {
			return String.format(java.util.Locale.US, "%.1fM", size / 1048576f);
		}
		return (size + 1023) / 1024 + "K";
	}

	/** Size of a book's stored files in whole megabytes (at least "1M" once anything is stored). */
	public static String getShortSizeText(long bookId) {
		long size = folderSize(new File(getBookRootDir(bookId)));
		// Rounds to the nearest MiB with a floor of 1. About 300 KB rounds to 0 and is shown as
		// "1M"; 2.6 MiB gives "3M".
		return size == 0 ? "0M" : Math.max(1, Math.round(size / 1048576f)) + "M";
	}

	public static String getChapterText(long bookId, int num) {
		return "共" + num + "章";
	}

	/** The progress text of a book's reading mark ("未读" without one). */
	public static String getReadProgressText(long bookId) {
		Mark mark = com.qq.reader.common.db.handle.MarkDbHandler.getInstance().getMark(String.valueOf(bookId));
		return mark == null ? "未读" : mark.getProgressText();
	}

	/** Line under a book's title: its size (what 0) or its reading progress (any other). */
	public static String getSubtitleText(long bookId, int what) {
		return what == 0 ? getSizeText(bookId) : getReadProgressText(bookId);
	}

	/**
	 * listFiles returns null for a plain file or a missing path, so a file counts its length and a
	 * missing path counts 0. Directories sum their children recursively, so a book with no
	 * directory reports 0.
	 */
	private static long folderSize(File f) {
		File[] children = f.listFiles();
		if (children == null) {
			return f.isFile() ? f.length() : 0;
		}
		long total = 0;
		for (File c : children) {
			total += folderSize(c);
		}
		return total;
	}
}
