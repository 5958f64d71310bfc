package com.valsalio.mrmoandroidlib.lang.reflex;

import java.lang.reflect.Field;

public class MReflex {

    /**
     * Reads the declared (also private) field of obj or of one of its superclasses. Never null.
     */
    public static MReflexInfo getClassFieldsInfo(Object obj, String fieldName) {
        for (Class<?> clazz = obj == null ? null : obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return new MReflexInfo(true, field.get(obj));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                break;
            }
        }
        return new MReflexInfo(false, null);
    }
}
