package com.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GLGameActivityTest {

    private GLGameSurfaceView view;

    /** Touches the view with the given fingers' device pixels; pointer is the acting finger's index. */
    private void touch(int action, int pointer, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action | (pointer << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static void assertEvent(int code, int x, int y) {
        assertEquals(code, jccvt.nLastCode);
        assertEquals(x, jccvt.nLastX);
        assertEquals(y, jccvt.nLastY);
        jccvt.nLastCode = 0;
    }

    @Test
    public void touchesReachTheEngineInGamePixels() {
        ActivityController<GLGameActivity> game = Robolectric.buildActivity(GLGameActivity.class).setup();
        view = (GLGameSurfaceView) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.mRenderer instanceof GLGameRenderer);
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());

        // the device is twice the game's size
        jccvt.nDeviceWidth = 2 * jccvt.nPixelWidth;
        jccvt.nDeviceHeight = 2 * jccvt.nPixelHeight;

        touch(MotionEvent.ACTION_DOWN, 0, 100, 200);
        assertEvent(1, 50, 100);
        touch(MotionEvent.ACTION_MOVE, 0, 300, 400);
        assertEvent(2, 150, 200);
        touch(MotionEvent.ACTION_MOVE, 0, 301, 401);
        assertEquals(0, jccvt.nLastCode); // the same game pixel: nothing sent
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, 300, 400, 500, 600);
        assertEvent(11, 250, 300);
        touch(MotionEvent.ACTION_POINTER_UP, 1, 300, 400, 520, 640);
        assertEvent(13, 260, 320);
        touch(MotionEvent.ACTION_UP, 0, 302, 402);
        assertEvent(3, 151, 201);

        game.pause().stop().destroy();
        assertNull(view.mRenderer);
    }
}
