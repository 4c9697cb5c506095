/*
 * Shows a four-page swipeable image guide with a dot indicator, and leaves it for MainActivity
 * through a start button on the last page. The drawable array sets the page count and order; the
 * page listener highlights the dot for the selected index and shows the button only at index 3.
 */
package com.ralvotia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotia.adapter.GuideVPAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuoChangActivity extends Activity {
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Drawables in page order; the switch below covers indexes 0 to 3, so adding a page also needs
     * a dot and a case.
     */
    private int[] ints = new int[]{R.mipmap.one, R.mipmap.two, R.mipmap.three, R.mipmap.four};
    private ViewPager viewPager;
    private View point1, point2, point3, point4;
    private TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.vp);
        button = (TextView) findViewById(R.id.btn_start);
        point1 = (View) findViewById(R.id.grad_point1);
        point2 = (View) findViewById(R.id.grad_point2);
        point3 = (View) findViewById(R.id.grad_point3);
        point4 = (View) findViewById(R.id.grad_point4);

        // One ImageView per drawable, handed to GuideVPAdapter as the page list.
        for (int anInt : ints) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(anInt);
            imageViews.add(imageView);
        }
        GuideVPAdapter guideVPAdapter = new GuideVPAdapter(imageViews);
        viewPager.setAdapter(guideVPAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener runs only on page changes, so the dots and button before any swipe
                // come from the layout; each case marks one dot with point_red_bg and the rest
                // with point_grad_bg.
                switch (position) {
                    case 0:
                        point1.setBackgroundResource(R.drawable.point_red_bg);
                        point2.setBackgroundResource(R.drawable.point_grad_bg);
                        point3.setBackgroundResource(R.drawable.point_grad_bg);
                        point4.setBackgroundResource(R.drawable.point_grad_bg);
                        button.setVisibility(View.GONE);
                        break;
                    case 1:
                        point1.setBackgroundResource(R.drawable.point_grad_bg);
                        point2.setBackgroundResource(R.drawable.point_red_bg);
                        point3.setBackgroundResource(R.drawable.point_grad_bg);
                        point4.setBackgroundResource(R.drawable.point_grad_bg);
                        button.setVisibility(View.GONE);
                        break;
                    case 2:
                        point1.setBackgroundResource(R.drawable.point_grad_bg);
                        point2.setBackgroundResource(R.drawable.point_grad_bg);
                        point3.setBackgroundResource(R.drawable.point_red_bg);
                        point4.setBackgroundResource(R.drawable.point_grad_bg);
                        button.setVisibility(View.GONE);
                        break;
                    case 3:
                        point1.setBackgroundResource(R.drawable.point_grad_bg);
                        point2.setBackgroundResource(R.drawable.point_grad_bg);
                        point3.setBackgroundResource(R.drawable.point_grad_bg);
                        point4.setBackgroundResource(R.drawable.point_red_bg);
                        button.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing removes the guide after starting MainActivity, so Back does not return
                // to it.
                startActivity(new Intent(GuoChangActivity.this, MainActivity.class));
                finish();
            }
        });

    }
}
