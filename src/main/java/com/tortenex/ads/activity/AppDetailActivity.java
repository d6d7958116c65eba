/*
 * Screen that shows one App taken from the launching Intent: icon, name, size, version,
 * screenshots, description and four recommended apps. Views are found by the numeric ids that
 * AppView.buildView assigns. loadImage fetches each image on a background thread and posts it to
 * loadImageHandler, which picks the target view from the message code. Tapping a recommendation
 * replaces this screen with one for that app, and the download button passes the App through
 * handler to a service started with DOWN_SERVICE_ACTION.
 */
package com.tortenex.ads.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenex.ads.beans.App;
import com.tortenex.ads.beans.ValueBean;
import com.tortenex.ads.http.RemoteDataProxy;
import com.tortenex.ads.util.LoadImageFromNetwork;
import com.tortenex.ads.view.AppView;

import java.io.File;
import java.util.List;

public class AppDetailActivity extends Activity {

	/**
	 * Flipped by the description button; the screen starts collapsed.
	 */
	private boolean appdescIsOpen = false;
	
	LinearLayout picGallery;
	ImageView appInforLogo;
	ImageView appLikeImage_1;
	ImageView appLikeImage_2;
	ImageView appLikeImage_3;
	ImageView appLikeImage_4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppView view = AppView.buildView(this);
		// requestWindowFeature must come before setContentView, so it sits between building and
		// setting the view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);

		Intent intent = getIntent();
		// The Intent must carry a non-null App under "app", because its getters are called right
		// away.
		final App app = (App) intent.getSerializableExtra("app");
		String name = app.getName();
		String icon = app.getIcon();
		String size = app.getSize();
		String version = app.getVersion();
		String desc = app.getDesc();
		List<String> picList = app.getPicList();

		//loading logo
		appInforLogo = view.findViewById(1);
		loadImage(1, icon);
		
		//loading appname
		TextView appInforName = view.findViewById(2);
		appInforName.setText(name);
		
		//loading app size
		TextView appInforSize = view.findViewById(3);
		appInforSize.setText("大小:"+size);
		
		//loading picgallery
		picGallery=view.findViewById(100);
		// Each screenshot loads on its own thread, so the gallery order follows download
		// completion, not list order.
		for(int i=0;i<picList.size();i++)
		{
			loadImage(100, picList.get(i));
		}
		
		//loading version
		TextView appVersion = view.findViewById(4);
		appVersion.setText("(V"+version+")");
		
		//load app desc
		final TextView appDesc = view.findViewById(6);
		appDesc.setText(desc);
		
		//get rmd app
		List<App> apps = RemoteDataProxy.getRmdApps(this, name);
		
		// Message codes 2..5 map to the four recommendation images in loadImageHandler.
		appLikeImage_1 = view.findViewById(8);
		loadImage(2, apps.get(0).getIcon());
		
		TextView appLikeName_1 = view.findViewById(9);
		appLikeName_1.setText(apps.get(0).getName());
		
		appLikeImage_2 = view.findViewById(11);
		loadImage(3, apps.get(1).getIcon());
		
		TextView appLikeName_2 = view.findViewById(12);
		appLikeName_2.setText(apps.get(1).getName());
		
		appLikeImage_3 = view.findViewById(14);
		loadImage(4, apps.get(2).getIcon());
		
		TextView appLikeName_3 = view.findViewById(15);
		appLikeName_3.setText(apps.get(2).getName());
		
		appLikeImage_4 = view.findViewById(17);
		loadImage(5, apps.get(3).getIcon());
		
		TextView appLikeName_4 = view.findViewById(18);
		appLikeName_4.setText(apps.get(3).getName());
		
		// Layouts 201..204 wrap each recommendation, so a tap anywhere on its icon or name opens
		// it.
		RelativeLayout likeAppLayout_1 = view.findViewById(201);
		likeAppLayout_1.setOnClickListener(appClick(apps.get(0)));
		
		RelativeLayout likeAppLayout_2 = view.findViewById(202);
		likeAppLayout_2.setOnClickListener(appClick(apps.get(1)));
		
		RelativeLayout likeAppLayout_3 = view.findViewById(203);
		likeAppLayout_3.setOnClickListener(appClick(apps.get(2)));
		
		RelativeLayout likeAppLayout_4 = view.findViewById(204);
		likeAppLayout_4.setOnClickListener(appClick(apps.get(3)));
		
		//展开简介按钮  --------------------------------------------------------------------
		final Button openAppDesc = view.findViewById(99);
		openAppDesc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Collapsed shows seven lines; expanded allows up to 100.
				if(!appdescIsOpen)
				{
					appdescIsOpen = true;
					openAppDesc.setText("收缩  ▲");
					appDesc.setMaxLines(100);
				}
				else
				{
					appdescIsOpen = false;
					openAppDesc.setText("展开 ▼");
					appDesc.setMaxLines(7);
				}
			}
		});
		
		//应用下载按钮
		Button appDown = view.findViewById(97);
		appDown.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 启动下载
				
				//cancel current note
				NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// cancelAll removes every notification this app has posted before the download
				// starts.
				notifyMgr.cancelAll();
				
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putSerializable("app", app);
				msg.setData(bundle);
				// The App goes through handler, whose handleMessage starts the download service.
				handler.sendMessage(msg);
			}
		});
		
	}
	
	private void loadGallery(Drawable imageDrawable)
	{
		ImageView image = new ImageView(this);
		image.setImageResource(android.R.drawable.ic_menu_gallery);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Gallery images are two fifths of the screen height; e.g. a 1920-pixel-tall screen gives
		// 768 pixels.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,(dm.heightPixels*2)/5);
		
		image.setPadding(5, 0, 5, 0);
		
		// A null drawable from a failed load adds no view to the gallery.
		if(imageDrawable != null)
		{
			// The drawable must be a BitmapDrawable for this cast to succeed.
			BitmapDrawable bd = (BitmapDrawable) imageDrawable;
			
			Bitmap bitmap = resizeImage(bd.getBitmap());
			
			image.setImageBitmap(bitmap);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setLayoutParams(imageParams);
			
			picGallery.addView(image);
		}
		
	}
	
	private Bitmap resizeImage(Bitmap bitmap)
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The divisions are integer, so e.g. a 1080x1920 screen gives 768 high and 540 wide, and
		// the bitmap is stretched to that box whatever its own aspect ratio.
		int newHeight = Math.round((dm.heightPixels*2)/5);
		int newWidth = Math.round((dm.widthPixels*1)/2);
		
		return Bitmap.createScaledBitmap(bitmap, newWidth,
                newHeight, true);
	}
	
	private OnClickListener appClick(final App app)
	{
		return new OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// The path is the cache directory plus the last path segment of the name plus
				// ".apk"; e.g. the name "a/b" gives CACHE_PATH + "/b.apk", and a null name becomes
				// "null.apk".
				app.setPath(ValueBean.CACHE_PATH+"/"+new File(String.valueOf(app.getName())).getName()+".apk");
				Intent mIntent = new Intent(AppDetailActivity.this, AppDetailActivity.class).putExtra("app", app);
				startActivity(mIntent);
				// finish makes the new detail screen replace this one instead of stacking on top
				// of it.
				finish();
			}
			
		};
	}
	
	//读取图片控制器------------------------------------------------------------------------
	Handler loadImageHandler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// msg.obj is null when a load failed; setImageDrawable(null) then clears the view.
			switch(msg.what)
			{
				case 1:appInforLogo.setImageDrawable((Drawable) msg.obj);break;
				case 2:appLikeImage_1.setImageDrawable((Drawable) msg.obj);break;
				case 3:appLikeImage_2.setImageDrawable((Drawable) msg.obj);break;
				case 4:appLikeImage_3.setImageDrawable((Drawable) msg.obj);break;
				case 5:appLikeImage_4.setImageDrawable((Drawable) msg.obj);break;
				case 100:loadGallery((Drawable) msg.obj);break;
			}			
		}
	};
	//读取图片--------------------------------------------------------------------------
	private void loadImage(final int id,final String imageUrl)
	{
		new Thread()
		{
			public void run() {
				// Runs off the main thread; views are touched only in loadImageHandler, which runs
				// on the thread that created this activity.
				Drawable drawable = LoadImageFromNetwork.loadImageFromNetwork(imageUrl);
				Message msg = new Message();
				msg.what = id;
				msg.obj = drawable;
				loadImageHandler.sendMessage(msg);
			};
		}.start();
	}
	
	//下载控制器------------------------------------------------------------------------
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent(ValueBean.DOWN_SERVICE_ACTION);
			// setPackage limits resolution of the service Intent to this app's own package.
			intent.setPackage(getPackageName());
			intent.putExtra("app", msg.getData().getSerializable("app"));
			startService(intent);
		}
	};
}
