/*
 * Registers the /svwaypoint command tree with Forge and implements each subcommand on top of
 * WaypointManager, which does the storage, lookup, permission checks and runtime entities.
 * Brigadier parses the arguments and calls one handler per subcommand. A typical handler reads its
 * arguments, fetches the waypoint, checks canModify or canView, and then reports through success
 * (result 1) or fail (result 0). Editing runs set, then applySet, which changes the fetched
 * WaypointData in place before update is called. Suggestion providers fill tab completion from the
 * fixed arrays and the item registry, and small helpers turn typed text into booleans, clamped
 * floats and trimmed names.
 */
package com.belbero.svwaypoint.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.belbero.svwaypoint.common.WaypointManager;
import com.belbero.svwaypoint.config.SVWaypointConfig;
import com.belbero.svwaypoint.data.WaypointData;
import com.belbero.svwaypoint.util.ColorUtil;
import com.belbero.svwaypoint.util.TextUtil;

import java.util.Collection;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Subscribed to the Forge event bus under the mod id svwaypoint, so onRegisterCommands runs
 * whenever commands are registered; all members are static and the private constructor blocks
 * instances.
 */
@Mod.EventBusSubscriber(modid = "svwaypoint")
public final class WaypointCommand {
    /**
     * Field keys offered after edit <id>. Each one matches a case in applySet, so adding a field
     * needs a new case there, and one in suggestSetValues if it should offer values.
     */
    private static final String[] SET_FIELDS = {"name", "unicode", "item", "color", "visible", "distance", "public", "font", "scale", "unicode_scale", "render_distance", "background", "through_walls", "rotate_item"};
    private static final String[] BOOLEAN_VALUES = {"true", "false"};
    /**
     * These are suggestions only: applySet passes any text to ColorUtil.tryParseColor, so colors
     * not listed here are accepted as well.
     */
    private static final String[] COLOR_VALUES = {"#FFFFFF", "#55FF55", "#55AAFF", "#FF5555", "#FFAA00", "#AA55FF", "#FFFF55"};
    /**
     * Held as escaped text rather than as the characters themselves; applySet decodes escapes with
     * TextUtil before it checks the length.
     */
    private static final String[] UNICODE_VALUES = {"\\uE000", "\\uE001", "\\uE100", "!", "?", "*"};
    private static final String[] FONT_VALUES = {"minecraft:default", "minecraft:uniform", "minecraft:alt", "svwaypoint:waypoint_icons"};
    /**
     * Offered for scale and unicode_scale; whatever is typed is clamped to 0.25–8.0, so these are
     * hints, not limits.
     */
    private static final String[] SCALE_VALUES = {"0.5", "0.75", "1.0", "1.25", "1.5", "2.0"};
    /**
     * Offered for render_distance, whose typed value is clamped to 8–4096.
     */
    private static final String[] DISTANCE_VALUES = {"32", "64", "128", "256", "512", "1024"};

    private WaypointCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Builds one root node with a branch per subcommand. create, pos, remove, edit, temp and
     * reload are gated by canUseEditCommands; tp uses the configured teleport level and debug a
     * fixed level 2. list and info have no gate. Name and value are greedy strings and must stay
     * last in their branch, so a name may contain spaces.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("svwaypoint")
                .then(Commands.m_82127_("create").requires(WaypointCommand::canUseEditCommands)
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(WaypointCommand::create))))
                .then(Commands.m_82127_("pos").requires(WaypointCommand::canUseEditCommands)
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg())
                                        .then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                                                .then(Commands.m_82129_("z", DoubleArgumentType.doubleArg())
                                                        .then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(WaypointCommand::createAtPosition)))))))
                .then(Commands.m_82127_("remove").requires(WaypointCommand::canUseEditCommands)
                        .then(Commands.m_82129_("id", StringArgumentType.word()).suggests(WaypointCommand::suggestIds).executes(WaypointCommand::remove)))
                .then(Commands.m_82127_("list").executes(WaypointCommand::list))
                .then(Commands.m_82127_("info")
                        .then(Commands.m_82129_("id", StringArgumentType.word()).suggests(WaypointCommand::suggestIds).executes(WaypointCommand::info)))
                .then(Commands.m_82127_("tp").requires(source -> source.m_6761_(SVWaypointConfig.SERVER.teleportPermissionLevel.get()))
                        .then(Commands.m_82129_("id", StringArgumentType.word()).suggests(WaypointCommand::suggestIds).executes(WaypointCommand::teleport)))
                .then(Commands.m_82127_("edit").requires(WaypointCommand::canUseEditCommands)
                        .then(Commands.m_82129_("id", StringArgumentType.word()).suggests(WaypointCommand::suggestIds)
                                .then(Commands.m_82129_("field", StringArgumentType.word()).suggests(WaypointCommand::suggestSetFields)
                                        .then(Commands.m_82129_("value", StringArgumentType.greedyString()).suggests(WaypointCommand::suggestSetValues).executes(WaypointCommand::set)))))
                .then(Commands.m_82127_("temp").requires(WaypointCommand::canUseEditCommands).executes(WaypointCommand::temp))
                .then(Commands.m_82127_("reload").requires(WaypointCommand::canUseEditCommands).executes(WaypointCommand::reload))
                .then(Commands.m_82127_("debug").requires(source -> source.m_6761_(2)).executes(WaypointCommand::debug)));
    }

    private static int create(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The waypoint is placed 1.8 above the player's Y, so a player standing at Y 64 creates it
        // at 65.8, while X and Z are unchanged.
        ServerPlayer player = ctx.getSource().m_81375_();
        return createAt(ctx, player.m_20185_(), player.m_20186_() + 1.8, player.m_20189_());
    }

    private static int createAtPosition(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return createAt(ctx, DoubleArgumentType.getDouble(ctx, "x"), DoubleArgumentType.getDouble(ctx, "y"), DoubleArgumentType.getDouble(ctx, "z"));
    }

    /**
     * Shared by create and pos. The name is passed through cleanText so that surrounding quotes
     * are dropped, and the reply uses normalizeId, so the id shown may differ from what was typed.
     */
    private static int createAt(CommandContext<CommandSourceStack> ctx, double x, double y, double z) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        String id = StringArgumentType.getString(ctx, "id");
        String name = cleanText(StringArgumentType.getString(ctx, "name"));
        WaypointManager.CreateResult result = WaypointManager.createPersistent(player, id, Component.m_237113_(name), x, y, z);
        // The switch expression must cover every CreateResult value; only CREATED returns 1, and
        // each refusal returns 0 with its own message.
        return switch (result) {
            case CREATED -> success(ctx, "Created waypoint " + WaypointManager.normalizeId(id));
            case INVALID_ID -> fail(ctx, "Invalid id. Use a-z, 0-9, _, ., :, -");
            case ALREADY_EXISTS -> fail(ctx, "That waypoint id already exists.");
            case LIMIT_REACHED -> fail(ctx, "Waypoint limit reached.");
        };
    }

    private static int remove(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        String id = StringArgumentType.getString(ctx, "id");
        Optional<WaypointData> current = WaypointManager.get(ctx.getSource().m_81377_(), id);
        // The missing case is checked before the permission check, so an unknown id reports not
        // found rather than no permission.
        if (current.isEmpty()) return fail(ctx, "Waypoint not found.");
        if (!WaypointManager.canModify(player, current.get())) return fail(ctx, "No permission for that waypoint.");
        WaypointManager.remove(ctx.getSource().m_81377_(), id);
        return success(ctx, "Removed waypoint " + WaypointManager.normalizeId(id));
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // The source entity is null or not a ServerPlayer for the console or command blocks; those
        // sources see every saved waypoint, while players see only those listVisibleTo returns.
        ServerPlayer player = ctx.getSource().m_81373_() instanceof ServerPlayer sp ? sp : null;
        Collection<WaypointData> waypoints = player == null ? WaypointManager.list(server) : WaypointManager.listVisibleTo(server, player);
        if (waypoints.isEmpty()) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("No waypoints."), false);
            return 1;
        }
        for (WaypointData waypoint : waypoints) {
            // One chat line per waypoint; pos truncates the coordinates to whole numbers.
            ctx.getSource().m_288197_(() -> Component.m_237113_(waypoint.id() + " | " + waypoint.name().getString() + " | " + waypoint.dimension().m_135782_() + " | " + pos(waypoint)), false);
        }
        return 1;
    }

    private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Optional<WaypointData> found = getVisible(ctx);
        if (found.isEmpty()) return fail(ctx, "Waypoint not found.");
        WaypointData w = found.get();
        // orNone shows an empty item or unicode as none, so a waypoint with neither prints
        // item=none | unicode=none.
        ctx.getSource().m_288197_(() -> Component.m_237113_(w.id() + " | " + w.name().getString() + " | " + w.dimension().m_135782_() + " | " + pos(w) + " | item=" + orNone(w.itemId()) + " | unicode=" + orNone(w.icon()) + " | color=" + ColorUtil.formatColor(w.color()) + " | font=" + w.font()), false);
        return 1;
    }

    private static int teleport(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        Optional<WaypointData> found = getVisible(ctx);
        if (found.isEmpty()) return fail(ctx, "Waypoint not found.");
        WaypointData waypoint = found.get();
        // The waypoint's dimension key is looked up on the server; a null level ends with a
        // failure before the player is moved.
        ServerLevel level = ctx.getSource().m_81377_().m_129880_(waypoint.dimension());
        if (level == null) return fail(ctx, "Dimension is not loaded.");
        // The player's current yaw and pitch values are passed back in, so only the position and
        // the level change.
        player.m_8999_(level, waypoint.x(), waypoint.y(), waypoint.z(), player.m_146908_(), player.m_146909_());
        return success(ctx, "Teleported to " + waypoint.id());
    }

    private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        String id = StringArgumentType.getString(ctx, "id");
        Optional<WaypointData> found = WaypointManager.get(ctx.getSource().m_81377_(), id);
        if (found.isEmpty()) return fail(ctx, "Waypoint not found.");
        if (!WaypointManager.canModify(player, found.get())) return fail(ctx, "No permission for that waypoint.");
        String field = StringArgumentType.getString(ctx, "field");
        String value = StringArgumentType.getString(ctx, "value");
        // applySet writes straight into the object returned by get, so on a parse error some
        // earlier field may already be set. After success, update gets a no-op function because
        // the changes are already in the object.
        String error = applySet(found.get(), field, value);
        if (error != null) return fail(ctx, error);
        WaypointManager.update(ctx.getSource().m_81377_(), id, ignored -> {});
        return success(ctx, "Updated " + id + " " + field);
    }

    /**
     * Returns null on success or an error message for the caller to send. Each case changes a
     * single field, except item, which also clears the icon.
     */
    private static String applySet(WaypointData data, String field, String value) {
        switch (field) {
            case "name" -> data.setName(Component.m_237113_(cleanText(value)));
            case "unicode" -> {
                // clear, none or - empties the icon. The break leaves the switch and reaches
                // return null.
                if (isClear(value)) {
                    data.setIcon("");
                    break;
                }
                String decoded = TextUtil.decodeUnicodeEscapes(value);
                // Counts code points, not chars, so a character stored as a surrogate pair passes,
                // while typed text like ab (2) is refused.
                if (decoded.codePointCount(0, decoded.length()) != 1) return "Unicode must be exactly one character. Example: \\uE000";
                data.setIcon(decoded);
            }
            case "item" -> {
                // minecraft:air is treated as a clear request, not as an item.
                if (isClear(value) || value.equalsIgnoreCase("minecraft:air")) {
                    data.setItemId("");
                    break;
                }
                ResourceLocation id = ResourceLocation.m_135820_(value);
                Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
                // Rejected when the id does not parse, when the registry gives no item, or when it
                // gives Items.f_41852_.
                if (item == null || item == Items.f_41852_) return "Item not found.";
                data.setItemId(id.toString());
                // Setting an item empties the icon, so the two are not both set through this path;
                // setting unicode does not clear the item.
                data.setIcon("");
            }
            case "color" -> {
                OptionalInt parsed = ColorUtil.tryParseColor(value);
                if (parsed.isEmpty()) return "Invalid color.";
                data.setColor(parsed.getAsInt());
            }
            // Any text other than the accepted true words gives false, so a typo such as ture
            // hides the waypoint.
            case "visible" -> data.setVisible(parseBoolean(value));
            case "distance" -> data.setShowDistance(parseBoolean(value));
            case "public" -> data.setPublicWaypoint(parseBoolean(value));
            case "font" -> data.setFont(value);
            // Out-of-range or unparsable input is clamped rather than refused: 10 gives 8.0, 0.1
            // gives 0.25, and abc gives 0.25.
            case "scale" -> data.setTextScale(parseFloat(value, 0.25F, 8.0F));
            case "unicode_scale" -> data.setIconScale(parseFloat(value, 0.25F, 8.0F));
            case "render_distance" -> data.setMaxRenderDistance(parseFloat(value, 8.0F, 4096.0F));
            case "background" -> data.setBackground(parseBoolean(value));
            case "through_walls" -> data.setSeeThrough(parseBoolean(value));
            case "rotate_item" -> data.setRotateItem(parseBoolean(value));
            default -> { return "Unknown field. Use tab after /svwaypoint edit <id>."; }
        }
        return null;
    }

    private static int temp(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // The target comes from an 80-block ray from the player; if nothing is hit, the far end of
        // the ray is used.
        Vec3 target = raycast(player, 80.0);
        // The waypoint is raised 0.20 above the hit point and named temp plus the player's profile
        // name; it lasts tempWaypointDuration from the server config.
        WaypointManager.spawnTransient(player, target.m_82520_(0.0, 0.20, 0.0), Component.m_237113_("temp " + player.m_36316_().getName()), SVWaypointConfig.SERVER.tempWaypointDuration.get());
        return success(ctx, "Temporary waypoint created.");
    }

    private static int reload(CommandContext<CommandSourceStack> ctx) {
        WaypointManager.respawnAll(ctx.getSource().m_81377_());
        // This passes true like success, while list, info and debug pass false.
        ctx.getSource().m_288197_(() -> Component.m_237113_("SVWaypoint reloaded."), true);
        return 1;
    }

    private static int debug(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().m_81377_();
        // Prints the saved count beside the runtime entity count so the two can be compared.
        ctx.getSource().m_288197_(() -> Component.m_237113_("saved=" + WaypointManager.list(server).size() + ", runtime=" + WaypointManager.countRuntimeEntities(server)), false);
        return 1;
    }

    private static Optional<WaypointData> getVisible(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        Optional<WaypointData> found = WaypointManager.get(ctx.getSource().m_81377_(), StringArgumentType.getString(ctx, "id"));
        // Hidden and missing waypoints both become empty, so info and tp give the same not-found
        // message for each and do not reveal that a hidden id exists.
        return found.isPresent() && WaypointManager.canView(player, found.get()) ? found : Optional.empty();
    }

    private static CompletableFuture<Suggestions> suggestIds(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        MinecraftServer server = ctx.getSource().m_81377_();
        ServerPlayer player = ctx.getSource().m_81373_() instanceof ServerPlayer sp ? sp : null;
        // Same visibility rule as list: non-player sources get every id, and players get only the
        // ones they can see.
        Collection<WaypointData> waypoints = player == null ? WaypointManager.list(server) : WaypointManager.listVisibleTo(server, player);
        return SharedSuggestionProvider.m_82981_(waypoints.stream().map(WaypointData::id), builder);
    }

    private static CompletableFuture<Suggestions> suggestSetFields(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.m_82967_(SET_FIELDS, builder);
    }

    private static CompletableFuture<Suggestions> suggestSetValues(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        String field = StringArgumentType.getString(ctx, "field");
        return switch (field) {
            case "visible", "distance", "public", "background", "through_walls", "rotate_item" -> SharedSuggestionProvider.m_82967_(BOOLEAN_VALUES, builder);
            case "color" -> SharedSuggestionProvider.m_82967_(COLOR_VALUES, builder);
            case "unicode" -> SharedSuggestionProvider.m_82967_(UNICODE_VALUES, builder);
            // Built from every registered item key except minecraft:air, because applySet treats
            // air as a clear request.
            case "item" -> SharedSuggestionProvider.m_82981_(ForgeRegistries.ITEMS.getKeys().stream().filter(id -> !id.toString().equals("minecraft:air")).map(ResourceLocation::toString), builder);
            case "font" -> SharedSuggestionProvider.m_82967_(FONT_VALUES, builder);
            case "scale", "unicode_scale" -> SharedSuggestionProvider.m_82967_(SCALE_VALUES, builder);
            case "render_distance" -> SharedSuggestionProvider.m_82967_(DISTANCE_VALUES, builder);
            // Fields with no fixed values, such as name, or unknown fields give no suggestions.
            default -> Suggestions.empty();
        };
    }

    private static boolean canUseEditCommands(CommandSourceStack source) {
        // The level comes from the server config on each check, so a config change applies without
        // rebuilding the tree.
        return source.m_6761_(SVWaypointConfig.SERVER.commandPermissionLevel.get());
    }

    private static int success(CommandContext<CommandSourceStack> ctx, String message) {
        // The message is sent through a supplier with true as the second argument; the 1 returned
        // is the command result.
        ctx.getSource().m_288197_(() -> Component.m_237113_(message), true);
        return 1;
    }

    private static int fail(CommandContext<CommandSourceStack> ctx, String message) {
        // Returns 0 so that Brigadier counts the command as having had no effect.
        ctx.getSource().m_81352_(Component.m_237113_(message));
        return 0;
    }

    private static Vec3 raycast(ServerPlayer player, double maxDistance) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(maxDistance));
        // The ray ends maxDistance along the player's look vector. Block outlines are tested and
        // fluids are skipped, so aiming at water goes through to the block below.
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() == HitResult.Type.MISS ? end : hit.m_82450_();
    }

    private static boolean parseBoolean(String value) {
        // Accepts true, yes and on in any case, and exactly 1; everything else, including an empty
        // string, is false.
        return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on") || value.equals("1");
    }

    private static float parseFloat(String value, float min, float max) {
        try {
            // Parses first and then clamps into [min, max]; for example, with 8–4096, the input
            // 5000 gives 4096.
            return Math.max(min, Math.min(max, Float.parseFloat(value)));
        } catch (NumberFormatException ignored) {
            // Text that cannot be parsed falls back to the lower bound, not to the field's current
            // value.
            return min;
        }
    }

    private static boolean isClear(String value) {
        // clear and none ignore case, while - must match exactly.
        return value.equalsIgnoreCase("clear") || value.equalsIgnoreCase("none") || value.equals("-");
    }

    private static String cleanText(String value) {
        String text = value == null ? "" : value.trim();
        // Removes one pair of outer quotes only when both ends have one: "My Base" gives My Base,
        // but a lone " is kept as it is.
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) return text.substring(1, text.length() - 1);
        return text;
    }

    private static String orNone(String value) {
        return value == null || value.isBlank() ? "none" : value;
    }

    private static String pos(WaypointData waypoint) {
        // The int casts truncate toward zero, so -3.7 shows as -3 and 12.9 shows as 12.
        return (int) waypoint.x() + " " + (int) waypoint.y() + " " + (int) waypoint.z();
    }
}
