/*
 * Holds the id of one menu resource, which MenuInflater.inflate takes to build menu items.
 */
package com.cyvaren;

public final class R$menu {
    public static final int menu_save_userinfo = 2131689472;
}
