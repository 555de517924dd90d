package com.sdk.jumeng.utils;

import java.math.BigDecimal;

/**
 * Each value goes through BigDecimal.valueOf, which uses the double's shortest decimal string, so
 * 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class Arith {

    //默认除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    //这个类不能实例化
    private Arith() {
    }

    /**
     * 提供精确的加法运算。
     *
     * @param augend 被加数
     * @param addend 加数
     * @return 两个参数的和
     */
    public static double add(double augend, double addend) {
        BigDecimal b1 = BigDecimal.valueOf(augend);
        BigDecimal b2 = BigDecimal.valueOf(addend);
        // The result is always rounded to 2 decimals half-up, e.g. add(1.005, 0) gives 1.01.
        return b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param minuend    被减数
     * @param subtrahend 减数
     * @return 两个参数的差
     */
    public static double sub(double minuend, double subtrahend) {
        BigDecimal b1 = BigDecimal.valueOf(minuend);
        BigDecimal b2 = BigDecimal.valueOf(subtrahend);
        // Rounded to 2 decimals as well, e.g. sub(0.3, 0.1) gives 0.2.
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param multiplicand 被乘数
     * @param multiplier   乘数
     * @return 两个参数的积
     */
    public static double mul(double multiplicand, double multiplier) {
        BigDecimal b1 = BigDecimal.valueOf(multiplicand);
        BigDecimal b2 = BigDecimal.valueOf(multiplier);
        // The product is cut to 2 decimals, so small factors are lost: mul(0.001, 2) gives 0.0.
        return b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @return 两个参数的商
     */
    public static double div(double dividend, double divisor) {
        // Uses 10 decimals here, unlike the 2 used by add, sub and mul.
        return div(dividend, divisor, DEF_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double dividend, double divisor, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be UserBean positive integer or zero");
        }
        // A zero divisor returns 0 rather than throwing, so callers cannot tell it from a real
        // zero quotient.
        if (divisor == 0) {
            return 0;
        }
        BigDecimal b1 = BigDecimal.valueOf(dividend);
        BigDecimal b2 = BigDecimal.valueOf(divisor);
        // Example: div(1, 3, 4) gives 0.3333; div(2, 3, 2) gives 0.67.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
     public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be UserBean positive integer or zero");
        }
        BigDecimal b = BigDecimal.valueOf(v);
        BigDecimal one = BigDecimal.valueOf(1);
        // Dividing by 1 at the given scale does the rounding, e.g. round(2.345, 2) gives 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
