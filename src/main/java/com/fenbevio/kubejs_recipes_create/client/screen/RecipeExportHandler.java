/*
 * Builds one KubeJS recipe script line from the current state of a RecipeMakerScreen and copies it
 * to the clipboard. export reads the screen's integer mode and hands a single shared StringBuilder
 * to one helper: removal modes, Create modes that read the screen's input and output entry lists,
 * or standard and Mekanism modes that read grid slots plus the result slot 81. Helpers append only
 * when every required input resolves, so an empty builder means nothing is copied. Slot references
 * go through getItemCode, which in modes 7 to 19 may swap in a chemical taken from the stack's
 * Mekanism components.
 */
package com.fenbevio.kubejs_recipes_create.client.screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Stateless holder of static helpers; all input comes from the screen passed in and all output
 * goes into the caller's StringBuilder.
 */
public class RecipeExportHandler {

    /**
     * Entry point: picks the branch for the current mode, fills sb, then copies the text only if
     * some branch wrote to it; a mode with no branch or missing inputs leaves sb empty and does
     * nothing.
     */
    public static void export(RecipeMakerScreen screen) {
        StringBuilder sb = new StringBuilder();
        int mode = screen.getCurrentMode();

        // Removal Modes
        if (mode == 20) {
            // All three removal modes, like most single-input modes here, read their ingredient
            // from slot 4.
            String inputCode = getItemCode(screen, 4);
            if (inputCode != null) {
                sb.append("event.remove({ input: ").append(inputCode).append(" })");
            }
        } else if (mode == 21) {
            String outputCode = getItemCode(screen, 4);
            if (outputCode != null) {
                sb.append("event.remove({ output: ").append(outputCode).append(" })");
            }
        } else if (mode == 22) {
            String id = screen.getIdRemoveBox().getValue();
            if (!id.isEmpty()) {
                sb.append("event.remove({ id: '").append(id).append("' })");
            }
        }
        // Compacting
        else if (mode == 30) {
            appendCreateCompactingOrMixing(screen, sb, "compacting");
        }
        // Mixing
        else if (mode == 39) {
            appendCreateCompactingOrMixing(screen, sb, "mixing");
        }
        // Pressing
        else if (mode == 31) {
            appendCreatePressing(screen, sb);
        }
        // Crushing
        else if (mode == 32) {
            appendCreateProcessingRecipe(screen, sb, "crushing");
        }
        // Milling
        else if (mode == 33) {
            appendCreateProcessingRecipe(screen, sb, "milling");
        }
        // Cutting
        else if (mode == 34) {
            appendCreateProcessingRecipe(screen, sb, "cutting");
        }
        // Deploying
        else if (mode == 35) {
            appendCreateDeploying(screen, sb);
        }
        // Emptying
        else if (mode == 36) {
            appendCreateEmptying(screen, sb);
        }
        // Filling
        else if (mode == 37) {
            appendCreateFilling(screen, sb);
        }
        // Haunting
        else if (mode == 38) {
            appendCreateProcessingRecipe(screen, sb, "haunting");
        }
        // Polishing
        else if (mode == 40) {
            appendCreatePolishing(screen, sb);
        }
        // Mechanical Crafting
        else if (mode == 41) {
            appendMechanicalCrafting(screen, sb);
        }
        // Standard Modes
        else {
            // Slot 81 holds the result for the standard modes; the grid occupies the lower
            // indices.
            ItemStack resultStack = screen.getMenu().slots.get(81).getItem();
            // Mode 19 never uses out, so it goes on even when the result stack is empty; modes 16
            // and 18 read slot 81 as a chemical slot, which still needs a stack there.
            if (resultStack.isEmpty() &&
                    mode != 19) {
                return; // Output empty
            }

            String out = getItemCode(screen, 81);

            // Auto-fix count syntax for regular items
            if (mode != 19 && resultStack.getCount() > 1 && out != null
                    && out.startsWith("'") && !out.contains("x ")) {
                out = "'" + resultStack.getCount() + "x " + out.substring(1);
            }

            switch (mode) {
                case 0:
                    exportCrafting(screen, sb, out);
                    break;

                case 1:
                    appendSmelting(screen, sb, "event.smelting", out);
                    break;

                case 2:
                    appendSmelting(screen, sb, "event.blasting", out);
                    break;

                case 3:
                    appendSmelting(screen, sb, "event.smoking", out);
                    break;

                case 4:
                    appendSmelting(screen, sb, "event.stonecutting", out);
                    break;

                case 5:
                    // Smithing takes template, base and addition from slots 3, 4 and 5, in that
                    // argument order after the result.
                    String template = getItemCode(screen, 3);
                    String base = getItemCode(screen, 4);
                    String addition = getItemCode(screen, 5);
                    if (template != null && base != null && addition != null) {
                        sb.append("event.smithing(").append(out).append(", ")
                                .append(template).append(", ").append(base).append(", ").append(addition).append(")");
                    }
                    break;

                // --- Mekanism Recipes ---

                case 7:
                    appendMek1to1(screen, sb, "crushing", out);
                    break;

                case 8:
                    appendMek1to1(screen, sb, "enriching", out);
                    break;

                case 9:
                    appendMek1to1(screen, sb, "smelting", out);
                    break;

                case 10:
                    String inCb1 = getItemCode(screen, 3);
                    String inCb2 = getItemCode(screen, 5);
                    if (inCb1 != null && inCb2 != null) {
                        sb.append("event.recipes.mekanism.combining(").append(out).append(", ")
                                .append(inCb1).append(", ").append(inCb2).append(")");
                    }
                    break;

                case 11:
                    appendMek2In(screen, sb, "compressing", out);
                    break;

                case 12:
                    appendMek2In(screen, sb, "purifying", out);
                    break;

                case 13:
                    appendMek2In(screen, sb, "injecting", out);
                    break;

                case 14:
                    String inIfItem = getItemCode(screen, 3);
                    String infusionInput = getItemCode(screen, 5);
                    if (inIfItem != null && infusionInput != null) {
                        // The fourth argument is the screen's per-tick flag, written into the
                        // script as the literal true or false.
                        sb.append("event.recipes.mekanism.metallurgic_infusing(").append(out).append(", ")
                                .append(inIfItem).append(", ").append(infusionInput).append(", ")
                                .append(screen.isInfusePerTick()).append(")");
                    }
                    break;

                case 15:
                    String inSw = getItemCode(screen, 4);
                    String outSw2 = getItemCode(screen, 5);
                    // Sawing uses slot 4 as input and slot 5 as a second output, placed after the
                    // main result.
                    if (inSw != null && outSw2 != null) {
                        sb.append("event.recipes.mekanism.sawing(").append(out).append(", ")
                                .append(inSw).append(", ").append(outSw2).append(")");
                    }
                    break;

                case 16:
                    String inCI1 = getItemCode(screen, 3);
                    String inCI2 = getItemCode(screen, 5);
                    if (inCI1 != null && inCI2 != null) {
                        sb.append("event.recipes.mekanism.chemical_infusing(").append(out).append(", ")
                                .append(inCI1).append(", ").append(inCI2).append(")");
                    }
                    break;

                case 17:
                    String inCry = getItemCode(screen, 4);
                    if (inCry != null) {
                        sb.append("event.recipes.mekanism.crystallizing(").append(out).append(", ")
                                .append(inCry).append(")");
                    }
                    break;

                case 18:
                    String inDsGas = getItemCode(screen, 3);
                    String inDsItem = getItemCode(screen, 5);
                    if (inDsGas != null && inDsItem != null) {
                        sb.append("event.recipes.mekanism.dissolution(").append(out).append(", ")
                                .append(inDsGas).append(", ").append(inDsItem).append(")");
                    }
                    break;

                case 19:
                    String inEg = getItemCode(screen, 4);
                    // Energy conversion ignores out; a blank energy box falls back to 1000, while
                    // any other text is copied into the script unchecked.
                    String energyVal = screen.getEnergyBox().getValue();
                    if (energyVal.isEmpty())
                        energyVal = "1000"; // default energy value

                    if (inEg != null) {
                        sb.append("event.recipes.mekanism.energy_conversion(").append(inEg).append(", ")
                                .append(energyVal).append(")");
                    }
                    break;
            }
        }

        // Copy to Clipboard
        if (sb.length() > 0) {
            // The clipboard is set before the chat message, so the snippet is copied even when no
            // player exists to be told.
            Minecraft.getInstance().keyboardHandler.setClipboard(sb.toString());
            if (screen.getMinecraft().player != null) {
                screen.getMinecraft().player.sendSystemMessage(
                        Component.translatable("gui.kubejs_recipes_create.copied", "Recipe"));
            }
        }
    }

    /**
     * Shared by compacting and mixing: collects every non-empty input entry as a fluid or item
     * code and every non-empty output entry through processCreateOutput, and writes nothing unless
     * both lists have at least one element.
     */
    private static void appendCreateCompactingOrMixing(RecipeMakerScreen screen, StringBuilder sb, String method) {
        List<String> inputs = new ArrayList<>();
        List<String> outputs = new ArrayList<>();

        for (RecipeMakerScreen.CreateInputEntry in : screen.getCreateInputs()) {
            if (in.stack.isEmpty())
                continue;

            String code;
            if (in.isFluid) {
                // Fluid entries are shown as bucket items, so the fluid id is the item id with
                // "_bucket" removed, e.g. "minecraft:lava_bucket" gives "minecraft:lava"; a blank
                // amount becomes 1000.
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(in.stack.getItem());
                String fluidId = id.toString().replace("_bucket", "");
                String amount = in.countBox.getValue();
                if (amount.isEmpty())
                    amount = "1000";
                code = "Fluid.of('" + fluidId + "', " + amount + ")";
            } else {
                code = getGhostItemCodeWithCount(in.stack, in.keepComponents);
            }
            inputs.add(code);
        }

        for (RecipeMakerScreen.CreateOutputEntry out : screen.getCreateOutputs()) {
            if (out.stack.isEmpty())
                continue;
            outputs.add(processCreateOutput(out));
        }

        if (inputs.isEmpty() || outputs.isEmpty())
            return;

        // Outputs come first and inputs second, each wrapped in an array even when it holds a
        // single element.
        sb.append("event.recipes.create.").append(method).append("([");
        sb.append(String.join(", ", outputs));
        sb.append("], [");
        sb.append(String.join(", ", inputs));
        sb.append("])");

        // Heat 1 appends heated and heat 2 superheated; any other value adds no heat requirement.
        if (screen.getCompactingHeat() == 1) {
            sb.append(".heated()");
        } else if (screen.getCompactingHeat() == 2) {
            sb.append(".superheated()");
        }
    }

    /**
     * Reads one input from slot 4 and the non-empty Create output entries; a single output is
     * written bare, several as an array.
     */
    private static void appendCreatePressing(RecipeMakerScreen screen, StringBuilder sb) {
        String inputCode = getItemCode(screen, 4);
        if (inputCode == null)
            return;

        List<String> outputs = new ArrayList<>();
        for (RecipeMakerScreen.CreateOutputEntry out : screen.getCreateOutputs()) {
            if (out.stack.isEmpty())
                continue;
            outputs.add(processCreateOutput(out));
        }

        if (outputs.isEmpty())
            return;

        sb.append("event.recipes.create.pressing(");
        if (outputs.size() == 1) {
            sb.append(outputs.get(0));
        } else {
            sb.append("[").append(String.join(", ", outputs)).append("]");
        }
        sb.append(", ").append(inputCode).append(")");
    }

    /**
     * Common form for crushing, milling, cutting and haunting: result or result array, then the
     * slot 4 input, then an optional processing time.
     */
    private static void appendCreateProcessingRecipe(RecipeMakerScreen screen, StringBuilder sb, String method) {
        String inputCode = getItemCode(screen, 4);
        if (inputCode == null)
            return;

        List<String> outputs = new ArrayList<>();
        for (RecipeMakerScreen.CreateOutputEntry out : screen.getCreateOutputs()) {
            if (out.stack.isEmpty())
                continue;
            outputs.add(processCreateOutput(out));
        }

        if (outputs.isEmpty())
            return;

        sb.append("event.recipes.create.").append(method).append("(");
        if (outputs.size() == 1) {
            sb.append(outputs.get(0));
        } else {
            sb.append("[").append(String.join(", ", outputs)).append("]");
        }
        sb.append(", ").append(inputCode).append(")");

        // The time is appended only when the box exists, is visible and parses to a positive int;
        // text such as "abc" or "0" leaves the call without a time.
        if (screen.getProcessingTimeBox() != null && screen.getProcessingTimeBox().isVisible()) {
            String timeStr = screen.getProcessingTimeBox().getValue();
            try {
                int time = Integer.parseInt(timeStr);
                if (time > 0) {
                    sb.append(".processingTime(").append(time).append(")");
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Slot 4 is the item being processed and slot 3 the held item; they are written in that order
     * inside the ingredient array.
     */
    private static void appendCreateDeploying(RecipeMakerScreen screen, StringBuilder sb) {
        String baseItem = getItemCode(screen, 4);
        String handItem = getItemCode(screen, 3);
        if (baseItem == null || handItem == null)
            return;

        List<String> outputs = new ArrayList<>();
        for (RecipeMakerScreen.CreateOutputEntry out : screen.getCreateOutputs()) {
            if (out.stack.isEmpty())
                continue;
            outputs.add(processCreateOutput(out));
        }

        if (outputs.isEmpty())
            return;

        sb.append("event.recipes.create.deploying(");
        if (outputs.size() == 1) {
            sb.append(outputs.get(0));
        } else {
            sb.append("[").append(String.join(", ", outputs)).append("]");
        }
        sb.append(", [").append(baseItem).append(", ").append(handItem).append("])");

        // keepHeldItem is chained after the closing parenthesis so it applies to the recipe call
        // itself.
        if (screen.isKeepHeldItem()) {
            sb.append(".keepHeldItem()");
        }
    }

    /**
     * Emptying needs an input in slot 4 and a fluid stack from the screen; the emptied item is
     * optional and, when present, follows the fluid in the output array.
     */
    private static void appendCreateEmptying(RecipeMakerScreen screen, StringBuilder sb) {
        String inputCode = getItemCode(screen, 4);
        if (inputCode == null)
            return;

        ItemStack fluidStack = screen.getEmptyingFluidStack();
        if (fluidStack.isEmpty())
            return;

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(fluidStack.getItem());
        String fluidId = id.toString().replace("_bucket", "");
        // A blank amount box gives 1000; other text is placed into Fluid.of as typed.
        String amount = screen.getEmptyingAmountBox().getValue();
        if (amount.isEmpty())
            amount = "1000";

        String fluidCode = "Fluid.of('" + fluidId + "', " + amount + ")";

        ItemStack itemStack = screen.getEmptyingItemStack();
        String itemCode = null;
        if (!itemStack.isEmpty()) {
            // Components are never kept here, so only the id and any count above one are written.
            itemCode = getGhostItemCodeWithCount(itemStack, false);
        }

        sb.append("event.recipes.create.emptying([");
        sb.append(fluidCode);
        if (itemCode != null) {
            sb.append(", ").append(itemCode);
        }
        sb.append("], ").append(inputCode).append(")");
    }

    /**
     * Filling takes its result from slot 81, the fluid bucket from slot 3 and the item to fill
     * from slot 4; any of them missing means nothing is written.
     */
    private static void appendCreateFilling(RecipeMakerScreen screen, StringBuilder sb) {
        String outputCode = getItemCode(screen, 81);
        if (outputCode == null)
            return;

        ItemStack fluidStack = screen.getMenu().slots.get(3).getItem();
        if (fluidStack.isEmpty())
            return;

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(fluidStack.getItem());
        String fluidId = id.toString().replace("_bucket", "");
        String amount = screen.getFillingAmountBox().getValue();
        if (amount.isEmpty())
            amount = "1000";

        String fluidCode = "Fluid.of('" + fluidId + "', " + amount + ")";

        String itemCode = getItemCode(screen, 4);
        if (itemCode == null)
            return;

        sb.append("event.recipes.create.filling(");
        sb.append(outputCode);
        // The fluid comes before the item in the ingredient array.
        sb.append(", [").append(fluidCode).append(", ").append(itemCode).append("])");
    }

    private static void appendCreatePolishing(RecipeMakerScreen screen, StringBuilder sb) {
        String inputCode = getItemCode(screen, 4);
        String outputCode = getItemCode(screen, 81);
        if (inputCode == null || outputCode == null)
            return;

        // A chance below 1 wraps the result in CreateItem.of with the chance text copied verbatim,
        // e.g. "0.25" gives CreateItem.of('ns:item', 0.25); a blank or unparsable box leaves the
        // plain result.
        String probStr = screen.getPolishingChanceBox().getValue();
        String finalOutput = outputCode;

        try {
            float prob = Float.parseFloat(probStr);
            if (prob < 1.0f) {
                // Every apostrophe is stripped from the code, not just the outer pair, before it
                // is quoted again inside CreateItem.of.
                String raw = outputCode.replace("'", "");
                finalOutput = "CreateItem.of('" + raw + "', " + probStr + ")";
            }
        } catch (Exception e) {
        }

        sb.append("event.recipes.create.sandpaper_polishing(");
        sb.append(finalOutput);
        sb.append(", ");
        sb.append(inputCode);
        sb.append(")");
    }

    /**
     * Mechanical crafting reads a 9x9 grid in slots 0 to 80, trims it to the smallest rectangle
     * holding all occupied cells and writes a letter pattern with a key map.
     */
    private static void appendMechanicalCrafting(RecipeMakerScreen screen, StringBuilder sb) {
        ItemStack resultStack = screen.getMenu().slots.get(81).getItem();
        String outputCode = getItemCode(screen, 81);
        if (outputCode == null)
            return;

        // Only a count above one adds a prefix, e.g. count 2 turns "'ns:gear'" into "'2x
        // ns:gear'".
        if (resultStack.getCount() > 1) {
            String raw = outputCode.replace("'", "");
            outputCode = "'" + resultStack.getCount() + "x " + raw + "'";
        }

        // Minimums start at 9 and maximums at -1, one beyond each end of the 0 to 8 range, so the
        // first occupied cell sets both bounds.
        int minCol = 9, maxCol = -1;
        int minRow = 9, maxRow = -1;
        boolean hasItems = false;

        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                int index = row * 9 + col;
                if (screen.getMenu().slots.get(index).hasItem()) {
                    hasItems = true;
                    if (col < minCol)
                        minCol = col;
                    if (col > maxCol)
                        maxCol = col;
                    if (row < minRow)
                        minRow = row;
                    if (row > maxRow)
                        maxRow = row;
                }
            }
        }

        // An empty grid leaves the bounds unset, so the method stops before writing anything.
        if (!hasItems)
            return;

        Map<String, Character> codeToChar = new HashMap<>();
        Map<Character, String> charToCode = new HashMap<>();
        char nextChar = 'A';
        List<String> pattern = new ArrayList<>();

        // Only the bounding box is emitted: with items only at row 2 col 3 and row 3 col 4, rows 2
        // to 3 and columns 3 to 4 give two lines of width 2, and the empty cells inside become
        // spaces.
        for (int row = minRow; row <= maxRow; row++) {
            StringBuilder line = new StringBuilder();
            for (int col = minCol; col <= maxCol; col++) {
                int index = row * 9 + col;
                String code = getItemCode(screen, index);

                if (code == null) {
                    line.append(" ");
                } else {
                    // Identical codes share a letter, and letters are given out from 'A' in
                    // row-major scan order of the trimmed box.
                    if (!codeToChar.containsKey(code)) {
                        codeToChar.put(code, nextChar);
                        charToCode.put(nextChar, code);
                        nextChar++;
                    }
                    line.append(codeToChar.get(code));
                }
            }
            // Each pattern row is written as a single-quoted string, all rows having the same
            // width because every column in the box adds one character.
            pattern.add("'" + line.toString() + "'");
        }

        sb.append("event.recipes.create.mechanical_crafting(");
        sb.append(outputCode).append(", [\n");

        for (int i = 0; i < pattern.size(); i++) {
            sb.append("    ").append(pattern.get(i));
            if (i < pattern.size() - 1)
                sb.append(",");
            sb.append("\n");
        }

        sb.append("  ], {\n");
        int count = 0;
        // The counter puts a comma after every key entry except the last; keys are written
        // unquoted, unlike the shaped crafting map.
        for (Map.Entry<Character, String> entry : charToCode.entrySet()) {
            sb.append("    ").append(entry.getKey()).append(": ").append(entry.getValue());
            if (count < charToCode.size() - 1)
                sb.append(",");
            sb.append("\n");
            count++;
        }

        sb.append("  })");
    }

    /**
     * Turns one Create output entry into script text: fluids become Fluid.of with a default of
     * 1000, items get count and optional components and are wrapped in CreateItem.of when their
     * chance is below 1.
     */
    private static String processCreateOutput(RecipeMakerScreen.CreateOutputEntry out) {
        String code;
        if (out.isFluid) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(out.stack.getItem());
            String fluidId = id.toString().replace("_bucket", "");
            String amount = out.countBox.getValue();
            if (amount.isEmpty())
                amount = "1000";
            code = "Fluid.of('" + fluidId + "', " + amount + ")";
        } else {
            code = getGhostItemCodeWithCount(out.stack, out.keepComponents);

            // An empty or unparsable chance box throws inside the try and leaves the plain item
            // code; e.g. "'2x ns:nugget'" with "0.5" becomes CreateItem.of('2x ns:nugget', 0.5).
            String probStr = out.probabilityBox.getValue();
            try {
                float prob = Float.parseFloat(probStr);
                if (prob < 1.0f) {
                    String rawCode = code.replace("'", "");
                    code = "CreateItem.of('" + rawCode + "', " + probStr + ")";
                }
            } catch (Exception e) {
            }
        }
        return code;
    }

    /**
     * Builds a quoted item reference straight from a stack rather than a slot, with a count prefix
     * above one and components chosen by the caller's flag instead of the screen's keep-components
     * set.
     */
    private static String getGhostItemCodeWithCount(ItemStack stack, boolean keepComponents) {
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        int count = stack.getCount();

        String nbtString = "";
        if (keepComponents) {
            try {
                // The stack is saved through the client level's registry access; any exception,
                // such as when there is no level, is swallowed and leaves the reference without
                // components.
                Tag tag = stack.save(Minecraft.getInstance().level.registryAccess());
                if (tag instanceof CompoundTag compound && compound.contains("components")) {
                    CompoundTag comps = compound.getCompound("components");
                    if (!comps.isEmpty()) {
                        List<String> parts = new ArrayList<>();
                        for (String key : comps.getAllKeys()) {
                            Tag val = comps.get(key);
                            if (val != null) {
                                parts.add(key + "=" + val.toString());
                            }
                        }
                        // Components are written as key=value pairs inside brackets after the id,
                        // e.g. "'3x ns:item[key=value]'".
                        nbtString = "[" + String.join(", ", parts) + "]";
                    }
                }
            } catch (Exception e) {
            }
        }

        if (count > 1) {
            return "'" + count + "x " + itemId + nbtString + "'";
        } else {
            return "'" + itemId + nbtString + "'";
        }
    }

    /**
     * Used for smelting, blasting, smoking and stonecutting, which differ only in the function
     * name; the input is always slot 4.
     */
    private static void appendSmelting(RecipeMakerScreen screen, StringBuilder sb, String func, String out) {
        String in = getItemCode(screen, 4);
        if (in != null) {
            sb.append(func).append("(").append(out).append(", ").append(in).append(")");
        }
    }

    /**
     * The Mekanism single-input form shared by crushing, enriching and smelting, reading slot 4.
     */
    private static void appendMek1to1(RecipeMakerScreen screen, StringBuilder sb, String type, String out) {
        String in = getItemCode(screen, 4);
        if (in != null) {
            sb.append("event.recipes.mekanism.").append(type).append("(").append(out).append(", ").append(in)
                    .append(")");
        }
    }

    private static void appendMek2In(RecipeMakerScreen screen, StringBuilder sb, String type, String out) {
        // Mekanism 2-input layout: first input in slot 3, second input in slot 5
        String inItem = getItemCode(screen, 3);
        // In these modes slot 5 is a chemical slot, so this code is normally the chemical from the
        // slot 5 stack with the amount from its box.
        String inGas = getItemCode(screen, 5);

        if (inItem != null && inGas != null) {
            sb.append("event.recipes.mekanism.").append(type).append("(").append(out).append(", ")
                    .append(inItem).append(", ").append(inGas).append(")");
        }
    }

    /**
     * Writes a vanilla crafting recipe from the 3x3 grid in slots 0 to 8, shapeless or shaped
     * according to the screen's toggle.
     */
    private static void exportCrafting(RecipeMakerScreen screen, StringBuilder sb, String outputCode) {
        if (screen.isShapeless()) {
            // Serialize ingredients in grid order
            sb.append("event.shapeless(").append(outputCode).append(", [\n");
            boolean first = true;
            // Only non-empty slots are listed, one per line, with commas placed before every entry
            // but the first.
            for (int i = 0; i < 9; i++) {
                String code = getItemCode(screen, i);
                if (code != null) {
                    if (!first)
                        sb.append(",\n");
                    sb.append("    ").append(code);
                    first = false;
                }
            }
            sb.append("\n])");
        } else {
            // Shaped Logic with Map
            Map<String, Character> codeToChar = new HashMap<>();
            char currentChar = 'A';
            // The shaped pattern always keeps all three rows and columns, with spaces for empty
            // cells, so it is never trimmed like the mechanical crafting grid.
            String[] pattern = { "", "", "" };
            Map<Character, String> definitions = new HashMap<>();

            for (int row = 0; row < 3; row++) {
                for (int col = 0; col < 3; col++) {
                    String code = getItemCode(screen, col + row * 3);
                    if (code == null) {
                        pattern[row] += " ";
                    } else {
                        // The first new code found in row-major order gets 'A', the next 'B', and
                        // repeated items reuse their letter.
                        if (!codeToChar.containsKey(code)) {
                            codeToChar.put(code, currentChar);
                            definitions.put(currentChar, code);
                            currentChar++;
                        }
                        pattern[row] += codeToChar.get(code);
                    }
                }
            }

            sb.append("event.shaped(").append(outputCode).append(", [\n");
            for (int i = 0; i < 3; i++) {
                sb.append("    '").append(pattern[i]).append("',\n");
            }
            // Drops the comma and newline written after the third row so the closing bracket
            // follows the last row directly.
            sb.setLength(sb.length() - 2); // remove trailing comma
            sb.append("\n], {\n");
            definitions.forEach((k, v) -> sb.append("    '").append(k).append("': ").append(v).append(",\n"));
            // With an empty grid no definition lines were added, so nothing is trimmed and the key
            // map is written empty.
            if (!definitions.isEmpty())
                sb.setLength(sb.length() - 2); // remove comma
            sb.append("\n})");
        }
    }

    /**
     * Returns the quoted script reference for one slot, or null when the slot is empty or past the
     * end of the menu; callers treat null as a missing required input.
     */
    private static String getItemCode(RecipeMakerScreen screen, int slotIndex) {
        int mode = screen.getCurrentMode();
        // Mekanism modes try the chemical reading first for their chemical slots and fall back to
        // a plain item reference when no chemical id is found in the stack.
        if (mode >= 7 && mode <= 19) {
            if (isChemicalSlot(mode, slotIndex)) {
                EditBox box = null;
                if (slotIndex == 3)
                    box = screen.getBoxSlot3();
                else if (slotIndex == 4)
                    box = screen.getBoxSlot4();
                else if (slotIndex == 5)
                    box = screen.getBoxSlot5();
                else if (slotIndex == 9 || slotIndex == 81)
                    box = screen.getBoxSlot9();

                String chemCode = getChemicalCode(screen, slotIndex, box);
                if (chemCode != null)
                    return chemCode;
            }
        }

        if (slotIndex >= screen.getMenu().slots.size())
            return null;
        ItemStack stack = screen.getMenu().slots.get(slotIndex).getItem();
        if (stack.isEmpty())
            return null;

        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String itemId = id.toString();

        // Only slots the screen has marked keep their components; all others are written as just
        // the quoted id.
        if (screen.getKeepComponentsSlots().contains(slotIndex)) {
            try {
                Tag tag = stack.save(Minecraft.getInstance().level.registryAccess());
                // A components entry of any type other than compound is ignored.
                if (tag instanceof CompoundTag compound && compound.contains("components", Tag.TAG_COMPOUND)) {
                    CompoundTag components = compound.getCompound("components");
                    if (!components.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("'").append(itemId).append("[");
                        List<String> parts = new ArrayList<>();
                        for (String key : components.getAllKeys()) {
                            Tag val = components.get(key);
                            if (val != null) {
                                parts.add(key + "=" + val.toString());
                            }
                        }
                        sb.append(String.join(", ", parts));
                        sb.append("]'");
                        // Unlike getGhostItemCodeWithCount, this form never carries a count;
                        // callers add one where they need it.
                        return sb.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "'" + itemId + "'";
    }

    /**
     * Lists which slots hold chemicals in each Mekanism mode: slot 5 for modes 11 to 14, slots 3,
     * 5 and 81 for 16, slot 4 for 17, slots 3 and 81 for 18; every other mode has none.
     */
    private static boolean isChemicalSlot(int mode, int slotIndex) {
        if (mode == 11
                || mode == 12
                || mode == 13) {
            return slotIndex == 5;
        } else if (mode == 14) {
            return slotIndex == 5;
        } else if (mode == 16) {
            return slotIndex == 3 || slotIndex == 5 || slotIndex == 81;
        } else if (mode == 17) {
            return slotIndex == 4;
        } else if (mode == 18) {
            return slotIndex == 3 || slotIndex == 81;
        }
        return false;
    }

    /**
     * Reads the chemical id from the first tank inside the stack's mekanism:chemicals component;
     * an empty stack, a missing entry at any level or an exception gives null.
     */
    private static String getChemicalCode(RecipeMakerScreen screen, int slotIndex, EditBox box) {
        ItemStack stack = screen.getMenu().slots.get(slotIndex).getItem();
        if (stack.isEmpty())
            return null;

        String id = null;

        try {
            Tag tag = stack.save(Minecraft.getInstance().level.registryAccess());
            if (tag instanceof CompoundTag compound && compound.contains("components", Tag.TAG_COMPOUND)) {
                CompoundTag components = compound.getCompound("components");
                if (components.contains("mekanism:chemicals", Tag.TAG_COMPOUND)) {
                    CompoundTag chemicals = components.getCompound("mekanism:chemicals");
                    // Each lookup only accepts the expected tag type.
                    if (chemicals.contains("chemical_tanks", Tag.TAG_LIST)) {
                        ListTag tanks = chemicals.getList("chemical_tanks", Tag.TAG_COMPOUND);
                        if (!tanks.isEmpty()) {
                            CompoundTag tank = tanks.getCompound(0);
                            if (tank.contains("id", Tag.TAG_STRING)) {
                                id = tank.getString("id");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (id == null)
            return null;

        // Amount comes from the slot's box when visible, otherwise defaults to 1
        String amount = (box != null && box.isVisible()) ? box.getValue() : "1";
        if (amount.isEmpty())
            amount = "1";

        // Output as 'countx id'
        return "'" + amount + "x " + id.replace("'", "") + "'";
    }
}
