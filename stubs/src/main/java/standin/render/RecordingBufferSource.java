// Stand-in host: a MultiBufferSource that keeps every vertex written, per render type, for tests to read.
package standin.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class RecordingBufferSource implements MultiBufferSource {
    public record Vertex(float x, float y, float z, int colour, float u, float v, int overlay, int light,
            float normalX, float normalY, float normalZ) {
    }

    /** The buffer of one render type; it records what is written to it. */
    public static final class Buffer implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();

        @Override
        public void addVertex(float x, float y, float z, int colour, float u, float v, int overlay, int light,
                float normalX, float normalY, float normalZ) {
            vertices.add(new Vertex(x, y, z, colour, u, v, overlay, light, normalX, normalY, normalZ));
        }

        public List<Vertex> vertices() {
            return Collections.unmodifiableList(vertices);
        }
    }

    private final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, t -> new Buffer());
    }

    /** Render types asked for, in first-request order. */
    public Set<RenderType> renderTypes() {
        return Collections.unmodifiableSet(buffers.keySet());
    }

    /** Textures of the render types that received at least one vertex, in first-request order. */
    public List<ResourceLocation> textures() {
        return buffers.entrySet().stream().filter(e -> !e.getValue().vertices.isEmpty())
                .map(e -> e.getKey().texture()).distinct().collect(Collectors.toList());
    }

    public List<Vertex> vertices(RenderType renderType) {
        Buffer buffer = buffers.get(renderType);
        return buffer == null ? List.of() : buffer.vertices();
    }

    /** All vertices written to any render type sampling this texture. */
    public List<Vertex> vertices(ResourceLocation texture) {
        List<Vertex> out = new ArrayList<>();
        buffers.forEach((type, buffer) -> {
            if (texture.equals(type.texture())) out.addAll(buffer.vertices);
        });
        return out;
    }

    public int vertexCount() {
        return buffers.values().stream().mapToInt(b -> b.vertices.size()).sum();
    }

    public void clear() {
        buffers.clear();
    }
}
