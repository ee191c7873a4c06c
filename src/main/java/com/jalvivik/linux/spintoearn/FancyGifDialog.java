/*
 * Builds and shows a one-off dialog from the fancy_gif_dialog layout. Callers chain the Builder
 * setters and then call build, which inflates the layout, fills in the title and message, wires
 * both buttons and shows the dialog. Each build also stores its dialog in the static dg, replacing
 * the previous one, so other code can reach or close the latest dialog. A button runs its optional
 * listener and then dismisses the dialog it belongs to.
 */
package com.jalvivik.linux.spintoearn;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Message dialog with a title, a message and a positive and a negative button. The last dialog
 * built is kept in dg, so that the screen can close it.
 */
public class FancyGifDialog {

    /**
     * Null until the first build. Dismissing a dialog never clears dg, so it can point at a closed
     * dialog; check isShowing before relying on it.
     */
    public static Dialog dg;

    public static class Builder {

        private final Context context;
        private String title, message;
        private String positiveBtnText, negativeBtnText;
        /**
         * Both must be set before build, because build passes each to Color.parseColor, and an
         * unparsable string makes build throw.
         */
        private String positiveBtnBackground, negativeBtnBackground;
        /**
         * Defaults to false, so without isCancellable(true) neither back nor an outside tap closes
         * the dialog.
         */
        private boolean cancel;
        /**
         * Either may stay null; its button then only closes the dialog.
         */
        private FancyGifDialogListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        //a colour string such as "#FF4081"
        public Builder setPositiveBtnBackground(String positiveBtnBackground) {
            this.positiveBtnBackground = positiveBtnBackground;
            return this;
        }

        public Builder setNegativeBtnBackground(String negativeBtnBackground) {
            this.negativeBtnBackground = negativeBtnBackground;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Makes the dialog, keeps it in dg and shows it.
         */
        public void build() {
            // Each build makes a new Dialog, and earlier setter values still apply if the builder
            // is reused.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            dialog.setCancelable(cancel);
            // Must come before the findViewById calls, which search this content.
            dialog.setContentView(R.layout.fancy_gif_dialog);
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
            ((TextView) dialog.findViewById(R.id.message)).setText(message);
            initButton(dialog, R.id.positiveBtn, positiveBtnText, positiveBtnBackground, positiveListener);
            initButton(dialog, R.id.negativeBtn, negativeBtnText, negativeBtnBackground, negativeListener);
            dg = dialog;
            dialog.show();
        }

        //a button runs its listener, where one was given, then closes the dialog
        private void initButton(final Dialog dialog, int id, String text, String background,
                                final FancyGifDialogListener listener) {
            Button button = dialog.findViewById(id);
            button.setText(text);
            // Tints the button's existing background rather than replacing it.
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(background)));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                    // Dismisses the captured dialog rather than dg, so if the listener built
                    // another dialog, only this one closes.
                    dialog.dismiss();
                }
            });
        }
    }
}
