/*
 * Plain mutable event payload filled by ExtraBuilder.
 */
package com.cyvaren.extras;

import android.os.Bundle;

import java.io.Serializable;

public class ExtraHolder {
    /**
     * Defaults to the text null, not a null reference.
     */
    public String target = "null";
    public Serializable data;
    public Bundle bundle;
    public int type;
}
