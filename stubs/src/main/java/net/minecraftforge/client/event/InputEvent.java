// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    /** Posted after a key press has given its clicks to the key mappings bound to it. */
    public static class Key extends InputEvent {
        public Key(int key) {
        }
    }
}
