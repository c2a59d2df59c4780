/*
 * Adds the BouncyCastle provider to the JCA provider list once, when the class is initialized;
 * reading INIT_FLAG is enough to trigger that.
 */
package unnamed;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 类加载时注册 BouncyCastle 提供者
 */
public final class CryptoProviderInstaller {

    public static final int INIT_FLAG;

    static {
        INIT_FLAG = 0;
        Security.removeProvider("");
        Security.addProvider(new BouncyCastleProvider());
    }

}
