/*
 * Wraps a RequestBody so that each chunk written to the network is counted and passed to a
 * ProgressListener as a percentage, a speed in bytes per second, and a done flag. writeTo records
 * the start time, puts a CountingSink behind a buffer, lets the wrapped body write into it and
 * flushes it. Speed divides the bytes written by the whole seconds elapsed, with at least one
 * second used.
 */
package com.oblaria.okhttplib.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 计算上传进度
 */
public class ProgressRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink sink;
    private long startTime;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 marks an unknown length when the wrapped body throws; CountingSink then reports 0
        // percent for each chunk.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        startTime = System.currentTimeMillis();
        // A new CountingSink is made on every writeTo, so the counts start at zero if the body is
        // written again.
        this.sink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(this.sink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered tail through CountingSink, so bytesWritten is complete
        // before the fallback report below.
        bufferedSink.flush();
        // Without a usable length, completion cannot be detected per write, so report it here.
        if (listener != null && this.sink.contentLength <= 0) {
            // Example: 3000 bytes written in 500 ms gives 0 whole seconds, which is raised to 1,
            // for a speed of 3000.
            long costTime = Math.max(1, (System.currentTimeMillis() - startTime) / 1000);
            listener.onProgress(100, this.sink.bytesWritten / costTime, true);
        }
    }

    protected final class CountingSink extends ForwardingSink {

        /**
         * Fetched on the first write; a value of 0 is fetched again on later writes, while -1 is
         * kept.
         */
        long contentLength = 0;
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            if (contentLength == 0) {
                contentLength = ProgressRequestBody.this.contentLength();
            }
            bytesWritten += byteCount;
            if (listener != null) {
                // Whole seconds elapsed, raised to 1 when under a second so that the division
                // below cannot be by zero.
                long costTime = (System.currentTimeMillis() - startTime) / 1000;
                if (costTime == 0) {
                    ++costTime;
                }
                long speed = bytesWritten / costTime;
                // Example: 512 of 2048 bytes gives 25; done is true only when the count equals the
                // length exactly.
                int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 0;
                boolean done = contentLength > 0 && bytesWritten == contentLength;
                listener.onProgress(progress, speed, done);
            }
        }
    }

    public interface ProgressListener {

        void onProgress(int progress, long eachSecondSpeed, boolean done);

    }
}
