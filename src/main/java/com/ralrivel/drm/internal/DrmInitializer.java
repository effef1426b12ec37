/*
 * Runs device initialization as a Task. It derives two integers from a native status value, packs
 * them with random filler into a 14-character alphanumeric token, and submits that token with the
 * session settings through a native request call. run performs these steps strictly in order. Any
 * failure posts InitializeFailed with a status and message and returns before the session is
 * opened, so only a fully validated pass opens the session and posts Initialized.
 * validateRandomToken sends an unstructured random token through the same validation path.
 */
package com.ralrivel.drm.internal;

import com.ralrivel.drmapi.android.WVEvent;
import com.ralrivel.drmapi.android.WVStatus;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * Processes device and stream validation
 */
public final class DrmInitializer extends Task
{    
    /**
     * Every command and status maps to Initialized, whatever values are passed in.
     */
    @Override
    protected final WVEvent mapEvent(Command command, WVStatus status) {
        return WVEvent.Initialized;
    }

    /**
     * Reduces the int modulo 62 and maps the result to one alphanumeric character: 0 to 25 become
     * 'A' to 'Z', 26 to 51 become 'a' to 'z', and 52 to 61 become '0' to '9'. For example, 30
     * gives 30 + 71 = 101, which is 'e', and 64 first reduces to 2 and gives 'C'. Callers pass
     * non-negative values, so the remainder stays within 0 to 61.
     */
    private static char encodeBase62Char(int ch) {
        ch = ch % 62;
        if (ch < 26) {
            ch += 0x41;
        } else if (ch < 52) {
            ch += 71;
        } else {
            ch -= 4;
        }
        return (char)ch;
    }

    /**
     * Caller-supplied settings, held by reference and read by key on each validation. Values are
     * cast to String, except the license type, which is cast to Integer.
     */
    private HashMap<String, Object> settings;

    public DrmInitializer(Session session, HashMap<String, Object> settings) {
        super(session);
        this.settings = settings;
    }

    // Throws on absent mandatory settings or a failed validation status
    private void validateWithServer(String transactionData)
    throws StatusException {

        // Mandatory
        if (!settings.containsKey("WVPortalKey")) {
            throw new StatusException(
                WVStatus.MandatorySettingAbsent, "WVPortalKey absent");
        }
        String portalKey = (String)settings.get("WVPortalKey");

        if (!settings.containsKey("WVDRMServer")) {
            throw new StatusException(
                WVStatus.MandatorySettingAbsent, "WVDRMServer absent");
        }
        String serverUrl = (String)settings.get("WVDRMServer");

        // Optional: absent settings default to empty values.
        String assetDBPath = settings.containsKey("WVAssetDBPathKey") ?
            (String)settings.get("WVAssetDBPathKey") : "";

        String userData = settings.containsKey("WVCAUserDataKey") ?
            (String)settings.get("WVCAUserDataKey") : "";

        String deviceId = settings.containsKey("WVDeviceIDKey") ?
            (String)settings.get("WVDeviceIDKey") : "";

        String streamId =  settings.containsKey("WVStreamIDKey") ?
            (String)settings.get("WVStreamIDKey") : "";

        int licenseType =  settings.containsKey("WVLicenseTypeKey") ?
            (Integer)settings.get("WVLicenseTypeKey") : 0;

        String androidId = settings.containsKey("WVAndroidIDKey") ?
            (String)settings.get("WVAndroidIDKey") : "";

        String macId = settings.containsKey("WVWifiMacKey") ?
            (String)settings.get("WVWifiMacKey") : "";

        String hwDevice = settings.containsKey("WVHWDeviceKey") ?
            (String)settings.get("WVHWDeviceKey") : "";

        String hwModel = settings.containsKey("WVHWModelKey") ?
            (String)settings.get("WVHWModelKey") : "";

        String uid = settings.containsKey("WVUIDKey") ?
            (String)settings.get("WVUIDKey") : "";

        // The settings and the token go to the native generateRequest in a fixed argument order.
        // The returned array must hold a numeric status code at index 0 and a message at index 1.
        String [] result = JNI.getInstance().generateRequest(session.getNativeHandle(),
                serverUrl, assetDBPath, portalKey, userData,
                deviceId, streamId, licenseType, androidId, macId,
                hwDevice, hwModel, uid, transactionData);

        // With fewer than two elements there is no status to read, so the result is reported as a
        // system call error with an empty message.
        if (result.length < 2) {
            throw new StatusException(WVStatus.SystemCallError, "");                
        }

        // Any status other than OK is thrown with the native message, so callers see the native
        // failure reason unchanged.
        WVStatus s = WVStatus.fromValue(Integer.parseInt(result[0]));
        if (s != WVStatus.OK) {
            throw new StatusException(s, result[1]);
        }
    }

    /**
     * Builds 14 characters from a SecureRandom and validates them. Each draw is in 0 to 61, so the
     * modulo in encodeBase62Char never wraps. Unlike the token built in run, no character carries
     * session or group bits, and any StatusException from validation reaches the caller.
     */
    public final void validateRandomToken() throws StatusException {
        SecureRandom rand = new SecureRandom();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < 14; i++) {
            stringBuffer.append(encodeBase62Char(rand.nextInt(62)));
        }

        validateWithServer(stringBuffer.toString());
    }

    @Override
    public final void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        int handle;
        // The version entry is attached to every event this run posts, whether it succeeds or
        // fails.
        params.put("WVVersionKey", "5.0.0.12188");

        new IdGenerator();
        // With an Android ID setting, the generator is seeded from the CRC32 of its bytes, so the
        // value passed to getStatus and the token's filler characters repeat for the same ID.
        // Without that setting, the default seed makes them vary from run to run.
        Random randomizer = new Random();
        if (settings.containsKey("WVAndroidIDKey")) {
            byte[] key = ((String) settings.get("WVAndroidIDKey")).getBytes();
            CRC32 crcCalculator = new CRC32();
            crcCalculator.update(key, 0, key.length);
            randomizer.setSeed(crcCalculator.getValue() & 0xffffffff);
        }

        // The native result drives both derived IDs below: it is the input to generateId and the
        // seed of the group ID generator.
        handle = JNI.getInstance().getStatus(session.getNativeHandle(),
                randomizer.nextInt());

        int sessionId = 0;
        try {
            sessionId = IdGenerator.generateId(handle);
            // A zero session ID is treated as tamper detection, and so is any exception thrown
            // while generating it.
            if (sessionId == 0) {
                postEvent(WVEvent.InitializeFailed, WVStatus.TamperDetected,
                        "serror (11) ", params);
                return;
            }
        } catch (Exception e) {
            postEvent(WVEvent.InitializeFailed, WVStatus.TamperDetected,
                    "serror (12) " + e.getMessage(), params);
            return;
        }

        int groupId = 0;
        try {
            // Seeding from the handle makes the coefficient and the random high bits of the group
            // ID fixed for a given handle. The first draw is discarded.
            Random seededRandom = new Random();
            seededRandom.setSeed(handle);
            seededRandom.nextInt();
            int idCoeff = seededRandom.nextInt(62);
            // Rounds the coefficient down to a multiple of 3 and adds 1, so it is always 1 mod 3
            // and stays within 1 to 61, which fits the six bits it gets in the group ID. For
            // example, 42 becomes 43 and 41 becomes 40.
            idCoeff = idCoeff - (idCoeff % 3) + 1;

            // Fletcher-style checksum over the handle bytes and the coefficient
            int checksum = ((handle & 0xff00) >>> 8) % 0xff;
            int runningSum = checksum % 0xff;
            checksum = (checksum + ((handle & 0xff0000) >>> 16)) % 0xff;
            runningSum = (runningSum + checksum) % 0xff;
            checksum = (checksum + (handle & 0xff)) % 0xff;
            runningSum = (runningSum + checksum) % 0xff;
            checksum = (checksum + ((handle & 0xff000000) >>> 24)) % 0xff;
            runningSum = (runningSum + checksum) % 0xff;
            checksum = (checksum + (idCoeff & 0xff)) % 0xff;
            runningSum = (runningSum + checksum) % 0xff;
            checksum = (checksum + 71) % 0xff;
            runningSum = (runningSum + checksum) % 0xff;

            // Bits 24 to 31 take the final checksum, bits 14 to 23 take random bits, bits 8 to 13
            // take the coefficient and bits 0 to 7 take the running sum. Tracing handle 0x01020304
            // with coefficient 40: the checksum steps 3, 5, 9, 10, 50, 121 and the running sum 3,
            // 8, 17, 27, 77, 198. That gives a top byte of 0x79 and a low byte of 0xC6.
            groupId = seededRandom.nextInt() & 0xffc000 | checksum << 24 & 0xff000000
                    | idCoeff << 8 & 0x3f00 | runningSum & 0xff;
            // A zero group ID is also treated as tamper detection.
            if (groupId == 0) {
                postEvent(WVEvent.InitializeFailed, WVStatus.TamperDetected,
                        "serror (13) ", params);
                return;
            }
        } catch (Exception e) {
            postEvent(WVEvent.InitializeFailed, WVStatus.TamperDetected,
                    "serror (14) " + e.getMessage(), params);
            return;
        }

        try {
            // The token interleaves nibbles and six-bit fields of the group and session IDs with
            // four filler characters from randomizer; those draws follow the one used for
            // getStatus. The six-bit fields can reach 63 and wrap modulo 62, so 62 and 63 encode
            // the same as 0 and 1.
            validateWithServer(new StringBuffer()
                    .append(encodeBase62Char(groupId & 0xf))
                    .append(encodeBase62Char(randomizer.nextInt(62)))
                    .append(encodeBase62Char((sessionId & 0xf000000) >>> 24))
                    .append(encodeBase62Char((sessionId & 0xf0) >>> 4))
                    .append(encodeBase62Char(randomizer.nextInt(62)))
                    .append(encodeBase62Char((groupId & 0xf000000) >>> 24))
                    .append(encodeBase62Char((sessionId & 0x3f00) >>> 8))
                    .append(encodeBase62Char((groupId & 0xf0) >>> 4))
                    .append(encodeBase62Char((sessionId & 0xf0000000) >>> 28))
                    .append(encodeBase62Char(randomizer.nextInt(62)))
                    .append(encodeBase62Char((groupId & 0x3f00) >>> 8))
                    .append(encodeBase62Char(sessionId & 0xf))
                    .append(encodeBase62Char((groupId & 0xf0000000) >>> 28))
                    .append(encodeBase62Char(randomizer.nextInt(62)))
                    .toString());
        } catch (StatusException e) {
            // A validation failure is reported with the server's own status and message rather
            // than as tamper detection.
            postEvent(WVEvent.InitializeFailed, e.status, e.getMessage(), params);
            return;
        }

        // The session is opened only after every check above has passed.
        session.open();

        postEvent(WVEvent.Initialized, WVStatus.OK, null, params);
    }
}
