package com.bralefen.sdk.hjbase.base;

/**
 * The answer of a server call that carries nothing but its outcome.
 */
public class BaseBean {
}
