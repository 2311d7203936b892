/*
 * Resolves a font to a .ttf file under ActionConstants.FONT_DIR. PluginManager maps the font id to
 * a font file name, and the file is returned only if it exists on disk. getDefaultFontFile does
 * the same for ReaderSettings.currentFontId.
 */
package com.qq.reader.common.utils;

import com.qq.reader.common.constant.ActionConstants;
import com.qq.reader.plugin.PluginManager;
import com.tencent.mars.xlog.Log;

import java.io.File;

/**
 * Font Utility
 * 
 */
public class FontFileUtil {
	
	public static File findFontFile(String fontId) {
		// Any exception, including one from PluginManager, is logged and yields null, the same as
		// an empty id, an unmapped id or a missing file.
		try {
			if (fontId != null && fontId.length() > 0){
			      String fontPackageName = PluginManager.getInstance().getFontFileName(fontId);
				if (fontPackageName != null) {
					String fontPath = buildFontPath(fontPackageName);
					File fontFile = new File(fontPath);
					if (fontFile.exists()) {
						return fontFile;
					}
				}
			}
		} catch (Exception e) {
			Log.printErrStackTrace("Utility", e, null, null);
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static File getDefaultFontFile(){
			try {
				if (ReaderSettings.currentFontId != null && ReaderSettings.currentFontId.length() > 0){
				      String fontPackageName = PluginManager.getInstance().getFontFileName(ReaderSettings.currentFontId);
					if (fontPackageName != null) {
						String fontPath = buildFontPath(fontPackageName);
						File fontFile = new File(fontPath);
						if (fontFile.exists()) {
							return fontFile;
						}
					}
				}
			} catch (Exception e) {
				Log.printErrStackTrace("Utility", e, null, null);
				e.printStackTrace();
			}
		
		return null;
	}
	
    /**
     * Receives the font file name from PluginManager, not the id. "abc" gives FONT_DIR + "abc.ttf"
     * with no separator inserted.
     */
    public static String buildFontPath(String fontId){
    	StringBuffer sbuf = new StringBuffer();
    	sbuf.append(ActionConstants.FONT_DIR);
    	sbuf.append(fontId).append(".ttf");
    	return sbuf.toString();
    }
}
