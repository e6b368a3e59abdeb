/*
 * Builds one-element InputFilter arrays for money fields. Each filter rebuilds the text the edit
 * would produce, then returns null to accept the typed source, "" to drop it, or a replacement
 * string. Filter0 allows up to 8 integer digits plus 2 decimals, and filter1 up to 8 digits with
 * no dot and no leading zero.
 */
package com.ma32767.common.commonutils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterUtil {

    /**
     * @return 限制两位小数
     */
    public static InputFilter[] getMoneyFilter0() {
        InputFilter[] filter = {new MoneyInputFilter0()};
        return filter;
    }

    /**
     * @return 限制到8位金额
     */
    public static InputFilter[] getMoneyFilter1() {
        InputFilter[] filter1 = {new MoneyInputFilter1()};
        return filter1;
    }

    /**
     * 输入过滤器：
     * 输入的小数点前面保留8位，可以在中间或者后面，其它位置不能输入‘.’
     * 不能以0开头，除非是小数点是第一个,最大可以输入2位小数 .
     * 第一位输入小数点：自动输入“0.”
     */
    private static class MoneyInputFilter0 implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // result is the text after this edit, e.g. dest "12", dstart=dend=2 and source "3"
            // give "123". A deletion passes an empty source, so returning "" still lets it
            // through.
            String result = dest.toString().substring(0, dstart) + source.subSequence(start, end)
                    + dest.toString().substring(dend);
            // Only multi-character input such as a paste is checked against the whole pattern;
            // single keystrokes fall through to the rules below.
            if (end - start > 1 && !result.matches("\\d{0,8}(\\.\\d{0,2})?")) {
                return "";
            }
            if (dest.toString().length() == 0 && source.toString().equals(".")) {
                return "0.";
            }
            // A dot typed at the very front, with no dot present yet, is replaced by "0.", so "5"
            // becomes "0.5".
            if (dstart == 0 && dend == 0 && source.toString().equals(".") && !dest.toString().contains(".")) {
                return "0.";
            }
            // Blocks a leading zero before existing text, e.g. "12" cannot become "012".
            if (dstart == 0 && dend == 0 && source.toString().equals("0") && !dest.toString().equals(".") && dest.toString().length() > 0) {
                return "";
            }
            if (dest.toString().equals("0") && !source.toString().equals(".")) {
                return "";
            }
            if (dest.toString().equals("0.0") && source.toString().equals("0")) {
                return "";
            }
            if (dest.toString().contains(".") && source.toString().equals(".")) {
                return "";
            }
            if (dest.toString().contains(".")) {
                int index = dest.toString().indexOf(".");
                int maxval = 2;//最多后面跟几位
                int mlength = dest.toString().length();
                // Counts from the dot to the end, dot included: "12.34" gives 5 - 2 = 3 > 2, so no
                // further character is accepted anywhere in the field.
                if (mlength - index > maxval) {
                    return "";
                }
            }

            //限制总长度
            if (!result.contains(".") && result.length() > 8) {
                return "";
            }
            // 11 is 8 integer digits, the dot and 2 decimals.
            if (dest.toString().length() >= 11) {
                return "";
            }

            return null;
        }
    }


    /**
     * 输入过滤器：
     * 输入的小数点前面保留8位，后面不能有小数点，其它位置不能输入‘.’,“0”可以输入后面：
     */
    private static class MoneyInputFilter1 implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            String result = dest.toString().substring(0, dstart) + source.subSequence(start, end)
                    + dest.toString().substring(dend);
            // Pasted text must form a number of 1 to 8 digits with a non-zero first digit.
            if (end - start > 1 && !result.matches("[1-9]\\d{0,7}")) {
                return "";
            }
            if (source.toString().equals(".")) {
                return "";
            }
            if (source.toString().equals("0") && dstart == 0) {
                return "";
            }
            //限制总长度
            if (dest.toString().length() >= 8) {
                return "";
            }
            return null;
        }
    }
}
