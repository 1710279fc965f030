/*
 * An immutable row for the push toggle list: a label and its checked state.
 */
package com.cyvaren.activity;

public class PushToggleItem {

    public final String text;
    public final boolean checked;

    public PushToggleItem(String text, boolean checked) {
        this.text = text;
        this.checked = checked;
    }
}
