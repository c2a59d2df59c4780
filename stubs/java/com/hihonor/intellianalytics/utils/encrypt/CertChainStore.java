// Stand-in for the device PKI behind the intelli-analytics access SDK (the device key and its
// certificate chain, which a phone keeps in its hardware key store; not available here): a device
// EC P-256 key made once per process with a self-signed certificate for it. generateCertChain gives
// the chain (Base64 DER certificates joined by ","), generateNewCertChain replaces key and
// certificate, sign signs with the key (SHA256withECDSA, Base64).
package com.hihonor.intellianalytics.utils.encrypt;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Date;
import java.util.Optional;
import java.util.UUID;

public final class CertChainStore {
    private static KeyPair keyPair;
    private static String certChain;

    private CertChainStore() {
    }

    public static synchronized Optional<String> generateCertChain() {
        if (certChain == null) {
            return generateNewCertChain();
        }
        return Optional.of(certChain);
    }

    public static synchronized Optional<String> generateNewCertChain() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair pair = generator.generateKeyPair();
            X500Name subject = new X500Name("CN=device-" + UUID.randomUUID());
            long now = System.currentTimeMillis();
            X509CertificateHolder cert = new JcaX509v3CertificateBuilder(subject, BigInteger.valueOf(now), new Date(now - 60_000L),
                    new Date(now + 365L * 24 * 3600 * 1000), subject, pair.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate()));
            keyPair = pair;
            certChain = Base64.getEncoder().encodeToString(cert.getEncoded());
            return Optional.of(certChain);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static synchronized Optional<String> sign(byte[] data) {
        if (keyPair == null && !generateCertChain().isPresent()) {
            return Optional.empty();
        }
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(data);
            return Optional.of(Base64.getEncoder().encodeToString(signature.sign()));
        } catch (Exception e) {
            return Optional.empty();
        }
    }
}
