/*
 * Draws the auto-scroll reading effect and holds its scroll position, pause flag and speed level.
 * When the indicator is active and the mode is not 2, drawAutoScroll paints the current page
 * bitmap and then the next page's bitmap clipped above scrollY. It then draws a line band and
 * arrows at that height. The caller moves scrollY between frames, and getSpeed reports the step
 * for the chosen level. The speed table is static and shared by all instances, and each
 * constructor call refills it with the same values.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.qq.reader.readengine.kernel.PageIndex;
import com.qq.reader.readsdk.R;

public class AutoScrollIndicator {

	private Drawable lineDrawable;

	/**
	 * Both arrows are sized by the down arrow's intrinsic width and height, which loadResources
	 * reads.
	 */
	private Drawable arrowUp, arrowDown;

	private int arrowWidth, arrowHeight;

	/**
	 * Frame counters checked by drawArrows; arrows stay visible only while a counter stays above
	 * zero after its decrement.
	 */
	private int downCount = 0, upCount = 0;

	private boolean active = false;

	private boolean paused = false;

	private float scrollY = 0;

	private int mode;

	private PageBitmapCache pageProvider;

	private ReaderPageSwither.PageChangeListener listener;

	private Paint paint;
	// 级别
	private int speedIndex = 0;

	// 自动滚动速度
	private static float speedLevels[] = new float[18];

	/**
	 * loadResources must run before any draw, because drawAutoScroll and drawArrows use the
	 * drawables and paint without checks.
	 */
	public AutoScrollIndicator(Context context,
			PageBitmapCache pageProvider, ReaderPageSwither.PageChangeListener listener) {
		loadResources(context);
		this.pageProvider = pageProvider;
		this.listener = listener;
		initSpeedLevels();
	}

	/**
	 * Builds 18 increasing speeds from 0.2. Each entry adds 0.2 while the previous entry is at
	 * most 1, then 0.5 while it is at most 3, then 1 while it is at most 6, and 2 after that. Low
	 * levels therefore differ finely and high levels coarsely.
	 */
	public void initSpeedLevels() {
		// 从0.2开始，速度越大步长越大
		speedLevels[0] = (float) 0.2;
		for (int i = 1; i < speedLevels.length; i++) {
			if (speedLevels[i - 1] <= (float) 1) {
				speedLevels[i] = (float) (speedLevels[i - 1] + 0.2);
			} else if (speedLevels[i - 1] <= (float) 3) {
				speedLevels[i] = (float) (speedLevels[i - 1] + 0.5);
			} else if (speedLevels[i - 1] <= (float) 6) {
				speedLevels[i] = speedLevels[i - 1] + 1;
			} else {
				speedLevels[i] = speedLevels[i - 1] + 2;
			}
		}
	}

	/**
	 * 绘制自动滚动效果
	 */
	public boolean drawAutoScroll(Canvas canvas, int left, int right) {
		// Returning false tells the caller that nothing was drawn here, so it can draw the page
		// its usual way.
		if (!isActive() || isSpecialMode()) {
			return false;
		}
		canvas.drawBitmap(pageProvider.loadPage(PageIndex.current, 1), 0, 0,
				paint);
		canvas.save();
		// The clip covers only the band from the top to scrollY, so the next page shows above the
		// line and the current page stays visible below it.
		canvas.clipRect(left, 0, right, scrollY);
		// With a non-zero page mode the owner draws page 0 into the clipped band first, and the
		// next-page bitmap is then drawn over it.
		if (pageProvider.getOwner().getPageMode() != 0) {
			pageProvider.getOwner().drawPage(canvas, 0);
		}
		canvas.drawBitmap(pageProvider.getBitmap(PageIndex.next), 0, 0, paint);
		canvas.restore();
		// The line band reaches 14 px above scrollY and 20 px below it, so it sits roughly centred
		// on the boundary between the two pages.
		lineDrawable.setBounds(left, (int) scrollY - 14, right,
				(int) scrollY + 20);
		lineDrawable.draw(canvas);
		drawArrows(canvas, right);

		return true;
	}

	public boolean isSpecialMode() {
		return mode == 2;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean isActive) {
		active = isActive;
	}

	public void stopAutoScroll() {
		setActive(false);
		pageProvider.shiftIndexes(true);
	}

	/**
	 * scrollY is reset to 0 so every new run starts its sweep at the top of the page.
	 */
	public void startAutoScroll(int mode) {
		setActive(true);
		this.mode = mode;
		scrollY = 0;
	}

	public float getScrollY() {
		return scrollY;
	}

	public void setScrollY(float scrollY) {
		this.scrollY = scrollY;
	}

	/**
	 * The touch coordinates are ignored, so any touch counts while the indicator is active.
	 */
	public boolean isTouchActive(float x, float y) {
		if (!isActive())
			return false;
		return true;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	private void drawArrows(Canvas canvas, int right) {
		// The down arrows take priority: upCount is decremented only when downCount is no longer
		// positive. Each arrow is drawn twice, at the left and right edges, centred vertically on
		// scrollY.
		if (--downCount > 0) {
			arrowDown.setBounds(0, (int) scrollY - (arrowHeight >> 1),
					arrowWidth, (int) scrollY + (arrowHeight >> 1));
			arrowDown.draw(canvas);
			arrowDown.setBounds(right - arrowWidth, (int) scrollY
					- (arrowHeight >> 1), right, (int) scrollY
					+ (arrowHeight >> 1));
			arrowDown.draw(canvas);
		} else if (--upCount > 0) {
			arrowUp.setBounds(0, (int) scrollY - (arrowHeight >> 1),
					arrowWidth, (int) scrollY + (arrowHeight >> 1));
			arrowUp.draw(canvas);
			arrowUp.setBounds(right - arrowWidth, (int) scrollY
					- (arrowHeight >> 1), right, (int) scrollY
					+ (arrowHeight >> 1));
			arrowUp.draw(canvas);
		}
	}

	protected void loadResources(Context context) {
		lineDrawable = context.getResources().getDrawable(
				R.drawable.auto_line_nor);
		arrowDown = context.getResources().getDrawable(
				R.drawable.auto_arrow_down);
		arrowUp = context.getResources().getDrawable(R.drawable.auto_arrow_up);
		arrowWidth = arrowDown.getIntrinsicWidth();
		arrowHeight = arrowDown.getIntrinsicHeight();
		paint = new Paint();
	}

	/**
	 * 速度级别调
	 */
	public int stepSpeed(boolean b) {
		int temp = b ? speedIndex + 1 : speedIndex - 1;
		if (temp < speedLevels.length && temp >= 0) {
			speedIndex = temp;
		}
		return speedIndex;
	}

	/**
	 * 获取速度级别
	 */
	public float getSpeedIndex() {
		return speedIndex;
	}

	/**
	 * 获取速度
	 */
	public float getSpeed() {
		return speedLevels[speedIndex];
	}

	/**
	 * 设置速度级别
	 */
	public void setSpeedIndex(int speedIndex) {
		this.speedIndex =  speedIndex;
	}
	
	
}
