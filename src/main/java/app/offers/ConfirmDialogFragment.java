/*
 * Builds a confirmation AlertDialog from the fragment's arguments and passes button taps to a
 * weakly held DialogClickListener. onCreate turns the integer "style" argument into a
 * DialogFragment style and theme. onCreateDialog then reads the title, text and button labels and
 * wires the buttons to the listener. isDismissBlocked reports whether the dialog is not
 * cancelable.
 */
package app.offers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.vallera.podifi.android.client.whitelabel.lib.utils.DialogClickListener;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class ConfirmDialogFragment extends DialogFragment implements DismissControl {
    /**
     * Held weakly, so the dialog does not keep the listener alive. It must be assigned before a
     * button is tapped, because the handlers call get() on it directly. A listener that has
     * already been collected makes the tap do nothing.
     */
    public WeakReference<DialogClickListener> listener;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int styleArg = getArguments().getInt("style");
        int style = STYLE_NO_TITLE;
        // The argument wraps every six values: 1 and 7 both give index 0. Java's remainder keeps
        // the sign, so arguments below 1 give a negative index, which falls to the default in both
        // switches (STYLE_NORMAL, theme 0). A missing "style" key reads as 0 and takes the same
        // path.
        int styleIndex = (styleArg - 1) % 6;
        // Index 1 keeps STYLE_NO_TITLE, 2 gives STYLE_NO_FRAME, 3 gives STYLE_NO_INPUT, and index
        // 0, 4, 5 and negative indexes give STYLE_NORMAL. Example: argument 4 gives index 3, so
        // STYLE_NO_INPUT.
        switch (styleIndex) {
            case 1:
            case 6:
                break;
            case 2:
            case 7:
                style = STYLE_NO_FRAME;
                break;
            case 3:
                style = STYLE_NO_INPUT;
                break;
            default:
                style = STYLE_NORMAL;
                break;
        }
        int theme = android.R.style.Theme_Holo_Light;
        // Index 4 picks Theme_Holo and index 5 picks Theme_Holo_Light_Dialog. Indexes 0 to 3 and
        // negative ones give 0, which leaves the theme to setStyle's defaults. Example: argument 6
        // gives index 5, so STYLE_NORMAL with Theme_Holo_Light_Dialog.
        switch (styleIndex) {
            case 4:
                theme = android.R.style.Theme_Holo;
                break;
            case 5:
                theme = android.R.style.Theme_Holo_Light_Dialog;
                break;
            case 6:
            case 8:
                break;
            case 7:
                theme = android.R.style.Theme_Holo_Light_Panel;
                break;
            default:
                theme = 0;
                break;
        }
        Timber.d("Setting style to:" + style + " theme:" + theme);
        // Styles 2 and 3 get Theme_Panel unless a non-zero theme replaces it. Example: style
        // argument 3 gives style 2 and theme 0, so Theme_Panel stays.
        setStyle(style, theme);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Timber.d("onCreateDialog()");
        // All four strings come from the arguments, and a missing key gives null. The positive
        // button is always added, even with a null label.
        String title = getArguments().getString("title");
        String text = getArguments().getString("text");
        String positiveButton = getArguments().getString("posButton");
        String negativeButton = getArguments().getString("negButton");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                DialogClickListener dialogClickListener = ConfirmDialogFragment.this.listener.get();
                if (dialogClickListener != null) {
                    dialogClickListener.onPositiveClick();
                }
            }
        });
        // Without a "negButton" argument the dialog shows only the positive button.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    DialogClickListener dialogClickListener = ConfirmDialogFragment.this.listener.get();
                    if (dialogClickListener != null) {
                        dialogClickListener.onNegativeClick();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override // app.offers.DismissControl
    public final boolean isDismissBlocked() {
        // Any non-cancelable fragment, for example one after setCancelable(false), reports its
        // dismissal as blocked.
        return !isCancelable();
    }
}
