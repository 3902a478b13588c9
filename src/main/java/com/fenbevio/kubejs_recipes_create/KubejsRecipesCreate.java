/*
 * Entry point of the mod. The constructor hooks lifecycle, creative-tab and payload listeners onto
 * the mod bus, registers the menu types and the common config, and subscribes this instance to the
 * game bus. On the client it also hands the mod bus to the client class. Two client-to-server
 * packets drive the recipe maker: an open request makes the server open a fresh RecipeMakerMenu
 * for the sender, and a mode packet forwards an int to whatever RecipeMakerMenu that player has
 * open. Both handlers use enqueueWork, so menus are touched on the main server thread rather than
 * the network thread.
 */
package com.fenbevio.kubejs_recipes_create;

import com.fenbevio.kubejs_recipes_create.menu.RecipeMakerMenu;
import com.fenbevio.kubejs_recipes_create.network.OpenMenuPayload;
import com.fenbevio.kubejs_recipes_create.network.SwitchModePayload;
import com.fenbevio.kubejs_recipes_create.registry.ModRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(KubejsRecipesCreate.MOD_ID)
public class KubejsRecipesCreate {

    /**
     * The menu registry is namespaced with this id. The payload ids repeat the same literal, so a
     * rename has to change both.
     */
    public static final String MOD_ID = "kubejs_recipes_create";

    public static final Logger LOGGER = LogUtils.getLogger();

    public KubejsRecipesCreate(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(this::registerPayloads);

        // The deferred register has to be attached to the mod bus here, during construction, for
        // its entries to be created. Otherwise RECIPE_MAKER_MENU would have no value when the
        // client registers screens.
        ModRegistry.MENUS.register(modEventBus);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The addListener calls above go to the mod bus. Registering the instance here lets the
        // game bus call its @SubscribeEvent method, onServerStarting.
        NeoForge.EVENT_BUS.register(this);

        // Only setup client-only stuff here
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The client class refers to screen and key classes that exist only on the client, so
            // this check keeps them from loading on a dedicated server.
            KubejsRecipesCreateClient.registerClientEvents(modEventBus);
        }
    }

    private void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // "1" is the protocol version for both payloads registered below.
        final PayloadRegistrar registrar = event.registrar("1");
        
        // Server receiving OpenMenu
        registrar.playToServer(
                OpenMenuPayload.TYPE,
                OpenMenuPayload.CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        Player player = context.player();
                        // The pattern both checks and binds the player, so openMenu is called only
                        // on a server-side player.
                        if (player instanceof ServerPlayer serverPlayer) {
                            // The menu gets a fresh 82-slot container each time (the 9x9 grid and
                            // the result slot 81), so items left in it are not kept between openings.
                            serverPlayer.openMenu(new SimpleMenuProvider(
                                (id, inv, p) -> new RecipeMakerMenu(id, inv, new SimpleContainer(82)),
                                Component.literal("Recipe Maker")
                            ));
                        }
                    });
                }
        );

        // Server receiving SwitchMode
        registrar.playToServer(
                SwitchModePayload.TYPE,
                SwitchModePayload.CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        // The menu is read when the queued work runs. If the player has closed the
                        // recipe maker or opened another menu by then, the packet has no effect.
                        AbstractContainerMenu menu = context.player().containerMenu;
                        if (menu instanceof RecipeMakerMenu recipeMenu) {
                            // The int is passed on exactly as the client sent it.
                            recipeMenu.setMode(payload.mode());
                        }
                    });
                }
        );
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    /**
     * The handler is registered but adds nothing to any tab.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }
}
