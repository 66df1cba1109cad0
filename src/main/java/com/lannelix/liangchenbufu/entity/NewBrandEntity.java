package com.lannelix.liangchenbufu.entity;

/**
 * The same answer as BrandEntity, under the name the newer calls use.
 */
public class NewBrandEntity extends BrandEntity {
}
