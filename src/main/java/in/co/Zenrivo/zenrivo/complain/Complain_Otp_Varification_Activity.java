/*
 * Last step of a complaint: checks the one-time password the user types against the one stored in
 * shared preferences, then posts the complaint to the CreateComplaintRegistration service and
 * shows the complaint number it returns. A delayed Runnable clears the stored OTP after
 * OTP_TIME_OUT; the timer restarts on each resend and is cancelled in onDestroy, so an old code
 * stops matching after ten minutes. The same screen serves the account path, which passes AC_NO,
 * and the account-less path, which passes NAME and ADDRESS. Extras that a path does not send are
 * read as null. Every exit, whether by toolbar, error dialog or success dialog, goes to
 * Dashboard_Activity.
 */
package in.co.Zenrivo.zenrivo.complain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.co.Zenrivo.zenrivo.Dashboard_Activity;
import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.utility.AppUrl;
import in.co.Zenrivo.zenrivo.utility.CommonUtility;
import in.co.Zenrivo.zenrivo.utility.PreferenceConnector;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class Complain_Otp_Varification_Activity extends AppCompatActivity {

    private Button proceed;
    private TextView tv_resend_otp, header, time;
    private String mobileNo, from, sub_p_id, c_detail, acNo, name, address;
    private EditText et_otp;
    private ProgressDialog pDialog;
    /**
     * 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes when passed to postDelayed.
     */
    private static int OTP_TIME_OUT = 10 * 60 * 1000;
    private AQuery aQuery;
    private Toolbar toolbar;
    private AlertDialog alertDialog;
    private Context context;
    /**
     * Created while the activity is constructed on the main thread, so clearOtp also runs on the
     * main thread.
     */
    private final Handler handler = new Handler();
    private Runnable clearOtp;
    /**
     * Created lazily by registerWithAcNo, reused for later submits and stopped in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain__otp__varification_);
        context = this;
        proceed = findViewById(R.id.proceed);
        et_otp = findViewById(R.id.et_otp);
        tv_resend_otp = findViewById(R.id.tv_resend_otp);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = findViewById(R.id.tv_header);
        header.setText("Complaint");
        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the dashboard and finishes this screen instead of returning to the
                // previous one.
                Intent in1 = new Intent(context, Dashboard_Activity.class);
                startActivity(in1);
                Complain_Otp_Varification_Activity.this.finish();
            }
        });
        time = findViewById(R.id.time);
        currentTime();
        aQuery = new AQuery(this);


        clearOtp = new Runnable() {

            @Override
            public void run() {

                // This method will be executed once the timer is over
                PreferenceConnector.writeString(context, PreferenceConnector.OTP, "");
            }
        };
        // The timer starts on creation, so the ten minutes count from when this screen opens, not
        // from when the SMS was sent.
        handler.postDelayed(clearOtp, OTP_TIME_OUT);
        Bundle extras = getIntent().getExtras();
        sub_p_id = extras.getString("SUB_P_ID");
        c_detail = extras.getString("DETAILS");
        acNo = extras.getString("AC_NO");
        mobileNo = extras.getString("MOBILE_NO");
        name = extras.getString("NAME");
        address = extras.getString("ADDRESS");

        proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strOtp = et_otp.getText().toString().trim();
                String saveOtp = PreferenceConnector.readString(context, PreferenceConnector.OTP, "");
                // The stored value is empty when it was cleared or never set, and the isEmpty test
                // keeps it from matching blank input. The comparison ignores case, which makes no
                // difference for digits.
                if (!saveOtp.isEmpty() && saveOtp.equalsIgnoreCase(strOtp)) {
                    // Disabled here so a second tap cannot post the complaint twice.
                    // registerWithAcNo disables it again, and only its error path enables it.
                    proceed.setClickable(false);
                    registerWithAcNo(acNo, mobileNo, c_detail, sub_p_id);

                } else {
                    Snackbar snackbar = Snackbar.make(v, "Please enter correct otp", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        tv_resend_otp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // five-digit one-time password (10000..99999)
                String otp = Long.toString(new SecureRandom().nextInt(90000) + 10000L);
                // The new OTP is stored right after the send begins and replaces the old one, so
                // the previous code stops matching at once.
                sendOtp(mobileNo, otp);
                proceed.setClickable(true);
                PreferenceConnector.writeString(context, PreferenceConnector.OTP, otp);
                // the new OTP gets its own OTP_TIME_OUT
                handler.removeCallbacks(clearOtp);
                handler.postDelayed(clearOtp, OTP_TIME_OUT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending clearOtp and stopping the queue keeps neither from running against
        // this finished activity.
        handler.removeCallbacks(clearOtp);
        if (queue != null)
            queue.stop();
    }

    /**
     * Resends an OTP by SMS while a progress dialog blocks the screen. The reply is only logged,
     * so a failed send is not reported to the user.
     */
    public void sendOtp(String num, String otp) {
        CommonUtility.chechSSLcertificate();
        showDialog();
        String msg = "Your%20UPAVP%20OTP%20is:%20" + otp;
        String url = AppUrl.SmsUrl + "?AUTH_KEY=YOUR_AUTH_KEY&message=" + msg + "&senderId=KESCOL&routeId=1&mobileNos=" + num + "&smsContentType=english";

        aQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject object, AjaxStatus status) {

                Log.e("Response:", "--->" + object);
                hideDialog();
            }
        });
    }

    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Must follow showDialog. Both sendOtp and registerWithAcNo create a new dialog each time, and
     * this dismisses only the latest one.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void currentTime() {

        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        time.setText(date);
    }

    /**
     * Builds a JSON body from the account number, mobile, sub-problem id and details plus the name
     * and address fields, then queues a Volley POST. The reply's CreateComplaintRegistrationResult
     * string is the complaint number. If it is empty, the service refused the complaint and an
     * error is shown; any other value is shown in a dialog whose OK leads to the dashboard. A
     * network or HTTP error enables proceed again so the user can retry.
     */
    public void registerWithAcNo(String ac, String mob, String details, String id) {

        CommonUtility.chechSSLcertificate();

        String Url = AppUrl.Url + "CreateComplaintRegistration";
        Log.e("Url_FINAL", Url);
        proceed.setClickable(false);

        showDialog();
        try {

            JSONObject mainJson = new JSONObject();
            mainJson.put("AccountNo", ac);
            mainJson.put("Mobile", mob);
            mainJson.put("SubProblemId", id);
            mainJson.put("ComplaintDescription", details);
            mainJson.put("Name", name);
            mainJson.put("Address", address);

            Log.e("JSON_FINAL", mainJson.toString());

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, mainJson, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    hideDialog();
                    Log.e("response", response.toString());

                    try {

                        // getString throws if the key is absent. Control then lands in the catch
                        // below with the progress dialog already hidden and proceed still
                        // disabled.
                        String complain_no = response.getString("CreateComplaintRegistrationResult");

                        Log.e("complain_no is", complain_no);
                        if (complain_no.equals("")) {

                            CommonDialog("Error!", "Please check your account number", true);

                        } else {
                            showDialogOK(complain_no,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:

                                                    CommonUtility.checkPermission(Complain_Otp_Varification_Activity.this);

                                                    Intent in1 = new Intent(Complain_Otp_Varification_Activity.this, Dashboard_Activity.class);
                                                    startActivity(in1);
                                                    Complain_Otp_Varification_Activity.this.finish();


                                                    break;
                                            }
                                        }
                                    });
                        }

                    }
                    catch (Error ex){
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideDialog();

                    proceed.setClickable(true);

                    error.printStackTrace();
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
                }
            }) {
                // Overridden so the request body is labelled plain application/json, without the
                // charset suffix that Volley's JsonRequest adds by default.
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            if (queue == null)
                queue = Volley.newRequestQueue(this);
            queue.add(jsonObjectRequest);

        }
        catch (Error ex){
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a titled one-button alert and keeps it in alertDialog so the OK handler can cancel it
     * before leaving for the dashboard.
     */
    public void CommonDialog(String title, String message, Boolean status) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                Complain_Otp_Varification_Activity.this);

        // set title
        alertDialogBuilder.setTitle(title);

        // set dialog message
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                alertDialog.cancel();
                Intent in1 = new Intent(context, Dashboard_Activity.class);
                startActivity(in1);
                Complain_Otp_Varification_Activity.this.finish();

            }
        });

        alertDialog = alertDialogBuilder.create();

        alertDialog.show();


    }

    /**
     * Shows only the message, here the complaint number, with the given listener on OK; it has no
     * title and no other buttons.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(Complain_Otp_Varification_Activity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }
}
