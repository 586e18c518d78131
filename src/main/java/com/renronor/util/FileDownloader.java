package com.renronor.util;

import com.renronor.util.impl.OnSafe;
import com.renronor.util.interfaces.On;

import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Downloads into pooled fixed-size buffers, at most maxBlocks per instance, then copies them into
 * one array.
 */
public class FileDownloader {
	
	/**
	 * Shared by all instances.
	 */
	static private ExecutorService executor = 
			Executors.newFixedThreadPool(Env.getCpu());
	
	static private ScheduledExecutorService scheduler =
			Executors.newScheduledThreadPool(1);
	
	// each downloader instance registers its own block queue
	static private Map<String, Queue<Block>> queues =
			new ConcurrentHashMap<>();
	
	// each queue has timeout for free block
	// that's why we need this map
	static private Map<String, Long> timeouts =
			new ConcurrentHashMap<>();
	
	private int blockSize;
	private long maxBlocks;
	/**
	 * Copied into timeouts by the constructor.
	 */
	private long timeout = 60000L; // 60 seconds, default
	private boolean direct = false;	
	private ConcurrentLinkedQueue<Block> blocks =
			new ConcurrentLinkedQueue<>();
	
	static {
		// Every second, FREE blocks idle longer than their queue's timeout are dropped, so the
		// pool shrinks; INUSE blocks are never touched.
		scheduler.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				long now = System.currentTimeMillis();
				for (String key : queues.keySet()) {
					Long timeout = timeouts.get(key);
					if (timeout == null)
						timeout = 60000L; // default timeout, 1 minute
					Queue<Block> blocks = queues.get(key);
					if (blocks != null) {						
						for (Iterator<Block> iterator = blocks.iterator(); iterator.hasNext();) {
							Block block = iterator.next();
							if (block.status == BlockStatus.FREE) {
								if (now - block.lastUsed > timeout) {
									block.release();
									iterator.remove();
								}
							}
						}
					}					
				}
			}
		}, 1L, 1L, TimeUnit.SECONDS);
	}
	
	/**
	 * Initialize downloader configuration
	 * @param maxBlocks max blocks to be used in memory
	 */
	public FileDownloader(int blockSize, long maxBlocks) {
		this(blockSize, maxBlocks, false);
	}
	
	public FileDownloader(int blockSize, long maxBlocks, boolean direct) {
		this.blockSize = blockSize;
		this.maxBlocks = maxBlocks;
		// init a unique queue, and default timeout
		String key = UUID.randomUUID().toString();
		queues.put(key, blocks);
		timeouts.put(key, timeout);
		this.direct = direct;
	}
	
	/**
	 * Reuses the first FREE block, or allocates one while the pool is below maxBlocks. Returns
	 * null when all maxBlocks are in use. The block is marked INUSE and rewound to position 0.
	 * Synchronized, so concurrent downloads on this instance never take the same block.
	 */
	private synchronized Block findFreeBlock() {
		Block freeBlock = null;
		for (Iterator<Block> iterator = blocks.iterator(); iterator.hasNext();) {	
			Block block = iterator.next();
			if (block.status == BlockStatus.FREE) {
				freeBlock = block;
				break;
			}
		}
		
		if (freeBlock == null && blocks.size() < maxBlocks) {
			freeBlock = new Block(blockSize, direct);
			blocks.add(freeBlock);
		}
		
		if (freeBlock != null) {
			freeBlock.status = BlockStatus.INUSE;
			freeBlock.buffer.reset();
		}
		
		return freeBlock;	
	}
	
	/**
	 * Returns null when the pool runs out mid-download, after releasing the full blocks taken so
	 * far and closing the stream. Capacity is blockSize * maxBlocks, shared by concurrent
	 * downloads on this instance.
	 */
	private byte[] download(URL url) throws IOException {
		
		ReadableByteChannel rbc = Channels.newChannel(url.openStream());
		
		List<Block> usedBlocks = new ArrayList<>();
		
		int totalSize = 0;
		
		Block block = findFreeBlock();
		try {
			while (rbc.isOpen()) {
		
				// still not found any free block: fine only when the stream has no byte left
				if (block == null) {
					if (rbc.read(ByteBuffer.allocate(1)) < 0)
						break;
					// need to release all used blocks
					for (Block blk : usedBlocks) {
						blk.release();
					}				
					rbc.close();
					return null;
				}
			
				// can store at least one part of file
				int read = rbc.read(block.buffer);
				block.lastUsed = System.currentTimeMillis();
			
				// eof
				if (read <= 0)
					break;			
			
				totalSize += read;
			
				// A full block is kept and another is requested for the next bytes.
				if (block.buffer.remaining()== 0) {
					usedBlocks.add(block);
					block = findFreeBlock();
				}
				// continue fill file
			}
		} catch (IOException e) {
			// a failed read gives back the blocks taken so far and closes the stream
			for (Block blk : usedBlocks) {
				blk.release();
			}
			if (block != null) {
				block.release();
			}
			rbc.close();
			throw e;
		}
		
		// the last block taken, unless the file filled all the blocks
		if (block != null && !usedBlocks.contains(block))
			usedBlocks.add(block);		
			
		// download finished
		rbc.close();
			
		// merge all part together
		byte[] data = new byte[totalSize];
		
		// write offset in the result array
		int destOffset = 0;
		
		final int used = usedBlocks.size();
		
		for (int i = 0; i < used; i ++) {
			Block blk = usedBlocks.get(i);
			// Rewinds to the mark at 0 so copying starts at the block's first byte.
			blk.reset();
			// last block, may be not full size filled
			if (i == used - 1) {
				blk.copyTo(data, destOffset, totalSize - destOffset);
			} else {
				blk.copyTo(data, destOffset, blk.size);
				destOffset += blk.size;
			}
			// release the block back to the pool
			blk.release();
		}		
		
		return data;
		
	}
	
	public byte[] downloadFile(URL url) throws IOException {
		return download(url);
	}

	public byte[] downloadFileSilent(URL url) {
		try {
			return download(url);
		} catch (Exception __) {
			return null;
		}
	}
	
	public byte[] downloadFile(String url) throws IOException {
		return downloadFile(new URL(url));
	}

	public byte[] downloadFileSilent(String url) {
		try {
			return downloadFile(new URL(url));
		} catch (Exception __) {
			return null;
		}
	}
	
	public Future<byte[]> downloadFileAsync(String url, 
			On<byte[]> on) throws IOException {
		return downloadFileAsync(new URL(url), on);
	}
	
	public Future<byte[]> downloadFileAsyncSilent(String url,
			On<byte[]> on) {
		try {			
			return downloadFileAsync(new URL(url), on);
		} catch (Exception __) {
			return null;
		}
	}
	
	public Future<byte[]> downloadFileAsyncSilent(final URL url,
			final On<byte[]> on) {
		
		// Exceptions passed to handleException reach the callback as null.
		return executor.submit(createTask(url, new OnSafe<byte[]>() {

			@Override
			public void on2(byte[] o) throws Exception {
				on.on(o);
			}

			@Override
			protected void handleException(Exception exception) {
				on.on(null);
			}
			
		}));				
	}
	
	public Future<byte[]> downloadFileAsync(final URL url,
			final On<byte[]> on) throws IOException {

		return executor.submit(createTask(url, on));		
	}
	
	private CallbackTask<byte[]> createTask(final URL url, final On<byte[]> on) {
		return new CallbackTask<byte[]>(new Callable<byte[]>() {
			@Override
			public byte[] call() throws Exception {					
					return download(url);
				}
		}, on);
	}
	
	
	/**
	 * The buffer's mark is set at position 0 on creation; reset and release rewind to it.
	 */
	class Block {
		
		int size;	
		BlockStatus status;
		private ByteBuffer buffer;
		long lastUsed;
		
		public Block(int size, boolean direct) {
			this.size = size;
			this.status = BlockStatus.FREE;
			this.buffer = direct ? ByteBuffer.allocateDirect(size) : ByteBuffer.allocate(size);
			this.buffer.mark();
			this.lastUsed = System.currentTimeMillis();
		}
		
		/**
		 * Restarts the idle clock that the sweeper checks.
		 */
		public void release() {
			this.buffer.reset();
			this.status = BlockStatus.FREE;
			this.lastUsed = System.currentTimeMillis();
		}
		
		public void copyTo(byte[] dest, int off, int size) {
			this.buffer.get(dest, off, size);
			this.lastUsed = System.currentTimeMillis();
		}
		
		public void reset() {
			this.buffer.reset();
		}
		
	}
	
	/**
	 * Indicate the status of allocated block
	 */
	static enum BlockStatus {
		
		/**
		 * The block is free to be allocated
		 */
		FREE,
		
		/**
		 * The block is being used by some task
		 */
		INUSE;
	
	}
	
}
