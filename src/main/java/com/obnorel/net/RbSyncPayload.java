/*
 * Carries resource definitions from the server's RbResourceDefs table to clients. build snapshots
 * that table into flat Def records, broadcast sends the snapshot to every connected player, and
 * the CODEC's write/read pair serializes it as a count followed by four fields per entry. On the
 * client, applyClient rebuilds ObnoRelResource values against its own item registry and swaps the
 * whole table in through RbResourceDefs.replace.
 */
package com.obnorel.net;

import com.obnorel.ObnoRel;
import com.obnorel.datapack.RbResourceDefs;
import com.obnorel.resource.ObnoRelResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

/**
 * All resource definitions, sent to clients so both sides resolve resource items and their names alike.
 */
public final class RbSyncPayload implements class_8710 {

    public static final class_2960 CHANNEL = class_2960.method_60655("obnorel", "resource_sync");
    public static final class_8710.class_9154<RbSyncPayload> ID = new class_8710.class_9154<>(CHANNEL);
    public static final class_9139<class_9129, RbSyncPayload> CODEC = class_9139.method_56437(RbSyncPayload::write, RbSyncPayload::read);

    /**
     * Holds the item as a registry id rather than a stack, so the receiving side re-resolves it
     * against its own item registry.
     */
    public record Def(class_2960 id, class_2960 item, int count, int color) {
    }

    private final List<Def> defs;

    public RbSyncPayload(List<Def> defs) {
        this.defs = defs;
    }

    public static void write(class_9129 buf, RbSyncPayload payload) {
        // The entry count leads the stream; read sizes its list from it and loops exactly that
        // many times.
        buf.method_10804(payload.defs.size());
        for (Def def : payload.defs) {
            buf.method_10812(def.id());
            buf.method_10812(def.item());
            buf.method_10804(def.count());
            buf.method_53002(def.color());
        }
    }

    public static RbSyncPayload read(class_9129 buf) {
        int count = buf.method_10816();
        List<Def> defs = new ArrayList<>(count);
        // Arguments are evaluated left to right, so the four reads match write's order of id,
        // item, count, colour; reordering either side misaligns every following entry.
        for (int i = 0; i < count; i++)
            defs.add(new Def(buf.method_10810(), buf.method_10810(), buf.method_10816(), buf.readInt()));
        return new RbSyncPayload(defs);
    }

    /** Builds the sync payload from the current server-side definitions. */
    public static RbSyncPayload build() {
        List<Def> defs = new ArrayList<>();
        for (Map.Entry<class_2960, ObnoRelResource> entry : RbResourceDefs.entries()) {
            class_2960 id = entry.getKey();
            ObnoRelResource def = entry.getValue();
            // Only the result's item id and count are sent, so other data on the result stack does
            // not reach the client.
            class_2960 itemId = class_7923.field_41178.method_10221(def.result().method_7909());
            defs.add(new Def(id, itemId, def.result().method_7947(), def.color()));
        }
        return new RbSyncPayload(defs);
    }

    /** Installs the payload on the client, replacing all client-side definitions. */
    public static void applyClient(RbSyncPayload payload) {
        Map<class_2960, ObnoRelResource> defs = new HashMap<>();
        for (Def def : payload.defs) {
            class_1792 item = class_7923.field_41178.method_10223(def.item());
            // Entries whose item resolves to class_1802.field_8162 are skipped, so they add no
            // definition on the client.
            if (item == class_1802.field_8162) continue;
            defs.put(def.id(), new ObnoRelResource(new class_1799(item, def.count()), def.color()));
        }
        // Replaces the client table as a whole, so a definition absent from this payload is
        // dropped there.
        RbResourceDefs.replace(defs);
        ObnoRel.LOGGER.debug("[Resource Bamboo] synced {} resource definitions to client", defs.size());
    }

    /** Pushes the current definitions to every connected player. */
    public static void broadcast(MinecraftServer server) {
        // Built once per broadcast, so every player receives the same snapshot.
        RbSyncPayload payload = RbSyncPayload.build();
        for (class_3222 player : server.method_3760().method_14571())
            ServerPlayNetworking.send(player, payload);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

}
