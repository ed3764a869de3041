// Stand-in host: one sound heard in the world, by the way it was played ("level", "packet" or "local").
package standin;

public record SoundRecord(long gameTime, String id, String via, double x, double y, double z, float volume, float pitch) {
}
