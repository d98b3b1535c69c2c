// Stand-in for the GL wallpaper library's Unity renderer: it renders nothing; its toast is real.
package com.mirage.livewallpaper.glLibrary;

import android.content.Context;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class GLES20Unity {

	public GLES20Unity(UnityPlayer player, int glesVersion) {
	}

	public void CreateOpaqueToast(Context context, int gravity) {
		Toast toast = Toast.makeText(context,
				context.getApplicationInfo().loadLabel(context.getPackageManager()),
				Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
}
