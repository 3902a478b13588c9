/*
 * Checks the rules beneath the exports through the same host helpers: letters in shaped patterns,
 * empty grids, fallbacks for chemical amounts and Create chances, left-out defaults, and what a
 * tab switch resets. The last test screenshots every tab, then compares client and server slot
 * positions and checks each shown slot against the drawn pixels.
 */
package com.fenbevio.kubejs_recipes_create;

import static com.fenbevio.kubejs_recipes_create.HostSession.export;
import static com.fenbevio.kubejs_recipes_create.HostSession.open;
import static com.fenbevio.kubejs_recipes_create.HostSession.put;
import static com.fenbevio.kubejs_recipes_create.HostSession.run;
import static com.fenbevio.kubejs_recipes_create.HostSession.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fenbevio.kubejs_recipes_create.client.screen.RecipeMakerScreen;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules and branches the exports rest on, through the game host. */
class RecipeRulesTest {

    @Test
    void craftingLettersFollowFirstUseAndTrailingCommasAreTrimmed() {
        open();
        put("minecraft:stick", 81);
        // A result over an empty grid still exports, as all-blank rows and an empty key, unlike
        // mechanical crafting below.
        assertEquals("event.shaped('minecraft:stick', [\n    '   ',\n    '   ',\n    '   '\n], {\n\n})", export(293, 30));

        put("minecraft:diamond", 0);
        put("minecraft:stick", 4);
        // Letters go by first use in slot order: the diamond at 0 is A, the stick at 4 is B, and
        // the diamond at 8 reuses A; the last key entry has no trailing comma.
        put("minecraft:diamond", 8);
        assertEquals("event.shaped('minecraft:stick', [\n    'A  ',\n    ' B ',\n    '  A'\n], {\n"
                + "    'A': 'minecraft:diamond',\n    'B': 'minecraft:stick'\n})", export(293, 30));

        run("click 293 55");
        // Shapeless lists each filled slot in slot order, repeating the diamond rather than
        // merging it.
        assertEquals("event.shapeless('minecraft:stick', [\n    'minecraft:diamond',\n    'minecraft:stick',\n    'minecraft:diamond'\n])",
                export(293, 30));
    }

    @Test
    void mechanicalCraftingWithAnEmptyGridCopiesNothing() {
        open();
        tab(41);
        put("minecraft:piston", 81);
        // With only a result and no grid items, the mechanical crafter copies nothing.
        assertFalse(run("click 300 135").contains("[clipboard]"));
    }

    @Test
    void chemicalSlotFallsBackToAmountOneAndToThePlainItem() {
        open();
        tab(11);
        put("minecraft:glowstone_dust", 3);
        put("mekanism:basic_chemical_tank 1 {\"mekanism:chemicals\":{chemical_tanks:[{id:\"mekanism:oxygen\",amount:1000}]}}", 5);
        put("minecraft:diamond", 81);
        // Two backspaces empty the amount field, and an empty amount exports as 1x.
        run("click 170 100", "key BACKSPACE", "key BACKSPACE");
        assertEquals("event.recipes.mekanism.compressing('minecraft:diamond', 'minecraft:glowstone_dust', '1x mekanism:oxygen')", export(293, 30));

        // The full tank goes back to hotbar slot 110, which keeps 109 free for put's next give.
        run("clickslot 5", "clickslot 110");
        put("mekanism:basic_chemical_tank 1 {\"mekanism:chemicals\":{chemical_tanks:[]}}", 5);
        // An empty tank has no chemical, so the slot exports the tank's own id.
        assertEquals("event.recipes.mekanism.compressing('minecraft:diamond', 'minecraft:glowstone_dust', 'mekanism:basic_chemical_tank')",
                export(293, 30));
    }

    @Test
    void createOutputChanceWrapsOnlyAParsedChanceBelowOne() {
        open();
        tab(31);
        put("minecraft:iron_ingot", 4);
        // Two clicks on the output box with one sheet export as 2x.
        run("give create:iron_sheet", "clickslot 109", "click 242 38", "click 242 38");
        // Emptying the chance field at 260 38 exports no wrapper.
        run("click 260 38", "key BACKSPACE");
        assertEquals("event.recipes.create.pressing('2x create:iron_sheet', 'minecraft:iron_ingot')", export(290, 135));
        run("click 260 38", "type 0.5");
        assertEquals("event.recipes.create.pressing(CreateItem.of('2x create:iron_sheet', 0.5), 'minecraft:iron_ingot')", export(290, 135));
        // Three backspaces clear '0.5', and 'abc' does not parse, so the output is plain again.
        run("click 260 38", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type abc");
        assertEquals("event.recipes.create.pressing('2x create:iron_sheet', 'minecraft:iron_ingot')", export(290, 135));
    }

    @Test
    void processingTimeOfZeroIsLeftOut() {
        open();
        tab(32);
        put("minecraft:cobblestone", 4);
        run("give minecraft:gravel", "clickslot 109", "click 242 38");
        // The time field is left untouched, so no processingTime call is added, and the single
        // output is not put in an array.
        assertEquals("event.recipes.create.crushing('minecraft:gravel', 'minecraft:cobblestone')", export(290, 135));
    }

    @Test
    void tabSwitchClearsComponentMarksCreateListsAndHeat() {
        open();
        put("minecraft:diamond_sword 1 {\"minecraft:damage\":5}", 4);
        put("minecraft:iron_ingot", 81);
        // The sword's components are marked in crafting mode; smelting also uses slots 4 and 81,
        // so the items stay, but the export shows the sword plain.
        run("clickslot 4 1");
        tab(1);
        assertEquals("event.smelting('minecraft:iron_ingot', 'minecraft:diamond_sword')", export(293, 30));

        tab(39);
        // One heat click gives heated().
        run("give minecraft:iron_ingot", "clickslot 109", "click 132 38", "click 242 38", "clickslot 109", "click 200 90");
        assertEquals("event.recipes.create.mixing(['minecraft:iron_ingot'], ['minecraft:iron_ingot']).heated()", export(290, 135));
        tab(30);
        // Compacting starts with empty lists, so Export copies nothing.
        assertFalse(run("click 290 135").contains("[clipboard]"));
        run("clickslot 109", "click 132 38", "click 242 38", "clickslot 109");
        // With both lists refilled the export carries no heat call, so the heat was reset as well.
        assertEquals("event.recipes.create.compacting(['minecraft:iron_ingot'], ['minecraft:iron_ingot'])", export(290, 135));
    }

    /** Recipe slots each mode shows; the rest are parked. */
    private static final Map<Integer, Integer> SHOWN = Map.ofEntries(Map.entry(0, 10), Map.entry(1, 2), Map.entry(2, 2), Map.entry(3, 2),
            Map.entry(4, 2), Map.entry(5, 4), Map.entry(7, 2), Map.entry(8, 2), Map.entry(9, 2), Map.entry(10, 3), Map.entry(11, 3),
            Map.entry(12, 3), Map.entry(13, 3), Map.entry(14, 3), Map.entry(15, 3), Map.entry(16, 3), Map.entry(17, 2), Map.entry(18, 3),
            Map.entry(19, 2), Map.entry(20, 1), Map.entry(21, 1), Map.entry(22, 0), Map.entry(30, 0), Map.entry(31, 1), Map.entry(32, 1),
            Map.entry(33, 1), Map.entry(34, 1), Map.entry(35, 2), Map.entry(36, 1), Map.entry(37, 3), Map.entry(38, 1), Map.entry(39, 0),
            Map.entry(40, 2), Map.entry(41, 55));

    @Test
    void eachModeSitsItsSlotsOnTheDrawnSlotBackgroundsOnBothSides(@TempDir File dir) throws IOException {
        RecipeMakerScreen screen = open();
        File shot = new File(dir, "frame.png");
        // Mode 0 comes last, so it is checked after switching back and not just as the opening
        // mode.
        for (int mode : List.of(1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 0)) {
            tab(mode);
            run("move 0 0", "screenshot " + shot);
            BufferedImage frame = ImageIO.read(shot);
            List<Slot> server = PacketDistributor.serverPlayer.containerMenu.slots;
            int shown = 0;
            for (int i = 0; i < 82; i++) {
                Slot slot = screen.getMenu().slots.get(i);
                // Every recipe slot, parked ones included, must sit at the same place on client
                // and server.
                assertEquals(slot.x + "," + slot.y, server.get(i).x + "," + server.get(i).y, "mode " + mode + " slot " + i);
                if (slot.x == -10000 && slot.y == -10000) continue;
                shown++;
                // The dark top-left corner of the slot background is 1 px up and left of the slot.
                int x = 2 * (98 + slot.x - 1);
                int y = 2 * (10 + slot.y - 1);
                // The corner pixel must be the dark colour while its left and upper neighbours are
                // not, which pins the slot to the background's corner rather than anywhere along
                // its edge.
                assertEquals(List.of(0xFF373737, false, false), List.of(frame.getRGB(x, y), frame.getRGB(x - 1, y) == 0xFF373737,
                        frame.getRGB(x, y - 1) == 0xFF373737), "mode " + mode + " slot " + i);
            }
            // The count of unparked slots must match SHOWN; mechanical crafting's 55 is rows 0..5
            // (54 slots) plus the result.
            assertEquals(SHOWN.get(mode), shown, "mode " + mode);
        }
    }
}
