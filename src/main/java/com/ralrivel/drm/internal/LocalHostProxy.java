package com.ralrivel.drm.internal;

import android.os.Process;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Base for a local proxy on 127.0.0.1 that passes media data through native decryption.
 */
public abstract class LocalHostProxy extends NativeTask {

    protected ServerSocket serverSocket;

    protected boolean encrypted;
    private long cachedLength = 0;
    private ByteBuffer buffer;
    protected boolean endOfStream = false;

    protected String assetPath;

    protected String proxyPath;

    protected boolean keyReceived = false;
    protected volatile boolean running = true;
    protected boolean errored = false;
    protected boolean failed = false;
    protected boolean playbackAllowed = true;

    private long callCount = 0;
    private long backoffMs = 20;

    private boolean stopped = false;
    protected boolean suspended = false;
    protected long retryCount = 0;

    private String proxyUrl;
    
    protected WVStatus lastStatus = WVStatus.OK;
    protected String lastMessage = "";

    /**
     * @param session
     *            The active DRM {@link Session}.
     * @param assetPath
     *            The path of the asset being played.
     * @throws StatusException
     *             If constructing the server socket failed.
     */
    public LocalHostProxy( Session session, String assetPath) throws StatusException {

        super( session );
        
        try {
            
            // Binding to port 0 on the loopback address lets the system pick an ephemeral port,
            // which is then used in the proxy URL; other hosts can't reach it.
            this.serverSocket = new ServerSocket();
            serverSocket.bind( new InetSocketAddress( "127.0.0.1", 0 ) );
            
            // A non-negative session connect timeout becomes the accept timeout in ms, and 0 means
            // waiting without limit. A negative one falls back to 5 s.
            if ( session.getConnectTimeout() >= 0 ) {
                this.serverSocket.setSoTimeout( session.getConnectTimeout() );
            } else {
                this.serverSocket.setSoTimeout( 5000 );
            }
            
        } catch ( IOException e ) {
            String message = "Server socket error. " + e.getMessage();
            throw new StatusException( WVStatus.SystemCallError, message );            
        }

        this.assetPath = assetPath;

        // The 20-character random id forms the path of the proxy URL.
        this.proxyPath = HttpRequester.randomString( 20 );
        HttpRequester.randomString( 10 );
        HttpRequester.randomString( 10 );

        proxyUrl = "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + proxyPath;
        // This single 64 KiB direct buffer is reused by every readDecrypted call, so one call
        // handles at most 64 KiB.
        buffer = ByteBuffer.allocateDirect( 64 * 1024 );
        return;        
    }

    /**
     * Parses one line of /proc/net/tcp(6). For a loopback connection to this proxy, returns the
     * peer port tagged with 0x100000000 (media server side) or 0x200000000 (this process side).
     * 
     * @param entry
     *            The table line.
     * @return The tagged port, or -1 if the line does not belong to this proxy.
     */
    private long parseTcpEntry( String entry ) {

        // Leading whitespace yields an empty first token. That puts local address and port at 2
        // and 3, remote address and port at 4 and 5, and the uid column at 12. The table's header
        // line fails the address checks below.
        String[] tokens = Pattern.compile( "[,:\\s\\t]+" ).split( entry );

        String local_ip, local_port, remote_ip, remote_port;
        String uid;

        local_ip = tokens[ 2 ];
        local_port = tokens[ 3 ];
        remote_ip = tokens[ 4 ];
        remote_port = tokens[ 5 ];

        uid = tokens[ 12 ];

        if ( local_ip.compareToIgnoreCase( "0000000000000000FFFF00000100007F" ) != 0
                && local_ip.compareToIgnoreCase( "0100007F" ) != 0 ) {
            // not local address, don't bother
            return -1;
        }

        if ( remote_ip.compareToIgnoreCase( "0000000000000000FFFF00000100007F" ) != 0
                && remote_ip.compareToIgnoreCase( "0100007F" ) != 0 ) {
            // not local address, don't bother
            return -1;
        }

        String xUid = Integer.toString( 1013 );
        String xMyUid = Integer.toString( Process.myUid() );
    
        // The table prints hex in upper case and toHexString uses lower case, hence the
        // case-insensitive comparisons.
        String xHexLocalPort = Integer.toHexString( this.serverSocket.getLocalPort() );        

        // A line from any other uid keeps port -1 and flag 0, so -1 is returned.
        long port = -1;
        long flag = 0;
        
        if ( uid.compareToIgnoreCase( xUid ) == 0 ) {
            // this is in media server uid            
            if ( remote_port.compareToIgnoreCase( xHexLocalPort ) != 0 ) {
                // remote port is not this local server, not the entry we're 
                //  looking for 
                return -1;
            }
            try {
                port = Long.parseLong( local_port, 16 );
            } catch ( NumberFormatException e ) {
                return -1;
            }
            // The tag bits lie above any 16-bit port, so tag and port never overlap.
            flag = 0x100000000L;
            
        } else if ( uid.compareToIgnoreCase( xMyUid ) == 0 ) {
            // this is in this uid
            if ( local_port.compareToIgnoreCase( xHexLocalPort ) != 0 ) {
                // local port is not this local server, not the entry we're 
                //  looking for
                return -1;
            }
            try {
                port = Long.parseLong( remote_port, 16 );
            } catch ( NumberFormatException e ) {
                return -1;
            }
            flag = 0x200000000L;
        }

        // For example, port 0xA1B2 seen from the media server side gives 0x10000A1B2.
        return port | flag;
    }
    
    /**
     * Given the contents of an HTTP header, parse out the requested range into currentRange. The end is only
     * taken when it lies after the start and before the current end.
     * 
     * @param requestHeader
     *            The HTTP header which preceded the current request.
     * @param currentRange
     *            Ranges
     * @return False if the header has no range, true otherwise.
     */
    protected static boolean parseRangeHeader( String requestHeader, long[] currentRange ) {
        
        // For example, "Range: bytes=100-199\r\n" with currentRange {0, 1000} gives {100, 199}.
        // The caller must preset currentRange[1] as an upper bound. A '\r' must follow the range,
        // and a malformed number makes Long.parseLong throw.
        final String xRange = "Range: bytes=";
        final int xRangeLen = xRange.length();

        int dash, carriageReturn;

        final int rangeIndex = requestHeader.indexOf( xRange );
        if ( rangeIndex == -1 ) {
            // no range requested
            return false;
        }

        dash = requestHeader.indexOf( '-', rangeIndex + xRangeLen );
        carriageReturn = requestHeader.indexOf( '\r', rangeIndex + xRangeLen );

        if ( dash == -1 || ( carriageReturn != -1 && carriageReturn < dash ) ) {
            // only a start offset, no dash on the range line
            currentRange[ 0 ] = Long.parseLong( requestHeader.substring( rangeIndex + xRangeLen, carriageReturn ) );
        } else {
            currentRange[ 0 ] = Long.parseLong( requestHeader.substring( rangeIndex + xRangeLen, dash ) );

            if ( dash + 1 < carriageReturn ) {
                long tempEnd = Long.parseLong( requestHeader.substring( dash + 1, carriageReturn ) );
                if ( currentRange[ 0 ] < tempEnd && tempEnd < currentRange[ 1 ] ) {
                    currentRange[ 1 ] = tempEnd;
                }
            }
        }

        return true;
    }


    /**
     * @see com.ralrivel.drm.internal.NativeTask#mapEvent(com.ralrivel.drm.internal.Command, com.ralrivel.drmapi.android.WVStatus)
     */
    @Override
    protected final WVEvent mapEvent( Command call, WVStatus status ) {

        // Any non-OK native status maps to PlayFailed.
        WVEvent event = status == WVStatus.OK ? WVEvent.Playing : WVEvent.PlayFailed;
        return event;
    }
    
    /**
     * Stops the stream and records the failure.
     * 
     * @param status
     * @param message
     */
    public void setError( WVStatus status, String message ) {

        // The stream stops: the proxy loops end on running, the closed server socket ends a
        // pending accept, and errored makes the thread post Stopped. Only AlreadyPlaying also
        // blocks playback. Each call overwrites the last status and message, so the latest error
        // wins.
        stopped = true;
        running = false;
        try {
            serverSocket.close();
        } catch ( IOException e ) {
        }
        failed = true;
        if ( status == WVStatus.AlreadyPlaying ) {
            playbackAllowed = false;
        }
        errored = true;
        
        lastStatus = status;
        lastMessage = message;
    }

    @Override
    public final void setEncrypted( boolean encrypted ) {

        // The flag is reported as WVIsEncryptedKey when the stream stops.
        this.encrypted = encrypted;
    }

    /**
     * Passes the range to the native session and reads back the translated range.
     * 
     * @param requestRange
     *            Start and end offsets, updated in place.
     */
    protected final void translateRange( long[] requestRange ) {

        long offsetStart = requestRange[0];
        long offsetEnd = requestRange[1];

        // Each 64-bit offset crosses into native code as two ints, high word first. Masking on the
        // way back undoes sign extension; for example, 0x100000005 travels as {1, 5}.
        int[] intRange = { (int)( ( offsetStart >> 32 )&0xffffffffL ), 
                           (int)( offsetStart&0xffffffffL ), 
                           (int)( ( offsetEnd >> 32 )&0xffffffffL ), 
                           (int)( offsetEnd&0xffffffffL ) };
        
        JNI.getInstance().getSessionRange( getSessionId(), 
                                           hashCode(), 
                                           intRange );

        offsetStart = ( ( ( intRange[0] & 0xffffffffL ) << 32 ) + ( intRange[1] & 0xffffffffL ) );
        offsetEnd = ( ( ( intRange[2] & 0xffffffffL ) << 32 ) + ( intRange[3] & 0xffffffffL ) );
        
        requestRange[0] = offsetStart;
        requestRange[1] = offsetEnd;

        return;
    }

    /**
     * @return True if a loopback connection between the media server uid and this process goes through this proxy.
     */
    protected final boolean isMediaPlayerProcess() {

        // Both the IPv4 and the IPv6 table are read, since a loopback connection can appear in
        // either. A file that cannot be read is logged and skipped.
        final String[] xNetFiles = { "/proc/net/tcp", "/proc/net/tcp6" };
        final int len = xNetFiles.length;
        
        List<Long> localPorts = new ArrayList<Long>();
        List<Long> remotePorts = new ArrayList<Long>();

        Long remotePort;
        Long localPort;

        String msg = "LocalHostProxy: mediaPlayerProcessCheck: Pid: " + Process.myPid() + ", Uid: "
                + Process.myUid() + ", port: "
                + serverSocket.getLocalPort();

        for ( int i = 0; i < len; ++i ) {
            RandomAccessFile irf = null;
            try {
                irf = new RandomAccessFile( xNetFiles[ i ], "r" );
                
                String strLine = irf.readLine();
                long entryPort;
                
                while ( strLine != null ) {
                    msg = "LocalHostProxy: mediaPlayerProcessCheck: line: \n" + strLine;

                    entryPort = parseTcpEntry( strLine );
                    if ( entryPort >= 0 ) {
                        // XOR clears the tag bit, leaving the plain port.
                        if ( ( entryPort & 0x100000000L ) != 0 ) {
                            localPorts.add( ( entryPort ^ 0x100000000L ));
                        }
                        if ( ( entryPort & 0x200000000L ) != 0 ) {
                            remotePorts.add( ( entryPort ^ 0x200000000L ));
                        }
                    }                    
                    
                    strLine = irf.readLine();
                }
                irf.close();

            } catch ( FileNotFoundException e ) {
                DrmLogger.logError( getClass().getName() + ": " + e.getMessage() );
            } catch ( IOException e ) {
                DrmLogger.logError( getClass().getName() + ": " + e.getMessage() );
            }
        }

        // Returns true when a port seen from the media server side equals one seen from this
        // process side, meaning both ends of one loopback connection to this proxy.
        for ( Long lp : localPorts ) {
            localPort = lp;
            for ( Long rp : remotePorts ) {
                remotePort = rp;

                msg = "mediaServerPorts: local: " + localPort + ", remote: "
                                      + remotePort;
                
                if ( localPort != -1 &&
                     localPort.compareTo( remotePort ) == 0 ) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Decrypts the data in bytes in place.
     * 
     * @param bytes
     * @param offset
     *            Number of bytes to decrypt.
     * @return The number of decrypted bytes, or -1 on a failed call.
     */
    protected final int readDecrypted( byte[] bytes, int offset ) {

        // The integrity check runs when callCount exceeds backoffMs. The interval doubles from 20
        // to 40, 80 and then 160, where it stays. A failed check calls setError but does not
        // return, so this call still decrypts.
        if ( callCount++ > backoffMs ) {
            // periodic anti-tamper check

            new IdGenerator();
            
            try {
                
                int salt = ( new Random() ).nextInt();
                int raw = IdGenerator.generateId( salt );
                if ( raw == 0 ) {
                    setError( WVStatus.TamperDetected, "serror (21)" );
                }

                // bits 8-13 must be 1 modulo 5
                int topZ = ( raw & 0x00003f00 ) >>> 8;
                if ( topZ % 5 != 1 ) {
                    setError( WVStatus.TamperDetected, "serror (25)" );
                }

                // recompute the expected check bytes from the salt
                int score = 0;
                int total = 0;
                // score is a running sum mod 255 of salt bytes 1, 2, 0 and 3, then topZ, then 123.
                // total sums each running score, also mod 255, so both fit in one byte.
                score = ( score + ( ( salt & 0x0000ff00 ) >>> 8 ) ) % 0xff;
                total = ( total + score ) % 0xff;
                score = ( score + ( ( salt & 0x00ff0000 ) >>> 16 ) ) % 0xff;
                total = ( total + score ) % 0xff;
                score = ( score + ( ( salt & 0x000000ff ) ) ) % 0xff;
                total = ( total + score ) % 0xff;
                score = ( score + ( ( salt & 0xff000000 ) >>> 24 ) ) % 0xff;
                total = ( total + score ) % 0xff;
                score = ( score + ( ( topZ & 0x000000ff ) ) ) % 0xff;
                total = ( total + score ) % 0xff;
                score = ( score + 123 ) % 0xff;
                total = ( total + score ) % 0xff;
                
                // compare top byte
                if ( ( ( raw & 0xff000000 ) >>> 24 ) != ( score & 0x000000ff ) ) {
                    setError( WVStatus.TamperDetected, "serror (26)" );
                } 
                // compare bottom byte
                if ( ( raw & 0x000000ff ) != total ) {
                    setError( WVStatus.TamperDetected, "serror (27)" );
                }
                
            } catch ( Exception e ) {
                String errMsg = getClass().getName() + ", " + e.getMessage();                
                setError( WVStatus.TamperDetected, "serror (22): " + e.getMessage() );
            }
            if ( backoffMs < 159 ) {
                backoffMs *= 2;                
            }
            callCount = 0;
        }

        // The buffer is reset to full capacity on every call, so a limit left by the previous call
        // cannot shrink it.
        buffer.rewind();
        buffer.limit( buffer.capacity() );

        // A negative length fails before anything is copied. Larger lengths are clamped to the
        // array and then to the 64 KiB buffer.
        if ( offset < 0 ) {
            return -1;
        }
        if ( offset > bytes.length ) {
            offset = bytes.length;
        }

        if ( offset > buffer.remaining() ) {
            offset = buffer.remaining();
        }
        buffer.put( bytes, 0, offset );

        // decrypt the data held in the buffer
        String[] results = invokeWithBuffer( buffer, offset );
        if ( results.length < 3 ) {
            return -1;
        }
        int parseResult = Integer.parseInt( results[ 0 ] );
        int bytes_read = Integer.parseInt( results[ 1 ] );
        String message = results[ 2 ];

        String msg = "decrypt: parseResult: " + parseResult + ", bytes: " + bytes_read;

        // Most non-zero codes record an error through setError. Codes 7 and 16 do not, and unknown
        // codes are only logged. The native byte count is returned in every case.
        switch ( parseResult ) {
        case 102:
        case 103:
        case 104:
            setError( WVStatus.HeartbeatError, message );
            break;
        case 100:
            setError( WVStatus.LicenseExpired, message );
            break;
        case 5:
            setError( WVStatus.TamperDetected, "serror (23) (lhp:d)" );
            break;
        case 101:
            setError( WVStatus.ClockTamperDetected, "serror (24) (lhp:d)" );
            break;
        case 106:
            setError( WVStatus.AlreadyPlaying, "Another playback command has been requested" );
            break;
        case 2:
            setError( WVStatus.BadMedia, "Unsupported file format (lhp:d)" );
            break;
        case 3:
            setError( WVStatus.BadMedia, "Unsupported data format (lhp:d)" );
            break;
        case 9:
            setError( WVStatus.OutOfMemoryError, "Write error (lhp:d)" );
            break;
        case 8:
            setError( WVStatus.OutOfMemoryError, "Unable to reserve bytes (lhp:d)" );
            break;
        case 7:
            // End of stream does not stop the stream, and a later successful decrypt clears the
            // flag.
            endOfStream = true;
            break;
        case 4:
            setError( WVStatus.BadMedia, "Decode error (lhp:d)" );
            break;
        case 16:
            break;
        case 0:
        case 1:
            // Decrypted bytes overwrite the start of the caller's array only when the count fits
            // the buffer. Otherwise the buffer is emptied and 0 is returned.
            if ( bytes_read >= 0 && bytes_read <= buffer.capacity() ) {
                buffer.rewind();
                buffer.limit( bytes_read );
                buffer.get( bytes, 0, bytes_read );
            } else {
                DrmLogger.logError( "decrypt error: " + bytes_read + " (lhp:d)" );
                buffer.rewind();
                buffer.limit( 0 );
                bytes_read = 0;
            }
            endOfStream = false;
            break;
        default:
            DrmLogger.logError( "decrypt returned error: " + parseResult + " (lhp:d)" );
            break;
        }
        return bytes_read;
    }

    /**
     * @return The value reported by the native session, queried once and cached.
     */
    protected final long getAvailableBytes() {
        // Zero marks the value as not yet fetched, so a session that reports 0 is queried again on
        // every call.
        if ( cachedLength == 0 ) {
            final int[] info = { 0, 0 };
            JNI.getInstance().getContentLength( getSessionId(), this.hashCode(), info );
            cachedLength = ( (long)info[ 0 ] << 32 ) + ( info[ 1 ] & 0xffffffffL );
        }

        return cachedLength;
    }

    /**
     * Marks the stream stopped and posts the Stopped event.
     * 
     * @param status
     * @param message
     */
    public final void notifyStopped( WVStatus status, String message ) {

        // After this, canContinue returns false. The event carries the asset path and the
        // encrypted flag.
        stopped = true;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put( "WVAssetPathKey", this.assetPath );
        map.put( "WVIsEncryptedKey", this.encrypted );

        postEvent( WVEvent.Stopped, status, message, map );
    }

    /**
     * @return The local url served by this proxy.
     */
    public final String getProxyUrl() {

        return proxyUrl;
    }

    /**
     * @see com.ralrivel.drm.internal.Task#onKeyReceived()
     */
    @Override
    protected final void onKeyReceived() {

        keyReceived = true;
    }

    /**
     * See if we have any reason to continue the running of this stream
     * 
     * @return canContinue
     */
    public final boolean canContinue() {

        // The stream continues until it is stopped or suspended, or until retryCount exceeds
        // 10000.
        return ( ( stopped == false ) && ( suspended == false ) && retryCount <= 10000 );
    }
}
