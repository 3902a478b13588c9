// Stand-in for NeoForge's net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/**
 * Carries no tab or entries here, unlike NeoForge's event.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
}
