/*
 * Holds ids of three integer resources; each int is a key for Resources.getInteger, not the
 * integer value itself.
 */
package com.cyvaren;

public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131492864;
    public static final int abc_config_activityShortDur = 2131492865;
    public static final int abc_max_action_buttons = 2131492866;
}
