/*
 * Downloads a URL into a file as parallel byte ranges. addTask queues a task on the shared pool
 * that connects with NetUtils.getHeadConnection and reads Content-Length and Accept-Ranges. Only
 * when ranges are in bytes and the size is positive does it size the file, split it into blockSize
 * pieces and submit one ranged GET per piece to the same pool. Each received block goes through
 * ChunkWriter, which writes it at its offset under a lock, and a shared counter lets the last
 * block close the file, cancel the two-second ticker and call onFinish.
 */
package com.renronor.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class Wget {
    public static int MAX_THREADS = Env.getCpu();
    static public class Configuration {
        /**
         * Bytes per ranged request, 51,200; a 120,000-byte file needs 3 requests.
         */
        public int blockSize = 50 * 1024;
        public int maxThread = MAX_THREADS;
    }
    static Configuration defaultConfiguration = new Configuration();
    
    /**
     * Runs the header task and every block task of every download, with Env.getCpu() threads.
     */
    static ExecutorService pool = Executors.newFixedThreadPool(Env.getCpu());
    /**
     * One thread drives the ticker of every download.
     */
    static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static void addTask(String url, String file, Configuration o, StatusCallback callback)
            throws IOException {
        final URL u = new URL(url);
        // One writer per download, shared by all of its block tasks.
        final ChunkWriter w = new ChunkWriter();

        final HttpURLConnection connection = NetUtils.getHeadConnection(url);
        pool.submit(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                connection.connect();
                String fileSize = connection.getHeaderField("Content-Length");
                String acceptRange = connection.getHeaderField("Accept-Ranges");
                // 分片下载
                if (acceptRange.equals("bytes")) {
                    final Integer len;
                    if ((len = Integer.valueOf(fileSize)) != null && len > 0) {
                        if (callback != null)
                            callback.onFilesize(len);
                        // ad sums the received bytes; written counts the blocks written and
                        // doubles as the lock around the completion check.
                        final AtomicInteger ad = new AtomicInteger();
                        final AtomicInteger written = new AtomicInteger();
                        // Creates the file if needed and sets its length to len up front, so
                        // blocks can be written at any offset in any order.
                        w.open(file, len);
                        final Configuration conf = H.prefer(o, defaultConfiguration);
                        // Ceiling of len / blockSize: with 51,200-byte blocks, 102,400 bytes gives
                        // 2 blocks and 102,401 gives 3.
                        int blkcnt = Double.valueOf(Math.ceil(len / Double.valueOf(conf.blockSize))).intValue();
                        final List<Chunk> chunks = new ArrayList<>();
                        final AtomicLong time = new AtomicLong();
                        // Fires every two seconds, first after two, until the last block cancels
                        // it.
                        final ScheduledFuture<?> ticker = scheduler.scheduleAtFixedRate(new Runnable() {
                            public void run() {
                                time.set(System.currentTimeMillis());
                                for (Chunk c : new ArrayList<>(chunks)) {
                                    ;
                                }
                            }
                        }, 2000, 2000, TimeUnit.MILLISECONDS);
                        // Block idx covers bytes _s up to but not including _e, clamped to len: in
                        // a 120,000-byte file with 51,200-byte blocks, the third runs from 102,400
                        // to 120,000.
                        for (int idx = 0; idx < blkcnt; idx++) {
                            final int _s = idx * conf.blockSize;
                            final int _e = Math.min((idx + 1) * conf.blockSize, len);
                            final Chunk chunk = new Chunk();
                            chunk.offset = idx * conf.blockSize;
                            chunks.add(chunk);
                            time.set(System.currentTimeMillis());
                            // run block loader
                            chunk.future = pool.submit(new Runnable() {
                                public void run() {
                                    try {
                                        HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                                        connection.setInstanceFollowRedirects(false); // 禁止自动跟踪重定向
                                        connection.setRequestMethod("GET");
                                        connection.setDoOutput(false);
                                        // the end of a range is inclusive
                                        connection.setRequestProperty("Range", "bytes=" + _s + "-" + (_e - 1));
                                        connection.connect();
                                        byte[] block = NetUtils.readUrlConnectionBinaryOnlyResponse(connection);
                                        // A null response leaves the block unwritten and not
                                        // counted in ad, so onFinish never comes and the file
                                        // stays open.
                                        if (block != null) {
                                            ad.addAndGet(block.length);
                                            chunk.data = block;
                                            // chunk random write
                                            w.write(chunk);
                                            // step counts the blocks written so far; the last one
                                            // closes the file, stops the ticker and reports the end
                                            synchronized (written) {
                                                int step = written.incrementAndGet();
                                                if (callback != null)
                                                    callback.onChunk(block, step, blkcnt);
                                                if (step == blkcnt) {
                                                    w.close();
                                                    ticker.cancel(false);
                                                    if (callback != null)
                                                        callback.onFinish();
                                                }
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
                // The Future of this task yields null either way; progress reaches the caller only
                // through the callback.
                return null;
            }

        });

    }

    /**
     * One block's bytes, its start offset in the file, and the Future of the task fetching it.
     */
    static final class Chunk {
        public byte[] data;
        public int offset;
        public Future<?> future;
    }

    static final class ChunkWriter {
        private File file;
        private RandomAccessFile raf;

        public final void open(String dest, int len) throws IOException {
            file = new File(dest);

            if (!file.exists()) {
                file.createNewFile();
            }

            // Mode rw allows reading and writing; setLength then grows or truncates the file to
            // exactly len bytes, so the tail of an older, longer file is cut off.
            raf = new RandomAccessFile(file, "rw");
            raf.setLength(len);
        }

        private final ConcurrentLinkedQueue<Chunk> chunks = new ConcurrentLinkedQueue<Chunk>(); // writable
                                                                                                // chunks!!
        private AtomicBoolean writing = new AtomicBoolean(false);

        public final void write(Chunk c) throws IOException {
            synchronized (chunks) { // prevent from concurrent writing
                chunks.add(c);
                if (!writing.get() && chunks.size() > 0) {
                    writing.set(true);
                    for (Chunk ic : chunks) {
                        raf.seek(ic.offset);
                        raf.write(ic.data);
                    }
                    writing.set(false);
                }
            }
        }

        /**
         * Takes the same lock as write, so closing waits for a write in progress.
         */
        public final void close() throws IOException {
            synchronized (chunks) {
                raf.close();
            }
        }
    }

    /**
     * onFilesize receives Content-Length before any block is requested.
     * onChunk receives each block as it is written, step of total blocks; onFinish follows the
     * last one, once the file is closed.
     */
    public static interface StatusCallback {
        public void onFilesize(int size);

        /**
         * Invoked from pool threads while the download's written lock is held, so calls for one
         * download never overlap and step rises by one each time, whichever block arrived.
         */
        public void onChunk(byte[] chunk, int step, int total);

        public void onFinish();
    }
}
