/*
 * Exception carrying a WVStatus and a message; it keeps the message in its own field rather than
 * passing it to the Exception superclass.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVStatus;

/**
 * StatusException carries a WVStatus together with an error message.
 */
public final class StatusException extends Exception
{
    WVStatus  status;
    private String message;

    /**
     * Constructor.
     */
    public StatusException(WVStatus  status_, String message)
    {
      status = status_;
      this.message = message;
    }

	public final WVStatus getStatus()
	{
	   return status;
	}
	
	@Override
	public final String getMessage()
	{
	   // Returns the message given to the constructor, null included.
	   return message;
	}

}
