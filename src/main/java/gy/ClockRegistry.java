package gy;

import java.util.concurrent.locks.ReentrantLock;

import uy.Clock;

/**
 * The process's one "Time" clock, shared by every module instance. Callers hold {@link #lock()}
 * while they look for the clock and register a new one.
 */
public final class ClockRegistry {
    private static final ReentrantLock LOCK = new ReentrantLock();
    private static volatile Clock clock;

    private ClockRegistry() {
    }

    public static ReentrantLock lock() {
        return LOCK;
    }

    public static Clock getClock() {
        return clock;
    }

    public static void setClock(Clock value) {
        clock = value;
    }
}
