/*
 * Stand-in for the AutoJs library's ExecutionConfig: the delay before a script's first run, how
 * many times it runs, and the interval between runs, in milliseconds.
 */
package com.stardust.autojs.execution;

public class ExecutionConfig {

    private long delay;
    private int loopTimes = 1;
    private long interval;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getLoopTimes() {
        return loopTimes;
    }

    public void setLoopTimes(int loopTimes) {
        this.loopTimes = loopTimes;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
