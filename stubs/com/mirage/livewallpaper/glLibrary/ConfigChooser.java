// Stand-in for the GL wallpaper library's EGL config chooser: no EGL runs here.
package com.mirage.livewallpaper.glLibrary;

public class ConfigChooser {

	public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
	}
}
