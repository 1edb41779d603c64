/*
 * Runs server and client in one JVM and tells their copies of the definitions apart by count: the
 * server's load keeps both test definitions, the copy rebuilt from the sync payload keeps only the
 * one with a known item. An extra listener that throws on demand makes a reload fail, so the
 * second test can check that nothing is sent then.
 */
package com.obnorel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnorel.datapack.RbResourceDefs;

import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 4: the definitions reach the client through the sync payload's bytes. Server and client share
 * one JVM, so a definition whose item the client drops tells the client's copy from the server's.
 */
class SyncTest {

    /**
     * Static because the listener below is registered once per JVM and stays for every later test,
     * hence the reset in finally.
     */
    private static boolean failReload;

    static {
        new TestHost();
        ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
            @Override
            public class_2960 getFabricId() {
                return class_2960.method_60655("test", "failing");
            }

            @Override
            public void method_14491(class_3300 manager) {
                if (failReload) throw new IllegalStateException("reload fails");
            }
        });
    }

    @Test
    void joiningPlayerReceivesDefinitionsWithoutItemsUnknownToTheClient(@TempDir Path pack) throws IOException {
        DatapackTest.write(pack, "data/a/obnorel/resource/gem.json", DatapackTest.def("minecraft:diamond", "#112233"));
        DatapackTest.write(pack, "data/a/obnorel/resource/odd.json", DatapackTest.def("othermod:odd", "#445566"));
        TestHost host = new TestHost(pack);
        // Two is the server's load; after the join the client's copy holds one.
        assertEquals(2, RbResourceDefs.size());
        host.server.join();
        assertEquals(1, RbResourceDefs.size());
        var gem = RbResourceDefs.get(class_2960.method_60655("a", "gem")).orElseThrow();
        assertTrue(gem.result().method_31574(class_1802.field_8477));
        // The "#112233" string in gem.json becomes the int 0x112233.
        assertEquals(0x112233, gem.tint());
    }

    @Test
    void onlyASuccessfulReloadIsSentToPlayers(@TempDir Path pack) throws IOException {
        DatapackTest.write(pack, "data/a/obnorel/resource/gem.json", DatapackTest.def("minecraft:diamond", "#112233"));
        DatapackTest.write(pack, "data/a/obnorel/resource/odd.json", DatapackTest.def("othermod:odd", "#445566"));
        TestHost host = new TestHost(pack);
        host.server.join();
        // A successful reload is sent again, so the client's single-definition copy replaces the
        // server's two.
        assertTrue(host.server.reload());
        assertEquals(1, RbResourceDefs.size());
        failReload = true;
        try {
            assertFalse(host.server.reload());
        } finally {
            failReload = false;
        }
        // Two shows the failed reload still loaded the server's definitions but nothing was sent
        // to the player.
        assertEquals(2, RbResourceDefs.size());
    }
}
