/*
 * Event codes handed to a WVEventListener together with a message map; in WVPlayback itself only
 * PlayFailed and SecureStore are raised.
 */
package com.ralrivel.drmapi.android;

public enum WVEvent {
	NullEvent, 
	LicenseReceived,
	LicenseRequestFailed,
	Playing,
	PlayFailed,
	Stopped,
	QueryStatus,
	EndOfList,
	Initialized,
	InitializeFailed,
	Terminated,
	LicenseRemoved,
	Registered,
	Unregistered,
	SecureStore
}
