/*
 * Builds ChaCha20 block states for 192-bit nonces. It first derives a subkey from the stored key
 * and the first four nonce words, then fills a fresh state with that subkey, the block counter and
 * the last two nonce words. f() returns 24, matching the 192-bit check in c().
 */
package unnamed;

import java.security.InvalidKeyException;
import java.util.Arrays;

public final class XChaCha20Engine extends ChaCha20Base {
        public XChaCha20Engine(byte[] key, int counter) throws InvalidKeyException {
        super(key, counter);
    }

    @Override
    public final int f() {
        return 24;
    }

    @Override
    public final int[] c(int[] nonce, int counter) {
        // The nonce arrives as 32-bit words, so six words make 192 bits; a three-word nonce is
        // rejected and reported as a 96-bit nonce.
        if (nonce.length == 6) {
            int[] state = new int[16];
            int[] key = this.a;
            // Derive a subkey from the key and the first four nonce words
            int[] subkeyState = new int[16];
            ChaCha20Base.i(subkeyState, key);
            subkeyState[12] = nonce[0];
            subkeyState[13] = nonce[1];
            subkeyState[14] = nonce[2];
            subkeyState[15] = nonce[3];
            ChaCha20Base.j(subkeyState);
            // Words 12 to 15 are copied into 4 to 7 so that the first eight words, 0 to 3 and the
            // former 12 to 15, can be taken as the subkey with one copy.
            subkeyState[4] = subkeyState[12];
            subkeyState[5] = subkeyState[13];
            subkeyState[6] = subkeyState[14];
            subkeyState[7] = subkeyState[15];
            int[] subkey = Arrays.copyOf(subkeyState, 8);
            ChaCha20Base.i(state, subkey);
            // Only the last two nonce words are left after the subkey step, so word 13 is zeroed
            // and words 14 and 15 take them.
            state[12] = counter;
            state[13] = 0;
            state[14] = nonce[4];
            state[15] = nonce[5];
            return state;
        }
        throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", Integer.valueOf(nonce.length * 32)));
    }
}
