package com.renvivel.perfectlib.ymk.debug;

/**
 * Tracing helper. {@link #trace} always returns the same tracer, whose
 * {@code close()} does nothing.
 */
public final class DebugLog {
  /**
   * One shared tracer; closing it has no effect, so callers can close it any number of times.
   */
  private static final Tracer NO_OP_TRACER = () -> noOp();

  private DebugLog() {
  }

  static void noOp() {
    // intentionally empty
  }

  @FunctionalInterface
  public interface Tracer extends AutoCloseable {
    @Override
    void close(); // no exception
  }

  public static Tracer trace(String source, String msg) {
    return NO_OP_TRACER;
  }

}
