package com.galvovex.typefacescan.Tools.aesEncrypt;

import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Offers a "SHA1PRNG" SecureRandom where the platform's old "Crypto" provider is gone (API 24
 * on). It draws from the platform's default SecureRandom.
 */
public class CryptoProvider extends Provider {

    @SuppressWarnings("deprecation")
    public CryptoProvider() {
        super("Crypto", 1.0, "SHA1PRNG SecureRandom");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }

    public static final class Sha1Prng extends SecureRandomSpi {
        private final SecureRandom random = new SecureRandom();

        @Override
        protected void engineSetSeed(byte[] seed) {
            random.setSeed(seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            random.nextBytes(bytes);
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            return random.generateSeed(numBytes);
        }
    }
}
