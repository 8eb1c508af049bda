/*
 * Supplies the device model and OS release as strings, and builds a device identifier. getDeviceId
 * tries each source in turn and returns the first non-empty one: the wlan0 MAC read through a
 * shell command, then the telephony IMEI, then the SIM serial, then a UUID persisted through
 * XmlUtils. Only a result reached after every source is empty, or after one throws, is kept in the
 * static mDeviceId cache.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.UUID;

public class PhoneInfoUtils {
    /**
     * Set only at the end of getDeviceId; once set, later calls return it without doing any
     * lookup.
     */
    private static String mDeviceId;

    public static String getModel() {
        // Gives an empty string instead of null, so callers can concatenate or compare the result
        // directly.
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemVerison() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        if (mDeviceId != null) {
            return mDeviceId;
        }

        StringBuilder dId = new StringBuilder();
        // Any exception here lands in the catch below and falls back to the stored UUID; for
        // example, a null TelephonyManager or a SecurityException from the telephony getters.
        try {
            String mac = getMacAddress();
            if (!com.cmstop.ctmediacloud.util.StringUtils.isEmpty(mac)) {
                dId.append(mac);
                // Each early return like this one hands back the value without storing it in
                // mDeviceId, so the next call repeats the lookup.
                return dId.toString();
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!com.cmstop.ctmediacloud.util.StringUtils.isEmpty(imei)) {
                dId.append(imei);
                return dId.toString();
            }

            String simSerialNo = tm.getSimSerialNumber();
            if (!com.cmstop.ctmediacloud.util.StringUtils.isEmpty(simSerialNo)) {
                dId.append(simSerialNo);
                return dId.toString();
            }
            String uuid = getUUID(context);
            if (!com.cmstop.ctmediacloud.util.StringUtils.isEmpty(uuid)) {
                dId.append(uuid);
                return dId.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            dId.append(getUUID(context));
        }
        // Reached only when every source was empty or an exception was thrown; the result is
        // cached even if it is empty.
        mDeviceId = dId.toString();
        return mDeviceId;
    }

    /**
     * Runs cat on the wlan0 address file and returns its first line trimmed. It returns null when
     * there is no output or an IOException occurs, and finally destroys the process whenever one
     * was started.
     */
    public static String getMacAddress() {
        String mac_address = null;
        String query = "cat /sys/class/net/wlan0/address";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(query);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(reader);
            String str = input.readLine();
            if (str != null) {
                mac_address = str.trim();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return mac_address;
    }

    /**
     * Returns the value stored under key "UUID", generating and saving a random one on first use,
     * so repeated calls give the same value while that storage keeps it.
     */
    public static String getUUID(Context context) {
        XmlUtils xmlUtils = XmlUtils.getInstance(context);
        String uuid = xmlUtils.getKeyStringValue("UUID", "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            xmlUtils.saveKey("UUID", uuid);
        }
        return uuid;
    }

}
