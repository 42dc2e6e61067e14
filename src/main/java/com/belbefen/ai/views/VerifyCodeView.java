/*
 * A numeric edit field, centred, that takes at most six characters and spreads them apart with
 * wide letter spacing.
 */
package com.belbefen.ai.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry field for the verification code sent by e-mail: up to six digits.
 */
public class VerifyCodeView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters already set, including one from a maxLength attribute,
        // so CODE_LENGTH is the only length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
    }
}
