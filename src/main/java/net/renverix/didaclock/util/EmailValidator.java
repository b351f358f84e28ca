package net.renverix.didaclock.util;

import java.util.regex.Pattern;

/**
 * Checks the shape of an email address: local part, '@', and a domain with a dot.
 */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
