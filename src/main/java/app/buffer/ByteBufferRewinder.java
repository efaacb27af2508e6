/*
 * Lets Glide re-read a ByteBuffer from its start: each rewindAndGet call moves the same buffer's
 * position back to zero and returns it, and Factory builds one rewinder per buffer.
 */
package app.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
	private final ByteBuffer buffer;

	public ByteBufferRewinder(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	/**
	 * Only the position changes, and the bytes are neither copied nor refilled.
	 */
	@Override
	public ByteBuffer rewindAndGet() {
		((Buffer) buffer).position(0);
		return buffer;
	}

	@Override
	public void cleanup() {
		// Do nothing
	}

	public static class Factory implements DataRewinder.Factory<ByteBuffer> {

		@Override
		public DataRewinder<ByteBuffer> build(ByteBuffer data) {
			return new ByteBufferRewinder(data);
		}

		@Override
		public Class<ByteBuffer> getDataClass() {
			return ByteBuffer.class;
		}

	}

}
