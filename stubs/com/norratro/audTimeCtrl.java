// Stand-in for the audio SDK's capture-time queue (com.norratro.audTimeCtrl): capture times are
// written per frame and read back in order by the encoder; an empty queue gives the last time read.
package com.norratro;

import java.util.ArrayDeque;

public class audTimeCtrl {
    private final ArrayDeque<Long> times = new ArrayDeque<>();
    private int capacity;
    private long last;

    public synchronized int init(int count) {
        capacity = count;
        times.clear();
        return count > 0 ? 0 : -1;
    }

    public synchronized void write(long time) {
        if (times.size() == capacity) times.poll();
        times.add(time);
    }

    public synchronized long read() {
        Long t = times.poll();
        if (t != null) last = t;
        return last;
    }

    public synchronized void release() {
        times.clear();
    }
}
