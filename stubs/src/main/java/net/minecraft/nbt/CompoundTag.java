// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values; a getter of a missing or mistyped key gives "", 0, false or an empty tag. */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128359_(String key, String value) { values.put(key, value); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public double m_128459_(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0.0D; }

    public void m_128350_(String key, float value) { values.put(key, value); }

    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0.0F; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }

    /** Booleans are stored as a byte, 1 or 0. */
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Number n && n.byteValue() != 0; }

    public void m_128362_(String key, UUID value) { values.put(key, value); }

    public UUID m_128342_(String key) { return values.get(key) instanceof UUID u ? u : new UUID(0L, 0L); }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    /** Type ids as Minecraft numbers them: 1 byte, 3 int, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array (a UUID). */
    public boolean m_128425_(String key, int type) { return typeId(values.get(key)) == type; }

    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under key when its elements are of that type (an empty list matches any type). */
    public ListTag m_128437_(String key, int type) {
        if (values.get(key) instanceof ListTag list && (list.isEmpty() || typeId(list.get(0)) == type)) return list;
        return new ListTag();
    }

    private static int typeId(Object value) {
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof Double) return 6;
        if (value instanceof String) return 8;
        if (value instanceof ListTag) return 9;
        if (value instanceof CompoundTag) return 10;
        if (value instanceof UUID) return 11;
        return 0;
    }
}
