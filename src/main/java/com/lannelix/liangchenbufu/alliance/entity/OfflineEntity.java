/*
 * An empty type with no fields, methods or state of its own.
 */
package com.lannelix.liangchenbufu.alliance.entity;

public class OfflineEntity {
}
