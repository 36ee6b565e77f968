/*
 * Empty contract; unlike the other view interfaces here, it does not extend BaseView.
 */
package com.music.vozee.mvp.views;

public interface ITHomeFragView  {
}
