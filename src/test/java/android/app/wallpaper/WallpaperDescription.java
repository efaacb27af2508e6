// Test-only placeholder: Robolectric 4.18's ShadowWallpaperManager names this SDK 36 class, which SDK 35's
// android-all lacks, so WallpaperManager cannot load without it. Nothing calls it at SDK 35.
package android.app.wallpaper;

/**
 * Must keep exactly this package and name to satisfy the reference.
 */
public final class WallpaperDescription {
}
