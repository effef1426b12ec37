/*
 * Runs one playback session as a relay between a local player connection and an HTTP media server.
 * It registers the task and issues Play. Then, while the session runs, it opens a media server
 * connection, accepts one player connection and forwards player requests, passed through
 * prepareRequest, to the server. Server replies have their header split off, redirects followed
 * and headers rewritten by rewriteResponse, while payload bytes pass through readDecrypted before
 * reaching the player. When a connection pair ends the outer loop opens a new one, and after the
 * session stops the thread releases Play, reports any recorded error and unregisters the task.
 */
package com.ralrivel.drm.internal;

import android.net.Uri;

import com.ralrivel.drmapi.android.WVStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * Proxies media data between the media player and the media server,
 * decrypting the payload on the way.
 * 
 * The task stays registered until the end of media play.
 * 
 */
final class MediaProxyThread extends Thread
{
    /**
     * Holds the shared playback state. Fields such as running, keyReceived, expectedLength and the
     * error fields are read and written here as well as through session methods.
     */
    private HttpProxyDataSource session;
    private Task task;

    MediaProxyThread(HttpProxyDataSource session, Task task) {
        super();
        this.session = session;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskRegistry.getInstance().addTask(task);
        WVStatus s = session.invokeWithString(session.assetPath, Command.Play);
        // A failed Play is recorded as an error but does not skip the relay loop; stopping is left
        // to the running flag.
        if (s != WVStatus.OK) {
            session.setError(s, session.getMessage());
        }

        // First payload buffer, decrypted again when the player reconnects
        byte[] previousBuffer = null;

        boolean timedOut = false;
        boolean connectedOnce = false;
        int idleSleepCount = 0;
        // Grows by 10 on each pass with no server data and is reset whenever server data is read,
        // so 2001 idle passes in a row (20010 > 20000) raise a timeout error.
        int preLoadWaitCount = 0;

        /* Read thread */
        while (session.running == true) {
            timedOut = false;

            // Each new connection pair waits for the key again and restarts the delivered-byte
            // count.
            session.keyReceived = false;

            session.expectedLength = 0;

            Socket playerSocket = null;
            Socket mediaSocket = null;
            try {
                // The media server is connected before the player is accepted, over a plain socket
                // with port 80 as the default. A failed connect leaves the socket unconnected,
                // which the IOException handler below treats as fatal.
                mediaSocket = new Socket();
                int port = session.uri.getPort();
                if (port == -1) {
                    port = 80;
                }
                mediaSocket.connect(new InetSocketAddress(session.uri.getHost(), port), 5000);

                // A SocketTimeoutException here, from a timeout on the server socket, ends the
                // pass as a timeout rather than as an error.
                playerSocket = session.serverSocket.accept();
                InputStream in = playerSocket.getInputStream();
                OutputStream out = playerSocket.getOutputStream();
                InputStream socketInput = mediaSocket.getInputStream();
                OutputStream socketOutput = mediaSocket.getOutputStream();

                // Clear the accept timeout
                session.serverSocket.setSoTimeout(0);
                // One 64 KiB buffer carries both player requests and server data, so a forwarded
                // request is copied to savedRequest before the buffer is reused.
                byte[] readbuf = new byte[65536];
                byte[] savedRequest = null;
                // Filled by prepareRequest from the player's request and passed to rewriteResponse
                // for the matching reply.
                long range[] = new long[2];
                session.suspended = false;

                try {
                    session.retryCount = 0;
                    boolean isMediaPlayer = session.isMediaPlayerProcess();
                    // Starts at 1 when the player process is unconfirmed. Each unconfirmed pass
                    // compares and then increments it, so the sixth such pass (value 6) sets a
                    // tamper error and every later pass sets it again.
                    int watchdogCount = isMediaPlayer ? 0 : 1;

                    // Clear the pipeline first
                    if (previousBuffer != null) {
                        // A clone is passed so the stored first chunk stays intact for later
                        // reconnections.
                        session.readDecrypted(previousBuffer.clone(), previousBuffer.length);
                    }

                    // Set after a redirection so that the saved player request is sent again
                    boolean redirected = false;

                    do {
                        if (session.running == true) {

                            // Verify the player process
                            if (!isMediaPlayer) {
                                isMediaPlayer = session.isMediaPlayerProcess();
                            }
                            if (!isMediaPlayer && watchdogCount++ > 5) {
                                 session.setError(WVStatus.TamperDetected, "serror (32)");
                            }

                            /* Check if data to be sent to server */
                            if ((in.available() > 0) || redirected) {
                                int actual = 0;
                                // Fresh player input takes priority over a pending redirect.
                                // Without new input, the saved request is copied back into the
                                // buffer for the new server.
                                if (in.available() > 0) {
                                    actual = in.read(readbuf);
                                } else {
                                    actual = savedRequest.length;
                                    System.arraycopy(savedRequest, 0, readbuf, 0, actual);
                                }
                                // End of stream from the player leaves the inner loop and closes
                                // the streams, and the outer loop then opens a new connection
                                // pair.
                                if(actual == -1) {
                                  break;
                                }
                                String request;
                                // Only a request that prepareRequest accepts is forwarded and
                                // saved, and forwarding clears the redirect flag; a null result
                                // sends nothing.
                                if ((request = HttpProxyDataSource.prepareRequest(session, readbuf, actual, range)) != null) {
                                    // Save for potential redirections
                                    savedRequest = new byte[actual];
                                    System.arraycopy(readbuf, 0, savedRequest, 0, actual);
                                    socketOutput.write(request.getBytes());
                                    redirected = false;
                                }
                            }

                            // Once the key is received, the server socket is not read in this
                            // branch. readDecrypted is called with length 0, and the count it
                            // returns is written from the buffer.
                            if (session.keyReceived == true) {
                                    int dataLength = session.readDecrypted(readbuf, 0);
                                    if(dataLength > 0) {
                                        /* Write payload data to player */
                                        out.write(readbuf, 0, dataLength);
                                    }
                            } else if (socketInput.available() > 0) {
                                // Check if buffer has incoming server responses or
                                // payloads
                                try {
                                    // Starts as the total number of bytes read and, once a header
                                    // is removed, holds only the payload length.
                                    int headerStart = socketInput.read(readbuf);
                                    if (headerStart > 0) {
                                        // Detect HTTP responses from media server
                                        int headerLength = HttpProxyDataSource.findHeaderEnd(readbuf,
                                                headerStart);
                                        if (headerLength > 0) {
                                            // Check if redirection, need to handle it here
                                            String redirectionRequest = HttpProxyDataSource.parseRedirectLocation(
                                                    new String(readbuf, 0, headerLength));
                                            // On a redirect the old connection is closed and a new
                                            // one is made to the Location target. Both counts are
                                            // zeroed so nothing from the redirect reply reaches
                                            // the player, and the saved request is re-sent on the
                                            // next pass.
                                            if (redirectionRequest != null) {
                                                socketInput.close();
                                                socketOutput.close();
                                                try {
                                                    // Close existing socket
                                                    mediaSocket.close();
                                                } catch (IOException e) {
                                                }
                                                // Establish connection with the
                                                // redirected server
                                                mediaSocket = new Socket();
                                                session.uri = Uri.parse(redirectionRequest);

                                                String host = session.uri.getHost();
                                                port = session.uri.getPort();
                                                // Only absolute http URLs with a host are followed;
                                                // anything else records an error and leaves the
                                                // inner loop.
                                                if (host == null || !redirectionRequest.startsWith("http://")) {
                                                    session.setError(WVStatus.CantConnectToMediaServer,
                                                            "Invalid redirection: " + redirectionRequest);
                                                    break;
                                                } else {
                                                    if (port == -1) {
                                                        port = 80;
                                                    }
                                                }
                                                mediaSocket.connect(new InetSocketAddress(host, port), 5000);

                                                // Re-assign pointers for mediaSocket
                                                socketInput = mediaSocket.getInputStream();
                                                socketOutput = mediaSocket.getOutputStream();
                                                redirected = true;
                                                headerLength = 0;
                                                headerStart = 0;
                                            }
                                        }

                                        String headerString = null;
                                        if (headerLength > 0) {
                                            headerString = new String(readbuf, 0, headerLength);
                                            // Shifting the payload to the front of the buffer lets
                                            // the decrypt and write steps work from offset 0.
                                            headerStart -= headerLength;
                                            // Clear the overlapping payload data that
                                            // came along with header
                                            System.arraycopy(readbuf, headerLength, readbuf, 0, headerStart);
                                        }

                                        if (headerStart > 0) {
                                            // Only the first payload chunk of the whole thread is
                                            // kept, copied before decryption, and that same chunk
                                            // is replayed at each reconnection.
                                            if (previousBuffer == null) {
                                                previousBuffer = Arrays.copyOf(readbuf, headerStart);
                                            }
                                            // readDecrypted returns the byte count to forward,
                                            // which replaces the raw payload length.
                                            headerStart = session.readDecrypted(readbuf, headerStart);
                                        }

                                        // Process HTTP response from media server
                                        if (headerString != null) {
                                            String response = HttpProxyDataSource.rewriteResponse(session, headerString, range);
                                            if (response != null) {
                                                // Write response to mediaplayer
                                                out.write(response.getBytes(), 0, response.length());
                                                // Counting restarts from the session's range start,
                                                // so expectedLength tracks the absolute end offset
                                                // reached. With a range start of 1000, a following
                                                // 500-byte payload brings it to 1500.
                                                session.expectedLength = session.rangeStart;
                                            }
                                        }

                                        // Send the decrypted pay load like usual
                                        if (headerStart > 0) {
                                            // Write payload data to player
                                            out.write(readbuf, 0, headerStart);
                                            session.expectedLength += headerStart;
                                        }
                                    }
                                } finally {
                                    preLoadWaitCount = 0;
                                }
                            } else {
                                // Without a count of available bytes, the session's content length
                                // is used instead; zero from both disables the completion check.
                                long contentLength = session.getAvailableBytes();
                                if (contentLength == 0) {
                                    contentLength = session.contentLength;
                                }
                                // Once the player has been sent up to the content length, for
                                // example 1500 of 1500 bytes, all four streams are closed and the
                                // session is marked suspended.
                                if (contentLength > 0 && session.expectedLength >= contentLength) {
                                    // Content delivered fully to media player
                                    in.close();
                                    out.close();
                                    socketInput.close();
                                    socketOutput.close();
                                    session.suspended = true;
                                }

                                preLoadWaitCount += 10;
                                if (preLoadWaitCount > 20000) {
                                   session.setError(WVStatus.LostConnection,
                                       "Media server connection timeout");
                                }
                            }

                            // Wait longer until the key is received
                            try {
                                // The counter only advances while no key has arrived and is never
                                // reset. The first 199 keyless passes therefore sleep 200 ms,
                                // about 40 seconds in all, and later passes sleep 10 ms.
                                if (!session.keyReceived && (++idleSleepCount < 200)) {
                                    sleep(200);
                                } else {
                                    sleep(10);
                                }
                            } catch (InterruptedException e) {
                                /* ignore it */
                            }
                        }
                    } while (session.running == true);

                    in.close();
                    out.close();
                    socketInput.close();
                    socketOutput.close();
                } finally {
                    // Set once any player connection has been accepted, so later accept timeouts
                    // are not fatal.
                    connectedOnce = true;
                }
            } catch (SocketTimeoutException e) {
                timedOut = true;
            } catch (IOException e) {
                // Connection closed; reconnect while running. A media server that refuses the
                // connection ends the stream.
                if (mediaSocket != null && !mediaSocket.isConnected() && session.running) {
                    session.setError(WVStatus.CantConnectToMediaServer,
                            "Unable to connect to media server: " + e.getMessage());
                }
            }

            if (timedOut == true) {
                // Each timeout adds 5000 to the retry count. A timeout before any player
                // connection was accepted also records an error.
                session.retryCount += 5000;
                if (!connectedOnce) {
                   session.setError(WVStatus.LostConnection, "Mediaplayer initial connection timeout");
                }
            }

            // Both sockets are closed at the end of every pass, whatever the outcome, before the
            // outer loop tries again.
            if(playerSocket != null) {
                try { playerSocket.close(); } catch (IOException e) { /* ignore */ }
            }
            if (mediaSocket != null) {
                try { mediaSocket.close(); } catch (IOException e) { /* ignore */ }
            }

        }

        // Play is released only if the session marked playback as allowed.
        if (session.playbackAllowed) {
            session.releaseCommand(session.assetPath, Command.Play);
        }
        if (session.errored) {
            // The error flag is cleared before notifying, so a recorded error is reported once,
            // with the last status and message.
            session.errored = false;
            session.notifyStopped(session.lastStatus, session.lastMessage);
        }

        TaskRegistry.getInstance().removeTask(task);
    }
}
