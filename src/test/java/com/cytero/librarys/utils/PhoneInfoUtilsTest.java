/*
 * Checks PhoneInfoUtils under Robolectric by driving the shadowed TelephonyManager and the Build
 * values. The tests expect getDeviceId to use the first non-empty source among the machine's MAC
 * address, the telephony device id, the SIM serial and the stored UUID. They also expect it to
 * keep its first answer in a static field, which is why that field is cleared before each test.
 */
package com.cytero.librarys.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfoUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    /** A wlan0 on the machine comes first, before any other source. */
    private final String mac = PhoneInfoUtils.getMacAddress();

    @Before
    public void clearCachedDeviceId() {
        // Without this, an id cached by an earlier test would come back and the source-order
        // assertions would see a stale value.
        ReflectionHelpers.setStaticField(PhoneInfoUtils.class, "mDeviceId", null);
    }

    /**
     * When the machine running the tests has a MAC address, every device-id expectation becomes
     * that address; otherwise the telephony-based value applies.
     */
    private String orMac(String expected) {
        return StringUtils.isEmpty(mac) ? expected : mac;
    }

    @Test
    public void modelAndVersionComeFromBuild() {
        ShadowBuild.setModel("Pixel 9");
        ShadowBuild.setVersionRelease("15");
        assertEquals("Pixel 9", PhoneInfoUtils.getModel());
        assertEquals("15", PhoneInfoUtils.getSystemVerison());
    }

    @Test
    public void deviceIdTakesTheFirstSourceThatIsSet() {
        telephony.setDeviceId("355000000000001");
        telephony.setSimSerialNumber("8986000000000000001");
        assertEquals(orMac("355000000000001"), PhoneInfoUtils.getDeviceId(context));
        telephony.setDeviceId(null);
        assertEquals(orMac("8986000000000000001"), PhoneInfoUtils.getDeviceId(context));
        telephony.setSimSerialNumber(null);
        assertEquals(orMac(PhoneInfoUtils.getUUID(context)), PhoneInfoUtils.getDeviceId(context));
    }

    @Test
    public void deviceIdFallsBackToTheCachedUuidWhenThePhoneCannotBeRead() {
        telephony.setReadPhoneStatePermission(false);
        String deviceId = PhoneInfoUtils.getDeviceId(context);
        assertEquals(orMac(PhoneInfoUtils.getUUID(context)), deviceId);
        telephony.setReadPhoneStatePermission(true);
        telephony.setDeviceId("355000000000001");
        // The id worked out while permission was denied stays cached, so a device id that becomes
        // readable later does not replace it.
        assertEquals(deviceId, PhoneInfoUtils.getDeviceId(context));
    }

    @Test
    public void uuidIsStoredAndStaysTheSame() {
        String uuid = PhoneInfoUtils.getUUID(context);
        assertFalse(uuid.isEmpty());
        // The UUID is expected under the preference key UUID, so new XmlUtils instances read the
        // same value.
        assertEquals(uuid, XmlUtils.getInstance(context).getKeyStringValue("UUID", ""));
        assertEquals(uuid, PhoneInfoUtils.getUUID(context));
    }
}
