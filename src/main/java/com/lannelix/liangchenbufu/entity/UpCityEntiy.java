/*
 * Declares an empty class with no fields or methods, so it carries no data.
 */
package com.lannelix.liangchenbufu.entity;

public class UpCityEntiy {
}
