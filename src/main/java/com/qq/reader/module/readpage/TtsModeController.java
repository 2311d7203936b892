/*
 * Controls the reading page while text-to-speech runs. startTts records the index and switches the
 * page switcher to view mode 2. handleKeyEvent swallows the volume keys while playback runs.
 * updateHighlight maps a TTS range onto the current text areas and redraws the page. onTtsPageEnd
 * clears the mark, turns the page and moves the book core to the range, and stopTts clears the
 * mark and restores the saved view mode.
 */
package com.qq.reader.module.readpage;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.qq.reader.AppSettings;
import com.qq.reader.activity.ReaderPageActivity;
import com.qq.reader.common.mark.MarkPosition;
import com.qq.reader.plugin.tts.model.TtsRange;
import com.qq.reader.view.MarkView;
import com.tencent.mars.xlog.Log;

import format.epub.view.TextElement2;
import format.epub.view.ZLTextElementAreaArrayList;

public class TtsModeController {
	private ReaderPageActivity activity;

	private ReaderTextPageView pageView;

	private PageBitmapCache layoutProvider;

	private MarkView markView;

	public boolean ttsRunning;

	/**
	 * -1 means no index. stopTts also reports a stored 0 as -1.
	 */
	private int ttsIndex = -1;

	private String tag = TtsModeController.class.getName();

	public TtsModeController(ReaderPageActivity activity,
			ReaderTextPageView pageView, PageBitmapCache layoutProvider) {
		this.activity = activity;
		this.pageView = pageView;
		this.layoutProvider = layoutProvider;
		markView = new MarkView(this.activity, false, false, 0);
	}

	// 处理触屏事件
	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.getTipsView().dismiss();
			return true;
		}
		return true;
	}

	// 处理按键事件，听书时拦截音量键
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (!ttsRunning) {
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return true;
		}
		return false;
	}

	/**
	 * When the saved view mode is not 2, the switcher is put into mode 2, and the top page is
	 * refreshed either way.
	 */
	private void restoreViewMode() {
		if (activity != null) {
			if (2 != AppSettings.getViewMode(activity
					.getApplicationContext())) {
				activity.pageSwitcher
						.setViewMode(2);
			}
			activity.pageSwitcher.getTopPage().refresh();
		}
	}

	/**
	 * A saved mode other than 2 is restored. A top page that is not ready loses its cache and has
	 * its size applied again so it is laid out afresh.
	 */
	private void restoreViewModeAndSize() {
		if (activity != null) {
			int viewMode = AppSettings.getViewMode(activity.getApplicationContext());
			if (2 != viewMode) {
				activity.pageSwitcher.setViewMode(viewMode);
			}
			ReaderTextPageView page = activity.pageSwitcher.getTopPage();
			if (!page.isReady()) {
				page.pageCache = null;
				page.setSize(page.getWidth(), page.getHeight());
			}
		}
	}

	// 播放或朗读
	public void startTts(int ttsIndex) {
		this.ttsIndex = ttsIndex;
		ttsRunning = true;
		restoreViewMode();
	}

	public int stopTts() {
		ttsRunning = false;
		clearHighlight();
		restoreViewModeAndSize();
		if (ttsIndex == 0) {
			ttsIndex = -1;
		}
		return ttsIndex;
	}

	public void updateHighlight(TtsRange tr) {
		highlightRange(tr);
		pageView.invalidate();
	}

	/**
	 * Acts only on a range flagged as a page end. The flag is cleared so the same range does not
	 * turn the page twice. Any exception is logged rather than thrown.
	 */
	public void onTtsPageEnd(TtsRange tr) {
		try {
			if (tr != null && tr.isPageEnd()) {
				clearHighlight();
				tr.setPageEnd(false);
				activity.pageSwitcher.turnPage(false, 500);
				activity.pageSwitcher.getBookCore().jumpToTtsRange(tr);
			}
		} catch (Exception e) {
			Log.printErrStackTrace("TtsModeController", e, null, null);
			Log.e("TTS", "TTS BUG : " + e.toString());
		}
	}

	/**
	 * The mark is drawn inside the page's content box, using the text descent for its line
	 * geometry.
	 */
	public void drawHighlight(Canvas canvas) {
		PageListener pagePaint = pageView.getPagePaint();
		float left = PageListener.getLeftEdge();
		float top = pagePaint.getContentTop()
				- PageListener.getTopMargin();
		float right = PageListener.getRightEdge();
		float bottom = pagePaint.pageHeight
				- PageListener.getBottomMargin();
		markView.drawMark(canvas, left, top, right, bottom, pagePaint.textPaint
				.descent());
	}

	/**
	 * The first loop finds the first area at or after start and takes its top-left corner. The
	 * second loop continues from that area and stretches right and bottom over each area before
	 * end. With no areas, or with start past every area, the rectangle stays all zeros.
	 */
	private void highlightRange(TtsRange tr) {
		MarkPosition start = tr.getStart();
		MarkPosition end = tr.getEnd();
		ZLTextElementAreaArrayList areaListData = layoutProvider.getCurrentTextAreas();
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;
		if (areaListData.size() > 0) {
			int i = 0;
			for (; i < areaListData.size(); i++) {
				TextElement2 area = areaListData.get(i);
				if (area.getPosition().compareTo(start) >= 0) {
					left = area.left;
					top = area.top;
					break;
				}
			}
			for (; i < areaListData.size(); i++) {
				TextElement2 area = areaListData.get(i);
				if (area.getPosition().compareTo(end) >= 0) {
					break;
				}
				right = area.right;
				bottom = area.bottom;
			}
			TextElement2 area = areaListData.get(areaListData.size() - 1);
		}
		markView.setMarkRect(left, top, right, bottom, areaListData);
	}

	private void clearHighlight() {
		markView.clearMark();
		pageView.invalidate();
	}

}
