/*
 * Stand-in for am.appwise.components.ni.NoInternetDialog, which no registry here serves:
 * build() shows a no-connection dialog when the device is offline, and nothing otherwise.
 */
package am.appwise.components.ni;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NoInternetDialog {
    private final AlertDialog dialog;

    private NoInternetDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please check your connection and try again.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Connectivity is checked only once, when the dialog is built; the library keeps watching
        // for connection changes, but this stub never shows the dialog later.
        if (network == null || !network.isConnected()) {
            dialog.show();
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(context);
        }
    }
}
