/*
 * Base for tasks that call the native layer through the JNI singleton. Each call passes the task's
 * session id and its own hashCode, which is the pair TaskRegistry later matches on. String-array
 * results carry a numeric status at index 0 and text at index 1, and that text is kept for
 * getMessage.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

import java.nio.ByteBuffer;

public abstract class NativeTask extends Task {
    private String message;

    protected NativeTask(Session sref) {
        super(sref);
    }

    protected final WVStatus invokeWithString(String str, Command command) {
        // command.ordinal() is sent as the integer, so reordering Command constants changes what
        // the native side receives.
        String[] result = JNI.getInstance().openSession(this.getSessionId(), this.hashCode(), str, command.ordinal(), this.isConnected());
        // With fewer than two elements, message keeps its value from an earlier call.
        if(result.length < 2) {
            return WVStatus.SystemCallError;
        }

        this.message = result[1];
        // Integer.parseInt throws NumberFormatException if element 0 is not a decimal integer.
        return WVStatus.a(Integer.parseInt(result[0]));
    }

    protected final String getMessage() {
        return this.message;
    }

    /**
     * The raw result array is returned without parsing, and message is not updated.
     */
    protected final String[] invokeWithBuffer(ByteBuffer buffer, int id) {
        return JNI.getInstance().decryptBuffer(this.getSessionId(), this.hashCode(), buffer, id);
    }

    protected final WVStatus releaseCommand(String assetPath, Command command) {
        String[] result = JNI.getInstance().releaseCommand(this.getSessionId(), this.hashCode(), assetPath, command.ordinal());
        if(result.length < 2) {
            return WVStatus.SystemCallError;
        }

        this.message = result[1];
        return WVStatus.a(Integer.parseInt(result[0]));
    }
}
