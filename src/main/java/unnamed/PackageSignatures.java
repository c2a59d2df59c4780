/*
 * Computes an uppercase hex SHA-256 fingerprint of an installed package's signing certificate, or
 * null when the package is unknown, has no signatures, or no certificate hashes. It first fetches
 * certificates with the API for the running Android version, then hashes them in order until one
 * succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PackageSignatures {
    public static String getSignatureSha256(Context context, String packageName) {
        Signature[] signatureArr;
        List<String> codes = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        int apiLevel = Build.VERSION.SDK_INT;
        try {
            // From Android 11 (R), signing data comes through SigningInfo; older versions read the
            // legacy signatures field instead.
            if (apiLevel >= Build.VERSION_CODES.R) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo != null ? packageInfo.signingInfo : null;
                if (signingInfo != null) {
                    // With several signers, all current APK signers are used; with a single
                    // signer, its signing-certificate history is taken instead.
                    if (signingInfo.hasMultipleSigners()) {
                        signatureArr = signingInfo.getApkContentsSigners();
                    } else {
                        signatureArr = signingInfo.getSigningCertificateHistory();
                    }
                } else {
                    signatureArr = null;
                }
            } else {
                PackageInfo packageInfo2 = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatureArr = packageInfo2 != null ? packageInfo2.signatures : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            signatureArr = null;
        }
        if (signatureArr != null && signatureArr.length > 0) {
            for (Signature signature : signatureArr) {
                byte[] signatureBytes = signature.toByteArray();
                String str = null;
                try {
                    byte[] digest = MessageDigest.getInstance("SHA256").digest(signatureBytes);
                    StringBuilder toDigestStringByBinary = new StringBuilder();
                    for (byte b : digest) {
                        // Masking with 255 turns a signed byte into 0–255, and single digits get a
                        // leading zero, so each byte becomes two characters: -1 gives FF, 10 gives
                        // 0A.
                        String hexInt = Integer.toHexString(b & 255).toUpperCase(Locale.US);
                        if (hexInt.length() == 1) {
                            toDigestStringByBinary.append("0");
                        }
                        toDigestStringByBinary.append(hexInt);
                    }
                    str = toDigestStringByBinary.toString();
                } catch (NoSuchAlgorithmException unused) {
                }
                if (str != null) {
                    codes.add(str);
                    // Only the first certificate that hashes is kept, so codes holds at most one
                    // entry and the result reflects the earliest such signature.
                    break;
                }
            }
        }
        if (!codes.isEmpty()) {
            return codes.get(0);
        }
        return null;
    }
}
