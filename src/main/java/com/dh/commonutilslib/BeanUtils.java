/*
 * Copies instance field values from one object to another by reflection, walking from the source's
 * class up through every superclass below Object.
 */
package com.dh.commonutilslib;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象属性复制
 */
public class BeanUtils {

    /**
     * 把 source 的各字段值（含父类字段，不含 static/final）浅复制到同类型的 target
     */
    public static void copyProperties(Object source, Object target) {
        // Fields are taken from source's class chain and written to target, so target must be that
        // class or a subclass; otherwise Field.set throws IllegalArgumentException, which is not
        // caught here.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // The value is copied as is, so a list or other object field ends up shared by
                    // both objects.
                    field.set(target, field.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
