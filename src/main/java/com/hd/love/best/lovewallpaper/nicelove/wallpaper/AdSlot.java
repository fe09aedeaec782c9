package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

// One ad slot of the config (slot21, slot22, slot31, slot32), its fields separated by commas in this order:
// network,adUnitId,countdownMs,dailyShows,dailyClicks,minCount,interval,maxCount
// The empty string gives zeros: no ad.
public class AdSlot {
    public String network = "";
    public String adUnitId = "";
    public long countdownMillis;
    public long dailyShows;
    public long dailyClicks;
    public long minCount;
    public long interval;
    public long maxCount;

    public AdSlot(String slot) {
        String[] fields = slot.split(",");
        if (fields.length == 8) {
            network = fields[0];
            adUnitId = fields[1];
            countdownMillis = Long.parseLong(fields[2]);
            dailyShows = Long.parseLong(fields[3]);
            dailyClicks = Long.parseLong(fields[4]);
            minCount = Long.parseLong(fields[5]);
            interval = Long.parseLong(fields[6]);
            maxCount = Long.parseLong(fields[7]);
        }
    }
}
