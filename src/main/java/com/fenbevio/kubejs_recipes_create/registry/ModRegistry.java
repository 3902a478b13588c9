/*
 * Deferred registration of the menu type. MENUS is attached to the mod bus in the main class
 * constructor, and RECIPE_MAKER_MENU resolves only after registration has run.
 */
package com.fenbevio.kubejs_recipes_create.registry;

import com.fenbevio.kubejs_recipes_create.KubejsRecipesCreate;
import com.fenbevio.kubejs_recipes_create.menu.RecipeMakerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRegistry {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, KubejsRecipesCreate.MOD_ID);

    /**
     * IMenuTypeExtension.create takes a factory of (window id, inventory, buffer). The client uses
     * it to build its copy of the menu when the server opens one, while the server uses the
     * constructor that takes an 82-slot container.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<RecipeMakerMenu>> RECIPE_MAKER_MENU =
            MENUS.register("recipe_maker_menu", () -> IMenuTypeExtension.create(RecipeMakerMenu::new));
}
