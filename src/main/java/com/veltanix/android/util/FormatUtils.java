/*
 * Static text helpers: an MD5 hex digest, Rupiah amount formatting built on the US currency
 * format, and e-mail pattern checking.
 */
package com.veltanix.android.util;

import android.util.Patterns;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Locale;

public class FormatUtils {

    /**
     * Returns 32 lowercase hex digits. OR-ing each byte with 0x100 forces three hex characters and
     * substring(1,3) keeps the last two, so byte 0x0A becomes 0a. Returns null if MD5 is
     * unavailable.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString((0xFF & messageDigest[i]) | 0x100).substring(1,3));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Formats the amount as US currency, swaps the separators, then drops everything from the
     * decimal comma on, so 1234 goes from $1,234.00 to $1.234,00 and ends as Rp. 1.234.
     */
    public static String formatRupiah(int intAmount){

        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        String formatted = format.format(Double.valueOf(intAmount));
        // $1,234.57

        String[] split = formatted.replace(",","#").replace(".",",").replace("#", ".").split(",");
        String rupiah = "";
        if (Double.valueOf(intAmount) < 0) {
            // US currency format puts the minus before "$" ("-$5.00"); this yields "Rp. -5".
            rupiah = split[0].replace("-$", "Rp. -");
        } else {
            rupiah = split[0].replace("$", "Rp. ");
        }
        return rupiah;
    }

    public static boolean isValidEmail(String email)
    {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Works like formatRupiah but takes text; the amount must parse as a double, and the cents are
     * dropped, so "2500.75" gives Rp. 2.500.
     */
    public static String formatRupiahText(String amount){

        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        String formatted = format.format(Double.valueOf(amount));
        // $1,234.57

        String[] split = formatted.replace(",","#").replace(".",",").replace("#", ".").split(",");
        String rupiah = "";
        if (Double.valueOf(amount) < 0) {
            rupiah = split[0].replace("-$", "Rp. -");
        } else {
            rupiah = split[0].replace("$", "Rp. ");
        }
        return rupiah;
    }
}
