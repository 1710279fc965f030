/*
 * Holds ids of five mipmap images, from 2130903040 (0x7f030000) upward, for calls such as
 * setImageResource.
 */
package com.cyvaren;

public final class R$mipmap {
    public static final int image_crop = 2130903040;
    public static final int splash = 2130903041;
    public static final int welcome_01 = 2130903042;
    public static final int welcome_02 = 2130903043;
    public static final int welcome_03 = 2130903044;
}
