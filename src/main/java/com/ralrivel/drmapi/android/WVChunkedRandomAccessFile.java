/*
 * Seekable byte source of known length that WVPlayback.play can take in place of an asset path,
 * passing it to a LocalMediaSource.
 */
package com.ralrivel.drmapi.android;

public interface WVChunkedRandomAccessFile {
	int read(byte[] buf);
	void seek(long pos);
	long length();
}
