/*
 * GLSurfaceView that hosts a GLGameRenderer and forwards multi-touch input to jccvt in scaled
 * coordinates. onTouchEvent splits each MotionEvent into per-pointer calls to mTouchEvent, which
 * rescales the position from device to pixel space, packs the pointer id and phase into one code,
 * and records the last position per pointer in posx/posy so that unchanged moves are dropped.
 */
package com.jc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GLGameSurfaceView extends GLSurfaceView {

	public GLGameRenderer mRenderer = null;

	/**
	 * Last reported position for pointer ids 0..9, set to -1 on release; both arrays start at 0.
	 */
	private int[] posx = new int[10];
	private int[] posy = new int[10];

	public GLGameSurfaceView(Context context) {
	    super(context);

	    // Set the Renderer for drawing on the GLSurfaceView
	    mRenderer = new GLGameRenderer();
	    // setRenderMode needs the GL thread that setRenderer starts, so the renderer must be set
	    // first.
	    setRenderer(mRenderer);

	    // Render the view only when there is a change in the drawing data
	    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	}

	public void onDestroy()
	{
		mRenderer = null;
	}
	
	private void mTouchEvent(int nPointID, int nActionCode, float x, float y) {
		int nX, nY;

		// Ids above 9 are ignored, since posx/posy have only ten slots.
		if (nPointID <= 9) {
			// e.g. with nPixelWidth 480 and nDeviceWidth 960, a touch at x = 300 becomes 150.
			nX = (int)(jccvt.nPixelWidth * x/jccvt.nDeviceWidth);
			nY = (int)(jccvt.nPixelHeight * y/jccvt.nDeviceHeight);
			
			switch (nActionCode) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// The code is pointer id times ten plus the phase (1 down, 2 move, 3 up); e.g.
				// pointer 2 lifting sends 23.
				jccvt.jcOnTouchEvent(nPointID*10+1, nX, nY);
				posx[nPointID] = nX;
				posy[nPointID] = nY;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				jccvt.jcOnTouchEvent(nPointID*10+3, nX, nY);
				posx[nPointID] = -1;
				posy[nPointID] = -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves that land on the same scaled pixel are dropped, which filters the many
				// move events where only another pointer changed.
				if (posx[nPointID] != nX || posy[nPointID] != nY)
				{
					jccvt.jcOnTouchEvent(nPointID*10+2, nX, nY);
					posx[nPointID] = nX;
					posy[nPointID] = nY;
				}
				break;
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bSuccess = false;
		int nPointID; 
		int nPointIndex, nPointCount;
		int nActionCode;
		float x,y;
		int i;
		int nAction;

		nPointCount = event.getPointerCount();
		if(nPointCount>=1)
		{
			nAction = event.getAction();
			// The mask strips the pointer index bits, leaving just the action kind.
			nActionCode = (nAction & MotionEvent.ACTION_MASK);
			
			switch (nActionCode) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_UP:
				// For a single-pointer down or up the pointer is always at index 0.
				nPointID = event.getPointerId(0);
				nPointIndex = event.findPointerIndex(nPointID);
				x = event.getX(nPointIndex);
				y = event.getY(nPointIndex);
				mTouchEvent(nPointID, nActionCode, x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				// A move event carries every active pointer, so each one is forwarded and
				// mTouchEvent drops those that did not move.
				for(i=0;i<nPointCount;i++)
				{
					nPointID = event.getPointerId(i);
					nPointIndex = event.findPointerIndex(nPointID);
					x = event.getX(nPointIndex);
					y = event.getY(nPointIndex);
					mTouchEvent(nPointID, nActionCode, x, y);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// The pointer index sits in the bits above ACTION_POINTER_ID_SHIFT; e.g. action
				// 0x0105, a second pointer going down, gives index 1.
				nPointIndex = nAction>>MotionEvent.ACTION_POINTER_ID_SHIFT;
				nPointID = event.getPointerId(nPointIndex);
				x = event.getX(nPointIndex);
				y = event.getY(nPointIndex);
				mTouchEvent(nPointID, nActionCode, x, y);
				break;
			}
			// Every event with at least one pointer is consumed, so the rest of the gesture keeps
			// arriving here.
			bSuccess=true;
		}
		return bSuccess;
	}	

}
