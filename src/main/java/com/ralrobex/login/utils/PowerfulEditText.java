/*
 * Edit text that can cap input length and, for phone numbers, regroup characters with spaces at
 * fixed positions while typing. setMaxLengthAndSpacing stores the positions, attaches the watcher
 * and installs a filter that leaves room for those spaces. On each edit the watcher counts spaces
 * before the change, then strips and reinserts them, rewrites the text and moves the cursor past
 * added spaces. A flag toggled in onTextChanged keeps the watcher's own setText from being
 * reformatted again.
 */
package com.ralrobex.login.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.List;

public class PowerfulEditText extends AppCompatEditText {
    private List<Integer> spacePositions;
    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any existing filters; a zero or negative value leaves them unchanged.
     */
    public void setMaxLength(int maxLength) {
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new LengthFilter(maxLength)});
        }
    }

    /**
     * The list must be non-null when maxLength is positive, since its size is how many extra
     * characters the filter allows for spaces.
     */
    public void setMaxLengthAndSpacing(final int maxLength, List<Integer> list) {
        spacePositions = list;
        addTextChangedListener(textWatcher);
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new LengthFilter(maxLength,list.size())});
        }
    }

    class LengthFilter implements InputFilter {

        private int maxLength;
        private Toast toast = null;
        private int spacing =0;
        private int allowedLength;

        public LengthFilter(int maxLength) {
            super();
            this.maxLength = maxLength;
        }
        public LengthFilter(int maxLength,int spacing) {
            super();
            this.maxLength = maxLength;
            this.spacing =spacing;
        }


        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            if(spacing!=0){
                // Room left after removing the replaced range; e.g. maxLength 11 with two spaces
                // and 12 characters present, nothing selected, gives 11 + 2 - 12 = 1.
                allowedLength = maxLength + spacing - (dest.length() - (dend - dstart));
            }else {
                allowedLength = maxLength - (dest.length() - (dend - dstart));
            }
            if (allowedLength <= 0) {
                return "";
            }
            // calculate the length of input sources
            int sourceLength = end - start;
            if (allowedLength >= sourceLength) {
                // Null keeps the source as typed; otherwise it is cut to the room left, so pasting
                // "45" with room 1 keeps "4".
                return null;
            } else {
                int keep = allowedLength;
                return source.subSequence(start, start + keep);
            }

        }
    }

    // 为了格式化电话号码加的文本监听器
    private final TextWatcher textWatcher = new TextWatcher() {

        int lengthBefore = 0;
        int lengthAfter = 0;

        private StringBuffer formatStr = new StringBuffer();

        private char[] formatChars;

        int spaceNum = 0; // 空格个数

        /**
         * 得到当前有多少个空格 并把之前的格式清除
         *
         * 如果insert操作，参数为(s, start, 0, count)
         * 如果replace操作，参数为(s, start, count, newCount)
         * 如果delete操作，参数为(s, start, count, 0)
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Clears the previous buffer and counts spaces before the edit, so afterTextChanged
            // can tell how many spaces it added.
            lengthBefore = s.length();
            if (formatStr.length() > 0) {
                formatStr.delete(0, formatStr.length());
            }
            spaceNum = 0;
            for (int i = 0; i < s.length(); i++) {
                if(s.charAt(i)==' '){
                    spaceNum++;
                }
            }

        }

        /**
         * 如果insert操作，参数为(s, start, 0, count)
         * 如果replace操作，参数为(s, start, count, newCount)
         * 如果delete操作，参数为(s, start, count, 0)
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            lengthAfter = s.length();
            formatStr.append(s.toString());
            // Reformats only when the length changed and there are more than three characters. The
            // nested pass caused by setText finds the flag already true and turns it false, so
            // that pass skips reformatting.
            if (lengthAfter != lengthBefore && lengthAfter>3 &&isWritetrue==false) {
                isWritetrue = true;
            } else {
                isWritetrue = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isWritetrue) {
                offset = PowerfulEditText.this.getSelectionEnd();
                int index = 0;
                // Removes every space; index advances only when nothing was deleted, so adjacent
                // spaces are all caught.
                while (index < formatStr.length()) {
                    if (formatStr.charAt(index) == ' ') {
                        formatStr.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                int cut = 0;
                // Positions are indices in the spaced result, checked as the buffer grows: with
                // positions 3 and 8, "13812345678" becomes "138 1234 5678". A position equal to
                // the final length gets no trailing space.
                for (int i = 0; i < formatStr.length(); i++) {
                    if (spacePositions.contains(i)) {
                        formatStr.insert(i, ' ');
                        cut++;
                    }
                }
                // The cursor moves right only by the spaces gained over the count before the edit.
                if (cut > spaceNum) {
                    offset += cut - spaceNum;
                }

                formatChars = new char[formatStr.length()];
                formatStr.getChars(0, formatStr.length(), formatChars, 0);
                String str = formatStr.toString();
                if (offset > str.length()) {
                    offset = str.length();
                } else if (offset < 0) {
                    offset = 0;
                }
                // Re-enters the watcher; see the flag handling in onTextChanged.
                setText(str);
                Editable newable = PowerfulEditText.this.getText();
                if (offset <= newable.length()) {
                    Selection.setSelection(newable, offset);
                    isWritetrue = false;
                }
            }
        }

        int offset = 0; // 偏移量

        boolean isWritetrue = false;
    };
}
