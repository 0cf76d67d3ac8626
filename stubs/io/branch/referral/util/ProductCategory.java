/*
 * Stand-in for io.branch.referral.util.ProductCategory (Branch SDK, not served here): the product
 * category of an item; the app sells software.
 */
package io.branch.referral.util;

public enum ProductCategory {
    SOFTWARE
}
