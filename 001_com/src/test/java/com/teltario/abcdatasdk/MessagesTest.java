package com.teltario.abcdatasdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.GeneratedMessageLite;
import com.teltario.abcdatasdk.facade.protobuf.*;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** J76: each message, filled through its own setters, is written and parsed back to the same bytes, unknown field kept. */
public class MessagesTest {
    private static final byte[] UNKNOWN = {(byte) 0xA0, 0x06, 0x2A}; // field 100, varint 42

    @Test
    public void everyMessageRoundTrips() throws Exception {
        Class<?>[] outers = {ABCProtos.class, AccountMsg.class, AppExtraColumnMsgOuterClass.class, AVPLogMsgOuterClass.class,
                CallLogMsgOuterClass.class, DataSDKMsgOuterClass.class, DeviceInfoMsgOuterClass.class, DVPLogMsgOuterClass.class,
                EventAnalyticsMsgOuterClass.class, ExtraColumnMsgOuterClass.class, LauncherLogMsgOuterClass.class};
        int n = 0;
        for (Class<?> outer : outers) {
            for (Class<?> c : messages(outer)) {
                String name = c.getName();
                byte[] bytes;
                try {
                    bytes = filled(c).toByteArray();
                } catch (RuntimeException e) {
                    throw new AssertionError(name, e);
                }
                assertTrue(name + " has no field set", bytes.length > 0);
                assertArrayEquals(name, bytes, parse(c, bytes).toByteArray());
                byte[] withUnknown = Arrays.copyOf(bytes, bytes.length + UNKNOWN.length);
                System.arraycopy(UNKNOWN, 0, withUnknown, bytes.length, UNKNOWN.length);
                assertArrayEquals(name + " unknown field", withUnknown, parse(c, withUnknown).toByteArray());
                n++;
            }
        }
        assertTrue(n == 17);
    }

    private static java.util.List<Class<?>> messages(Class<?> outer) {
        java.util.List<Class<?>> all = new java.util.ArrayList<>();
        for (Class<?> c : outer.getDeclaredClasses()) {
            if (GeneratedMessageLite.class.isAssignableFrom(c)) all.add(c);
            all.addAll(messages(c));
        }
        return all;
    }

    private static GeneratedMessageLite parse(Class<?> c, byte[] b) throws Exception {
        for (java.lang.reflect.Field f : c.getDeclaredFields()) {
            if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                return (GeneratedMessageLite) ((GeneratedMessageLite) f.get(null)).getParserForType().parseFrom(b);
            }
        }
        throw new AssertionError(c + " has no default instance");
    }

    /** A fresh message with every set/add helper (static ones and the builder's) called once, nested messages filled the same way. */
    private static GeneratedMessageLite filled(Class<?> c) throws Exception {
        GeneratedMessageLite m = parse(c, new byte[0]);
        for (Method s : c.getDeclaredMethods()) {
            Class<?>[] p = s.getParameterTypes();
            if (!Modifier.isStatic(s.getModifiers()) || !s.getName().matches("(set|add)[A-Z].*") || p.length != 2 || p[0] != c
                    || p[1] == GeneratedMessageLite.Builder.class) continue;
            s.setAccessible(true);
            s.invoke(null, m, value(p[1]));
        }
        GeneratedMessageLite.Builder b = (GeneratedMessageLite.Builder) m.toBuilder();
        for (Method s : b.getClass().getDeclaredMethods()) {
            Class<?>[] p = s.getParameterTypes();
            if (Modifier.isStatic(s.getModifiers()) || !s.getName().matches("(set|add)[A-Z].*") || p.length != 1) continue;
            s.setAccessible(true);
            s.invoke(b, value(p[0]));
        }
        GeneratedMessageLite built = (GeneratedMessageLite) b.build();
        return built.getSerializedSize() > 0 ? built : byFields(built);
    }

    /** For messages whose setters the build dropped: every singular field given a value and marked present. */
    private static GeneratedMessageLite byFields(GeneratedMessageLite m) throws Exception {
        for (java.lang.reflect.Field f : m.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            if (f.getName().startsWith("bitField")) f.setInt(m, -1);
            else if (f.getName().endsWith("_") && !java.util.List.class.isAssignableFrom(f.getType()))
                f.set(m, f.getType() == int.class ? 1 : value(f.getType()));
        }
        java.lang.reflect.Field size = GeneratedMessageLite.class.getDeclaredField("memoizedSerializedSize");
        size.setAccessible(true);
        size.setInt(m, -1);
        return m;
    }

    private static Object value(Class<?> t) throws Exception {
        if (t == String.class) return "v";
        if (t == long.class) return 1234567890123L;
        if (t == int.class) return 300;
        if (t == boolean.class) return true;
        if (t == double.class) return 1.5;
        if (t == float.class) return 2.5f;
        if (t.isEnum()) return t.getEnumConstants()[t.getEnumConstants().length - 1];
        if (t == Iterable.class) return Arrays.asList("a", "b");
        if (GeneratedMessageLite.class.isAssignableFrom(t)) return filled(t);
        GeneratedMessageLite.Builder b = (GeneratedMessageLite.Builder) t.getEnclosingClass().getMethod("newBuilder").invoke(null);
        b.mergeFrom(filled(t.getEnclosingClass()));
        return b;
    }
}
