package com.cyvaren.activity;

/**
 * usercenter.php answers a setting change with the updated user, handled as a fresh read.
 */
class OnPushSettingResponse extends OnUserCenterResponse {

    OnPushSettingResponse(PushToggleActivity activity) {
        super(activity);
    }
}
