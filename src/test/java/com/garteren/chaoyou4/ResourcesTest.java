/*
 * Cross-checks the generated R constants against the packaged resources through reflection. Every
 * constant must name its own resource, every layout must inflate, and the inflated view trees must
 * hold each R.id exactly once. Every string, color, drawable, animation and style must load, and a
 * few theme flags and color values must match. The reflective values helper supplies the ids to
 * the layout and value tests.
 */
package com.garteren.chaoyou4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    /**
     * Reads every public field of an R nested class; getInt(null) works because these are static
     * int constants.
     */
    private static int[] values(Class<?> type) throws IllegalAccessException {
        Field[] fields = type.getFields();
        int[] values = new int[fields.length];
        for (int i = 0; i < fields.length; i++) values[i] = fields[i].getInt(null);
        return values;
    }

    /**
     * fail throws AssertionError, which this catch does not take, so the test passes only when
     * getResourceName throws NotFoundException.
     */
    private void assertMissing(int id) {
        try {
            fail("unexpected resource " + res.getResourceName(id));
        } catch (Resources.NotFoundException expected) {
        }
    }

    @Test
    public void everyConstantOfBothRClassesNamesItsOwnResourceAndNoMore() throws Exception {
        for (Class<?> r : new Class<?>[] {com.garteren.chaoyou4.R.class, com.garteren.ewan.R.class}) {
            // Both R classes must have exactly seven nested resource types.
            assertEquals(7, r.getDeclaredClasses().length);
            for (Class<?> type : r.getDeclaredClasses()) {
                int last = 0;
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    // Constants from both R classes must resolve under the chaoyou4 package name.
                    assertEquals("com.garteren.chaoyou4:" + type.getSimpleName() + "/" + field.getName(),
                            res.getResourceName(id));
                    last = Math.max(last, id);
                }
                // The id just past the highest in each type must not exist. For example, if the
                // highest layout id ends in 05, the id ending in 06 must not resolve. An empty
                // type leaves last at 0, so id 1 is checked.
                assertMissing(last + 1);
            }
        }
        assertMissing(0x7f080000);
    }

    @Test
    public void everyLayoutInflatesAndTheLayoutsHoldEachIdOnce() throws Exception {
        List<Integer> found = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int layout : values(R.layout.class)) {
            collectIds(inflater.inflate(layout, null), found);
        }
        Set<Integer> expected = new TreeSet<>();
        for (int id : values(R.id.class)) expected.add(id);
        // Set equality means every R.id appears in some layout and no layout holds an unknown id.
        // The size check below catches duplicates, since a repeated id makes the list one longer
        // than the set.
        assertEquals(expected, new TreeSet<>(found));
        assertEquals(expected.size(), found.size());
    }

    /**
     * Walks the tree depth-first, recording each view whose id is set and recursing only into
     * ViewGroups.
     */
    private static void collectIds(View view, List<Integer> found) {
        if (view.getId() != View.NO_ID) found.add(view.getId());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectIds(group.getChildAt(i), found);
        }
    }

    @Test
    public void everyValueAndArtLoadsAsItsType() throws Exception {
        for (int id : values(R.string.class)) assertFalse(res.getString(id).trim().isEmpty());
        // Only checks that loading succeeds, since a missing color throws NotFoundException.
        for (int id : values(R.color.class)) res.getColor(id, null);
        assertEquals(0xFF94989D, res.getColor(R.color.game_gray_94989D, null));
        assertEquals(0xE0FFFFFF, res.getColor(R.color.game_translucent_e0ffffff, null));
        for (int id : values(R.drawable.class)) assertNotNull(res.getDrawable(id, null));
        for (int id : values(R.anim.class)) assertNotNull(AnimationUtils.loadAnimation(context, id));
        // applyStyle throws if the style cannot be resolved.
        for (int id : values(R.style.class)) res.newTheme().applyStyle(id, true);
        assertTrue(themeFlag(R.style.MyTranslucent, android.R.attr.windowIsTranslucent));
        for (int dialog : new int[] {R.style.ewan_supersdk_Dialog, R.style.ewan_supersdk_loading_dialog,
                R.style.supersdk_dialog}) {
            assertTrue(themeFlag(dialog, android.R.attr.windowIsFloating));
        }
        assertFalse(themeFlag(R.style.game_loading_style, android.R.attr.windowIsFloating));
    }

    /**
     * Builds a fresh theme from one style and resolves the attribute with references followed. It
     * reports true only when the attribute resolves and its data is nonzero, as a true boolean
     * attribute stores it.
     */
    private boolean themeFlag(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) && value.data != 0;
    }
}
