package com.veltanix.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rupiah format every price on the screens goes through. */
public class FormatUtilsTest {

    @Test
    public void rupiahHasDotThousandsAndNoDecimals() {
        assertEquals("Rp. 0", FormatUtils.formatRupiah(0));
        assertEquals("Rp. 1.234.567", FormatUtils.formatRupiah(1234567));
        // Decimals are dropped, not rounded: 150000.75 gives 150.000, not 150.001.
        assertEquals("Rp. 150.000", FormatUtils.formatRupiahText("150000.75"));
    }
}
