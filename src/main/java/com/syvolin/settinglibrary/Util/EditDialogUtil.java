package com.syvolin.settinglibrary.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.syvolin.settinglibrary.R;

/**
 * A dialog with a title and one input: type 1 text, 2 and 3 a phone number.
 */
public class EditDialogUtil {
    private static final EditDialogUtil ourInstance = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return ourInstance;
    }

    private EditDialogUtil() {
    }

    /**
     * OK hands the input to editMethod and closes; with notEmpty an empty input is refused by a
     * toast and the dialog stays open.
     */
    public void edit(final Context context, int type, String title, String hint, String text, final EditMethod editMethod, final boolean notEmpty) {
        final EditText editText = new EditText(context);
        editText.setInputType(type == 1 ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE);
        editText.setHint(hint);
        editText.setText(text);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.edit_dialog_sure, null)
                .setNegativeButton(R.string.edit_dialog_cancel, null)
                .create();
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        dialog.setView(editText, padding, padding / 2, padding, 0);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = editText.getText().toString();
                if (notEmpty && TextUtils.isEmpty(str)) {
                    ToastUtil.ToastMessage(context, context.getString(R.string.edit_dialog_empty));
                    return;
                }
                dialog.dismiss();
                editMethod.edit(str);
            }
        });
    }

    public interface EditMethod {
        void edit(String str);
    }
}
