package com.zalvetix.livewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.*;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.service.wallpaper.*;
import android.view.*;
import android.widget.ListView;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = mayan_mysteryTest.DisplayOn.class)
public class mayan_mysteryTest {

	/** The display is on, so that the engine can report itself visible. */
	@Implements(Display.class)
	public static class DisplayOn extends ShadowDisplay {
		@Implementation
		protected int getCommittedState() {
			return Display.STATE_ON;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Same file name as the service uses, so edits made here reach its preference listener.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(mayan_mystery.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	private mayan_mystery service;
	private IWallpaperEngine remote;

	/** Starts the service and attaches its engine as the system does. */
	private WallpaperService.Engine start(boolean preview) throws Exception {
		// Calling start again replaces both service and remote, so later calls act on the newest
		// engine only.
		service = Robolectric.setupService(mayan_mystery.class);
		// Attaches as a 1080x1920 wallpaper on the default display, with preview chosen by the
		// caller; the connection only keeps the engine handed back.
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE))).attach(
				new IWallpaperConnection.Default() {
					@Override
					public void attachEngine(IWallpaperEngine engine, int displayId) {
						remote = engine;
					}
				}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// attachEngine runs on the looper, so remote is still unset until this idle.
		idle();
		// remote is the binder wrapper; its mEngine field holds the service's own Engine object.
		return ReflectionHelpers.getField(remote, "mEngine");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> sent() {
		List<String> sent = ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
		ShadowLog.clear();
		return sent;
	}

	private void touch(int action, long time, float x) throws Exception {
		// Down time is always 0 and y is fixed at 300.
		remote.dispatchPointer(MotionEvent.obtain(0, time, action, x, 300f, 0));
		idle();
	}

	@Test
	public void startPushesSavedSettings() throws Exception {
		start(false);
		// containsAll rather than equality, because startup may send other messages too;
		// SetAnimation carries the opposite of "animate", as the next test shows.
		assertTrue(sent().containsAll(List.of("Main Camera.SetRotation(yes)", "Main Camera.SetShaft(yes)",
				"Main Camera.SetBird(yes)", "Main Camera.SetSpark(yes)", "Main Camera.SetLiana(yes)",
				"Main Camera.SetAnimation(no)")));
	}

	@Test
	public void changedSettingsReachUnity() throws Exception {
		start(false);
		// Drops the startup messages so only those caused by the edit remain.
		sent();
		prefs.edit().putBoolean("rotate", false).putBoolean("animate", false).commit();
		List<String> sent = sent();
		assertTrue(sent.contains("Main Camera.SetRotation(no)"));
		assertTrue(sent.contains("Main Camera.SetAnimation(yes)"));
	}

	@Test
	public void settingsScreenWritesThePrefsTheWallpaperListensTo() {
		PreferenceActivity screen = Robolectric.setupActivity(mayan_mysterySettings.class);
		idle();
		ListView list = screen.getListView();
		// Seven rows; clicking row 0 turns "animate" from its default true to false.
		assertEquals(7, list.getCount());
		list.performItemClick(null, 0, 0);
		assertFalse(prefs.getBoolean("animate", true));
	}

	@Test
	public void visibilityResumesAndPausesThePlayer() throws Exception {
		start(false);
		sent();
		remote.setVisibility(true);
		idle();
		// Exact match: becoming visible sends resume and nothing else.
		assertEquals(List.of("resume"), sent());
		remote.setVisibility(false);
		idle();
		assertEquals(List.of("pause"), sent());
	}

	@Test
	public void surfaceCreatedShowsTheToastInPreviewOnly() throws Exception {
		start(false);
		assertNull(ShadowToast.getLatestToast());
		// A preview engine shows a bottom toast and pauses the player.
		start(true);
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
		assertTrue(sent().contains("pause"));
	}

	@Test
	public void homeScreenScrollMovesTheCameraOutsidePreviewAndWithoutSwipeEmulation() throws Exception {
		// In preview, home-screen offsets never move the camera.
		start(true).onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		assertFalse(sent().stream().anyMatch(m -> m.contains("SetCamOffset")));
		WallpaperService.Engine engine = start(false);
		sent();
		engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
		// Outside preview the xOffset is passed on unchanged.
		assertEquals(List.of("Main Camera.SetCamOffset(0.25)"), sent());
		prefs.edit().putBoolean("swipeEmul", true).commit();
		// Clears the messages caused by the preference change itself.
		sent();
		engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		// With swipe emulation on, home-screen offsets are ignored.
		assertEquals(List.of(), sent());
	}

	@Test
	public void touchSendsItsPosition() throws Exception {
		start(false);
		sent();
		touch(MotionEvent.ACTION_DOWN, 0, 120.5f);
		assertEquals(List.of("Main Camera.SendTouchXY(120.5,300.0)"), sent());
	}

	private void doubleTap() throws Exception {
		// Taps of 50 ms, second down 100 ms after the first up, which falls inside
		// GestureDetector's double-tap window.
		touch(MotionEvent.ACTION_DOWN, 1000, 100f);
		touch(MotionEvent.ACTION_UP, 1050, 100f);
		touch(MotionEvent.ACTION_DOWN, 1150, 100f);
		touch(MotionEvent.ACTION_UP, 1200, 100f);
	}

	@Test
	public void doubleTapOpensTheSettingsOfTheWallpaperThatIsSet() throws Exception {
		start(false);
		doubleTap();
		// Nothing starts while another wallpaper is the one set.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Robolectric's WallpaperManager requires this permission before setWallpaperComponent.
		shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, mayan_mystery.class));
		doubleTap();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(mayan_mysterySettings.class.getName(), started.getComponent().getClassName());
		// The start comes from a non-activity context, which needs NEW_TASK.
		assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		prefs.edit().putBoolean("doubleTap", false).commit();
		doubleTap();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void swipeEmulationDragMovesTheCamera() throws Exception {
		float quarter = Resources.getSystem().getDisplayMetrics().widthPixels / 4f;
		start(false);
		touch(MotionEvent.ACTION_DOWN, 0, 2 * quarter);
		touch(MotionEvent.ACTION_MOVE, 50, quarter);
		// The first drag happened while the listener was disabled, so its offset stays at 0.5.
		assertFalse(sent().stream().anyMatch(m -> m.contains("SetCamOffset")));
		prefs.edit().putBoolean("swipeEmul", true).commit();
		touch(MotionEvent.ACTION_DOWN, 100, 2 * quarter);
		touch(MotionEvent.ACTION_MOVE, 150, quarter);
		// Dragging left by a quarter width: 0.5 + 0.25 gives 0.75.
		assertTrue(sent().contains("Main Camera.SetCamOffset(0.75)"));
	}

	@Test
	public void destroyQuitsThePlayer() throws Exception {
		start(false);
		service.onDestroy();
		assertTrue(sent().contains("quit"));
		prefs.edit().putBoolean("rotate", false).commit();
		// After destroy, preference edits send nothing, so the listener is no longer active.
		assertTrue(sent().isEmpty());
	}
}
