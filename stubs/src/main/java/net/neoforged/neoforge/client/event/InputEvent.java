// Stand-in for NeoForge's net.neoforged.neoforge.client.event.InputEvent.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class InputEvent extends Event {

    /** Posted on the game bus after a key press with no screen open. */
    public static class Key extends InputEvent {
    }
}
