package com.music.vozee.mvc.utils;

import android.widget.Toast;

import com.music.vozee.base.App;

public class ToastUtil {

    private static Toast mtoast;


    public static void showShortToast(String message){
        // One Toast is reused, so rapid calls replace its text instead of queueing. Its duration
        // is set by each call.
        if(mtoast != null){
            mtoast.setText(message);
            mtoast.setDuration(Toast.LENGTH_SHORT);
        }else{
            mtoast = Toast.makeText(App.getContext(),message,Toast.LENGTH_SHORT);
        }
        mtoast.show();
    }
    public static void showLongToast(String message) {
        if(mtoast != null){
            mtoast.setText(message);
            mtoast.setDuration(Toast.LENGTH_LONG);
        }else {
            mtoast = Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG);
        }
        mtoast.show();
    }
}
