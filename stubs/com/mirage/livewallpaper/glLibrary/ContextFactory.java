// Stand-in for the GL wallpaper library's EGL context factory: no EGL runs here.
package com.mirage.livewallpaper.glLibrary;

public class ContextFactory {

	public ContextFactory(int glesVersion) {
	}
}
