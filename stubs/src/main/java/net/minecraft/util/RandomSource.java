// Stand-in for Minecraft, not the library itself.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        return new Seeded(new Random(seed));
    }

    static RandomSource create() {
        return new Seeded(new Random());
    }

    int nextInt();

    int nextInt(int bound);

    long nextLong();

    float nextFloat();

    double nextDouble();

    boolean nextBoolean();

    double nextGaussian();

    record Seeded(Random random) implements RandomSource {
        public int nextInt() {
            return random.nextInt();
        }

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

        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        public double nextGaussian() {
            return random.nextGaussian();
        }
    }
}
