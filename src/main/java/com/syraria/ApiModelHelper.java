/*
 * Static helpers: two empty methods, and factories that return a new AccessibilityEvent,
 * FileSystemLoopException or FileSystemException, with the string passed as the exception's file
 * argument.
 */
package com.syraria;

import android.view.accessibility.AccessibilityEvent;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;

public final class ApiModelHelper {
    public static void noOpFirst() {
    }

    public static void noOpSecond() {
    }

    public static AccessibilityEvent createAccessibilityEvent() {
        return new AccessibilityEvent();
    }

    public static FileSystemLoopException createFileSystemLoopException(String str) {
        return new FileSystemLoopException(str);
    }

    public static FileSystemException createFileSystemException(String str) {
        return new FileSystemException(str);
    }
}
