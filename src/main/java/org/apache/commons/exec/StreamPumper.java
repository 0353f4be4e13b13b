package org.apache.commons.exec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.exec.util.DebugUtils;

/**
 * Utility class capable of pumping the content of an input stream into an
 * output stream. This is a more neutral approach than using a plain
 * pipe because a stream pumper can swallow its input in a background
 * thread.
 *
 */
public class StreamPumper implements Runnable {

    /** the default size of the pump buffer */
    private static final int DEFAULT_SIZE = 1024;

    /** the input stream to pump from */
    private final InputStream input;

    /** the output stream to pump into */
    private final OutputStream output;

    /** the pump buffer size */
    private final int size;

    /**
     * Indicates whether the stream pumper should automatically
     * close the output stream, once input is exhausted
     */
    private final boolean closeWhenExhausted;

    /** whether the pumping has completed. */
    private boolean finished;

    /**
     * Creates a new stream pumper.
     * @param input stream to read data from
     * @param output stream to write data to
     * @param closeWhenDone if {@code true}, outputStream gets closed automatically,
     * if either the end of the input stream is reached or an error occurs while reading
     * or writing
     */
    public StreamPumper(final InputStream input, final OutputStream output, final boolean closeWhenDone) {
        this.input = input;
        this.output = output;
        this.size = DEFAULT_SIZE;
        this.closeWhenExhausted = closeWhenDone;
    }

    /**
     * Creates a new stream pumper. Default size of internal pump buffer
     * is 1024 bytes.
     * @param input stream to read data from
     * @param output stream to write data to
     * <br>
     */
    public StreamPumper(final InputStream input, final OutputStream output) {
        this(input, output, false);
    }

    /**
     * Creates a new stream pumper. Default size of internal pump buffer
     * is 1024 bytes.
     * @param input stream to read data from
     * @param output stream to write data to
     * @param closeWhenExhausted if {@code true}, the output stream will be closed when the
     * input is exhausted.
     * @param size of the internal pump buffer in bytes
     */
    public StreamPumper(final InputStream input, final OutputStream output,
            final boolean closeWhenExhausted,
            final int size) {
        this.input = input;
        this.output = output;
        // Zero or negative sizes fall back to 1024 bytes, since a zero-length buffer would make
        // read return 0 and end the loop at once.
        this.size = (size > 0) ? size : DEFAULT_SIZE;
        this.closeWhenExhausted = closeWhenExhausted;
    }

    /**
     * Copies data from the input stream to the output stream.
     * <br>
     * Terminates as soon as the input stream is closed or an error occurs.
     */
    @Override
    public void run() {
        synchronized (this) {
            // Just in case this object is reused in the future
            finished = false;
        }

        // A fresh buffer is allocated on every run.
        final byte[] buf = new byte[size];

        int length;
        try {
            // The loop ends when read returns -1 at end of stream. Any exception also ends it and
            // is swallowed below, so callers cannot tell an error from a normal end.
            while ((length = input.read(buf)) > 0) {
                output.write(buf, 0, length);
                // Flushing after each chunk makes the data visible downstream without waiting for
                // the buffer to fill.
                output.flush();
            }
        } catch (final Exception e) {
            // nop;
        } finally {
            // This runs in the finally block, so the output is closed after errors as well as at
            // end of input.
            if (closeWhenExhausted) {
                try {
                    output.close();
                } catch (final IOException ioe) {
                    DebugUtils.handleException("Got exception while closing exhausted output stream", ioe);
                }
            }
            // finished is set and waiters are woken even when pumping failed, so waitFor always
            // returns once run ends.
            synchronized (this) {
                finished = true;
                notifyAll();
            }
        }
    }

    /**
     * Tells whether the end of the stream has been reached.
     * @return true is the stream has been exhausted.
     */
    public synchronized boolean isFinished()  {
        return finished;
    }

    /**
     * This method blocks until the stream pumper finishes. 
     * @see #isFinished()
     * @throws InterruptedException if interrupted while waiting
     */
    public synchronized void waitFor() throws InterruptedException {
        // The loop rechecks the flag after each wake-up, so a spurious wake-up does not end the
        // wait early.
        while (!isFinished()) {
            wait();
        }
    }
}
