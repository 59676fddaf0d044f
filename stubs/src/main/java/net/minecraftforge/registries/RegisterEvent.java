// Stand-in of the host, Forge for Minecraft 1.20.1; not Forge.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted once on each mod bus; DeferredRegister fills its registry then. */
public class RegisterEvent extends Event {
}
