/*
 * Serializable root of the app's beans, each fixing serialVersionUID at 1L.
 */
package com.zaldedor.app.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
