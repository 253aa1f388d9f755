/*
 * Shows a ColorPicker view inside an AlertDialog with OK and Cancel buttons. The constructor seeds
 * the picker with the starting color. OK reads the picker's current color and passes it to the
 * caller's listener. Cancel only dismisses the dialog.
 */
package com.ralsatia.adultemoji.keyboard.colorPicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private ColorPicker colorPickerView;
    /**
     * Called with the chosen color when OK is pressed. There is no null check before the call, so
     * callers must supply a listener.
     */
    private final OnColorSelectedListener onColorSelectedListener;


    public ColorPickerDialog(Context context, int color, OnColorSelectedListener _onColorSelectedListener) {
        super(context);
        onColorSelectedListener = _onColorSelectedListener;
        // The wrapper layout centers the picker inside the dialog's content area.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorPickerView = new ColorPicker(context);
        colorPickerView.setColor(color);
        relativeLayout.addView(colorPickerView, rllp);
        // The onClickListener field is already set at this point, because instance field
        // initializers run after super(context) returns and before the rest of the constructor
        // body. Both buttons share that one listener.
        setButton(AlertDialog.BUTTON_POSITIVE, context.getString(android.R.string.ok), onClickListener);
        setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), onClickListener);
        setView(relativeLayout);
    }
    private DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Dispatches on the button constant that AlertDialog passes in. Any other value does
            // nothing.
            switch(which){
                case AlertDialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                case AlertDialog.BUTTON_POSITIVE:
                    // The color is read at click time, so it reflects whatever the user last set
                    // in the picker, not the constructor argument.
                    final int color = colorPickerView.getColor();
                    onColorSelectedListener.onColorSelected(color);
                    break;
            }
        }
    };

}
