// Stand-in for the game's GameRenderer (class_757): a post-processing effect that is on or off. Its
// render and resize first call, at their head, the @Inject handlers of the mixins that the mods'
// mixin configs list for this class: the part of the game's mixin system that the mod needs.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class class_757 {
    private class_279 postProcessor;
    private List<Object> mixins;

    public void method_3192(class_9779 tickCounter, boolean tick) { injectHead("method_3192", tickCounter, tick); }

    public void method_3169(int width, int height) { injectHead("method_3169", width, height); }

    public class_279 method_3183() { return postProcessor; }

    public void method_3207() { postProcessor = null; }

    /** Loads a post-processing effect, as a screen's blur does. */
    public void loadPostProcessor() { postProcessor = new class_279(); }

    private void injectHead(String target, Object... args) {
        try {
            if (mixins == null) mixins = loadMixins();
            for (Object mixin : mixins)
                for (Method handler : mixin.getClass().getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    if (inject == null || !Arrays.asList(inject.method()).contains(target)) continue;
                    Object[] withInfo = Arrays.copyOf(args, args.length + 1);
                    withInfo[args.length] = new CallbackInfo(target, false);
                    handler.setAccessible(true);
                    handler.invoke(mixin, withInfo);
                }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An instance of each mixin class that fabric.mod.json's mixin configs list with this class as its target. */
    private List<Object> loadMixins() throws ReflectiveOperationException, IOException {
        List<Object> found = new ArrayList<>();
        for (JsonElement config : readJson("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject mixinConfig = readJson(config.getAsString());
            List<JsonElement> names = new ArrayList<>();
            for (String side : new String[] {"mixins", "client"})
                if (mixinConfig.has(side)) mixinConfig.getAsJsonArray(side).forEach(names::add);
            for (JsonElement name : names) {
                String className = mixinConfig.get("package").getAsString() + "." + name.getAsString();
                ClassNode node = new ClassNode();
                try (InputStream in = resource(className.replace('.', '/') + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                boolean targetsThis = node.invisibleAnnotations != null && node.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
                    .anyMatch(a -> ((List<?>) a.values.get(a.values.indexOf("value") + 1)).contains(Type.getType(class_757.class)));
                if (targetsThis) found.add(Class.forName(className).getDeclaredConstructor().newInstance());
            }
        }
        return found;
    }

    private static JsonObject readJson(String resource) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(resource(resource))) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static InputStream resource(String name) {
        return class_757.class.getClassLoader().getResourceAsStream(name);
    }
}
