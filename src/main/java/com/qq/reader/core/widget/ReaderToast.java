/*
 * Wraps a Toast around an inflated layout with an icon view and a message view. The constructor
 * builds the Toast and the view at once through initView(0). The static makeText factories then
 * apply icon, message and duration through setters that write into the views already inflated.
 * show and cancel delegate to the wrapped Toast.
 */
package com.qq.reader.core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.reader.core.utils.DeviceUtils;
import com.qq.reader.readsdk.R;
import com.tencent.mars.xlog.Log;

public class ReaderToast {
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;
	private Toast toast;

	View view;
	ImageView iconView;
	TextView messageView;

	private Drawable icon = null;
	private CharSequence message = null;
	private int duration = 0;

	public ReaderToast(Context context) {
		this.context = context;
		this.resources = context.getResources();
		this.inflater = LayoutInflater.from(this.context);
		initView(0);
	}

	/**
	 * Returns -1 for every input, so each makeText passes -1 to setIconRes, which clears the icon.
	 */
	public static int getIconId(int id){
		return -1;
	}
	/**
	 * 创建Toast（图标参数目前被忽略）
	 */
	public static ReaderToast makeText(Context context, int iconResId,
			CharSequence message, int duration) {
		ReaderToast toast = new ReaderToast(context);
		toast.setIconRes(getIconId(iconResId));
		toast.setMessage(message);
		toast.setDuration(duration);
		return toast;
	}

	/**
	 * 创建Toast（图标参数目前被忽略）
	 */
	public static ReaderToast makeText(Context context, int iconResId,
			int resId, int duration) {
		ReaderToast toast = new ReaderToast(context);
		toast.setIconRes(getIconId(iconResId));
		toast.setMessageRes(resId);
		toast.setDuration(duration);
		return toast;
	}

	/**
	 * 创建普通的Toast
	 */
	public static ReaderToast makeText(Context context, CharSequence message,
			int duration) {
		// The -1 icon id selects the no-icon path in setIconRes.
		return makeText(context, -1, message, duration);
	}

	/**
	 * 创建普通的Toast
	 */
	public static ReaderToast makeText(Context context, int resId,
			int duration) {
		return makeText(context, -1, resId, duration);
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIconRes(int resId) {
		// -1 is the "no icon" value. Any other id is loaded as a drawable from this context's
		// resources.
		if (-1 == resId) {
			setIcon(null);
		} else {
			setIcon(resources.getDrawable(resId));
		}
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		// A null message keeps whatever text the view already shows.
		if (null != this.message) {
			messageView.setText(this.message);
		}
	}

	public void setMessageRes(int resId) {
		setMessage(resources.getString(resId));
	}

	public void setDuration(int duration) {
		// The value goes straight to Toast.setDuration, so it should be Toast.LENGTH_SHORT or
		// LENGTH_LONG.
		this.duration = duration;
		this.toast.setDuration(this.duration);
	}


	/**
	 * toast的显示位置y轴偏移的px
	 */
	private void initView(int yPixels) {
		// The Toast is created on the application context, while the layout is inflated with the
		// caller's context.
		toast = new Toast(context.getApplicationContext());

		view = inflater.inflate(R.layout.reader_toast_layout, null, false);

		if (null != this.icon)
		{
			iconView = (ImageView) view.findViewById(R.id.toast_icon);
			iconView.setImageDrawable(this.icon);
		}
		else
		{
			iconView = (ImageView) view.findViewById(R.id.toast_icon);
			iconView.setVisibility(View.GONE);
		}

		messageView = (TextView) view.findViewById(R.id.toast_msg);
		try
		{
			// Build.VERSION.SDK is the API level as a string. If parsing fails, the catch below
			// logs it and the layout's padding stays. On API 21 or later, with a manufacturer name
			// containing "meizu", the message gets 16/14/16/5 dp padding.
			if(Build.VERSION.SDK != null && Integer.valueOf(Build.VERSION.SDK) >= 21){
				if(Build.MANUFACTURER.toLowerCase().contains("meizu")){
					messageView.setPadding(DeviceUtils.dpToPx(16f),DeviceUtils.dpToPx(14f),
							DeviceUtils.dpToPx(16f),DeviceUtils.dpToPx(5f));
				}
			}
		}catch (NumberFormatException e){
			Log.printErrStackTrace("ReaderToast",e,null,null);
			e.printStackTrace();
		}
		// A zero offset centers the toast horizontally only. Any other value pins it to the top,
		// yPixels down. The constructor always passes 0.
		if (yPixels == 0)
		{
			toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else
		{
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yPixels);
		}
		toast.setView(view);
	}

	/** Show the view for the specified duration. */
	public void show() {
		// show works only once initView has created the Toast.
		if (toast != null)
			toast.show();
	}

	public void cancel() {
		toast.cancel();
	}

}
