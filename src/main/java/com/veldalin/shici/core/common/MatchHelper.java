/*
 * Checks sign-in input against three anchored regular expressions; null input is rejected before
 * any matching.
 */
package com.veldalin.shici.core.common;

import java.util.regex.Pattern;

/**
 * 账号与密码规则：账号为手机号（1 开头的 11 位数字）或邮箱；密码 6-20 位，不含空白
 */
public class MatchHelper {

    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    public static boolean validateAccount(String account) {
        return account != null && (PHONE.matcher(account).matches() || EMAIL.matcher(account).matches());
    }

    public static boolean validatePassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
