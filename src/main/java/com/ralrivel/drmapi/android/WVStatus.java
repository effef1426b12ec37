package com.ralrivel.drmapi.android;

/**
 * Result codes. The native engine receives and returns them as ordinals, so the order of the
 * constants is part of its contract.
 */
public enum WVStatus {
	OK,
	NotInitialized,
	AlreadyInitialized,
	NotLicensed,
	NotPlaying,
	FileSystemError,
	TamperDetected,
	BadMedia,
	LostConnection,
	CantConnectToMediaServer,
	CantConnectToDrmServer,
	LicenseDenied,
	SystemCallError,
	OutOfMemoryError,
	FileNotPresent,
	MandatorySettingAbsent,
	AlreadyPlaying,
	OutOfRange,
	LicenseExpired,
	HeartbeatError,
	ClockTamperDetected;

	/**
	 * Maps a native code (an ordinal) back to its status; an unknown code gives SystemCallError.
	 */
	public static WVStatus fromCode(int code) {
		return (code >= 0 && code < values().length) ? values()[code] : SystemCallError;
	}

	public static WVStatus fromValue(int code) {
		return fromCode(code);
	}

	public static WVStatus a(int code) {
		return fromCode(code);
	}
}
