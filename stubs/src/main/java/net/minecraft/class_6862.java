// Stand-in for Minecraft's TagKey (class_6862): a tag id with the members the host binds to it.
package net.minecraft;

import java.util.Set;

public final class class_6862<T> {

    private final class_2960 id;
    private final Set<T> members;

    public class_6862(class_2960 id, Set<T> members) {
        this.id = id;
        this.members = members;
    }

    @Override
    public String toString() {
        return "#" + id;
    }

    public boolean contains(T value) {
        return members.contains(value);
    }
}
