// Part of the BGAPhotoPicker replacement (cn.bingoogolapple.photopicker): the screen both preview activities share, a bar with
// 返回, "n/total" and an action, over photos paged side by side.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

abstract class PhotoPagerActivity extends Activity {
    static final String EXTRA_PHOTOS = "photos", EXTRA_POSITION = "position", EXTRA_SELECTED = "selected", EXTRA_MAX = "max";
    ArrayList<String> photos;
    ViewPager pager;
    LinearLayout root;
    TextView title, action;

    static TextView label(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(0xFFFFFFFF);
        v.setTextSize(16);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        return v;
    }

    static LinearLayout screen(Activity activity, TextView title, TextView action) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFF000000);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0xFF333333);
        TextView back = label(activity, "返回");
        back.setOnClickListener(v -> activity.finish());
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(action);
        root.addView(bar);
        return root;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (photos == null) photos = new ArrayList<>();
        title = label(this, "");
        action = label(this, "");
        root = screen(this, title, action);
        pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The photos sit in a plain ImageView with no touch handling, so they can't be
                // pinch-zoomed and a tap doesn't hide the bar, unlike the library's preview pages.
                ImageView image = new ImageView(PhotoPagerActivity.this);
                Glide.with(PhotoPagerActivity.this).load(photos.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPage(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        addParts();
        onPage(pager.getCurrentItem());
        setContentView(root);
    }

    /** Adds what the subclass shows beside the photos. */
    void addParts() {
    }

    void onPage(int position) {
        title.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
