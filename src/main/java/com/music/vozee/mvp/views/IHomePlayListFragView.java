/*
 * Marker contract with only the loading callbacks inherited from BaseView.
 */
package com.music.vozee.mvp.views;

public interface IHomePlayListFragView extends BaseView{
}
