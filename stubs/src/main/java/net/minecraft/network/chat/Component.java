// Stand-in of the host, Minecraft 1.20.1; not the game.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** A text with a style; the stand-in knows literal texts only. */
public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, Style.EMPTY);
    }

    String getString();

    Style m_7383_();

    default MutableComponent m_6881_() {
        return new MutableComponent(getString(), m_7383_());
    }

    default FormattedCharSequence m_7532_() {
        return new FormattedCharSequence(getString(), m_7383_());
    }

    /** Component JSON: {"text":…} with "color" (#RRGGBB) and "font" when set. */
    final class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.getString());
            Style style = component.m_7383_();
            // Always written as hex; the game writes named colours such as red by name.
            if (style.getColor() != null) json.addProperty("color", String.format("#%06X", style.getColor()));
            if (style.getFont() != Style.f_131100_) json.addProperty("font", style.getFont().toString());
            return json.toString();
        }

        /** Null for JSON null; throws a JsonParseException for text that is no component. */
        public static MutableComponent m_130701_(String json) {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonNull()) return null;
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            if (!element.isJsonObject() || !element.getAsJsonObject().has("text")) throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            JsonObject object = element.getAsJsonObject();
            Style style = Style.EMPTY;
            if (object.has("color")) style = style.m_178520_(Integer.parseInt(object.get("color").getAsString().substring(1), 16));
            if (object.has("font")) style = style.m_131150_(new ResourceLocation(object.get("font").getAsString()));
            return new MutableComponent(object.get("text").getAsString(), style);
        }
    }
}
