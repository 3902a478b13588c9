/*
 * Client-side wiring. It registers a key mapping (K by default), binds the recipe maker menu type
 * to its screen, and turns key presses into open requests sent to the server. The server then
 * opens the menu, and the screen registered here displays it.
 */
package com.fenbevio.kubejs_recipes_create;

import com.fenbevio.kubejs_recipes_create.client.screen.RecipeMakerScreen;
import com.fenbevio.kubejs_recipes_create.network.OpenMenuPayload;
import com.fenbevio.kubejs_recipes_create.registry.ModRegistry;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public class KubejsRecipesCreateClient {
    
    /**
     * The two strings are translation keys for the key's name and its category in the controls
     * screen. Players can rebind the default K.
     */
    public static final KeyMapping OPEN_GUI_KEY = new KeyMapping(
            "key.kubejs_recipes_create.open_recipe_maker",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_K,
            "key.categories.kubejs_recipes_create"
    );

    public static void registerClientEvents(IEventBus modEventBus) {
        modEventBus.addListener(KubejsRecipesCreateClient::onClientSetup);
        modEventBus.addListener(KubejsRecipesCreateClient::registerKeys);
        modEventBus.addListener(KubejsRecipesCreateClient::registerScreens);
        // Key input events fire on the game bus, not the mod bus, so this listener is added to
        // NeoForge.EVENT_BUS.
        NeoForge.EVENT_BUS.addListener(KubejsRecipesCreateClient::onKeyInput);
    }

    public static void onClientSetup(FMLClientSetupEvent event) {
        KubejsRecipesCreate.LOGGER.info("Client Setup Complete");
    }
    
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_GUI_KEY);
    }
    
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Calling get() works here because menu types are already registered by the time this
        // event fires. The screen constructor is invoked whenever the server opens this menu for
        // the player.
        event.register(ModRegistry.RECIPE_MAKER_MENU.get(), RecipeMakerScreen::new);
    }
    
    public static void onKeyInput(InputEvent.Key event) {
        // Each key event consumes at most one queued press and sends one open request for it.
        if (OPEN_GUI_KEY.consumeClick()) {
            PacketDistributor.sendToServer(new OpenMenuPayload());
        }
    }
}
