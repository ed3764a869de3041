// Stand-in for Minecraft, not the library itself.
package net.minecraft.util;

import java.util.Random;

/**
 * Only four methods; Minecraft's RandomSource offers many more.
 */
public interface RandomSource {
    static RandomSource create(long seed) {
        return new Seeded(new Random(seed));
    }

    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    record Seeded(Random random) implements RandomSource {
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        public long nextLong() {
            return random.nextLong();
        }

        public float nextFloat() {
            return random.nextFloat();
        }

        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
