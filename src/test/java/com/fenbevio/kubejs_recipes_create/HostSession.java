package com.fenbevio.kubejs_recipes_create;

import com.fenbevio.kubejs_recipes_create.client.screen.RecipeMakerScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

/**
 * The one game host of the test JVM (the mod's registers bind once), driven by the host's own
 * commands.
 */
final class HostSession {
    private static final String SETUP_LOG;
    static final Main HOST;

    /** The sidebar's tabs by category, top to bottom. */
    private static final int[][] TABS = {
        {0, 1, 2, 3, 4, 5},
        {7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19},
        {30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41},
        {20, 21, 22}
    };

    static {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            HOST = new Main();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setErr(err);
        }
        SETUP_LOG = log.toString(StandardCharsets.UTF_8);
    }

    private HostSession() {
    }

    static String setupLog() {
        return SETUP_LOG;
    }

    /** Runs the commands and returns what they printed. */
    static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) {
                HOST.run(command);
            }
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** A fresh Recipe Maker: closes any screen, empties the inventory and presses K. */
    static RecipeMakerScreen open() {
        run("key ESCAPE");
        Minecraft.getInstance().player.getInventory().clearContent();
        run("key K", "move 0 0");
        return (RecipeMakerScreen) Minecraft.getInstance().screen;
    }

    /**
     * Chooses a tab in the sidebar as a player does: expands its category, scrolls the wheel when
     * the tab is below the 140 px list, clicks it, then scrolls back and collapses the category.
     */
    static void tab(int mode) {
        for (int category = 0; category < TABS.length; category++) {
            for (int i = 0; i < TABS[category].length; i++) {
                if (TABS[category][i] != mode) continue;
                int row = category + 1 + i;
                int overflow = (TABS.length + TABS[category].length) * 20 - 140;
                int notches = 0;
                int scroll = 0;
                while (row * 20 - scroll > 120) {
                    notches++;
                    scroll = (int) ((float) (notches * 0.1) * overflow);
                }
                run("click 78 " + (20 + 20 * category), "scroll 78 50 " + -notches, "click 78 " + (20 + 20 * row - scroll),
                        "scroll 78 50 " + notches, "click 78 " + (20 + 20 * category));
                return;
            }
        }
        throw new IllegalArgumentException("No tab for mode " + mode);
    }

    /** Gives the item and carries it from the first hotbar slot (menu index 109) into the menu slot. */
    static void put(String item, int slot) {
        run("give " + item, "clickslot 109", "clickslot " + slot);
    }

    static String clipboard() {
        return Minecraft.getInstance().keyboardHandler.getClipboard();
    }

    /** Clicks Export at its place in this mode and returns the copied text. */
    static String export(int x, int y) {
        run("click " + x + " " + y);
        return clipboard();
    }
}
