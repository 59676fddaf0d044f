// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * No count here, so only the item decides emptiness.
     */
    public boolean m_41619_() { return item == null || item == Items.f_41852_; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
}
