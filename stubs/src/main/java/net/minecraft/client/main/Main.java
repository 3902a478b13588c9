// Stand-in for the game client with NeoForge: loads the mod as the loader does and feeds it a player's keys and clicks from standard input.
package net.minecraft.client.main;

import com.fenbevio.kubejs_recipes_create.KubejsRecipesCreate;
import com.mojang.blaze3d.platform.InputConstants;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    /** An 854 x 480 window at GUI scale 2. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;
    private static final int GUI_SCALE = 2;

    private final Minecraft minecraft = new Minecraft(GUI_WIDTH, GUI_HEIGHT);
    private BufferedImage frame;
    private GuiGraphics frameGraphics;
    private int mouseX;
    private int mouseY;

    public static void main(String[] args) throws IOException {
        Main host = new Main();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.run(line);
        }
    }

    /** Loads the mod in the loader's order; the mod's registers bind once, so one host runs in a JVM. */
    public Main() throws IOException {
        IEventBus modBus = BusBuilder.builder().build();
        new KubejsRecipesCreate(modBus, new ModContainer());
        Language.getInstance().load(KubejsRecipesCreate.class.getAnnotation(Mod.class).value());

        // Only the menu registry gets a RegisterEvent here, while the loader fires one for each
        // registry.
        modBus.post(new RegisterEvent(Registries.MENU));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());

        minecraft.level = new ClientLevel();
        minecraft.player = new Player();
        PacketDistributor.serverPlayer = new ServerPlayer();
        render();
    }

    /** Runs one command, then one client tick and one frame at the mouse. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        Screen screen = minecraft.screen;
        try {
            switch (words[0]) {
                case "" -> { }
                case "key" -> key(words[1]);
                case "type" -> {
                    for (char c : line.trim().substring(4).trim().toCharArray()) {
                        if (minecraft.screen != null) minecraft.screen.charTyped(c, 0);
                    }
                }
                case "give" -> give(line.trim().split("\\s+", 4));
                case "click" -> click(number(words[1]), number(words[2]), words.length > 3 ? (int) number(words[3]) : 0);
                case "clickslot" -> {
                    AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
                    Slot slot = container.getMenu().slots.get((int) number(words[1]));
                    click(container.getGuiLeft() + slot.x + 8, container.getGuiTop() + slot.y + 8, words.length > 2 ? (int) number(words[2]) : 0);
                }
                case "drag" -> {
                    double x2 = number(words[3]);
                    double y2 = number(words[4]);
                    moveTo(number(words[1]), number(words[2]));
                    screen.mouseClicked(mouseX, mouseY, 0);
                    // The game sends many drag events with small deltas as the mouse moves, but
                    // here one event carries the whole move, so a widget sees the full distance at
                    // once.
                    screen.mouseDragged(x2, y2, 0, x2 - mouseX, y2 - mouseY);
                    moveTo(x2, y2);
                    screen.mouseReleased(x2, y2, 0);
                }
                case "scroll" -> {
                    moveTo(number(words[1]), number(words[2]));
                    screen.mouseScrolled(mouseX, mouseY, 0, number(words[3]));
                }
                case "move" -> moveTo(number(words[1]), number(words[2]));
                case "screenshot" -> ImageIO.write(frame, "png", new File(words[1]));
                default -> System.out.println("Unknown command: " + words[0]);
            }
        } catch (NumberFormatException e) {
            System.out.println("Bad number in: " + line.trim());
        } catch (IndexOutOfBoundsException e) {
            System.out.println("Missing argument or no such slot in: " + line.trim());
        } catch (NullPointerException | ClassCastException e) {
            System.out.println("No container screen is open for: " + line.trim());
        } catch (IllegalArgumentException | IOException e) {
            System.out.println(e.getMessage());
        }
        // The game ticks the screen twenty times a second, independent of input, but here exactly
        // one tick follows each command, even an empty line.
        if (minecraft.screen != null) minecraft.screen.tick();
        render();
    }

    private void key(String name) {
        int keyCode = switch (name.toUpperCase()) {
            case "ESCAPE" -> InputConstants.KEY_ESCAPE;
            case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
            default -> {
                if (name.length() != 1 || !Character.isLetter(name.charAt(0))) throw new IllegalArgumentException("Unknown key: " + name);
                yield Character.toUpperCase(name.charAt(0));
            }
        };
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(keyCode, 0, 0);
        } else {
            KeyMapping.click(keyCode);
            NeoForge.EVENT_BUS.post(new InputEvent.Key());
        }
    }

    /** As /give does: into the local player's inventory. */
    private void give(String[] words) {
        CompoundTag components = words.length > 3 ? TagParser.parseTag(words[3]) : new CompoundTag();
        int count = words.length > 2 ? (int) number(words[2]) : 1;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1])), count, components);
        // The game's /give drops what does not fit as an item in the world, but here a false from
        // add only prints a line.
        if (!minecraft.player.getInventory().add(stack)) System.out.println("Inventory full");
    }

    private void click(double x, double y, int button) {
        moveTo(x, y);
        if (minecraft.screen == null) return;
        minecraft.screen.mouseClicked(x, y, button);
        minecraft.screen.mouseReleased(x, y, button);
    }

    private void moveTo(double x, double y) {
        // The game keeps the mouse position as doubles, but here it is cut to whole GUI units for
        // rendering, while the handlers still get the double values.
        mouseX = (int) x;
        mouseY = (int) y;
        if (minecraft.screen != null) minecraft.screen.mouseMoved(x, y);
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    private void render() {
        frame = new BufferedImage(GUI_WIDTH * GUI_SCALE, GUI_HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_ARGB);
        frameGraphics = new GuiGraphics(frame, GUI_SCALE);
        frameGraphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF6C9BD2);
        if (minecraft.screen != null) minecraft.screen.render(frameGraphics, mouseX, mouseY, 0);
    }

    /** The texts drawn in the last frame, in order. */
    public List<String> frameText() {
        return frameGraphics.texts();
    }
}
