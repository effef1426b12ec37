/*
 * Obtains licenses for a native DRM session and reports each failure as a LicenseRequestFailed
 * event, with parameters from the subclass. refreshLicense sends request info through the
 * RequestLicense command and then records the three times it is given. loadAndDecrypt first reads
 * the head of the media, either over plain HTTP with redirects followed or from a local file. It
 * then issues RequestLicense with the resolved location and passes that head through native
 * decryption. requestIssued records that a RequestLicense call returned OK.
 */
package com.ralrivel.drm.internal;

import android.net.Uri;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class RemoteDataLoader extends NativeTask {

    /**
     * Set once RequestLicense returns OK in either refreshLicense or loadAndDecrypt. Nothing shown
     * here clears it again.
     */
    private boolean requestIssued = false;

    public RemoteDataLoader( Session session ) {

        super( session );
    }

    protected final boolean isLicenseRequested() {

        return requestIssued;
    }

    /**
     * Reports a license request that got no answer in time.
     */
    protected final void reportTimeout( String path, Command cmd ) {

        // Reported as LostConnection. The path is only used in the message text.
        postEvent( WVEvent.LicenseRequestFailed,
                   WVStatus.LostConnection,
                   "No answer to the license request for " + path + " (rt:to)",
                   buildEventParams() );
    }
    
    /**
     * Called anew for each event posted here, and its map goes out with the event.
     */
    protected abstract HashMap<String,Object> buildEventParams();

    protected final void refreshLicense( String reqInfo, long deviceTime, long drmSystemTime, long bnTime ) {

        // Fails at once without touching the native session when there is no network.
        if ( !isConnected() ) {
            postEvent( WVEvent.LicenseRequestFailed,
                       WVStatus.CantConnectToDrmServer,
                       "Network inaccessible",
                       buildEventParams() );
            return;
        }

        // A non-OK status posts the native call's message as the event text, and requestIssued
        // stays false.
        WVStatus status = invokeWithString( reqInfo, Command.RequestLicense );
        if ( status != WVStatus.OK ) {
            postEvent( WVEvent.LicenseRequestFailed, status, getMessage(), buildEventParams() );
            return;
        }
        requestIssued = true;

        // The times go to the native session split from the request call. Any non-OK code maps to
        // a failure event, while success posts nothing here.
        int rslt = JNI.getInstance()
                      .recordLicense( getSessionId(), this.hashCode(), deviceTime, drmSystemTime, bnTime );
        if ( WVStatus.fromCode( rslt ) != WVStatus.OK ) {
            postEvent( WVEvent.LicenseRequestFailed,
                       WVStatus.fromCode( rslt ),
                       "License refresh failed (rlt:rl)",
                       buildEventParams() );
            return;
        }
    }
    
    /**
     * urlStr is either an http URL or a file path; baseStr is used only to resolve relative file
     * paths.
     */
    protected final void loadAndDecrypt( String urlStr, String baseStr ) {

        int bytesRead = 0;

        // tempBuf takes the raw response, headers included. buf is a direct buffer of the same
        // 5120 bytes that holds only the data handed to invokeWithBuffer.
        byte[] tempBuf = new byte[ 5 * 1024 ];
        ByteBuffer buf = ByteBuffer.allocateDirect( 5 * 1024 );

        // first check that there is at least some chance of connecting
        if ( !isConnected() ) {
            postEvent( WVEvent.LicenseRequestFailed,
                       WVStatus.CantConnectToDrmServer,
                       "Network inaccessible (rt:rl)",
                       buildEventParams() );
            return;
        }

        // otherwise, read the data from one of the sources:
        //  1. an http url
        //  2. a local file, relative paths resolved against baseStr

        if ( urlStr.startsWith( "http://" ) ) {
            // through http, following redirects until the data itself arrives

            while ( true ) {
                // Each pass handles one URL. An http redirect replaces urlStr and loops again, and
                // there is no limit on the number of hops.
                Uri location;
                int port;

                location = Uri.parse( urlStr );
                // Uri.getPort gives -1 when the URL has no port, so the HTTP default 80 is used.
                port = location.getPort();
                if ( port == -1 ) {
                    port = 80;
                }

                Socket socket = null;
                try {
                    // The socket gets no timeouts here. The read loop below avoids blocking by
                    // polling available().
                    socket = new Socket( location.getHost(), port );
                } catch ( UnknownHostException e ) {
                    postEvent( WVEvent.LicenseRequestFailed,
                               WVStatus.CantConnectToMediaServer,
                               "Unknown host: " + e.getMessage() + ", " + urlStr + " (rt:rl)",
                               buildEventParams() );
                    return;
                } catch ( IOException e ) {
                    postEvent( WVEvent.LicenseRequestFailed,
                               WVStatus.CantConnectToMediaServer,
                               "new socket IOException: " + e.getMessage() + ", " + urlStr + " (rt:rl)",
                               buildEventParams() );
                    return;
                }

                // compose the http request
                String content = "GET " + location.getEncodedPath();
                if ( location.getEncodedQuery() != null ) {
                    content = content + "?" + location.getEncodedQuery();
                }
                // The range 0-4096 is inclusive, so it asks for at most 4097 body bytes. Together
                // with the headers this can fill most of tempBuf.
                content = content + " HTTP/1.1\r\nHost: " + location.getHost() + "\r\nRange: bytes=0-"
                              + (4 * 1024) + "\r\n\r\n";

                // open an output stream on the socket
                OutputStream os = null;
                try {
                    os = socket.getOutputStream();
                    os.write( content.getBytes() );
                } catch ( IOException e ) {
                    postEvent( WVEvent.LicenseRequestFailed,
                               WVStatus.LostConnection,
                               "IOException while writing to media server: " + e.getMessage() + ", " + urlStr + " (rt:rl)",
                               buildEventParams() );
                    return;
                }

                InputStream is = null;
                // Milliseconds slept so far on this connection, checked against the 10 s limit.
                int waited = 0;
                boolean parsed = false;
                String redirectUrl = null;
                bytesRead = 0;

                try {
                    is = socket.getInputStream();
                } catch ( IOException e ) {
                    try {
                        os.close();
                    } catch ( IOException e1 ) {
                    }
                    postEvent( WVEvent.LicenseRequestFailed,
                               WVStatus.LostConnection,
                               "IOException while retrieving input stream: " + e.getMessage() + ", " + urlStr + " (rt:rl)",
                               buildEventParams() );
                    return;
                }

                // The loop exits only when at least 3072 bytes have arrived, a redirect is found,
                // a read fails or the wait passes 10 s.
                while ( bytesRead < ( 3 * 1024 ) ) {
                    try {
                        if ( is.available() > 0 ) {
                            // Each read is capped at the space left in tempBuf, so the total never
                            // passes 5120 bytes.
                            bytesRead += is.read( tempBuf, bytesRead, tempBuf.length - bytesRead );
                        }
                    } catch ( IOException e ) {
                        try {
                            os.close();
                            is.close();
                        } catch ( IOException e1 ) {
                        }
                        postEvent( WVEvent.LicenseRequestFailed,
                                   WVStatus.LostConnection,
                                   "IOException while retrieving data: " + e.getMessage() + ", " + urlStr + " (rt:rl)",
                                   buildEventParams() );
                        return;
                    }

                    if ( bytesRead > 0 ) {
                        // check whether the received headers point to another location
                        int offset = HttpProxyDataSource.findHeaderEnd( tempBuf, bytesRead );
                        if ( offset > 0 ) {
                            redirectUrl = HttpProxyDataSource.parseRedirectLocation( new String( tempBuf, 0, offset ) );
                        }
                        // A non-null location ends the read early so the new URL can be fetched.
                        if ( redirectUrl != null ) {
                            parsed = true;
                            break;
                        }
                    }

                    // give the remote server time to respond
                    try {
                        sleep( 10 );
                        waited += 10;
                    } catch ( InterruptedException e1 ) {
                        // An interrupt starts the next poll without counting the 10 ms toward the
                        // timeout.
                        continue;
                    }
                    // With 10 ms per sleep, the limit allows about 1000 polls before giving up.
                    if ( waited > ( 10 * 1000 ) ) {
                        try {
                            os.close();
                            is.close();
                        } catch ( IOException e2 ) {
                        }
                        postEvent( WVEvent.LicenseRequestFailed,
                                   WVStatus.LostConnection,
                                   "Media server taking too long to respond: " + urlStr + " (rt:rl)",
                                   buildEventParams() );
                        return;
                    }
                }

                // Closing the socket's streams also closes the socket. Each redirect pass
                // therefore opens a fresh connection.
                try {
                    os.close();
                    is.close();
                } catch ( IOException e ) {
                }

                if ( !parsed ) {
                    // the request asked for minimal length data,
                    //  therefore the body of this response is the data
                    int hdrLen = HttpProxyDataSource.findHeaderEnd( tempBuf, bytesRead );
                    // The remaining count is the body length. For example, 3500 bytes read with a
                    // 300-byte header leaves 3200 bytes of body.
                    bytesRead -= hdrLen;

                    // Zero or less means no header end was found, so there is no body to take.
                    if ( hdrLen <= 0 ) {
                        postEvent( WVEvent.LicenseRequestFailed,
                                   WVStatus.BadMedia,
                                   "No content " + hdrLen + "-" + bytesRead + " (rt:rl1)",
                                   buildEventParams() );
                        return;
                    }
                    if ( bytesRead <= 0 ) {
                        postEvent( WVEvent.LicenseRequestFailed,
                                   WVStatus.BadMedia,
                                   "No content " + bytesRead + " (rt:rl1)",
                                   buildEventParams() );
                        return;
                    }

                    // The body copied into buf is clamped twice. It cannot pass what tempBuf holds
                    // after the header (5120 − 300 = 4820 in the example), nor what buf has room
                    // for.
                    int trimBytes = bytesRead;
                    if ( trimBytes > ( tempBuf.length - hdrLen ) ) {
                        trimBytes = tempBuf.length - hdrLen;
                    }
                    if ( trimBytes > buf.remaining() ) {
                        trimBytes = buf.remaining();
                    }

                    try {
                        buf.put( tempBuf, hdrLen, trimBytes );
                    } catch ( IndexOutOfBoundsException e ) {
                        postEvent( WVEvent.LicenseRequestFailed,
                                   WVStatus.BadMedia,
                                   "Index out of bounds " + hdrLen + "-" + trimBytes + " (rt:rl1)",
                                   buildEventParams() );
                        return;
                    }
                    // bytesRead now counts only the body in buf, and break leaves the redirect
                    // loop.
                    bytesRead = trimBytes;
                    break;

                } else if ( !redirectUrl.startsWith( "http://" ) ) {
                    // Only plain http is fetched here, so a redirect to https or elsewhere fails.
                    postEvent( WVEvent.LicenseRequestFailed,
                               WVStatus.CantConnectToMediaServer,
                               "Unsupported redirection: " + redirectUrl + " (rt:rl)",
                               buildEventParams() );
                    return;
                } else {
                    // The next pass connects to the redirect target. The hop count has no limit.
                    urlStr = redirectUrl;
                }
            }

        } else {
            if ( !urlStr.startsWith( "file://" ) ) {
                String prefix = "";
                // Relative paths are joined to baseStr. For example, base "/sdcard/m" and "a.wvm"
                // give "/sdcard/m/a.wvm", and "/a.wvm" gives "/sdcard/m/a.wvm" with no extra
                // slash. An empty baseStr makes "a.wvm" into "/a.wvm".
                if ( ( baseStr.length() != 0 && baseStr.charAt( baseStr.length() - 1 ) == '/' )
                        || urlStr.charAt( 0 ) == '/' ) {
                    prefix = baseStr;
                } else {
                    prefix = baseStr + '/';
                }
                urlStr = prefix + urlStr;
            }
            if ( urlStr.startsWith( "file://" ) ) {
                // The scheme is removed so RandomAccessFile gets a plain filesystem path. The
                // license request below also receives this stripped path.
                urlStr = urlStr.substring( "file://".length() );
            }

            RandomAccessFile inputFile = null;
            try {

                inputFile = new RandomAccessFile( urlStr, "r" );
                // A single read from the file start fills at most 5120 bytes and may return fewer.
                // It returns -1 for an empty file, which the check below rejects.
                bytesRead = inputFile.read( tempBuf );
                inputFile.close();

            } catch ( FileNotFoundException e ) {
                postEvent( WVEvent.LicenseRequestFailed,
                           WVStatus.FileNotPresent,
                           "File " + urlStr + " not found, " + e.getMessage() + " (rt:rl)",
                           buildEventParams() );
                return;
            } catch ( IOException e ) {
                postEvent( WVEvent.LicenseRequestFailed,
                           WVStatus.FileNotPresent,
                           "IOException (" + e.getMessage() + ") during file " + urlStr + " read (rt:rl)",
                           buildEventParams() );
                return;
            }

            if ( bytesRead <= 0 ) {
                postEvent( WVEvent.LicenseRequestFailed,
                           WVStatus.BadMedia,
                           "No data present in file " + urlStr + ", " + bytesRead + " (rt:rl)",
                           buildEventParams() );
                return;
            }
            // Both clamps keep the put below inside tempBuf and inside buf's remaining space.
            if ( bytesRead > tempBuf.length ) {
                bytesRead = tempBuf.length;
            }
            if ( bytesRead > buf.remaining() ) {
                bytesRead = buf.remaining();
            }

            try {
                buf.put( tempBuf, 0, bytesRead );
            } catch ( IndexOutOfBoundsException e ) {
                postEvent( WVEvent.LicenseRequestFailed,
                           WVStatus.BadMedia,
                           "Index ouf of bounds in file " + urlStr + ", " + bytesRead + " (rt:rl)",
                           buildEventParams() );
                return;
            }

        }

        // For http the URL passed here is the last one reached after redirects, not the one first
        // given.
        WVStatus status = invokeWithString( urlStr, Command.RequestLicense );
        if ( status != WVStatus.OK ) {
            postEvent( WVEvent.LicenseRequestFailed, status, getMessage(), buildEventParams() );
            return;
        }
        // Set before decryption, so a later decrypt failure still leaves the license marked as
        // requested.
        requestIssued = true;

        // decrypt the incoming data for side effect
        String[] results = invokeWithBuffer( buf, bytesRead );
        // The native result needs three fields: the result code, the byte count and a message.
        // Fewer than three is treated as a failed call.
        if ( results.length < 3 ) {
            postEvent( WVEvent.LicenseRequestFailed,
                       WVStatus.BadMedia,
                       "Decrypt call Error (rt:rl)",
                       buildEventParams() );
            return;
        }
        int parseResult = Integer.parseInt( results[ 0 ] );
        int bytes = Integer.parseInt( results[ 1 ] );
        String message = results[ 2 ];

        String msg;
        switch ( parseResult ) {
        case 0:
            // Code 0 is success unless the byte count is negative. Success posts no event here.
            if ( bytes < 0 ) {
                msg = "Decryption Error: " + parseResult + ": " + message + " (rt:rl)";
                postEvent( WVEvent.LicenseRequestFailed, WVStatus.BadMedia, msg, buildEventParams() );
            }
            break;
        // Code 1 is reported as a failure, because this path needs encrypted content.
        case 1:
            msg = "Content is not encrypted";
            postEvent( WVEvent.LicenseRequestFailed, WVStatus.BadMedia, msg, buildEventParams() );
            break;
        default:
            // Any other code fails with the native message added to the text.
            msg = "Decryption Error: " + parseResult + ": " + message + " (rt:rl)";
            postEvent( WVEvent.LicenseRequestFailed, WVStatus.BadMedia, msg, buildEventParams() );
            break;
        }
        return;
    }
}
