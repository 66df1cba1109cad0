/*
 * Declares an empty type that has no fields or methods and carries no data.
 */
package com.lannelix.liangchenbufu.Bean;

public class DismissEvent {
}
