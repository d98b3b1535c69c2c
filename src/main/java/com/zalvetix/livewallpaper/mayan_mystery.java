/*
 * Hosts a Unity player inside an OpenGL ES wallpaper engine and drives its scene by sending string
 * messages to the "Main Camera" object, covering settings, touches and home-screen scroll offsets.
 * onCreate builds the player, the renderer and the swipe listener and registers for preference
 * changes. Every engine built afterwards in onCreateEngine reuses these shared service fields, so
 * onCreate must run first. getInitPref rereads the settings when an engine is built and again on
 * every preference change. A double tap can open the wallpaper's settings activity.
 */
package com.zalvetix.livewallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class mayan_mystery extends GLWallpaperService implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	public static final String SHARED_PREFS_NAME = "mayan_mysteryLWSettings";

	class WallpaperEngine extends GLEngine {

		public WallpaperEngine(GLWallpaperService parent) {
			super(parent);
			// glesVersion was already read from the player settings in onCreate, so the context
			// factory and the renderer use the same version.
			setEGLContextFactory(new ContextFactory(glesVersion));
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

			// gd is a field of the service, not of the engine, so building another engine replaces
			// the detector that every engine's onTouchEvent feeds.
			gd = new GestureDetector(parent, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (enableDoubleTap)
						StartActivity();

					// Returning false leaves the event unconsumed, whether or not the settings
					// screen was opened.
					return false;
				}

				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {

					return false;
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {

					return false;
				}
			});

			// Sends the stored flags to the Unity scene as soon as the engine exists, not only
			// after a later preference change.
			getInitPref();

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// The call is passed on only if isVisible() is already true or the engine is being
			// hidden; a show event that arrives while isVisible() returns false is ignored.
			if (isVisible() || !visible) {
				super.onVisibilityChanged(visible);
				if (player != null) {
					if (visible) {
						player.resume();
					} else {
						player.pause();
					}
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {

			if (isPreview())
				renderer.CreateOpaqueToast(getApplicationContext(), Gravity.BOTTOM);

			// The one shared player follows this engine's visibility whenever its surface is
			// created.
			if (player != null) {
				if (isVisible())
					player.resume();
				else
					player.pause();
			}

			super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// Offsets are sent only outside preview and with swipe emulation off; xOffset goes as
			// its decimal string, so 0.5f is sent as "0.5".
			if (player != null && !isPreview() && !swipeEmul)
				UnityPlayer.UnitySendMessage("Main Camera", "SetCamOffset",
						String.valueOf(xOffset));
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (player != null)
			{
				// Coordinates are sent as "x,y", so a touch at (120, 300.5) becomes "120.0,300.5".
				// Every touch is then passed on to the gesture detector as well.
				UnityPlayer.UnitySendMessage("Main Camera", "SendTouchXY", event.getX() + "," + event.getY());
			}
			
			gd.onTouchEvent(event);

		}
	}

	private int glesVersion = 2;
	private UnityPlayer player;
	private GLES20Unity renderer;

	private boolean enableDoubleTap = true;

	private SharedPreferences pPrefs;
	private GestureDetector gd;

	private GestureLstr simulateSwipe;
	private boolean animate = false;
	private boolean rotate = true;
	private boolean shafts = true;
	private boolean sparks = true;
	private boolean lianas = true;
	private boolean birds = true;

	private boolean swipeEmul = false;


	@Override
	public void onCreate() {
		super.onCreate();

		// The player must exist before the renderer, which takes it, and glesVersion comes from
		// its settings with 2 as the default.
		player = new UnityPlayer(this);
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion);

		simulateSwipe = new GestureLstr();

		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// Paired with the unregister call in onDestroy.
		pPrefs.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);
		if (player != null) {
			player.quit();
		}
	}

	@Override
	public Engine onCreateEngine() {
		// Without this, onTouchEvent would receive no touches.
		final Engine engine = new WallpaperEngine(this);
		engine.setTouchEventsEnabled(true);
		return engine;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// The changed key is ignored, so every preference is reread and every flag is sent again.
		getInitPref();
	}

	/**
	 * Each scene flag is sent as "yes" or "no". All of them default to true, except swipeEmul,
	 * which defaults to false.
	 */
	private void getInitPref() {
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);

		rotate = pPrefs.getBoolean("rotate", true);
		if (rotate)
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetRotation", "no");

		shafts = pPrefs.getBoolean("shaft", true);
		if (shafts)
			UnityPlayer.UnitySendMessage("Main Camera", "SetShaft", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetShaft", "no");

		birds = pPrefs.getBoolean("bird", true);
		if (birds)
			UnityPlayer.UnitySendMessage("Main Camera", "SetBird", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetBird", "no");

		sparks = pPrefs.getBoolean("spark", true);
		if (sparks)
			UnityPlayer.UnitySendMessage("Main Camera", "SetSpark", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetSpark", "no");

		lianas = pPrefs.getBoolean("liana", true);
		if (lianas)
			UnityPlayer.UnitySendMessage("Main Camera", "SetLiana", "yes");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetLiana", "no");

		// This flag is inverted: true sends "no" and false sends "yes".
		animate = pPrefs.getBoolean("animate", true);
		if (animate)
			UnityPlayer.UnitySendMessage("Main Camera", "SetAnimation", "no");
		else
			UnityPlayer.UnitySendMessage("Main Camera", "SetAnimation", "yes");

		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		simulateSwipe.setEnabled(swipeEmul);



	}

	/**
	 * Does nothing when no wallpaper info is returned or it names no settings activity. NEW_TASK
	 * is needed because the activity is started from a Service context.
	 */
	public void StartActivity() {
		WallpaperManager wm = (WallpaperManager) this
				.getSystemService(Context.WALLPAPER_SERVICE);
		WallpaperInfo info = wm.getWallpaperInfo();
		if (info != null) {
			String settings = info.getSettingsActivity();
			if (settings != null) {
				String settingsPackage = info.getPackageName();
				Intent intent = new Intent();
				ComponentName name = new ComponentName(settingsPackage,
						settings);
				intent.setComponent(name);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}

}
