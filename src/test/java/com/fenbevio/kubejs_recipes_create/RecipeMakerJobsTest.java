/*
 * Drives each Recipe Maker job end to end through HostSession. open() resets the screen and
 * inventory, tab() picks a mode, and put() or raw clickslot and click commands fill slots and
 * boxes. export() then clicks Export and reads the clipboard, whose whole text is compared. Export
 * sits at 293 30 in the vanilla and Mekanism modes, at 290 135 in the Create ones and at 300 135
 * in mechanical crafting. All tests share the one host, so each starts with open() rather than
 * leaning on an earlier test's state.
 */
package com.fenbevio.kubejs_recipes_create;

import static com.fenbevio.kubejs_recipes_create.HostSession.HOST;
import static com.fenbevio.kubejs_recipes_create.HostSession.clipboard;
import static com.fenbevio.kubejs_recipes_create.HostSession.export;
import static com.fenbevio.kubejs_recipes_create.HostSession.open;
import static com.fenbevio.kubejs_recipes_create.HostSession.put;
import static com.fenbevio.kubejs_recipes_create.HostSession.run;
import static com.fenbevio.kubejs_recipes_create.HostSession.tab;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenbevio.kubejs_recipes_create.client.screen.RecipeMakerScreen;
import com.fenbevio.kubejs_recipes_create.menu.RecipeMakerMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** One test a job of the Recipe Maker, run through the game host's commands. */
class RecipeMakerJobsTest {
    /**
     * Item argument for the host's give command: a chemical tank whose component data holds 1000
     * oxygen, so its slot exports the chemical and not the tank item.
     */
    private static final String OXYGEN_TANK = "mekanism:basic_chemical_tank 1 {\"mekanism:chemicals\":{chemical_tanks:[{id:\"mekanism:oxygen\",amount:1000}]}}";

    @Test
    void startLogsSetupAndKOpensTheMenuOnBothSides() {
        // The setup log is stderr captured while HostSession's static block built the host, so
        // these hold whichever test touches HostSession first.
        assertTrue(HostSession.setupLog().contains("HELLO FROM COMMON SETUP"));
        assertTrue(HostSession.setupLog().contains("Client Setup Complete"));
        assertTrue(HostSession.setupLog().contains("HELLO from server starting"));

        RecipeMakerScreen screen = open();
        assertEquals("Recipe Maker", screen.getTitle().getString());
        // The server player's menu and the client's are distinct RecipeMakerMenu objects: the
        // client one is built with its own fresh container, and only the screen and the local
        // player share theirs.
        assertInstanceOf(RecipeMakerMenu.class, PacketDistributor.serverPlayer.containerMenu);
        assertSame(Minecraft.getInstance().player.containerMenu, screen.getMenu());
        assertNotSame(PacketDistributor.serverPlayer.containerMenu, screen.getMenu());
    }

    @Test
    void sidebarExpandsCollapsesScrollsAndSwitchesModeOnBothSides() {
        RecipeMakerScreen screen = open();
        run("move 78 20");
        assertTrue(HOST.frameText().contains("Vanilla"));

        // Vanilla expanded then collapsed: row 1 is the Mekanism category again, row 2 its first tab.
        run("click 78 20", "click 78 20", "click 78 40", "click 78 60", "move 0 0");
        assertEquals(7, screen.getCurrentMode());
        assertTrue(HOST.frameText().contains("Crushing"), "the title names the tab");

        // 17 rows overflow the 140 px list: a full scroll shows row 10 (sawing) at the top.
        run("scroll 78 50 -10", "click 78 20");
        assertEquals(15, screen.getCurrentMode());
        // Reading slot 81 from the server menu shows the mode switch reached the server: 122, 55
        // is where setMode(15) places the result, and the client copy agrees.
        Slot server = PacketDistributor.serverPlayer.containerMenu.slots.get(81);
        assertEquals(122, server.x);
        assertEquals(55, server.y);
        assertEquals(122, screen.getMenu().slots.get(81).x);
    }

    @Test
    void tipsButtonCopiesTheScriptTemplate() {
        open();
        // run returns what the host printed, so the chat confirmation is checked from that output
        // while the template comes from the clipboard.
        String printed = run("click 188 20");
        assertEquals("ServerEvents.recipes(event => {\n    \n})", clipboard());
        assertTrue(printed.contains("[chat] Script template copied to the clipboard!"));
    }

    @Test
    void craftingExportsShapedAndShapeless() {
        open();
        // With an empty grid and no result, Export neither copies nor posts to chat.
        String printed = run("click 293 30");
        assertFalse(printed.contains("[clipboard]") || printed.contains("[chat]"));

        // With four planks on the cursor, each right click (button 1) on slots 0, 1, 3 and 4 drops
        // one, filling the top-left 2x2 of the 3x3 grid; the pattern keeps the empty third column
        // and row.
        run("give minecraft:oak_planks 4", "clickslot 109", "clickslot 0 1", "clickslot 1 1", "clickslot 3 1", "clickslot 4 1");
        put("minecraft:crafting_table", 81);
        printed = run("click 293 30");
        assertEquals("event.shaped('minecraft:crafting_table', [\n    'AA ',\n    'AA ',\n    '   '\n], {\n    'A': 'minecraft:oak_planks'\n})", clipboard());
        assertTrue(printed.contains("[chat] Recipe copied to the clipboard!"));

        open();
        // A fresh open is in shaped mode; the button at 293 55 switches it to shapeless.
        run("click 293 55");
        put("minecraft:oak_log", 4);
        // A count above one gives the '4x' prefix; the single crafting table above had none.
        put("minecraft:oak_planks 4", 81);
        assertEquals("event.shapeless('4x minecraft:oak_planks', [\n    'minecraft:oak_log'\n])", export(293, 30));
    }

    @Test
    void cookingAndStonecuttingExport() {
        open();
        // Modes 1 to 3 all place the input on slot 4 and the result on 81, so the items stay put
        // across these tab switches and only the method name changes.
        tab(1);
        put("minecraft:raw_iron", 4);
        put("minecraft:iron_ingot", 81);
        assertEquals("event.smelting('minecraft:iron_ingot', 'minecraft:raw_iron')", export(293, 30));
        tab(2);
        assertEquals("event.blasting('minecraft:iron_ingot', 'minecraft:raw_iron')", export(293, 30));
        tab(3);
        assertEquals("event.smoking('minecraft:iron_ingot', 'minecraft:raw_iron')", export(293, 30));

        open();
        tab(4);
        put("minecraft:stone", 4);
        put("minecraft:stone_slab 2", 81);
        assertEquals("event.stonecutting('2x minecraft:stone_slab', 'minecraft:stone')", export(293, 30));
    }

    @Test
    void smithingExport() {
        open();
        tab(5);
        // Slots 3, 4 and 5 hold template, base and addition; the export lists the result first,
        // then those three in that order.
        put("minecraft:netherite_upgrade_smithing_template", 3);
        put("minecraft:diamond_sword", 4);
        put("minecraft:netherite_ingot", 5);
        put("minecraft:netherite_sword", 81);
        assertEquals("event.smithing('minecraft:netherite_sword', 'minecraft:netherite_upgrade_smithing_template', "
                + "'minecraft:diamond_sword', 'minecraft:netherite_ingot')", export(293, 30));
    }

    @Test
    void mekanismItemMachinesExport() {
        open();
        // Sawing takes its input on slot 4, the result on 81 and the secondary output on 5, and
        // exports them as result, input, secondary.
        tab(15);
        put("minecraft:oak_log", 4);
        put("minecraft:oak_planks 6", 81);
        put("mekanism:sawdust", 5);
        assertEquals("event.recipes.mekanism.sawing('6x minecraft:oak_planks', 'minecraft:oak_log', 'mekanism:sawdust')", export(293, 30));

        open();
        tab(19);
        put("minecraft:redstone", 4);
        // Four backspaces empty the energy field at 240 78 before 5000 is typed.
        run("click 240 78", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 5000");
        assertEquals("event.recipes.mekanism.energy_conversion('minecraft:redstone', 5000)", export(293, 30));
        // Emptying the field again exports 1000 in place of an empty amount.
        run("click 240 78", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE");
        assertEquals("event.recipes.mekanism.energy_conversion('minecraft:redstone', 1000)", export(293, 30));
    }

    @Test
    void mekanismChemicalMachinesExport() {
        open();
        // Compressing uses slot 3 for the item, slot 5 for the tank, whose oxygen is exported as a
        // chemical, and 81 for the result; the field at 170 100 sets the chemical amount.
        tab(11);
        put("minecraft:glowstone_dust", 3);
        put(OXYGEN_TANK, 5);
        put("minecraft:diamond", 81);
        run("click 170 100", "key BACKSPACE", "key BACKSPACE", "type 25");
        assertEquals("event.recipes.mekanism.compressing('minecraft:diamond', 'minecraft:glowstone_dust', '25x mekanism:oxygen')", export(293, 30));

        open();
        // Metallurgic infusing takes the redstone on slot 5 and the iron on slot 3, yet exports
        // the iron before the redstone; the trailing boolean starts false.
        tab(14);
        put("minecraft:redstone", 5);
        put("minecraft:iron_ingot", 3);
        put("mekanism:alloy_infused", 81);
        assertEquals("event.recipes.mekanism.metallurgic_infusing('mekanism:alloy_infused', 'minecraft:iron_ingot', 'minecraft:redstone', false)", export(293, 30));
        // The toggle at 130 35 flips that boolean to true.
        run("click 130 35");
        assertEquals("event.recipes.mekanism.metallurgic_infusing('mekanism:alloy_infused', 'minecraft:iron_ingot', 'minecraft:redstone', true)", export(293, 30));
    }

    @Test
    void removalExports() {
        open();
        // Removal by input and removal by output both read slot 4, which both modes place, so the
        // stick survives the switch to tab 21.
        tab(20);
        put("minecraft:stick", 4);
        assertEquals("event.remove({ input: 'minecraft:stick' })", export(293, 30));
        tab(21);
        assertEquals("event.remove({ output: 'minecraft:stick' })", export(293, 30));
        tab(22);
        // Removal by id has no slots; with its id box empty, Export copies nothing.
        assertFalse(run("click 293 30").contains("[clipboard]"));
        run("click 160 70", "type minecraft:stick");
        assertEquals("event.remove({ id: 'minecraft:stick' })", export(293, 30));
    }

    @Test
    void rightClickKeepsComponentsUntilUnmarkedOrEmptied() {
        open();
        run("click 293 55");
        put("minecraft:diamond_sword 1 {\"minecraft:repair_cost\":3,\"minecraft:damage\":5}", 4);
        put("minecraft:stick", 81);
        // A right click with an empty cursor marks the slot's components as kept, shown as a hint
        // in the frame; the export then appends them in brackets after the id.
        run("clickslot 4 1");
        assertTrue(String.join(" ", HOST.frameText()).contains("Components kept (right click to ignore)"));
        assertEquals("event.shapeless('minecraft:stick', [\n    'minecraft:diamond_sword[minecraft:damage=5, minecraft:repair_cost=3]'\n])",
                export(293, 30));

        // A second right click unmarks them.
        run("clickslot 4 1");
        assertEquals("event.shapeless('minecraft:stick', [\n    'minecraft:diamond_sword'\n])", export(293, 30));

        // The sword is marked, taken out and put back, yet still exports plain: emptying the slot
        // drops the mark even when the same stack returns.
        run("clickslot 4 1", "clickslot 4", "clickslot 4");
        assertEquals("event.shapeless('minecraft:stick', [\n    'minecraft:diamond_sword'\n])", export(293, 30));
    }

    @Test
    void createMixingExport() {
        open();
        tab(39);
        // Mixing shows no menu slots. Only the lava bucket gets the extra click at 114 38 before
        // its drop on 132 38, and only it exports as a fluid; clickslot 109 then returns it to the
        // hotbar.
        run("give minecraft:lava_bucket", "clickslot 109", "click 114 38", "click 132 38", "clickslot 109");
        // The field at 160 38 sets that fluid's amount to 250.
        run("click 160 38", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 250");
        // The iron lands in hotbar slot 110 because 109 holds the bucket again; two clicks on 132
        // 62 add it twice, which exports as 2x.
        run("click 134 130", "give minecraft:iron_ingot", "clickslot 110", "click 132 62", "click 132 62", "clickslot 110");
        run("give minecraft:obsidian", "clickslot 111", "click 242 38", "clickslot 111");
        // Heat steps once per click on 200 90: one click gives heated(), as in the rules test, and
        // two give superheated().
        run("click 200 90", "click 200 90");
        assertEquals("event.recipes.create.mixing(['minecraft:obsidian'], [Fluid.of('minecraft:lava', 250), '2x minecraft:iron_ingot']).superheated()",
                export(290, 135));
    }

    @Test
    void createPressingAndCrushingExport() {
        open();
        // Pressing reads its input from slot 4 and its output from the box at 242 38; a single
        // output exports as a plain string.
        tab(31);
        put("minecraft:iron_ingot", 4);
        run("give create:iron_sheet", "clickslot 109", "click 242 38");
        assertEquals("event.recipes.create.pressing('create:iron_sheet', 'minecraft:iron_ingot')", export(290, 135));

        open();
        tab(32);
        put("minecraft:cobblestone", 4);
        run("give minecraft:gravel", "clickslot 109", "click 242 38", "clickslot 109");
        // The click at 249 130 comes before the flint drops on the second output row at 242 62;
        // two outputs export as an array.
        run("click 249 130", "give minecraft:flint", "clickslot 110", "click 242 62", "clickslot 110");
        // One backspace empties the processing-time field at 150 90 before 100 is typed.
        run("click 150 90", "key BACKSPACE", "type 100");
        assertEquals("event.recipes.create.crushing(['minecraft:gravel', 'minecraft:flint'], 'minecraft:cobblestone').processingTime(100)",
                export(290, 135));
    }

    @Test
    void createDeployingExport() {
        open();
        // Deploying exports slot 4 and then slot 3 as its input pair, with the output from the box
        // at 242 38.
        tab(35);
        put("create:andesite_casing", 4);
        put("create:shaft", 3);
        run("give create:encased_shaft", "clickslot 109", "click 242 38", "clickslot 109");
        assertEquals("event.recipes.create.deploying('create:encased_shaft', ['create:andesite_casing', 'create:shaft'])", export(290, 135));
        // The click at 160 38 adds keepHeldItem().
        run("click 160 38");
        assertEquals("event.recipes.create.deploying('create:encased_shaft', ['create:andesite_casing', 'create:shaft']).keepHeldItem()", export(290, 135));
    }

    @Test
    void createEmptyingAndFillingExport() {
        open();
        tab(36);
        // Emptying takes its input on slot 4 and its outputs from two boxes: the bucket dropped at
        // 220 54 exports as 1000 of water, and 220 76 holds the leftover bucket.
        put("minecraft:water_bucket", 4);
        run("give minecraft:water_bucket", "clickslot 109", "click 220 54", "clickslot 109");
        run("give minecraft:bucket", "clickslot 110", "click 220 76", "clickslot 110");
        assertEquals("event.recipes.create.emptying([Fluid.of('minecraft:water', 1000), 'minecraft:bucket'], 'minecraft:water_bucket')",
                export(290, 135));

        open();
        tab(37);
        // Filling reads the fluid from the bucket in slot 3 and the item from slot 4; the field at
        // 150 31 sets the fluid amount to 250.
        put("minecraft:water_bucket", 3);
        put("minecraft:glass_bottle", 4);
        put("minecraft:potion", 81);
        run("click 150 31", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "key BACKSPACE", "type 250");
        assertEquals("event.recipes.create.filling('minecraft:potion', [Fluid.of('minecraft:water', 250), 'minecraft:glass_bottle'])",
                export(290, 135));
    }

    @Test
    void createSandpaperPolishingExport() {
        open();
        tab(40);
        put("create:rose_quartz", 4);
        put("create:polished_rose_quartz", 81);
        // One backspace clears the chance field at 240 91, and 0.5 wraps the result in
        // CreateItem.of.
        run("click 240 91", "key BACKSPACE", "type 0.5");
        assertEquals("event.recipes.create.sandpaper_polishing(CreateItem.of('create:polished_rose_quartz', 0.5), 'create:rose_quartz')",
                export(290, 135));
    }

    @Test
    void mechanicalCraftingScrollsTheGridAndExportsThePattern() {
        RecipeMakerScreen screen = open();
        tab(41);
        // Slot 7 is row 0, column 7 of the 9-wide grid, among rows 0..5 that start shown.
        put("minecraft:iron_ingot", 7);
        assertTrue(screen.getMenu().slots.get(7).hasItem());

        // After three notches down, slot 71 (row 7, column 8) is placed and takes an item.
        run("scroll 150 60 -3");
        put("minecraft:gold_ingot", 71);
        assertTrue(screen.getMenu().slots.get(71).hasItem());

        // Dragging the scrollbar from 120 to 28 returns the grid to the top: the scroll is 0 and
        // slot 71 is parked again, yet its gold stays and is exported.
        run("drag 271 120 271 28");
        assertEquals(0, screen.getMechScroll());
        assertEquals(-10000, screen.getMenu().slots.get(71).x);
        put("minecraft:piston 2", 81);
        // Only rows 0..7 and columns 7..8 hold items, so the pattern is cut to 8 rows of 2
        // columns, with the iron top-left as A and the gold bottom-right as B.
        assertEquals("event.recipes.create.mechanical_crafting('2x minecraft:piston', [\n    'A ',\n    '  ',\n    '  ',\n    '  ',\n"
                + "    '  ',\n    '  ',\n    '  ',\n    ' B'\n  ], {\n    A: 'minecraft:iron_ingot',\n    B: 'minecraft:gold_ingot'\n  })",
                export(300, 135));
    }
}
