/*
 * Requests one runtime permission at a time for subclasses. If the system says a rationale should
 * be shown, the request waits until the user taps OK in a dialog. Otherwise the system prompt
 * appears at once. The dialog is kept in a field so that onStop can close it, and the result comes
 * back through the activity's permission callback with the caller's requestCode.
 */
package com.calvofen.book.wigsforwomenhairstyle;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.blackbox.wigsforwomen.R;

public class PermissionActivity extends AppCompatActivity {

    /**
     * Only the last dialog built by showRationaleDialog is kept, since each call overwrites this
     * field.
     */
    private AlertDialog rationaleDialog;

    protected void requestPermissionWithRationale(final String permission, String rationale,
                                                  final int requestCode) {
        // This returns false on the very first request, so that case skips the dialog and goes
        // straight to the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The cancel button gets a null listener, so tapping it only closes the dialog and no
            // request is made.
            showRationaleDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(PermissionActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showRationaleDialog(String title, String message,
                                       DialogInterface.OnClickListener okListener, String okButton,
                                       DialogInterface.OnClickListener cancelListener, String cancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okButton, okListener);
        builder.setNegativeButton(cancelButton, cancelListener);
        // show() builds and displays the dialog in one call and returns it, which is what lets
        // onStop reach it later.
        rationaleDialog = builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers an activity that never showed a dialog, and isShowing avoids
        // dismissing one the user already closed.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
    }
}
