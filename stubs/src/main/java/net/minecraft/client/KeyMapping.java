// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key binding; each press of its key adds a click that consumeClick takes. */
public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.key = keyCode;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void click() { clickCount++; }

    public int getKey() { return key; }

}
