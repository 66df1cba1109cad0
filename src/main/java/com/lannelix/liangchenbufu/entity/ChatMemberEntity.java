/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.lannelix.liangchenbufu.entity;

public class ChatMemberEntity {
}
