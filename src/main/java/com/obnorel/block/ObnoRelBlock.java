/*
 * Bamboo-like stalk that grows from its top segment only. Random ticks on the top first raise AGE
 * in random steps up to 15. After that they add a segment above when there is air there and enough
 * light, until the stalk is 16 high, and then mark the top MATURE, which stops its random ticks.
 * Bone meal on any segment finds the top with topOf and grows one or two segments at once. A base
 * segment needs a tagged block below it and every other segment needs this same block below it;
 * neighbour updates schedule a tick that breaks an unsupported segment. Generic stalks copy their
 * resource id into each new segment's block entity.
 */
package com.obnorel.block;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.obnorel.block.entity.GenericBambooBlockEntity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2256;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * A growable bamboo stalk that yields a resource. A typed stalk has a fixed
 * resource id; a generic stalk (no default resource) stores its id in a
 * {@link GenericBambooBlockEntity}.
 */
public class ObnoRelBlock extends class_2248 implements class_2256, class_2343 {

    /** Serializes the block properties and the optional fixed resource id. */
    public static final MapCodec<ObnoRelBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        class_4970.class_2251.field_46532.fieldOf("properties").forGetter(class_4970::method_54095),
        class_2960.field_25139.optionalFieldOf("resource").forGetter(b -> Optional.ofNullable(b.defaultResource))
    ).apply(instance, (properties, resource) -> new ObnoRelBlock(properties, resource.orElse(null))));

    /**
     * Stored values are capped at ESTABLISHED_AGE (15) by Math.min in the random tick. Only a top
     * at that age can add segments.
     */
    public static final class_2758 AGE = class_2741.field_12498;
    /**
     * Set only by markMature, on a non-base top. method_9542 then stops random ticks for that
     * block.
     */
    public static final class_2746 MATURE = class_2746.method_11825("mature");
    /**
     * True only for the bottom segment. It is the default, and it is cleared when a segment is
     * placed on a stalk or grown. It selects which support rule and which outline apply.
     */
    public static final class_2746 BASE = class_2746.method_11825("base");

    /**
     * Null marks the generic stalk. Only then does method_10123 create a GenericBambooBlockEntity,
     * and only then does resourceAt read one.
     */
    @Nullable
    private final class_2960 defaultResource;

    /** Number of segments a stalk grows to before its top matures. */
    public static final int MAX_HEIGHT = 16;

    /**
     * Each successful aging tick adds a random 5 to 9, capped at 15. For example, 0 becomes 7 and
     * then 16 is capped to 15, so it takes two or three successes.
     */
    private static final int AGE_STEP_MIN = 5;
    private static final int AGE_STEP_MAX = 9;
    /**
     * Chance per random tick of aging a young top. GROW_CHANCE is the chance per tick of adding a
     * segment once the top is established.
     */
    private static final float AGE_CHANCE = 0.6F;
    private static final float GROW_CHANCE = 0.5F;
    /**
     * Compared with the light level at the air block above the top.
     */
    private static final int MIN_LIGHT = 9;
    private static final int ESTABLISHED_AGE = 15;

    /**
     * The thin culm is the collision shape and the default outline. The young tip is wider and the
     * mature crown wider still.
     */
    private static final class_265 SHAPE_CULM = class_2248.method_9541(6.5, 0, 6.5, 9.5, 16, 9.5);
    private static final class_265 SHAPE_YOUNG_TIP = class_2248.method_9541(5, 0, 5, 11, 16, 11);
    private static final class_265 SHAPE_CROWN = class_2248.method_9541(3, 0, 3, 13, 16, 13);

    /**
     * Passes no resource, which produces the generic stalk.
     */
    public ObnoRelBlock(class_4970.class_2251 properties) { this(properties, null); }

    /** Typed stalk: every segment yields {@code defaultResource}; no block entity needed. */
    public ObnoRelBlock(class_4970.class_2251 properties, @Nullable class_2960 defaultResource) {
        super(properties);
        this.defaultResource = defaultResource;
        this.method_9590(this.field_10647.method_11664()
            .method_11657(AGE, 0)
            .method_11657(MATURE, false)
            .method_11657(BASE, true));
    }

    /** The resource this stalk yields: the typed id, or the stored one for the generic block. */
    @Nullable
    public class_2960 resourceAt(class_1922 level, class_2338 pos) {
        // A typed id returns at once, without looking up a block entity.
        if (this.defaultResource != null) return this.defaultResource;
        return level.method_8321(pos) instanceof GenericBambooBlockEntity generic
            ? generic.getResource() : null;
    }

    public static boolean isStalk(class_2680 state) {
        return state.method_26204() instanceof ObnoRelBlock;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Typed stalks return null, so they never carry a block entity.
        return this.defaultResource == null ? new GenericBambooBlockEntity(pos, state) : null;
    }

    /** The resource a stalk at {@code pos} yields, typed or from its block entity. */
    @Nullable
    public static class_2960 resourceOf(class_1922 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // Returns null when the block at pos is not a stalk.
        return state.method_26204() instanceof ObnoRelBlock bamboo
            ? bamboo.resourceAt(level, pos) : null;
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(AGE, MATURE, BASE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Placed on top of a stalk, the new block continues it as an established segment.
        class_2680 below = context.method_8045().method_8320(context.method_8037().method_10074());
        // The new block continues a stalk only if the block below is this same block. Otherwise it
        // becomes a base with AGE 0, which must then stand on a tagged block to survive.
        return below.method_27852(this) ? this.method_9564().method_11657(BASE, false).method_11657(AGE, ESTABLISHED_AGE)
            : this.method_9564();
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Base segments always use the culm shape. For example, a non-base segment with AGE 10
        // that is not mature gets the young-tip outline.
        if (!state.method_11654(BASE)) {
            if (state.method_11654(MATURE)) return SHAPE_CROWN;
            if (state.method_11654(AGE) < ESTABLISHED_AGE) return SHAPE_YOUNG_TIP;
        }
        return SHAPE_CULM;
    }

    @Override
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Collision ignores the state, so only the outline widens.
        return SHAPE_CULM;
    }

    @Override
    protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) {
        return false;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        class_2680 below = world.method_8320(pos.method_10074());
        // Support depends on BASE: a tag test for the bottom segment, and the same-block test for
        // segments above.
        return state.method_11654(BASE) ? below.method_26164(class_3481.field_29822) : below.method_27852(this);
    }

    @Override
    protected boolean method_9542(class_2680 state) {
        // Lower segments still receive random ticks but return early at the next check because a
        // stalk block sits above them.
        return !state.method_11654(MATURE);
    }

    @Override
    protected void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Only the top segment continues past this check.
        if (world.method_8320(pos.method_10084()).method_27852(this)) return;
        if (!state.method_26184(world, pos)) return;

        int age = state.method_11654(AGE);
        if (age < ESTABLISHED_AGE) {
            if (random.method_43057() < AGE_CHANCE) {
                world.method_8501(pos, state.method_11657(AGE, Math.min(ESTABLISHED_AGE, age + class_3532.method_15395(random, AGE_STEP_MIN, AGE_STEP_MAX))));
            }
            return;
        }

        // At 16 or more the top matures instead of growing; markMature skips base segments, so a
        // one-block stalk never matures.
        int height = this.stalkHeight(world, pos);
        if (height >= MAX_HEIGHT) {
            markMature(world, pos, state);
        } else if (world.method_22347(pos.method_10084()) && world.method_22335(pos.method_10084(), 0) >= MIN_LIGHT
            && random.method_43057() < GROW_CHANCE) {
            growSegment(world, pos, state);
        }
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Support is checked again here, so a segment whose support was restored before this tick
        // stays in place.
        if (!state.method_26184(world, pos)) {
            // Unsupported segment: break it with drops.
            world.method_22352(pos, true);
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        // Breaking a segment updates the one above, which then fails the same-block support test,
        // so a stalk collapses upward one tick per segment.
        if (!state.method_26184(world, pos)) {
            // Support is gone: break on the next tick.
            world.method_39279(pos, this, 1);
        }
        return super.method_9559(state, direction, neighborState, world, pos, neighborPos);
    }

    @Override
    public boolean method_9651(class_4538 world, class_2338 pos, class_2680 state) {
        // The checks use the top segment, so bone meal works on any segment of the stalk.
        class_2338 topPos = this.topOf(world, pos);
        class_2680 top = world.method_8320(topPos);
        // This is false once the top is mature, the stalk is 16 high or the block above the top
        // isn't air, so bone meal is refused.
        return top.method_27852(this) && !top.method_11654(MATURE)
            && this.stalkHeight(world, topPos) < MAX_HEIGHT && world.method_22347(topPos.method_10084());
    }

    @Override
    public boolean method_9650(class_1937 world, class_5819 random, class_2338 pos, class_2680 state) {
        // Every valid target grows; there is no extra chance roll.
        return true;
    }

    @Override
    public void method_9652(class_3218 world, class_5819 random, class_2338 pos, class_2680 state) {
        class_2338 topPos = this.topOf(world, pos);
        class_2680 top = world.method_8320(topPos);
        // The checks are repeated because the world may have changed since the target was
        // validated.
        if (!top.method_27852(this) || top.method_11654(MATURE)) return;
        if (top.method_11654(AGE) < ESTABLISHED_AGE) {
            // A young top jumps straight to established. It is then re-read so that growSegment
            // receives the stored state.
            world.method_8501(topPos, top.method_11657(AGE, ESTABLISHED_AGE));
            top = world.method_8320(topPos);
        }

        int height = this.stalkHeight(world, topPos);
        int i = 0;
        // There are one or two spurts, and growth stops at 16 or below a block that isn't air. E.g.
        // height 15 with two spurts grows once, then the new top is marked mature.
        for (int spurts = 1 + random.method_43048(2); i < spurts && height < MAX_HEIGHT
            && world.method_22347(topPos.method_10084()); height++, i++) {
            this.growSegment(world, topPos, top);
            topPos = topPos.method_10084();
            top = world.method_8320(topPos);
        }
        // After the loop, topPos is the newest segment, which is the one marked mature.
        if (height >= MAX_HEIGHT) this.markMature(world, topPos, top);
    }

    /**
     * Places a new non-base segment with AGE 0 above pos, copies a generic resource id up to it,
     * and then rewrites the source as established and not mature.
     */
    private void growSegment(class_3218 world, class_2338 pos, class_2680 state) {
        class_2338 above = pos.method_10084();
        world.method_8501(above, this.method_9564().method_11657(BASE, false));
        // Typed stalks have a fixed resource (no copy needed); a generic stalk's
        // new segment takes its source's id.
        if (this.defaultResource == null
            && world.method_8321(pos) instanceof GenericBambooBlockEntity from
            && world.method_8321(above) instanceof GenericBambooBlockEntity to) {
            to.setResource(from.getResource());
        }
        // Flag 2 sends the change to clients without notifying neighbours.
        world.method_8652(pos, state.method_11657(AGE, ESTABLISHED_AGE).method_11657(MATURE, false), 2);
    }

    private void markMature(class_3218 world, class_2338 pos, class_2680 state) {
        // Ignores other blocks, base segments and tops that are already mature.
        if (!state.method_27852(this) || state.method_11654(BASE) || state.method_11654(MATURE)) return;
        world.method_8501(pos, state.method_11657(AGE, ESTABLISHED_AGE).method_11657(MATURE, true));
    }

    /**
     * Counts pos plus each same block directly below it, stopping at 24 (MAX_HEIGHT + 8) to bound
     * the scan. For example, pos with three stalk blocks below gives 4.
     */
    private int stalkHeight(class_4538 world, class_2338 pos) {
        int height = 1;
        class_2338 below = pos.method_10074();
        while (height < MAX_HEIGHT + 8 && world.method_8320(below).method_27852(this)) {
            height++;
            below = below.method_10074();
        }
        return height;
    }

    /**
     * Walks up through the same block, at most 24 steps, and returns the highest one reached.
     */
    private class_2338 topOf(class_4538 world, class_2338 pos) {
        class_2338 top = pos;
        for (int i = 0; i < MAX_HEIGHT + 8 && world.method_8320(top.method_10084()).method_27852(this); i++) {
            top = top.method_10084();
        }
        return top;
    }
}
