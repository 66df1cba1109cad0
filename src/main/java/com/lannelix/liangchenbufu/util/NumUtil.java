/*
 * Small numeric helpers that turn a ratio into a truncated percentage, round a ratio to two
 * decimals, and decode Base64 text into a UTF-8 string.
 */
package com.lannelix.liangchenbufu.util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumUtil {
    /**
     * The cast makes the division floating point, and the int cast truncates the result. For
     * example, 3 and 8 give 0.375 × 100 = 37.5, so the method returns 37.
     */
    public static int numWithTwo(long numOne, long numTwo){
        float num = (float) numOne / numTwo*100  ;
        int jindu = (int) num;

        return jindu;
    }

    /**
     * Rounds one/two to two decimals through text. For example, 1 and 3 give 0.33333, which
     * formats to "0.33" and parses back to 0.33f.
     */
    public static float getNumTwo(int one, int two){


        float num = (float) one / two  ;

        // Locale.US forces '.' as the decimal separator, so Float.parseFloat can read the
        // formatted text in locales that use a comma.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

        float s = Float.parseFloat(df.format(num)) ;

        return s;

    }


    public static String base64Decode(String text)
    {
        Base64 b = new Base64();
        String decode = "";
        // A null text, or a decode that returns null, leaves the result as the empty string.
        if (text != null && b.decode(text) != null)
        {
            try
            {
                byte[] data = b.decode(text);
                decode = new String(data,"UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // If decoding fails, the error is printed and the empty string is returned.
                e.printStackTrace();
            }

        }
        return decode;
    }
}
