/*
 * Full-screen pager for network images. The activity reads a list of image paths from the
 * "pic_paths" extra and a starting index from "index". The Photo adapter builds one zoomable
 * PhotoView per path, loads it with Picasso, and updates a "current/total" counter as pages
 * change. Tapping any image closes the activity.
 */
package com.ralvotia;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvotia.base.BaseApplication;
import com.ralvotia.widget.MyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 网络图片大图浏览
 */
public class NetImageTouchActivity extends Activity {
    private MyViewPager viewPager;
    private TextView Text_position;
    private ArrayList<String> paths;
    /**
     * Zero-based start page taken from the "index" extra, defaulting to 0.
     */
    private int m_index;                        //点击哪张大图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set on the window before the content view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BaseApplication.instance.addActivity(this);
        setContentView(R.layout.activity_image_touch);
        Text_position = (TextView) findViewById(R.id.position);
        paths = new ArrayList<>();
        // Replaces the list created just above; it is null when the extra is absent, and the
        // adapter's null checks then give zero pages.
        paths = getIntent().getStringArrayListExtra("pic_paths");
        m_index = getIntent().getIntExtra("index",0);
        viewPager = (MyViewPager) findViewById(R.id.photo);
        Photo po = new Photo(paths);
        viewPager.setAdapter(po);
        viewPager.setCurrentItem(m_index);
    }

    class Photo extends PagerAdapter {
        /**
         * Path list from the intent; a null list yields no pages.
         */
        private ArrayList<String> paths;

        public Photo(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths==null?0:paths.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view==object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Counter is 1-based: position 0 of 5 paths shows "1/5".
            if (paths!=null) {
                Text_position.setText((position + 1) + "/" + paths.size());
            }
        }

        @Override
        public PhotoView instantiateItem(ViewGroup container, int position) {
            PhotoView photoview = new PhotoView(NetImageTouchActivity.this);
            photoview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is added to the container before being returned, and destroyItem removes
            // that same view.
            container.addView(photoview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            photoview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            // Each image is resized to 768x1080 before it is placed in the PhotoView.
            Picasso.with(NetImageTouchActivity.this).load(paths.get(position)).resize(768,1080).into(photoview);
            return photoview;
        }
    }
}
