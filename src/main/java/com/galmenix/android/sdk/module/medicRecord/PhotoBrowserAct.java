/*
 * Full-screen swipeable photo viewer: show() packs the photo list and starting index into an
 * intent, and onCreate rebuilds the list and sets up a black ViewPager. Its adapter creates one
 * ImageView per page, loads that photo's URL through Glide, and closes the screen when any page is
 * tapped. A missing list gives an empty pager.
 */
package com.galmenix.android.sdk.module.medicRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the uploaded photos one at a time, starting at the tapped one; swipe for the others.
 */
public class PhotoBrowserAct extends AppCompatActivity {

    /**
     * The list travels as a Serializable extra, which works because PhotoInfo is Serializable;
     * position is the index to open on.
     */
    public static void show(Context context, ArrayList<PhotoInfo> photos, int position) {
        Intent intent = new Intent(context, PhotoBrowserAct.class);
        intent.putExtra("photos", photos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photos");
        if (photos == null) photos = new ArrayList<>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        // A final copy is needed because photos is reassigned above and so can't be captured by
        // the anonymous adapter.
        final ArrayList<PhotoInfo> list = photos;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(image).load(list.get(position).url).into(image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Must run after setAdapter: ViewPager ignores the request while it has no adapter or no
        // pages, and clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
