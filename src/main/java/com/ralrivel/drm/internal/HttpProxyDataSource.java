package com.ralrivel.drm.internal;

import android.net.Uri;

import com.ralrivel.drmapi.android.WVStatus;

import java.io.IOException;

/**
 * <p>Title: HttpProxyDataSource</p>
 */
public final class HttpProxyDataSource
        extends LocalHostProxy
{
    long contentLength = 0;
    long expectedLength = 0;
    long rangeStart = 0;
    Uri uri;
    private Thread worker;

    /**
     * Instantiates a new http proxy data source.
     *
     * @param session the session
     * @param uriString the uri string
     * @throws StatusException the status exception
     */
    public HttpProxyDataSource(Session session, String uriString) throws StatusException
    {
        super(session, uriString);
        uri = Uri.parse(uriString);

        // Both checks throw before the worker is created, so no thread is started for an offline
        // device or a URL without a host.
        if (isConnected() == false)
        {
            DrmLogger.logWarning("Unable to connect to remote server. Device is offline");
            throw new StatusException(WVStatus.CantConnectToMediaServer,
                    "Network inaccessible" + " (hrp:hrp)");
        }

        String host = uri.getHost();
        if (host == null)
        {
            DrmLogger.logWarning("Invalid host in content url: " + uriString);
            throw new StatusException(WVStatus.CantConnectToMediaServer,
                    "Invalid host in content url: " + uriString + " (hrp:hrp)");
        }

        // The worker starts last, after uri has been set.
        worker = new MediaProxyThread(this, this);
        worker.start();
    }

    /**
     * Find header end.
     *
     * @param buff the buffer
     * @param cnt the number of valid bytes in the buffer
     * @return the offset just past the header terminator, or 0 if not found
     */
    public static int findHeaderEnd(byte[] buff, int cnt)
    {
        int hdrEnd = 0;
        // buff[0..3] are read whatever cnt is, so the buffer must hold at least four bytes.
        if ((buff[0] == 'H') && (buff[1] == 'T') && (buff[2] == 'T') && (buff[3] == 'P'))
        {
            // The bound cnt - 3 keeps ii + 3 below cnt. For "HTTP/1.1 200 OK\r\n\r\n" (19 bytes),
            // the terminator is at 15 and 19 is returned.
            for (int ii = 4; ii < (cnt - 3); ++ii)
            {
                if ((buff[ii] == '\r') && (buff[ii + 1] == '\n') && (buff[ii + 2] == '\r')
                        && (buff[ii + 3] == '\n'))
                {
                    hdrEnd = ii + 4;
                    break;
                }
            }
        }
        return hdrEnd;
    }

    /**
     * Resets the start of the requested range.
     */
    static long resetRangeStart(HttpProxyDataSource source)
    {
        return source.rangeStart = 0;
    }

    /**
     * Rewrites the length and range headers of a remote server response to
     * match the range served to the media player.
     */
    static String rewriteResponse(HttpProxyDataSource source, String header, long[] range) throws IOException
    {
        String result = header;
        String lengthHeader = "Content-Length: ";
        int offset = header.indexOf(lengthHeader);
        if (offset != -1)
        {
            offset += lengthHeader.length();
            int eol = header.indexOf('\r', offset);
            if (eol != -1)
            {
                // Only the first Content-Length seen sets contentLength. Later responses do not
                // overwrite it.
                if (source.contentLength == 0)
                    source.contentLength = Long.parseLong(header.substring(offset, eol));
                // The range is inclusive: 0-999 gives 1000. A length of 1 or less falls back to
                // the available bytes, and a result of 0 leaves the header unchanged.
                long length = range[1] - range[0] + 1;
                if (length <= 1)
                    length = source.getAvailableBytes();
                if (length != 0)
                    result = header.substring(0, offset) + length + header.substring(eol, header.length());
            }
        }
        String rangeHeader = "Content-Range: bytes ";
        int rangeOffset = result.indexOf(rangeHeader);
        if (rangeOffset != -1)
        {
            rangeOffset += rangeHeader.length();
            int eol = result.indexOf('\r', rangeOffset);
            // The total becomes the available byte count, for example "500-999/2000". The header
            // is untouched while that count is 0.
            if (eol != -1 && source.getAvailableBytes() != 0)
                result = result.substring(0, rangeOffset) + range[0] + "-" + range[1] + "/"
                        + source.getAvailableBytes() + result.substring(eol, result.length());
        }
        return result;
    }

    /**
     * Turns a media player request into the request for the remote server,
     * or returns null if the request is not one for this source.
     */
    static String prepareRequest(HttpProxyDataSource source, byte[] buff, int cnt, long[] range) throws IOException
    {
        String request = new String(buff, 0, cnt);
        // && binds tighter than ||. The result is null unless the request is a GET or HEAD that
        // names the local path on the loopback address.
        if (!request.startsWith("GET") && !request.startsWith("HEAD")
                || !request.contains("/" + source.proxyPath) || !request.contains("127.0.0.1"))
        {
            return null;
        }
        long available = source.getAvailableBytes();
        long length = available == 0 ? source.contentLength : available;
        // range[1] is an inclusive end, so the default covers the whole length. It is 0 when the
        // length is unknown.
        range[0] = 0;
        if (length > 0)
            range[1] = length - 1;
        else
            range[1] = 0;
        // parseRangeHeader may overwrite range. A true result makes rewriteRequest edit the request's
        // existing Range header.
        boolean update = parseRangeHeader(request, range);
        source.rangeStart = range[0];
        // requested holds an exclusive end: inclusive 500-999 becomes {500, 1000}.
        long[] requested = {range[0], range[1] + 1};
        source.translateRange(requested);
        return source.rewriteRequest(request, update, requested);
    }

    /**
     * Extracts the redirect location from a 30x HTTP response header.
     *
     * @param header the response header
     * @return the location, or null if the header is not a redirect
     */
    public static String parseRedirectLocation(String header)
    {
        int eol = header.indexOf("\r\n");
        if (eol == -1)
            return null;

        String status = header.substring(0, eol);

        // Only the status line is tested. The regex accepts any 30x status.
        if (!status.matches(".*HTTP/\\d.\\d\\s30\\d.*"))
        {
            return null;
        }

        // extract location from the response
        String loc = "Location:";

        int offset = header.indexOf(loc);
        if (offset == -1)
        {
            return null;
        }
        offset += loc.length();

        // strip leading whitespace
        while (header.charAt(offset) == ' ')
            ++offset;

        // find new location: search for ' ' or newline
        int next = header.indexOf(" ", offset);
        int nl = header.indexOf(0x0d, offset);
        // The location ends at the first space or CR, whichever comes first.
        next = nl != -1 && (next == -1 || nl < next) ? nl : next;

        // if next is still -1, use end of string
        next = next == -1 ? header.length() : next;

        return header.substring(offset, next);
    }

    /**
     * buffer contains an HTTP header template. Rewrite it to include the
     * real host address and updated range instructions.
     */
    final String rewriteRequest(String request, boolean update, long range[])
    {
        String target = "127.0.0.1";
        int idx = request.indexOf(target);
        if (idx >= 0)
        {
            int start = idx + target.length();
            if ((request.length() > start) && (request.charAt(start) == ':'))
            {
                // skip over port number
                start += 1;
                int digitCnt = 5;
                boolean flag = true;

                while (--digitCnt >= 0 && flag)
                {
                    if ((request.length() > start) && Character.isDigit(request.charAt(start)))
                        ++start;
                    else
                        flag = false;
                }
                target = request.substring(idx, start);
            }
        }

        // replace HEAD command with GET and update location with proper file path
        request = request.replaceFirst("HEAD", "GET");
        request = request.replace("/" + proxyPath, uri.getEncodedPath());
        request = request.replace(target, uri.getHost());

        // range holds an exclusive end; the Range header's end is inclusive.
        if (update)
        {
            String header = "Range: bytes=";
            int offset = request.indexOf(header);
            if (offset == -1)
            {
                DrmLogger.logWarning("HTTP server header malformed - missing termination");
                return request;
            }
            offset += header.length();
            // '\015' is CR.
            int eol = request.indexOf('\015', offset);
            if (eol != -1)
                request =
                        request.substring(0, offset)
                                + range[0] + '-'
                                + (range[1] > 1 ? String.valueOf(range[1] - 1) : "")
                                + request.substring(eol, request.length());
        }
        else if (range[0] != 0)
        {
            // The Range line goes before the final CRLF, so it lands just ahead of the blank line
            // that ends the header.
            idx = request.lastIndexOf("\r\n");
            if (idx >= 0)
            {
                String tmp = request.substring(0, idx).concat(
                        "Range: bytes=" + range[0] + "-" + (range[1] - 1) + "\r\n");
                request = tmp.concat(request.substring(idx));
            }
        }

        return request;
    }

    /**
     * Set error status
     * @param status The error status
     * @param msg An error message (for internal use)
     */
    @Override
    public final void setError(WVStatus status, String msg)
    {
        super.setError(status, msg);
    }
}
