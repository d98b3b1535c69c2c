// Test-only placeholder: Robolectric's WallpaperManager shadow names this API-36 class, absent at sdk 35.
package android.app.wallpaper;

/**
 * Declares no members; the shadow only needs the class to load.
 */
public class WallpaperDescription {
}
