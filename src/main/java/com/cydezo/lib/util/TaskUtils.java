package com.cydezo.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for repeated tasks.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * Runs the checks of its {@link Scheduler} while started: each stage runs its check every
     * interval for its count of times, then the next stage follows; a stage marked to repeat runs
     * on until stopped. A check that answers true ends the run.
     */
    public static class KeepAlive {

        private final Scheduler scheduler;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int stage;
        private int runs;
        private boolean running;

        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running || stage >= scheduler.stages.size()) {
                    running = false;
                    return;
                }
                Scheduler.Stage current = scheduler.stages.get(stage);
                if (current.check.check()) {
                    running = false;
                    return;
                }
                runs++;
                if (runs >= current.times && !current.repeat) {
                    stage++;
                    runs = 0;
                }
                next();
            }
        };

        public KeepAlive(Scheduler scheduler) {
            this.scheduler = scheduler;
        }

        public synchronized void start() {
            if (running) {
                return;
            }
            running = true;
            stage = 0;
            runs = 0;
            next();
        }

        public synchronized void stop() {
            running = false;
            handler.removeCallbacks(tick);
        }

        public boolean isRunning() {
            return running;
        }

        private void next() {
            if (stage < scheduler.stages.size()) {
                handler.postDelayed(tick, scheduler.stages.get(stage).intervalMillis);
            } else {
                running = false;
            }
        }

        /** The stages of a keep-alive. */
        public static class Scheduler {

            public interface Check {
                /** @return true when all is well and the keep-alive can end */
                boolean check();
            }

            static class Stage {
                final long intervalMillis;
                final int times;
                final Check check;
                final boolean repeat;

                Stage(long intervalMillis, int times, Check check, boolean repeat) {
                    this.intervalMillis = intervalMillis;
                    this.times = times;
                    this.check = check;
                    this.repeat = repeat;
                }
            }

            final List<Stage> stages = new ArrayList<>();

            /** A new, empty scheduler. */
            public static Scheduler getInstance() {
                return new Scheduler();
            }

            /** Adds a stage: the check every intervalMillis, times times, or on and on when repeat. */
            public Scheduler schedule(long intervalMillis, int times, Check check, boolean repeat) {
                stages.add(new Stage(intervalMillis, times, check, repeat));
                return this;
            }
        }
    }
}
