// Replacement for BGAPhotoPicker's BGANinePhotoLayout (cn.bingoogolapple.photopicker; the served build needs the support library):
// shows up to nine photos (paths or URLs, loaded with Glide), one alone at two thirds of the width, more in rows of three; hidden
// when empty; a tap on a photo goes to the delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BGANinePhotoLayout extends ViewGroup {
    public interface Delegate {
        void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private final ArrayList<String> data = new ArrayList<>();
    private final int gap;
    private Delegate delegate;
    private int currentClickPosition = -1;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setData(List<String> photos) {
        data.clear();
        if (photos != null) data.addAll(photos.subList(0, Math.min(9, photos.size())));
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFDDDDDD);
            Glide.with(getContext()).load(data.get(i)).into(image);
            final int position = i;
            image.setOnClickListener(v -> {
                currentClickPosition = position;
                if (delegate != null) delegate.onClickNinePhotoItem(this, v, position, data.get(position), data);
            });
            addView(image);
        }
        setVisibility(data.isEmpty() ? GONE : VISIBLE);
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public int getCurrentClickItemPosition() {
        return currentClickPosition;
    }

    public String getCurrentClickItem() {
        return currentClickPosition >= 0 && currentClickPosition < data.size() ? data.get(currentClickPosition) : null;
    }

    private int columns() {
        return getChildCount() == 1 ? 1 : 3;
    }

    private int itemSize(int width) {
        return getChildCount() == 1 ? width * 2 / 3 : (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels : MeasureSpec.getSize(widthSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int size = itemSize(inner), rows = (getChildCount() + columns() - 1) / columns();
        int exact = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(exact, exact);
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = itemSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % columns()) * (size + gap), y = getPaddingTop() + (i / columns()) * (size + gap);
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
