package com.bralefen.sdk.hjbase.base;

/**
 * Marks the SDK's classes that partner apps subclass or call by name (kept whole by ProGuard).
 */
public interface KeepProguard {
}
