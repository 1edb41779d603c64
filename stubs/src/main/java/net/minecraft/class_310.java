// Stand-in for Minecraft's MinecraftClient (class_310): the client of the single JVM; tasks run at once.
package net.minecraft;

import javax.annotation.Nullable;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    @Nullable
    public class_638 field_1687;
    /** The local player; in one JVM, the first one to join the server. */
    @Nullable
    public class_1657 field_1724;
    @Nullable
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Opens a screen in a GUI-scaled 854x480 window. */
    public void method_1507(@Nullable class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
