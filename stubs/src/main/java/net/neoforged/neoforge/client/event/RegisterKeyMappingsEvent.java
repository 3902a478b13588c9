// Stand-in for NeoForge's net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    /** A registered mapping is bound to its key. */
    public void register(KeyMapping mapping) {
        KeyMapping.bind(mapping);
    }
}
