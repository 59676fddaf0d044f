/*
 * Keeps a queue of short text toasts and draws them stacked in the bottom-right corner, fading
 * each in and out. Ages advance inside render, one step per call, so a toast's 80-step lifetime
 * counts render calls rather than time.
 */
package com.belbero.svwaypoint.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class NotificationHud {
    private static class Toast {
        final String text;
        int ticks = 0;
        final int life;

        Toast(String text, int life) {
            this.text = text;
            this.life = life;
        }
    }

    private static final Deque<Toast> TOASTS = new ArrayDeque<>();

    public static void push(String text) {
        TOASTS.addLast(new Toast(text, 80));
    }

    public static void render(GuiGraphics gfx, float partialTick) {
        if (TOASTS.isEmpty()) return;
        int width = gfx.m_280182_(), height = gfx.m_280206_();
        int index = 0;
        Iterator<Toast> it = TOASTS.iterator();
        while (it.hasNext()) {
            Toast t = it.next();
            t.ticks++;
            // Expired toasts are removed during iteration, and because index only counts
            // survivors, newer toasts slide down into the freed slots.
            if (t.ticks >= t.life) {
                it.remove();
                continue;
            }
            float aIn = Math.min(1.0f, t.ticks / 10f);
            float aOut = Math.min(1.0f, (t.life - t.ticks) / 10f);
            // Alpha ramps over the first and last 10 steps: at tick 5 of 80, aIn is 0.5 and aOut
            // is capped at 1, so alpha is 0.5 and the background alpha byte is 110.
            float alpha = Math.max(0f, Math.min(aIn, aOut));
            Font font = Minecraft.m_91087_().f_91062_;
            int textW = font.m_92895_(t.text);
            int boxW = Math.max(140, textW + 20);
            int x = width - boxW - 12;
            // The oldest toast sits lowest, and each later one is 26 pixels higher.
            int y = height - 32 - index * 26;
            int bg = ((int) (alpha * 220)) << 24 | 0x202020;
            int brd = ((int) (alpha * 160)) << 24 | 0x404040;
            int sh = ((int) (alpha * 120)) << 24 | 0x000000;
            int fg = ((int) (alpha * 255)) << 24 | 0xFFFFFF;
            gfx.m_280509_(x - 1, y - 1, x + boxW + 1, y + 21, brd);
            gfx.m_280509_(x, y, x + boxW, y + 20, bg);
            gfx.m_280056_(font, t.text, x + 10 + 1, y + 6 + 1, sh, false);
            gfx.m_280056_(font, t.text, x + 10, y + 6, fg, false);
            index++;
        }
    }
}
