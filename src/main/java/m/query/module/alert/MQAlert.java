/*
 * Builds and shows a confirmation dialog with OK and cancel buttons, each calling an optional
 * listener.
 */
package m.query.module.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * OK / cancel dialog behind $.confirm.
 */
public class MQAlert {

    public interface MQOnClickListener {
        void onClick();
    }

    /** Shows message with OK and cancel buttons; each calls its listener (null: just closes). */
    public static AlertDialog confirm(Context context, String message, final MQOnClickListener onOk, final MQOnClickListener onCancel) {
        // Cannot be cancelled, so back and outside taps do nothing and only the two buttons close
        // it; the dialog is returned already shown.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button closes the dialog by itself; the listener runs only as extra
                        // work on the click.
                        if (onOk != null) {
                            onOk.onClick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onCancel != null) {
                            onCancel.onClick();
                        }
                    }
                })
                .show();
    }
}
