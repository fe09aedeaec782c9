package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

// The remote config record stored in Firebase under <petty><hoped>; filled by the database from its children
public class retreat {
    public WallpaperSettings conduit;
    public long fetisch;
}
