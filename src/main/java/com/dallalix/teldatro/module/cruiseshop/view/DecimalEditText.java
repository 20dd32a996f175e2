/*
 * An edit text that limits how many digits may follow the decimal point. The limit is read from
 * the first DecimalEditText styleable attribute and defaults to 2. A single InputFilter installed
 * at construction enforces it on every edit and also turns a leading '.' into '0.'. Because the
 * filter reads decimalNumber on each call, setDecimalNumber takes effect from the next edit.
 */
package com.dallalix.teldatro.module.cruiseshop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.dallalix.teldatro.R;

public class DecimalEditText
        extends
        AppCompatEditText
{
    
    private static final int DEFAULT_DECIMAL_NUMBER = 2;
    
    private int decimalNumber = DEFAULT_DECIMAL_NUMBER;
    
    public DecimalEditText(
            Context context,
            AttributeSet attrs,
            int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DecimalEditText);
        // Index 0 is the first attribute of the DecimalEditText styleable; without it the limit
        // stays 2. The array is recycled right after reading.
        decimalNumber = typedArray.getInt(0, 2);
        typedArray.recycle();
        initFilter();
    }
    
    public DecimalEditText(
            Context context)
    {
        this(context, null, R.attr.editTextStyle);
    }
    
    public DecimalEditText(
            Context context,
            AttributeSet attrs)
    {
        this(context, attrs, R.attr.editTextStyle);
    }
    
    private void initFilter()
    {
        // setFilters replaces the whole filter array, so any filters set earlier on this view are
        // dropped.
        setFilters(new InputFilter[] { new InputFilter()
        {
            
            @Override
            public CharSequence filter(
                    CharSequence source,
                    int start,
                    int end,
                    Spanned dest,
                    int dstart,
                    int dend)
            {
                String str = dest.toString();
                // Typing '.' into an empty field inserts '0.' instead, so the text never begins
                // with the point.
                if (source.equals(".") && str.length() == 0)
                {
                    return "0.";
                }
                // Returning "" drops the edit once its end lies decimalNumber+1 or more past the
                // point; returning null keeps the input as typed. With limit 2 and text 1.2, dend
                // 3 gives 3-1=2 and 1.23 is allowed. With text 1.23, dend 4 gives 3, so a further
                // digit is dropped.
                if (str.contains(".") && dend - str.indexOf(".") >= decimalNumber + 1)
                {
                    return "";
                }
                return null;
            }
        } });
    }
    
    public int getDecimalNumber()
    {
        return decimalNumber;
    }
    
    /**
     * No range check is made here; the new value is used from the next edit on.
     */
    public void setDecimalNumber(
            int decimalNumber)
    {
        this.decimalNumber = decimalNumber;
    }
}
