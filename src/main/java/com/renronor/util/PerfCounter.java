/*
 * Records wall-clock start and stop times for named sections in one static map and prints each
 * duration. start replaces any entry of the same name and remembers that name as current. stop
 * fills in the end time and duration, and log prints and removes the entry. The calls must come in
 * the order start, stop, log, and a second log for the same name prints nothing.
 */
package com.renronor.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

@Deprecated
public class PerfCounter {
    private static HashMap<String, Entry> entries = new HashMap<>();
    private static String current = null;
    /**
     * Shows only minutes and seconds, while the printed duration is the exact millisecond
     * difference.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("mm:ss");

    static final class Entry {
        long startTime;
        long endTime;
        long duration;
    }

    public static void start(String name) {
        if (name == null) return;
        Entry entry = new Entry();
        entry.startTime = System.currentTimeMillis();
        entries.put(name, entry);
        current = name;
    }

    public static void stop(String name) {
        if (name == null) return;
        if (entries.containsKey(name)) {
            Entry entry = entries.get(name);
            entry.endTime = System.currentTimeMillis();
            entry.duration = entry.endTime - entry.startTime;
        }
    }

    public static void log(String name) {
        if (name == null) return;
        if (entries.containsKey(name)) {
            Entry entry = entries.get(name);
            System.out.println(String.format("[PC - %s](%s->%s) D: %dms", name,
                    timeFormat.format(entry.startTime), timeFormat.format(entry.endTime), entry.duration));
            entries.remove(name);
        }
    }

    public static void stopAndLog(String name) {
        stop(name); log(name);
    }

    /**
     * current is not cleared here, so once its entry has been logged, a further call prints
     * nothing.
     */
    public static void stopAndLog() {
        if (current != null && !current.isEmpty()) stopAndLog(current);
    }
}
