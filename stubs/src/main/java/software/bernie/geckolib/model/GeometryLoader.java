// Stand-in for GeckoLib, not the library itself.
package software.bernie.geckolib.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * Reads a Bedrock-style geometry file: "minecraft:geometry"[0] with "description" (texture_width/height,
 * default 64) and "bones" [{name, parent?, pivot?, rotation?, cubes?: [{origin, size, uv}]}]. A cube's "uv" is
 * either [u, v] (box layout) or {"north": {"uv": [u, v], "uv_size": [w, h]}, ...} (faces not named are not drawn).
 * Positions are pixels; vertices are stored in blocks (pixels / 16), UVs divided by the texture size.
 */
final class GeometryLoader {
    private GeometryLoader() {
    }

    /**
     * Reads the file from the classpath, trying the given loader, then the thread's context
     * loader, then this class's loader; GeckoLib reads geometry through the game's resource
     * manager instead, where resource packs can replace it.
     */
    static BakedGeoModel load(ResourceLocation location, ClassLoader preferred) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = preferred == null ? null : preferred.getResourceAsStream(path);
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (in == null && context != null) in = context.getResourceAsStream(path);
        if (in == null) in = GeometryLoader.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalStateException("Geometry file not found on the classpath: " + path);
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return parse(JsonParser.parseReader(reader).getAsJsonObject(), location);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot read geometry " + location + ": " + e.getMessage(), e);
        }
    }

    private static BakedGeoModel parse(JsonObject root, ResourceLocation location) {
        JsonArray geometries = root.getAsJsonArray("minecraft:geometry");
        if (geometries == null || geometries.isEmpty()) throw new IllegalStateException("no minecraft:geometry");
        JsonObject geometry = geometries.get(0).getAsJsonObject();
        JsonObject description = geometry.has("description") ? geometry.getAsJsonObject("description") : new JsonObject();
        int texWidth = description.has("texture_width") ? description.get("texture_width").getAsInt() : 64;
        int texHeight = description.has("texture_height") ? description.get("texture_height").getAsInt() : 64;

        Map<String, JsonObject> json = new LinkedHashMap<>();
        if (geometry.has("bones")) {
            for (JsonElement e : geometry.getAsJsonArray("bones")) {
                JsonObject bone = e.getAsJsonObject();
                json.put(bone.get("name").getAsString(), bone);
            }
        }
        Map<String, GeoBone> built = new LinkedHashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (String name : json.keySet()) build(name, json, built, top, texWidth, texHeight);
        return new BakedGeoModel(List.copyOf(top), texWidth, texHeight);
    }

    private static GeoBone build(String name, Map<String, JsonObject> json, Map<String, GeoBone> built,
            List<GeoBone> top, int texWidth, int texHeight) {
        GeoBone existing = built.get(name);
        if (existing != null) return existing;
        JsonObject b = json.get(name);
        GeoBone parent = null;
        if (b.has("parent")) {
            String parentName = b.get("parent").getAsString();
            if (!json.containsKey(parentName)) throw new IllegalStateException("bone " + name + " has unknown parent " + parentName);
            parent = build(parentName, json, built, top, texWidth, texHeight);
        }
        GeoBone bone = new GeoBone(name, vec(b, "pivot"), vec(b, "rotation"));
        built.put(name, bone);
        if (parent == null) top.add(bone); else parent.getChildBones().add(bone);
        if (b.has("cubes")) {
            for (JsonElement c : b.getAsJsonArray("cubes")) bone.getCubes().add(cube(c.getAsJsonObject(), texWidth, texHeight));
        }
        return bone;
    }

    private static Vector3f vec(JsonObject o, String key) {
        if (!o.has(key)) return new Vector3f();
        JsonArray a = o.getAsJsonArray(key);
        return new Vector3f(a.get(0).getAsFloat(), a.get(1).getAsFloat(), a.get(2).getAsFloat());
    }

    /**
     * Only the origin, size and uv of a cube are read; GeckoLib also bakes a cube's rotation,
     * pivot, inflate and mirror.
     */
    private static GeoCube cube(JsonObject c, int texWidth, int texHeight) {
        Vector3f origin = vec(c, "origin");
        Vector3f size = vec(c, "size");
        float x0 = origin.x / 16f, y0 = origin.y / 16f, z0 = origin.z / 16f;
        float x1 = (origin.x + size.x) / 16f, y1 = (origin.y + size.y) / 16f, z1 = (origin.z + size.z) / 16f;
        List<GeoQuad> quads = new ArrayList<>();
        for (Direction dir : Direction.values()) {
            float[] uv = faceUv(c.get("uv"), dir, size);
            if (uv == null) continue;
            // corners top-left, bottom-left, bottom-right, top-right, seen from outside the face (UP/DOWN: north on top)
            float[][] p = switch (dir) {
                case SOUTH -> new float[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
                case NORTH -> new float[][] {{x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}};
                case EAST -> new float[][] {{x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}};
                case WEST -> new float[][] {{x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}};
                case UP -> new float[][] {{x0, y1, z0}, {x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}};
                case DOWN -> new float[][] {{x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}, {x0, y0, z0}};
            };
            float u0 = uv[0] / texWidth, v0 = uv[1] / texHeight, u1 = uv[2] / texWidth, v1 = uv[3] / texHeight;
            float[][] t = {{u0, v0}, {u0, v1}, {u1, v1}, {u1, v0}};
            GeoVertex[] vertices = new GeoVertex[4];
            for (int i = 0; i < 4; i++) vertices[i] = new GeoVertex(new Vector3f(p[i][0], p[i][1], p[i][2]), t[i][0], t[i][1]);
            quads.add(new GeoQuad(vertices, new Vector3f(dir.getStepX(), dir.getStepY(), dir.getStepZ()), dir));
        }
        return new GeoCube(quads.toArray(GeoQuad[]::new), origin, size);
    }

    /** Pixel rectangle {u0, v0, u1, v1} of a face, or null if the face has no UV. */
    private static float[] faceUv(JsonElement uv, Direction dir, Vector3f size) {
        if (uv == null) return null;
        if (uv.isJsonArray()) {
            float u = uv.getAsJsonArray().get(0).getAsFloat(), v = uv.getAsJsonArray().get(1).getAsFloat();
            float w = size.x, h = size.y, d = size.z;
            return switch (dir) {
                case UP -> new float[] {u + d, v, u + d + w, v + d};
                case DOWN -> new float[] {u + d + w, v, u + d + 2 * w, v + d};
                case EAST -> new float[] {u, v + d, u + d, v + d + h};
                case SOUTH -> new float[] {u + d, v + d, u + d + w, v + d + h};
                case WEST -> new float[] {u + d + w, v + d, u + 2 * d + w, v + d + h};
                case NORTH -> new float[] {u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h};
            };
        }
        JsonObject faces = uv.getAsJsonObject();
        String key = dir.name().toLowerCase(Locale.ROOT);
        if (!faces.has(key)) return null;
        JsonObject face = faces.getAsJsonObject(key);
        JsonArray at = face.getAsJsonArray("uv");
        JsonArray sz = face.getAsJsonArray("uv_size");
        float u = at.get(0).getAsFloat(), v = at.get(1).getAsFloat();
        return new float[] {u, v, u + sz.get(0).getAsFloat(), v + sz.get(1).getAsFloat()};
    }
}
