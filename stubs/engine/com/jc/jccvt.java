package com.jc;

import android.util.Log;

/**
 * Stand-in for the game engine's native bridge, which this project does not hold. It keeps the
 * game's own resolution and the surface's size, logs each touch event that the view hands on and
 * keeps the last one, where a caller can read it.
 */
public class jccvt {

	// the game's own resolution
	public static int nPixelWidth = 480;
	public static int nPixelHeight = 800;

	// the surface's size, the game's own until the renderer reports one
	public static int nDeviceWidth = nPixelWidth;
	public static int nDeviceHeight = nPixelHeight;

	// the last touch event
	public static int nLastCode, nLastX, nLastY;

	public static void jcOnTouchEvent(int nCode, int x, int y) {
		Log.d("jccvt", "touch " + nCode + " at " + x + "," + y);
		nLastCode = nCode;
		nLastX = x;
		nLastY = y;
	}
}
