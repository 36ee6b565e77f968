package com.music.vozee.mvc.apptools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the login and sign-up forms.
 */
public class AppCommonTools {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    private AppCommonTools() {
    }

    public static boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        return EMAIL.matcher(email.trim()).matches();
    }

    /**
     * A valid password has 8 to 16 characters, no spaces, at least one letter and at least one
     * digit or symbol.
     */
    public static boolean isCorrectPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 16) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasOther = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isWhitespace(c)) {
                return false;
            }
            if (Character.isLetter(c)) {
                hasLetter = true;
            } else {
                hasOther = true;
            }
        }
        return hasLetter && hasOther;
    }
}
