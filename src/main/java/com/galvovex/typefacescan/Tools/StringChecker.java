/*
 * Static checks on user-entered login fields, combining length ranges for usernames and passwords
 * with regular-expression matches.
 */
package com.galvovex.typefacescan.Tools;

import java.util.regex.Pattern;

public class StringChecker {

    /**
     * Accepts the name if either the mobile pattern or the email pattern matches the whole string.
     */
    public static boolean checkUsername(String username) {

        if (checkMobile(username)) {
            return true;
        } else if (checkEmail(username)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the length is checked, at least four characters; a null argument throws
     * NullPointerException.
     */
    public static boolean checkLoginUsername(String username) {
        if (username.length() >= 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lengths 4 to 20 inclusive go on to the checkSpecialCode pattern; anything shorter or longer
     * fails without any match.
     */
    public static boolean checkPassword(String password) {
        if (password.length() > 3 && password.length() < 21) {
            return checkSpecialCode(password);
        } else {
            return false;
        }
    }

    /**
     * Same 4 to 20 character range as checkPassword, but without any pattern test.
     */
    public static boolean loginPassword(String password) {
        if (password.length() > 3 && password.length() < 21) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean checkEmail(String email) {
        String regex = "";

        // matches requires the whole string to fit the pattern, not just a part of it.
        return Pattern.compile(regex).matcher(email).matches();
    }

    public static boolean checkMobile(String mobiles) {
        String regex = "";

        return Pattern.compile(regex).matcher(mobiles).matches();
    }

    public static boolean checkSpecialCode(String code) {
        String regex = "";
        return Pattern.compile(regex).matcher(code).matches();
    }

    public static boolean checkPwd(String pwd) {

        String regex = "";

        return pwd.matches(regex);
    }

    public static boolean checkVerifyCode() {
        boolean tf = false;

        return tf;
    }

}
