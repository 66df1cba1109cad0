/*
 * Declares a screen that adds nothing to TitleBaseActivity's inherited behavior.
 */
package com.lannelix.liangchenbufu.activity;

import com.lannelix.liangchenbufu.base.TitleBaseActivity;

public class PersonIndexActivity extends TitleBaseActivity {

}
