/*
 * Declares a category type that has no fields or methods.
 */
package com.dorsania.nongshang.entity;

public class ProductCategoryVO {
}
