/*
 * Serializable wrapper around one public TreeMap of string pairs, ordered by key.
 */
package com.veltanix.android.model;

import java.io.Serializable;
import java.util.TreeMap;

public class PaymentData implements Serializable {
    public TreeMap<String, String> payment_data;
}
