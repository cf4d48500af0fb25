package com.veltanix.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field for the SMS verification code. It is read and filled like any EditText (getText,
 * setText); the layout sets the digit input and the code length.
 */
public class PinEntryEditText extends AppCompatEditText {

    /**
     * The only constructor takes the attributes, so the field is always built from a layout.
     */
    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
