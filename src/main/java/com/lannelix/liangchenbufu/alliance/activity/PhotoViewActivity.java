/*
 * A full-screen pager over image urls. startSelf stores the url array and the start index in the
 * intent under two keys, and onCreate reads them back. The pager creates one ImageView per page on
 * demand, loads it with Glide, and removes it when the pager drops that page. A counter in the
 * form n/total is updated on each page change and also set once by hand for the start page.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

/**
 * Full-screen viewer of images: swipes through the given urls from the given position; a tap
 * closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * imgs must not be null, because onCreate reads its length directly. position should lie from
     * 0 to imgs.length - 1.
     */
    public static void startSelf(Context context, String[] imgs, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("com.lannelix.imgs", imgs);
        intent.putExtra("com.lannelix.position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity_photoview);
        final String[] imgs = getIntent().getStringArrayExtra("com.lannelix.imgs");
        final TextView tv_index = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView returned by instantiateItem, so a plain
                // identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                Glide.with(PhotoViewActivity.this).load(imgs[position]).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager has dropped, so off-screen views do not pile up in
                // the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_index.setText((position + 1) + "/" + imgs.length);
            }
        });
        int position = getIntent().getIntExtra("com.lannelix.position", 0);
        // setCurrentItem calls onPageSelected only when the page changes, so with a start position
        // of 0 the counter would otherwise stay blank; with 3 images and position 0 it reads 1/3.
        tv_index.setText((position + 1) + "/" + imgs.length);
        viewPager.setCurrentItem(position);
    }
}
