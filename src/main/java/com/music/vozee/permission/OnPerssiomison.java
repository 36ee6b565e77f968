package com.music.vozee.permission;

/**
 * 权限接口
 */

public interface OnPerssiomison {
    /**
     * 权限请求已经全部同意
     */
    public abstract void onSucceed(int requestCode);
}
