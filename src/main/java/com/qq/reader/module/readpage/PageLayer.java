/*
 * Base class for one overlay layer over a read page, wrapping a View whose visibility follows
 * three flags: hasItem, hidden and disabled. While a page animation runs, the suspended flag keeps
 * the view invisible, and data changes do not touch visibility until onAnimationEnd recomputes it.
 * Subclasses choose element types through isTypeSupported and receive the first match through
 * onItemBound. The base versions accept nothing, so a plain PageLayer never binds or draws.
 */
package com.qq.reader.module.readpage;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qq.reader.readengine.kernel.DrawContext;
import com.qq.reader.readengine.kernel.PageLoader;
import com.qq.reader.readengine.kernel.tts.LayoutItem;
import com.qq.reader.readengine.kernel.tts.PageBuffer;

/**
 * 页面的一个层
 */
public class PageLayer implements AnimationListenerList.AnimationStateListener, PageLoader.ElementListener {
	public interface PageLayerListener {
		public void onLayerChanged(PageLayer layer);
	}

	protected boolean hasItem = false;
	protected boolean hidden = false;
	protected boolean disabled = false;
	private volatile boolean suspended = false;

	private Handler handler;
	private Activity activity;

	/**
	 * Assigned by subclasses. It must be non-null before setHidden, setDisabled, updateVisibility
	 * or the animation callbacks run, because only draw checks for null.
	 */
	protected View view;
	protected PageLayerListener listener;

	/**
	 * hidden true, layer不站显示层，但是，内容依然绘制
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		// Setting hidden to false does not show the view; it stays as it is until updateVisibility
		// runs.
		if (this.hidden) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * disabled true，不占显示层；false时重新计算可见性
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		if (this.disabled) {
			view.setVisibility(View.INVISIBLE);
		} else {
			updateVisibility();
		}
	}

	public View getView() {
		return view;
	}

	/**
	 * 直接把view绘制到canvas上
	 */
	public boolean draw(Canvas canvas, DrawContext pageElement) {
		if (view == null)
			return false;

		if (isTypeSupported(pageElement.getElementType())) {
			view.draw(canvas);
		}
		// Returns true whenever a view exists, even when the type is unsupported and nothing was
		// drawn.
		return true;
	}

	@Override
	public void onAnimationStart() {
		view.setVisibility(View.INVISIBLE);
		suspended = true;
	}

	@Override
	public void onAnimationEnd() {
		updateVisibility();
		suspended = false;
	}

	public void updateVisibility() {
		// E.g. hasItem true, hidden false and disabled false gives VISIBLE; any one flag different
		// gives INVISIBLE.
		if (hasItem && !hidden && !disabled)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDataChanged(PageBuffer pageBuffer) {
		hasItem = false;
		for (int i = 0; i < pageBuffer.getPageCount(); i++) {
			LayoutItem layoutItem = pageBuffer.getPage(i);
			if (isTypeSupported(layoutItem.getElement().getType())) {
				hasItem = true;
				onItemBound(layoutItem);
				break;
			} else {
				hasItem = false;
			}
		}

		// During an animation the flags are still updated, and onAnimationEnd applies them.
		if (!suspended) {
			updateVisibility();
		}
	}

	/**
	 * 数据变化时，对第一个支持的元素调用本方法
	 */
	protected void onItemBound(LayoutItem layoutItem) {

	}

	/**
	 * 是否支持这种元素类型
	 */
	protected boolean isTypeSupported(int elementType) {
		return false;
	}

	public void setListener(PageLayerListener listener) {
		this.listener = listener;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		return false;
	}

}
