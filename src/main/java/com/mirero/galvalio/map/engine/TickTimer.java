/*
 * Keeps named stopwatches in a static map: addTimer starts one, and each timerPeek logs and
 * returns the milliseconds since the previous peek or the start, then restarts the count.
 */
package com.mirero.galvalio.map.engine;

import java.util.HashMap;

public class TickTimer {
    private static HashMap<String , TickTimer> timerMap = new HashMap<String, TickTimer>();
    private long lastTime = 0;

    /**
     * This is an ordinary method, not a constructor, so the start time is set only because
     * addTimer calls it.
     */
    void TickTimer() {
        lastTime = System.currentTimeMillis();
    }

    public long peek() {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastTime;
        lastTime = currentTime;
         return delta;
    }

    public long printDeltaTime(String name) {
        // With debugging off it returns -1 without calling peek, so lastTime is not advanced.
        if (Logger.DEBUG <= 0) {
            return -1;
        } else {
            long delta = peek();
            Logger.log1("TickTimer " + name + " "  + delta + "ms");
            return delta;
        }
    }

    public static void addTimer(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }

        // A repeated name is logged, and the timer already running is kept.
        if (timerMap.containsKey(name)) {
            Logger.error("TickTimer.addTimer name already exist! " + name);
        } else {
            TickTimer timer = new TickTimer();
            timer.TickTimer();
            timerMap.put(name ,timer);
        }
    }

    public static long timerPeek(String name) {
        if (name == null || name.isEmpty()) {
            return -1;
        }

        if (!timerMap.containsKey(name)) {
            Logger.error("TickTimer.timerPeek name is not exist! " + name);
        } else {
            TickTimer timer = timerMap.get(name);
            return timer.printDeltaTime(name);
        }
        return -1;
    }
}
