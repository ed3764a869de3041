// Stand-in host: one particle send of a server level.
package standin;

public record ParticleRecord(String type, double x, double y, double z, int count) {
}
