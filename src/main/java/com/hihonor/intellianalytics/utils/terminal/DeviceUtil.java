/*
 * Reports device and OS facts from android.os.Build and from system properties, most of them read
 * through SystemPropertiesUtils so a failed read gives a default. The product type is read once
 * when the class loads and later mapped to a device category. The UDID is fetched by reflection
 * from a vendor Build class and is "" when that fails.
 */
package com.hihonor.intellianalytics.utils.terminal;

import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceUtil {
    private static final String BUILD_EX = "com.hihonor.android.os.Build";

    private static final String EMPTY_STRING = "";

    private static final String GET_UDID_METHOD = "getUDID";

    private static final String HN_VENDOR = "msc.sys.vendor";

    private static final String PROPERTY_PRODUCT_TYPE = "ro.build.characteristics";

    private static final String TAG = "DeviceUtil";

    private static final String USER_TYPE_PROPERTY = "ro.logsystem.usertype";

    /**
     * Read once at class load, so any later change to the property is not seen by getDeviceType.
     */
    private static String productType = SystemPropertiesUtils.getProp(PROPERTY_PRODUCT_TYPE, EMPTY_STRING);

    /**
     * 将构造器置为私有，防止实例化
     */
    private DeviceUtil() {
    }

    /**
     * 获取设备型号
     *
     * @return String deviceModel
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备名称，型号为空时返回产品名
     *
     * @return 返回deviceName
     */
    public static String getDeviceName() {
        String currentModel = Build.MODEL;
        if (!TextUtils.isEmpty(currentModel)) {
            return currentModel;
        }
        return Build.PRODUCT;
    }

    /**
     * 获取设备类型
     *
     * @return String deviceType
     */
    public static String getDeviceType() {
        // Maps the cached type to a category: empty gives "phone", "tablet" in any case (e.g.
        // "TABLET") gives "pad", "default" gives "phone", and any other value is returned
        // unchanged.
        if (TextUtils.isEmpty(productType)) {
            RunLog.w(TAG, "productType is empty");
            return "phone";
        } else if ("tablet".equalsIgnoreCase(productType)) {
            return "pad";
        } else if ("default".equalsIgnoreCase(productType)) {
            return "phone";
        }
        return productType;
    }

    /**
     * 获取设备操作系统版本
     *
     * @return String osVersion
     */
    public static String getOsVersion() {
        if (Build.VERSION.RELEASE == null) {
            return EMPTY_STRING;
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取ROM版本
     *
     * @return String romVersion
     */
    public static String getRomVersion() {
        String displayStr = Build.DISPLAY;
        if (displayStr == null) {
            return EMPTY_STRING;
        }
        return Build.DISPLAY;
    }

    /**
     * 获取系统版本
     *
     * @return String sysVersion
     */
    public static String getSysVersion() {
        return SystemPropertiesUtils.getProp("ro.build.version.magic", EMPTY_STRING);
    }

    /**
     * 获取设备UDID
     *
     * @return String udid
     */
    public static String getUdid() {
        String udid = EMPTY_STRING;
        try {
            Class<?> buildClass = Class.forName(BUILD_EX);
            Method getSNMethod = buildClass.getDeclaredMethod(GET_UDID_METHOD);
            // getUDID is called with no instance; the class object is passed only as the receiver
            // argument, which a static method ignores.
            Object deviceUDID = getSNMethod.invoke(buildClass);
            // A non-String or null return leaves udid as "", the same result as the reflective
            // failures caught below.
            if (deviceUDID instanceof String) {
                udid = (String) deviceUDID;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            RunLog.e(TAG, "method getUdid, get uid failed ", e);
        }
        return udid;
    }

    /**
     * 获取用户类型，属性值为3或5时返回"1"，否则返回"0"
     *
     * @return userType
     */
    public static String getUserType() {
        String userType = SystemPropertiesUtils.getProp(USER_TYPE_PROPERTY, "");
        String result;
        // For example, "3" or "5" gives "1", while "0", an unset property (read as "") or any
        // other value gives "0". RunLog reads the same property but counts only "3" as debug.
        switch (userType) {
            case "3":
            case "5":
                result = "1";
                break;
            default:
                result = "0";
        }
        return result;
    }

    /**
     * <p>
     * <b>功能:</b> 获取供应商信息
     * </p>
     *
     * @return value
     */
    public static String getVendorValue() {
        // Calls the vendor class directly instead of going through SystemPropertiesUtils, so this
        // path has no reflective fallback.
        return SystemPropertiesEx.get(HN_VENDOR, EMPTY_STRING);
    }


}
