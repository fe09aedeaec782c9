package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

// The remote config record stored in Firebase under <petty><hoped>: the config (conduit) and its version count
// (fetisch). Filled by the database from its children, so the field names are the stored keys.
public class RemoteConfigRecord {
    public WallpaperSettings conduit;
    public long fetisch;
}
