package com.jc;

import android.app.Activity;
import android.os.Bundle;

public class GLGameActivity extends Activity {

	private GLGameSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLView = new GLGameSurfaceView(this);
		setContentView(mGLView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGLView.onResume();
	}

	@Override
	protected void onDestroy() {
		mGLView.onDestroy();
		super.onDestroy();
	}
}
