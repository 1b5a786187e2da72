/*
 * Empty serializable model that declares no fields and carries no data.
 */
package com.fenlezo.coupon.models;

import java.io.Serializable;

public class Order implements Serializable {
}
