/*
 * Empty Serializable class declaring no fields or methods.
 */
package com.galnovex.common.bean;

import java.io.Serializable;

public class CommonBean implements Serializable {
}
