/*
 * Lists four device identifier kinds: IMEI, UDID, SN and EMPTY.
 */
package unnamed;

public enum DeviceIdType {
    IMEI,
    UDID,
    SN,
    EMPTY
}
