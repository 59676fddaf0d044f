// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.server.packs.resources;

import java.net.URL;

/** A file of a resource pack. */
public record Resource(URL url) {
}
