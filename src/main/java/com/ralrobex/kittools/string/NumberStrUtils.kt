/*
 * Shortens numeric strings into a decimal with a suffix letter. handlerNumber drops trailing
 * digits and puts in a dot, and checkZero can then strip ".0".
 */
package com.ralrobex.kittools.string

class NumberStrUtils {
    fun handlerNumber(number: String?): String {
        var number: String? = number ?: "0"
        try {
            if (isNullOrEmpty(number)) {
                return number!!
            }

            // "123456" keeps "123" and becomes "12.3w". "123456789" keeps "12" and becomes "1.2y".
            if (number!!.toFloat() > 9999 && number.toFloat() <= 100000000) {
                val tmp = number.substring(0, number.length - 3)
                number = tmp.substring(0, tmp.length - 1) + "." + tmp.substring(tmp.length - 1) + "w"
            } else if (number.toFloat() > 100000000) {
                val tmp = number.substring(0, number.length - 7)
                number = tmp.substring(0, tmp.length - 1) + "." + tmp.substring(tmp.length - 1) + "y"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return number!!
    }

    fun checkZero(inputNum: String): String {
        return if (inputNum.contains(".0")) {
            // Every ".0" is removed, e.g. "12.0w" becomes "12w".
            inputNum.replace(".0", "")
        } else inputNum
    }

    fun isNullOrEmpty(str: String?): Boolean = (str == null || str.trim().isEmpty())

    companion object {
        val INSTANCE: NumberStrUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NumberStrUtils()
        }
    }
}
