/*
 * Serves a local file or a chunked file to a player through a loopback HTTP proxy. Each
 * constructor opens its source and then starts a ServerThread that receives this instance.
 * buildResponseHeader checks a raw request, works out the byte range, seeks the source to the
 * translated start and returns the HTTP header. read then streams bytes from that position.
 * setError closes the plain file through the base error handling.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVChunkedRandomAccessFile;
import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class LocalMediaSource extends LocalHostProxy {
    /**
     * Length supplied by the path constructor; it stays 0 for a chunked source, and the header
     * code then falls back to getLength.
     */
    long totalLength;
    WVChunkedRandomAccessFile chunkedFile;
    RandomAccessFile randomAccessFile;

    private Thread serveThread;

    public LocalMediaSource(Session sref, WVChunkedRandomAccessFile file) throws StatusException {
        super(sref, "ChunkedRandomAccessFile");

        this.chunkedFile = file;
        this.totalLength = 0L;

        // Started last, after chunkedFile is assigned, so the thread sees the source; Thread.start
        // orders earlier writes before the thread's actions.
        this.serveThread = new ServerThread(this, this);
        this.serveThread.start();
    }

    public LocalMediaSource(Session sref, String path, long length) throws StatusException {
        super(sref, path);
        
        try {
            if(path.startsWith("file://")) {
                path = path.substring("file://".length());
            }

            this.randomAccessFile = new RandomAccessFile(path, "r");
        } catch(FileNotFoundException e) {
            // A missing file becomes a StatusException with FileNotPresent, and no server thread
            // is started.
            throw new StatusException(WVStatus.FileNotPresent, e.getMessage());
        }

        this.totalLength = length;

        this.serveThread = new ServerThread(this, this);
        this.serveThread.start();
    }

    /**
     * The plain file takes precedence. The result is the byte count, -1 at end of file, or 0 when
     * neither source is set.
     */
    static int read(LocalMediaSource source, byte[] buffer) throws IOException {
        if(source.randomAccessFile != null) {
            return source.randomAccessFile.read(buffer);
        }
        if(source.chunkedFile != null) {
            return source.chunkedFile.read(buffer);
        }
        return 0;
    }

    /**
     * Builds the HTTP response header for a local player request and positions the source
     * at the requested offset. Returns null when the request is not for this source.
     */
    static String buildResponseHeader(LocalMediaSource source, byte[] buffer, int count) throws IOException {
        String request = new String(buffer, 0, count);
        if(!request.startsWith("GET") && !request.startsWith("HEAD") || !request.contains("/" + source.proxyPath)
                || !request.contains("127.0.0.1")) {
            return null;
        }
        // Case-sensitive substring match anywhere in the request, headers or path.
        boolean closeConnection = request.contains("Close");
        // Size falls back in order: available bytes from the base class, then totalLength, then
        // the source's actual length.
        long contentLength = source.getAvailableBytes();
        if(contentLength == 0L) {
            contentLength = source.totalLength;
        }
        long totalSize = contentLength == 0L ? source.getLength() : contentLength;
        // Default range covers the whole size; parseRangeHeader narrows it and reports whether the
        // request was partial.
        long[] range = {0L, totalSize - 1L};
        boolean isPartial = parseRangeHeader(request, range);
        // Within bounds, the inclusive range becomes a start and exclusive end, is translated, and
        // the source seeks to the translated start. Past the end, an OutOfRange event is
        // dispatched and no seek happens, but a header is still returned.
        if(range[0] <= source.getLength()) {
            long[] requested = {range[0], range[1] + 1L};
            source.translateRange(requested);
            source.seekTo(requested[0]);
        } else {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("WVAssetPathKey", source.assetPath);
            map.put("WVIsEncryptedKey", source.encrypted);
            source.dispatchEvent(WVEvent.Playing, WVStatus.OutOfRange, null, map);
        }
        String header;
        if(isPartial) {
            header = "HTTP/1.1 206 Partial Content\r\n";
        } else {
            header = "HTTP/1.1 200 OK\r\n";
        }
        Date now = new Date();
        if(Locale.getDefault().getLanguage().equals("en")) {
            // The Date line uses Date.toString and is added only when the default language is
            // English.
            header = header + "Date: " + now.toString() + "\r\n";
        }
        header = header + "Server: Localhost/1.0 (Android)\r\n";
        header = header + "Accept-Ranges: bytes\r\n";
        // The range is inclusive, so {100, 199} gives a length of 100, and the default {0, 999}
        // for a 1000-byte size gives 1000.
        header = header + "Content-Length: " + (range[1] - range[0] + 1L) + "\r\n";
        if(isPartial) {
            // With the same numbers this line reads "bytes 100-199/1000".
            header = header + "Content-Range: bytes " + range[0] + "-" + range[1] + "/" + totalSize + "\r\n";
        }
        if(closeConnection) {
            header = header + "Connection: close\r\n";
        }
        // Content type is always video/mp4, and the blank line ends the header block.
        return header + "Content-Type: video/mp4\r\n\r\n";
    }

    private void seekTo(long offset) throws IOException {
        if(this.randomAccessFile != null) {
            this.randomAccessFile.seek(offset);
        } else if(this.chunkedFile != null) {
            this.chunkedFile.seek(offset);
        }
    }

    static void rewind(LocalMediaSource source) throws IOException {
        source.seekTo(0L);
    }

    final long getLength() throws IOException {
        if(this.randomAccessFile != null) {
            return this.randomAccessFile.length();
        } else if(this.chunkedFile != null) {
            return this.chunkedFile.length();
        } else {
            // With no source open the length is 0, which also makes range checks treat any offset
            // above 0 as out of range.
            return 0L;
        }
    }

    @Override
    public final void setError(WVStatus status, String errorString) {
        super.setError(status,errorString);

        try {
            // Only the RandomAccessFile is closed here; a close failure is printed and otherwise
            // ignored.
            if(this.randomAccessFile != null) {
                this.randomAccessFile.close();
            }
        } catch(IOException e) {
            e.printStackTrace();
        }

    }
}
