/*
 * Accumulates timings of repeated operations. newTracer starts a clock, and stopping or closing
 * the tracer adds the elapsed nanoseconds to the total, updates count, min and max in the
 * counter's unit, and logs a summary line. When createIf is told to disable, it returns the shared
 * DISABLED counter, whose tracers record nothing.
 */
package com.renvivel.common.debug;

import android.annotation.TargetApi;
import android.util.Log;
import android.util.LogPrinter;
import android.util.Printer;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PerformanceCounter {

    /**
     * Shared tracer whose stop returns 0 and records nothing, so disabled timing allocates no
     * tracer.
     */
    static final Tracer NO_OP_TRACER = new Tracer() {
        @Override
        public final void close() {}

        @Override
        public final long stop() {
            return 0;
        }
    };

    /**
     * Constructed with a null name and unit. It overrides newTracer, so no tracer ever updates its
     * fields.
     */
    public static final PerformanceCounter DISABLED = new PerformanceCounter(null, null) {
        @Override
        public final Tracer newTracer() {
            return NO_OP_TRACER;
        }
    };

    private long totalNanos;
    private long count;
    /**
     * min and max start at the extreme long values so that the first stop replaces both. Until
     * then, getMin and getMax return those initial values.
     */
    private long min = Long.MAX_VALUE;
    private long max = Long.MIN_VALUE;
    private final String name;
    private final TimeUnit unit;

    private Reporter reporter;

    private PerformanceCounter(String name, TimeUnit unit) {
        this.name = name;
        this.unit = unit;
        // Each counter logs through android.util.Log at DEBUG level, using its name as the tag.
        this.reporter = new PrinterReporter(new LogPrinter(Log.DEBUG, name));
    }

    /**
     * TimeUnit.convert truncates; for example, 1999999 ns converted to MILLISECONDS gives 1.
     */
    private long toUnit(long nanos) {
        return unit.convert(nanos, TimeUnit.NANOSECONDS);
    }

    public static PerformanceCounter create(String name, TimeUnit unit) {
        return new PerformanceCounter(name, unit);
    }

    public static PerformanceCounter createInMillis(boolean enable, String name) {
        return createIf(enable, name, TimeUnit.MILLISECONDS);
    }

    public static PerformanceCounter createIf(boolean enable, String name, TimeUnit unit) {
        if (enable) {
            return create(name, unit);
        } else {
            return DISABLED;
        }
    }

    public long getAverage() {
        if (count > 0) {
            // The average is computed and rounded in nanoseconds before conversion; for example,
            // 3000000 ns over 2 calls gives 1500000 ns, which becomes 1 ms.
            return toUnit(Math.round((double) totalNanos / count));
        } else {
            return 0;
        }
    }

    public long getMax() {
        return max;
    }

    public long getMin() {
        return min;
    }

    public long getCount() {
        return count;
    }

    public long getTotal() {
        return toUnit(totalNanos);
    }

    public Tracer newTracer() {
        return new TracerImpl();
    }

    @TargetApi(19)
    public interface Tracer extends AutoCloseable {

        @Override
        void close();

        long stop();
    }

    public interface Reporter {
        void report(PerformanceCounter performanceCounter, long elapsed);
    }

    private static class PrinterReporter implements Reporter {

        private final Printer printer;

        protected PrinterReporter(Printer printer) {
            this.printer = Objects.requireNonNull(printer);
        }

        @Override
        public final void report(PerformanceCounter performanceCounter, long elapsed) {
            String msg = "#" + performanceCounter.getCount()
                    + ' ' + "elapsed:" + elapsed
                    + " total:" + performanceCounter.getTotal()
                    + " avg/min/max:" + performanceCounter.getAverage() + '/'
                    + performanceCounter.getMin() + '/'
                    + performanceCounter.getMax();
            printer.println(msg);
        }
    }

    private class TracerImpl implements Tracer {

        private PerformanceCounter counter;
        private long startNanos;

        private TracerImpl() {
            this.counter = PerformanceCounter.this;
            this.startNanos = System.nanoTime();
        }

        @Override
        public void close() {
            // stop sets startNanos to -1, so closing after an explicit stop, or closing twice,
            // records nothing more. This lets try-with-resources wrap a block that may stop early.
            if (startNanos >= 0) {
                stop();
            }
        }

        @Override
        public long stop() {
            assert startNanos >= 0;

            long elapsedNanos = System.nanoTime() - startNanos;
            startNanos = -1;

            counter.totalNanos += elapsedNanos;
            // The total stays in nanoseconds so per-sample fractions are not lost, whereas min and
            // max compare the truncated per-call value.
            long elapsed = counter.toUnit(elapsedNanos);
            if (counter.min > elapsed) {
                counter.min = elapsed;
            }
            if (counter.max < elapsed) {
                counter.max = elapsed;
            }
            ++counter.count;
            // The reporter runs after count is incremented, so the logged "#" number is this
            // sample's ordinal, for example #1 for the first stop.
            counter.reporter.report(counter, elapsed);
            return elapsed;
        }
    }
}
