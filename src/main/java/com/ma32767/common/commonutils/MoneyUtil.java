package com.ma32767.common.commonutils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {
    /**
     * An amount with exactly two decimals, e.g. 12.5 gives "12.50".
     */
    public static String MoneyFomatWithTwoPoint(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
