package com.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the parts wrote to the log, and a fresh process's static state for the classes tested. */
public final class Logs {
    private Logs() {
    }

    /** The messages of one tag, oldest first. */
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean has(String tag, String text) {
        for (String message : of(tag)) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to five seconds for the message, letting the main looper run meanwhile. */
    public static void await(String tag, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !has(tag, text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!has(tag, text)) {
            throw new AssertionError(tag + " never logged " + text + "; it logged " + of(tag));
        }
    }

    public static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
