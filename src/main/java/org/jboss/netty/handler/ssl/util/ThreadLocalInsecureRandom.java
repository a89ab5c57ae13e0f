/*
 * A SecureRandom whose random methods all delegate to the calling thread's ThreadLocalRandom,
 * giving fast output that is not cryptographically strong. Seeds are ignored, and generateSeed
 * returns ordinary random bytes. The private constructor leaves the shared INSTANCE as the only
 * object.
 */
package org.jboss.netty.handler.ssl.util;

import java.security.SecureRandom;
import java.util.Random;

import org.jboss.netty.util.internal.ThreadLocalRandom;

final class ThreadLocalInsecureRandom extends SecureRandom {

    /**
     * Can be shared across threads because each call draws from its own thread's generator.
     */
    private static final SecureRandom INSTANCE = new ThreadLocalInsecureRandom();

    private ThreadLocalInsecureRandom() {
    }

    /**
     * Looked up on every call, so results always come from the current thread's generator.
     */
    private static Random random() {
        return ThreadLocalRandom.current();
    }

    @Override
    public String getAlgorithm() {
        return "insecure";
    }

    @Override
    public void setSeed(byte[] seed) {
        // Seeding is ignored.
    }

    @Override
    public void setSeed(long seed) {
        // Seeding is ignored.
    }

    @Override
    public void nextBytes(byte[] bytes) {
        random().nextBytes(bytes);
    }

    @Override
    public byte[] generateSeed(int numBytes) {
        // A negative numBytes fails here when the array is created.
        byte[] seed = new byte[numBytes];
        random().nextBytes(seed);
        return seed;
    }

    @Override
    public int nextInt() {
        return random().nextInt();
    }

    @Override
    public int nextInt(int n) {
        // As in java.util.Random, n must be positive, and the result lies in 0 to n-1.
        return random().nextInt(n);
    }

    @Override
    public boolean nextBoolean() {
        return random().nextBoolean();
    }

    @Override
    public long nextLong() {
        return random().nextLong();
    }

    @Override
    public float nextFloat() {
        return random().nextFloat();
    }

    @Override
    public double nextDouble() {
        return random().nextDouble();
    }

    @Override
    public double nextGaussian() {
        return random().nextGaussian();
    }
}
