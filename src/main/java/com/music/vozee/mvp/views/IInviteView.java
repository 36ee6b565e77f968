/*
 * Shows an invite code, toasts, and either invite success or a refreshed day count.
 */
package com.music.vozee.mvp.views;

public interface IInviteView extends BaseView {
    void showInviteCode(String invitedCode);

    void showToast(String msg);

    void invitedSuccess();

    void refreshInvitedSuccess(int days);
}
