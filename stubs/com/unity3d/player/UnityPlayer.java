// Stand-in for the Unity engine's player: no engine runs here; it draws nothing and
// writes each call that reaches it to the Android log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class UnityPlayer {

	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
	}

	public Bundle getSettings() {
		return settings;
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	/**
	 * Unity calls the method on the named GameObject; this only logs.
	 */
	public static void UnitySendMessage(String object, String method, String argument) {
		Log.i("Unity", object + "." + method + "(" + argument + ")");
	}
}
