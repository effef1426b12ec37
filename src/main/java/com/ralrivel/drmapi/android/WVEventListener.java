/*
 * Callback that receives each event code with a string-keyed message map, such as entries under
 * WVStatusKey and WVErrorKey.
 */
package com.ralrivel.drmapi.android;

import java.util.HashMap;

public interface WVEventListener {
    WVStatus onEvent(WVEvent eventCode, HashMap<String,Object> message);
}
