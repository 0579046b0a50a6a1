/*
 * Declares a public class with no fields or methods, only Java's default constructor.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

public class RepairDeviceBean {
}
