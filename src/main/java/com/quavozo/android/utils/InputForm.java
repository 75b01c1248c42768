package com.quavozo.android.utils;

import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.widget.EditText;

import com.galleno.android.commonlib.utils.RegexUtils;
import com.quavozo.android.R;

/**
 * Checks of registration forms.
 */
public class InputForm {

    /**
     * Company registration: name, address, contact name, contact phone, credit code and brief must
     * all be filled in, and the phone must be a mobile number. Fields are checked in that order; the
     * first bad one gets an error message and the focus, and false is returned.
     */
    public static boolean checkComForm(TextInputEditText name, TextInputEditText address,
                                       TextInputEditText linkman, TextInputEditText phone,
                                       TextInputEditText creditCode, TextInputEditText brief) {
        EditText[] fields = {name, address, linkman, phone, creditCode, brief};
        for (EditText field : fields) {
            String text = field.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return fail(field, R.string.tv_content_invalid);
            }
            if (field == phone && !RegexUtils.isMobileNO(text)) {
                return fail(field, R.string.tv_phone_invalid);
            }
        }
        return true;
    }

    private static boolean fail(EditText field, int message) {
        field.setError(field.getContext().getString(message));
        field.requestFocus();
        return false;
    }
}
