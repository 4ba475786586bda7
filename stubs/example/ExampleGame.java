// The example game: plays the game's part around the mod, and no more. It starts the mod as Fabric
// Loader does, puts a player with an empty inventory in a 960x540 (scaled) window, then takes
// commands from standard input, one a line, and prints what happens (see README.md).
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;

public class ExampleGame {
    public final class_310 client = new class_310(960, 540);
    private int mouseX, mouseY;

    /** Creates each client entrypoint that fabric.mod.json names and initializes it, then joins a world. */
    public ExampleGame() throws IOException, ReflectiveOperationException {
        try (Reader modJson = new InputStreamReader(ExampleGame.class.getClassLoader().getResourceAsStream("fabric.mod.json"))) {
            for (JsonElement entrypoint : JsonParser.parseReader(modJson).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client"))
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
        }
        client.field_1724 = new class_746();
        client.field_1761 = new class_636();
    }

    public static void main(String[] args) throws Exception {
        ExampleGame game = new ExampleGame();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            if (!line.isBlank()) game.run(line.trim());
    }

    /** The player's stack in one of the mod's slots: 0-35, 100-103 (boots to helmet), 150 (offhand). */
    public class_1799 stack(int slot) {
        return client.field_1724.method_31548().method_5438(slotIndex(slot));
    }

    public void run(String line) throws IOException, InterruptedException {
        String[] word = line.split(" ");
        class_437 screen = client.field_1755;
        if (word.length > 2 && word[0].matches("click|move|scroll")) {
            mouseX = Integer.parseInt(word[1]);
            mouseY = Integer.parseInt(word[2]);
        }
        switch (word[0]) {
            case "give" -> client.field_1724.method_31548().stacks[slotIndex(Integer.parseInt(word[1]))] = new class_1799(
                class_7923.field_41178.method_10223(class_2960.method_60654(word[2])), word.length > 3 ? Integer.parseInt(word[3]) : 1);
            case "inv" -> {
                for (int slot = 0; slot <= 150; slot++)
                    if ((slot <= 35 || slot >= 100 && slot <= 103 || slot == 150) && !stack(slot).method_7960())
                        System.out.println("slot " + slot + ": " + stack(slot));
            }
            // Letter keys have their upper-case character as key code.
            case "key" -> {
                int code = Character.toUpperCase(word[1].charAt(0));
                KeyBindingHelper.REGISTERED.stream().filter(k -> k.code == code).forEach(class_304::press);
                // Each key command runs exactly one end-of-tick event; the game itself ticks about
                // 20 times a second without any input.
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            // Sleeping runs no ticks and draws no frames, unlike the game, so only code that reads
            // the clock sees the time pass.
            case "wait" -> Thread.sleep(Long.parseLong(word[1]));
            case "move" -> {}
            case "click" -> { if (screen != null) screen.method_25402(mouseX, mouseY, word.length > 3 ? Integer.parseInt(word[3]) : 0); }
            case "scroll" -> { if (screen != null) screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(word[3])); }
            case "type" -> { if (screen != null) line.substring(5).chars().forEach(c -> screen.method_25400((char) c, 0)); }
            case "keycode" -> { if (screen != null) screen.method_25404(Integer.parseInt(word[1]), 0, 0); }
            case "effect" -> client.field_1773.loadPostProcessor();
            case "resize" -> {
                client.width = Integer.parseInt(word[1]);
                client.height = Integer.parseInt(word[2]);
                client.field_1773.method_3169(client.width, client.height);
                if (screen != null) screen.method_25423(client, client.width, client.height);
            }
            case "frame" -> frame(word.length > 1 ? word[1] : null);
            default -> System.out.println("unknown command: " + line);
        }
    }

    private static int slotIndex(int slot) { return slot < 100 ? slot : slot == 150 ? 40 : slot - 64; }

    /** One frame: the game renderer's render, the HUD, then the open screen; prints what it drew. */
    public class_332 frame(String file) throws IOException {
        // The tick delta is always 1 here; in the game it is the fraction of the current tick
        // elapsed, from 0 to 1.
        class_9779 tickCounter = ignoreFreeze -> 1f;
        client.field_1773.method_3192(tickCounter, true);
        class_332 context = new class_332(client.width, client.height);
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        if (client.field_1755 != null) client.field_1755.method_25394(context, mouseX, mouseY, 1f);
        context.texts.forEach(text -> System.out.println("text " + text));
        System.out.println("screen: " + (client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName())
            + ", post effect: " + (client.field_1773.method_3183() == null ? "off" : "on"));
        if (file != null) ImageIO.write(context.image, "png", new File(file));
        return context;
    }
}
