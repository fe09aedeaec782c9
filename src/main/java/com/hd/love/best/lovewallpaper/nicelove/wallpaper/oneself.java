package com.hd.love.best.lovewallpaper.nicelove.wallpaper;

// One ad slot of the config (slot21, slot22, slot31, slot32), its fields separated by commas in this order:
// network,adUnitId,countdownMs,dailyShows,dailyClicks,minCount,interval,maxCount
// The empty string gives zeros: no ad.
public class oneself {
    public String concern = "";
    public String beautiful = "";
    public long supportive;
    public long grenada;
    public long serial;
    public long slight;
    public long frameworks;
    public long aaron;

    public oneself(String slot) {
        String[] fields = slot.split(",");
        if (fields.length == 8) {
            concern = fields[0];
            beautiful = fields[1];
            supportive = Long.parseLong(fields[2]);
            grenada = Long.parseLong(fields[3]);
            serial = Long.parseLong(fields[4]);
            slight = Long.parseLong(fields[5]);
            frameworks = Long.parseLong(fields[6]);
            aaron = Long.parseLong(fields[7]);
        }
    }
}
