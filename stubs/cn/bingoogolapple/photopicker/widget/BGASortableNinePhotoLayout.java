// Replacement for BGAPhotoPicker's BGASortableNinePhotoLayout (cn.bingoogolapple.photopicker; the served build needs the support
// library): an editable grid of picked photos in rows of three, each with a delete mark, a "+" cell while fewer than the maximum
// are there, and long-press dragging to reorder; taps go to the delegate.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends RecyclerView {
    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    private ArrayList<String> data = new ArrayList<>();
    private boolean editable = true, plusEnable = true, sortable = true;
    /**
     * Fixed at nine here, while the library's layout lets the maximum be set.
     */
    private final int maxItemCount = 9;
    private Delegate delegate;
    private final Adapter<ViewHolder> adapter = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return data.size() + (showPlus() ? 1 : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new Cell(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((Cell) holder.itemView).bind(holder, position);
        }
    };

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, ViewHolder holder) {
                boolean photo = holder.getAdapterPosition() < data.size();
                int all = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(sortable && editable && photo ? all : 0, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
                int a = from.getAdapterPosition(), b = to.getAdapterPosition();
                if (b >= data.size()) return false;
                data.add(b, data.remove(a));
                adapter.notifyItemMoved(a, b);
                if (delegate != null) delegate.onNinePhotoItemExchanged(BGASortableNinePhotoLayout.this, a, b, data);
                return true;
            }

            @Override
            public void onSwiped(ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    private boolean showPlus() {
        return editable && plusEnable && data.size() < maxItemCount;
    }

    private class Cell extends FrameLayout {
        final ImageView image;
        final TextView plus, delete;

        Cell(Context context) {
            super(context);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            plus = label(context, "+", 32, 0xFF999999, 0xFFEEEEEE);
            addView(plus, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            delete = label(context, "×", 14, 0xFFFFFFFF, 0xAA000000);
            addView(delete, new LayoutParams(pad * 6, pad * 6, Gravity.TOP | Gravity.END));
        }

        private TextView label(Context context, String text, int sp, int color, int background) {
            TextView v = new TextView(context);
            v.setText(text);
            v.setTextSize(sp);
            v.setTextColor(color);
            v.setBackgroundColor(background);
            v.setGravity(Gravity.CENTER);
            return v;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(widthSpec, widthSpec); // square
        }

        void bind(ViewHolder holder, int position) {
            boolean isPlus = position >= data.size();
            plus.setVisibility(isPlus ? VISIBLE : GONE);
            delete.setVisibility(!isPlus && editable ? VISIBLE : GONE);
            image.setBackgroundColor(0xFFDDDDDD);
            if (isPlus) Glide.with(getContext()).clear(image);
            else Glide.with(getContext()).load(data.get(position)).into(image);
            setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (delegate == null || p < 0) return;
                if (p >= data.size()) delegate.onClickAddNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data);
                else delegate.onClickNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
            });
            delete.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (delegate != null && p >= 0 && p < data.size())
                    delegate.onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout.this, v, p, data.get(p), data);
            });
        }
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        adapter.notifyDataSetChanged();
    }

    public void setPlusEnable(boolean plusEnable) {
        this.plusEnable = plusEnable;
        adapter.notifyDataSetChanged();
    }

    /** Whether a long press lets the user drag a photo to another place. */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<>() : new ArrayList<>(photos);
        adapter.notifyDataSetChanged();
    }

    public void addMoreData(ArrayList<String> photos) {
        if (photos != null) data.addAll(photos);
        adapter.notifyDataSetChanged();
    }

    public void removeItem(int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }
}
