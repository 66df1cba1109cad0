/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.lannelix.liangchenbufu.eventMessage;

public class OpenWebEntity {
}
