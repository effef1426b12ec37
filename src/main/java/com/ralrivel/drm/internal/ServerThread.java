package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Server thread implementation: accepts media player connections on the
 * local server socket and serves the media data to them.
 */
final class ServerThread extends Thread
{
    private LocalMediaSource server;
    private Task task;

    /**
     * Instantiates a new server thread.
     *
     * @param server the server
     * @param task the task registered while serving
     */
    ServerThread(LocalMediaSource server, Task task)
    {
        this.server = server;
        this.task = task;
    }

    @Override
    public final void run()
    {
        // set once a media player connection has been set up
        boolean connected = false;
        // counts the idle polls before the key is received
        int sleepCount = 0;

        server.keyReceived = false;

        TaskRegistry.getInstance().addTask(task);

        // Play is requested once, before the first accept. A refusal goes through setError, which
        // ends the accept loop before it starts.
        WVStatus status = server.invokeWithString(server.assetPath, Command.Play);
        if (status != WVStatus.OK)
            server.setError(status, server.getMessage());

        while (server.running)
        {
            Socket socket = null;
            boolean accepted = false;
            try
            {
                socket = server.serverSocket.accept();

                InputStream fromClient = socket.getInputStream();
                OutputStream toClient = socket.getOutputStream();

                // This timeout applies to later accept calls on the server socket, not to the
                // client socket. Each accept that times out adds 5000 to retryCount.
                server.serverSocket.setSoTimeout(5000);

                byte[] buff = new byte[65536];

                server.endOfStream = false;
                accepted = true;

                // retryCount restarts at every accepted connection, so it only counts timeouts
                // since the last one.
                server.retryCount = 0;

                boolean setupComplete = server.isMediaPlayerProcess();
                // When setup is still incomplete, the count starts at 1.
                int empties = setupComplete ? 0 : 1;
                LocalMediaSource.rewind(server);

                // assume no more response other than the dummy headers
                int cnt = LocalMediaSource.read(server, buff);
                if (cnt > 0)
                    server.readDecrypted(buff, cnt);

                boolean fEmit = false;
                while (server.running)
                {
                    if (!setupComplete)
                    {
                        setupComplete = server.isMediaPlayerProcess();
                        // empties is tested before it is incremented. From 1, the sixth pass
                        // without setup complete raises the error, and every later pass raises it
                        // again. Once setupComplete is true, it stays true.
                        if (!setupComplete && ((empties++) > 5))
                        {
                            server.setError(WVStatus.TamperDetected, "serror (42)");
                        }
                    }

                    // Reading only when bytes are available keeps read from blocking, so streaming
                    // can go on between requests.
                    if (fromClient.available() > 0)
                    {
                        cnt = fromClient.read(buff);

                        if (cnt == -1)
                        {
                            // -1 means the player closed its side. Leaving the loop closes both
                            // streams.
                            break;
                        }
                        if (cnt > 0)
                        {

                            String resp = LocalMediaSource.buildResponseHeader(server, buff, cnt);
                            if (resp != null)
                            {
                                toClient.write(resp.getBytes(), 0, resp.length());
                                fEmit = true;
                            }
                        }
                    }

                    // Nothing is streamed until a response header has been written to the player.
                    if (fEmit)
                    {
                        if (server.encrypted)
                        {
                            // Encrypted data is written only once the key is received. Otherwise this pass
                            // sends nothing.
                            if (server.keyReceived)
                            {
                                cnt = server.readDecrypted(buff, 0);
                            }
                            else
                            {
                                cnt = 0;
                            }
                        }
                        else if ((cnt = LocalMediaSource.read(server, buff)) >= 0)
                        {
                            cnt = server.readDecrypted(buff, cnt);
                        }
                        else
                        {
                            // responseBuffer returned a negative count, so no buffered data is
                            // ready. Check whether the stream has ended.
                            long av = server.getAvailableBytes();
                            if (av <= 0)
                            {
                                if (server.getLength() >= server.totalLength)
                                {
                                    // Closing the output and clearing fEmit stops streaming. The
                                    // loop still runs until running is false or the read returns
                                    // -1.
                                    server.endOfStream = true;
                                    toClient.close();
                                    fEmit = false;
                                }
                            }
                            else if (server.getLength() > av)
                            {
                                server.endOfStream = true;
                                toClient.close();
                                fEmit = false;
                            }
                            cnt = 0;
                        }
                        if (cnt > 0)
                        {
                            toClient.write(buff, 0, cnt);
                        }
                    }
                    try
                    {
                        // poll slowly at first until the key is received, then quickly
                        if (!server.keyReceived && ++sleepCount < 200)
                        {
                            sleep(200);
                        }
                        else
                        {
                            sleep(10);
                        }
                    }
                    catch (InterruptedException e)
                    {
                    }
                }

                fromClient.close();
                toClient.close();
            }
            catch (SocketTimeoutException e)
            {
                server.retryCount += 5000;
                // the player has probably timed out
                if (!accepted && !connected)
                    server.setError(WVStatus.LostConnection,
                            "Mediaplayer initial connection timeout");
            }
            catch (IOException e)
            {
                // probably a "connection reset by peer"
            }
            // connected latches after the first accepted socket.
            if (accepted)
                connected = true;

            if (socket != null)
            {
                try
                {
                    socket.close();
                }
                catch (IOException e)
                {
                    DrmLogger.logError(getClass().getName() + ": " + e.getMessage());
                }
            }
        }

        // Play is released only when playbackAllowed is set.
        if (server.playbackAllowed)
        {
            server.releaseCommand(server.assetPath, Command.Play);
        }
        // A pending error is reported once, after the loop ends and before the task is removed.
        if (server.errored)
        {
            server.errored = false;
            server.notifyStopped(server.lastStatus, server.lastMessage);
        }
        TaskRegistry.getInstance().removeTask(task);
    }
}
