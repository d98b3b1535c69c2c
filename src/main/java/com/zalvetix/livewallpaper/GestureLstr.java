/*
 * Turns horizontal scrolls into a camera offset clamped to 0..1, starting at 0.5, and sends it as
 * text to Unity's "Main Camera"; nothing happens until setEnabled(true).
 */
package com.zalvetix.livewallpaper;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

public class GestureLstr extends GestureDetector.SimpleOnGestureListener {

	private boolean enabled;
	private float offset = 0.5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!enabled)
			return false;
		// A finger moving left gives a positive distanceX, so a leftward drag of a quarter width
		// from 0.5 gives 0.75.
		offset += distanceX / Resources.getSystem().getDisplayMetrics().widthPixels;
		offset = Math.max(0f, Math.min(1f, offset));
		UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset",
				String.valueOf(offset));
		return true;
	}
}
