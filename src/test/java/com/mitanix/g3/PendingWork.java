/*
 * Wraps RxJava's io, computation and single schedulers so that every scheduled task raises one
 * shared counter until it runs, is disposed or its worker is disposed. install puts the wrappers
 * in place through RxJavaPlugins handlers, and none() reads the counter for Hosts.settle. Each
 * task finishes behind an AtomicBoolean, so it is subtracted only once however many of these paths
 * reach it.
 */
package com.mitanix.g3;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Counts the app's RxJava work on the io, computation and single schedulers that has neither run nor been dropped:
 * requests on their way, timers and countdowns (a periodic one counts each coming tick), so that a test can wait
 * for it before it ends ({@link Hosts#settle()}).
 */
final class PendingWork {

    /**
     * The number of counted tasks not yet finished across all workers, shared by every Counting
     * scheduler.
     */
    private static final AtomicInteger PENDING = new AtomicInteger();
    /**
     * Read and written only inside the synchronized install.
     */
    private static boolean installed;

    private PendingWork() {
    }

    /** Puts the counting schedulers in place of the app's once per JVM (RxJava's plugins outlive a test). */
    static synchronized void install() {
        if (!installed) {
            // Each handler receives the real scheduler and returns a Counting wrapped around it
            // whenever the app asks Schedulers for that scheduler.
            RxJavaPlugins.setIoSchedulerHandler(Counting::new);
            RxJavaPlugins.setComputationSchedulerHandler(Counting::new);
            RxJavaPlugins.setSingleSchedulerHandler(Counting::new);
            installed = true;
        }
    }

    static boolean none() {
        return PENDING.get() == 0;
    }

    /** The real scheduler's workers, each counting what it was given; periodic work runs as one task per tick. */
    private static final class Counting extends Scheduler {
        private final Scheduler real;

        Counting(Scheduler real) {
            this.real = real;
        }

        /**
         * Scheduler's default direct scheduling goes through createWorker, so work scheduled
         * directly on the scheduler is counted too.
         */
        @Override
        public Worker createWorker() {
            return new CountingWorker(real.createWorker());
        }

        @Override
        public long now(TimeUnit unit) {
            return real.now(unit);
        }
    }

    private static final class CountingWorker extends Scheduler.Worker {
        private final Scheduler.Worker real;
        /**
         * This worker's unfinished tasks, kept so that dispose can settle all of them.
         */
        private final Set<Task> tasks = ConcurrentHashMap.newKeySet();

        CountingWorker(Scheduler.Worker real) {
            this.real = real;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // The count rises before the real schedule call, so the work is never pending without
            // being counted.
            Task task = new Task(run);
            task.inner = real.schedule(task, delay, unit);
            if (task.inner.isDisposed()) {
                // refused (the worker was disposed) or already run
                task.finish();
            }
            return task;
        }

        @Override
        public void dispose() {
            // The real worker cancels its tasks, so they will never run; each is finished here so
            // the counter does not stay above zero.
            real.dispose();
            for (Task t : tasks) {
                t.finish();
            }
        }

        @Override
        public boolean isDisposed() {
            return real.isDisposed();
        }

        @Override
        public long now(TimeUnit unit) {
            return real.now(unit);
        }

        private final class Task implements Runnable, Disposable {
            private final Runnable run;
            private final AtomicBoolean done = new AtomicBoolean();
            private volatile Disposable inner;

            Task(Runnable run) {
                this.run = run;
                PENDING.incrementAndGet();
                tasks.add(this);
            }

            @Override
            public void run() {
                // finish is in finally, so a task that throws still leaves the count.
                try {
                    run.run();
                } finally {
                    finish();
                }
            }

            void finish() {
                // compareAndSet lets only the first caller count down, even when run, dispose and
                // the worker's dispose race.
                if (done.compareAndSet(false, true)) {
                    tasks.remove(this);
                    PENDING.decrementAndGet();
                }
            }

            @Override
            public void dispose() {
                // inner is still null if dispose comes before real.schedule has returned; in that
                // case only the count is settled.
                Disposable d = inner;
                if (d != null) {
                    d.dispose();
                }
                finish();
            }

            @Override
            public boolean isDisposed() {
                // Reports done, so a task that has already run also counts as disposed.
                return done.get();
            }
        }
    }
}
