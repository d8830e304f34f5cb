/*
 * Holds static helpers for screens: a one-button message dialog, a TLS setup that
 * Dashboard_Activity runs before each catalog call, and a runtime permission check. The helpers
 * keep no state of their own. The TLS call replaces the process-wide default socket factory and
 * host name verifier of HttpsURLConnection, so its effect outlasts the call and applies to later
 * connections made through those defaults.
 */
package in.co.Zenrivo.zenrivo.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CommonUtility
{
    /**
     * Shows a dialog with the given title and message, and an OK button that closes it.
     */
    public static void CommonDialog(Context context, String title, String message, boolean status)
    {
        // AlertDialog needs an Activity context, and this must run on the main thread.
        // setCancelable is left unchanged, so the back key closes the dialog too.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Makes HttpsURLConnection accept the service's certificate and host name for the calls that
     * follow.
     */
    public static void chechSSLcertificate()
    {
        TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for those permissions that the manifest requests and the user has not granted yet.
     */
    public static void checkPermission(Activity activity)
    {
        try {
            // GET_PERMISSIONS fills requestedPermissions. The array is null when the manifest
            // requests no permissions, which is why it is checked before the loop.
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            ArrayList<String> missing = new ArrayList<>();
            if (requested != null) {
                for (String permission : requested) {
                    // On devices before Android 6.0 every declared permission already counts as
                    // granted, so nothing is asked there. On later versions, normal permissions
                    // drop out here as well.
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                        missing.add(permission);
                }
            }
            // An empty array is never passed because the list is checked first. Request code 1
            // identifies the answer in the activity's onRequestPermissionsResult.
            if (!missing.isEmpty())
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, and this error is only printed.
            e.printStackTrace();
        }
    }
}
