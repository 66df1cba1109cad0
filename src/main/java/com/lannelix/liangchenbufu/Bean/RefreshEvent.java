/*
 * Has no fields or logic; only its type tells it apart from other objects.
 */
package com.lannelix.liangchenbufu.Bean;

public class RefreshEvent {
  public RefreshEvent() {
  }
}
