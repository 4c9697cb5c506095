/*
 * Shows a menu of publishing choices, sends each tap to the matching publishing screen, then
 * closes itself. On creation it binds six text views and a close image. It reads the static
 * BaseApplication.CooperationType to hide one first-row entry when the value is 1 or 2. The
 * first-row entries for tv_che1 and tv_huo1 open their form only when CooperationType is 1 or 2;
 * for any other value they show a dialog that offers to dial a phone number. The other entries
 * always open a screen with a bundle and finish, and finish is overridden so every exit plays a
 * bottom slide animation.
 */
package com.ralvotia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvotia.base.BaseActivity;
import com.ralvotia.base.BaseApplication;

public class PublishActivity extends BaseActivity {

	private TextView tv_che1 ;
	private TextView tv_che2 ;
	private TextView tv_huo1 ;
	private TextView tv_huo2 ;
	private TextView tv_cang1 ;
	private TextView tv_cang2 ;
	private ImageView img_quxiao ;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		BaseApplication.instance.addActivity(this);
		tv_che1 = (TextView) findViewById(R.id.tv_che1);
		tv_che2 = (TextView) findViewById(R.id.tv_che2);
		tv_huo1 = (TextView) findViewById(R.id.tv_huo1);
		tv_huo2 = (TextView) findViewById(R.id.tv_huo2);
		tv_cang1 = (TextView) findViewById(R.id.tv_cang1);
		tv_cang2 = (TextView) findViewById(R.id.tv_cang2);
		img_quxiao = (ImageView) findViewById(R.id.img_quxiao);
		//判断合作类型显示
		if(BaseApplication.CooperationType == 1){
			tv_che1.setVisibility(View.GONE);
		}else if(BaseApplication.CooperationType == 2){
			tv_huo1.setVisibility(View.GONE);
		}
		
		img_quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_che1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type 1 hides this view, so in practice the form is reached here only when
				// CooperationType is 2, and any other visible case shows the dialog.
				if(BaseApplication.CooperationType == 1 || BaseApplication.CooperationType == 2){
					Bundle bundle = new Bundle();
					bundle.putBoolean("isAdd", true);
					// Calling finish() right after openActivity removes this menu from the back
					// stack, so Back from the opened screen does not return here.
					openActivity(FabuyunliActivity.class, bundle);
					finish();
				}else{
					AlertDialog.Builder normalDialog = 
							new AlertDialog.Builder(PublishActivity.this);
					        normalDialog.setMessage("只有交易用户才能发布交易资源开通请联系客服：0000-0000000");
					        normalDialog.setPositiveButton("拨打", 
					            new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int which) {
					                	// ACTION_DIAL only fills in the dialer and needs no call
					                	// permission; the user still has to place the call.
					                	Intent intent = new Intent(Intent.ACTION_DIAL, 
										Uri.parse("tel:" + "00000000000"));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
					                }
					            });
					        // A null listener means this button only dismisses the dialog.
					        normalDialog.setNegativeButton("取消",null);
					        // 显示
					        normalDialog.show();
				}
				
			}
		});
		
		tv_huo1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type 2 hides this view, so this path opens the form in practice only for
				// CooperationType 1.
				if(BaseApplication.CooperationType == 1 || BaseApplication.CooperationType == 2){
					Bundle bundle = new Bundle();
					bundle.putBoolean("isAdd", true);
					openActivity(FabuhuoyuanActivity.class, bundle);
					finish();
				}else{
					AlertDialog.Builder normalDialog = 
							new AlertDialog.Builder(PublishActivity.this);
					        normalDialog.setMessage("只有交易用户才能发布交易资源开通请联系客服：0000-0000000");
					        normalDialog.setPositiveButton("拨打", 
					            new DialogInterface.OnClickListener() {
					                public void onClick(DialogInterface dialog, int which) {
					                	Intent intent = new Intent(Intent.ACTION_DIAL, 
										Uri.parse("tel:" + "00000000000"));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
					                }
					            });
					        normalDialog.setNegativeButton("取消",null);
					        normalDialog.show();
				}
				
			}
		});
		
		// tv_cang1 has no CooperationType check and is never hidden, so it always opens the
		// warehouse screen with isAdd true.
		tv_cang1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("isAdd", true);
				openActivity(PublishedWarehouseSourcesActivity.class, bundle);
				finish();
			}
		});
		
		// All three second-row entries open PublishedLogisticsCircleActivity and differ only in
		// their i_publish_type value.
		tv_che2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("i_publish_type", "1");// 标记：发布物流圈的类别，1=车，2=货，3=仓库
				openActivity(PublishedLogisticsCircleActivity.class, bundle);
				finish();
			}
		});
		
		tv_huo2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("i_publish_type", "2");// 标记：发布物流圈的类别，1=车，2=货，3=仓库
				openActivity(PublishedLogisticsCircleActivity.class, bundle);
				finish();
			}
		});
		
		tv_cang2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("i_publish_type", "3");// 标记：发布物流圈的类别，1=车，2=货，3=仓库
				openActivity(PublishedLogisticsCircleActivity.class, bundle);
				finish();
			}
		});
	}
	@Override
	public void finish() {
		super.finish();
		// This call must come right after super.finish() so the slide applies to this close, and
		// it covers every exit path here, including the close image.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
}
