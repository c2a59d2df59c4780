/*
 * Reads the PermissionEntry that SdkCommonUtil.getConfigEntry returns for the held package and
 * permission names, giving "" or 0 when there is none. Each getter repeats the lookup with the
 * fields' current values.
 */
package unnamed;

public final class PermissionQuery extends SdkCommonUtil {
    public String packageName;
    public String permissionName;

    /**
     * Both fields are public and mutable, and every getter reads them afresh.
     */
    public PermissionQuery(String packageName, String permission) {
        this.packageName = packageName;
        this.permissionName = permission;
    }

    public final String getEntryName() {
        PermissionEntry configEntry = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        return configEntry != null ? configEntry.name : "";
    }

    // Bit 2: system, bit 1: signed, bit 0: enabled
    public final int getFlags() {
        PermissionEntry configEntry = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        int flags = (configEntry != null && configEntry.system) ? 4 : 0;
        PermissionEntry configEntry2 = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        flags = flags | ((configEntry2 != null && configEntry2.signed) ? 2 : 0);
        PermissionEntry configEntry3 = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        // Example: a system, enabled, unsigned entry gives 4 | 0 | 1 = 5, and no entry gives 0.
        return flags | ((configEntry3 == null || !configEntry3.enabled) ? 0 : 1);
    }

    public final String createAesRandomKey() {
        PermissionEntry configEntry = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        return configEntry != null ? configEntry.aesRandomKey : "";
    }

    public final String createAssemblyKey() {
        PermissionEntry configEntry = SdkCommonUtil.getConfigEntry(this.packageName, this.permissionName);
        return configEntry != null ? configEntry.assemblyKey : "";
    }
}
