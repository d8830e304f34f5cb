/*
 * First step of a complaint or a service request; the caller's FROM extra decides which. That
 * choice also sets the title, decides whether the without-account option is shown and picks which
 * OTP screen follows. Once an account number and mobile number are filled in, the screen disables
 * its button, generates a one-time password, sends it by SMS and stores it in shared preferences.
 * Only when the SMS endpoint returns a JSON object does it open the matching verification screen
 * with the sub-problem id, details, account number and mobile number, and close itself. The
 * without-account button hands off to ComplainWithoutAccount instead.
 */
package in.co.Zenrivo.zenrivo.complain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.request_new.Request_Otp_Varification_Activity;
import in.co.Zenrivo.zenrivo.utility.AppUrl;
import in.co.Zenrivo.zenrivo.utility.CommonUtility;
import in.co.Zenrivo.zenrivo.utility.PreferenceConnector;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class Complain_Activity extends AppCompatActivity {

    private Button btn_without_ac, btn_with_ac;
    private EditText et_ac_no, et_mobile_no;
    /**
     * A new dialog is created by each showDialog call and dismissed by hideDialog.
     */
    private ProgressDialog pDialog;
    private AQuery aQuery;
    private String opening_from, sub_p_id, c_detail;
    private Toolbar toolbar;
    private TextView header, time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_);

        btn_with_ac = findViewById(R.id.btn_with_ac);
        btn_without_ac = findViewById(R.id.btn_without_ac);
        et_ac_no = findViewById(R.id.et_ac_no);
        et_mobile_no = findViewById(R.id.et_mobile_no);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = findViewById(R.id.tv_header);
        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Complain_Activity.this.finish();
            }
        });
        time = findViewById(R.id.time);
        currentTime();
        aQuery = new AQuery(this);
        Bundle extras = getIntent().getExtras();
        // All three extras are required. getExtras() is null when the Intent has no extras, and
        // opening_from is dereferenced just below, so a missing FROM throws.
        opening_from = extras.getString("FROM");
        sub_p_id = extras.getString("SUB_P_ID");
        c_detail = extras.getString("DETAILS");

        // Only the text Select_Complain_Activity, ignoring case, means a complaint; any other FROM
        // value is treated as a request. Requests hide the without-account path because that path
        // leads only to the complaint OTP screen.
        if (opening_from.equalsIgnoreCase("Select_Complain_Activity")) {
            header.setText("Complaint");
        } else {
            header.setText("Request");
            btn_without_ac.setVisibility(View.GONE);
        }

        btn_without_ac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the account-less form without finishing this screen, so pressing back
                // returns here.
                Intent in1 = new Intent(Complain_Activity.this, ComplainWithoutAccount.class);
                in1.putExtra("SUB_P_ID", sub_p_id);
                in1.putExtra("DETAILS", c_detail);
                startActivity(in1);
            }
        });

        btn_with_ac.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String acNo = et_ac_no.getText().toString();
                String mobileNo = et_mobile_no.getText().toString();
                if (!acNo.equals("") && !mobileNo.equals("")) {
                    // Disabled so repeated taps cannot send several OTPs while the request is in
                    // flight. It is enabled again only if the SMS call returns no JSON, because on
                    // success this activity finishes.
                    btn_with_ac.setClickable(false);


                    // five-digit one-time password (10000..99999)
                    String otp = Long.toString(new SecureRandom().nextInt(90000) + 10000L);

                    sendOtp(mobileNo, otp, acNo);
                    // Written right after sendOtp starts the asynchronous request, so the value is
                    // stored even if the SMS send later fails.
                    PreferenceConnector.writeString(Complain_Activity.this, PreferenceConnector.OTP, otp);
                } else {
                    CommonUtility.CommonDialog(Complain_Activity.this, "Error!", "Account number and mobile number can't be blank.", true);
                }
            }
        });
    }

    /**
     * Shows a blocking progress dialog and calls the SMS endpoint with the OTP and number in the
     * query string. Any non-null JSON reply counts as sent, whatever its content. A null reply,
     * from a network or parse failure, leaves the user here with the button enabled again.
     */
    public void sendOtp(final String num, String otp, final String acNo) {
        CommonUtility.chechSSLcertificate();

        showDialog();
        String msg = "Your%20KESCOL%20OTP%20is:%20" + otp;
        String url = AppUrl.SmsUrl + "?AUTH_KEY=YOUR_AUTH_KEY&message=" + msg + "&senderId=KESCOL&routeId=1&mobileNos=" + num + "&smsContentType=english";

        aQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            public void callback(String url, JSONObject object, AjaxStatus status) {

                Log.e("Response:", "--->" + object + " " + opening_from);
                hideDialog();
                try {
                    if (object != null) {
                        // Uses the same FROM test as onCreate, so the title shown and the OTP
                        // screen opened always agree.
                        if (opening_from.equalsIgnoreCase("Select_Complain_Activity")) {
                            Intent in1 = new Intent(Complain_Activity.this, Complain_Otp_Varification_Activity.class);
                            in1.putExtra("SUB_P_ID", sub_p_id);
                            in1.putExtra("DETAILS", c_detail);
                            in1.putExtra("AC_NO", acNo);
                            in1.putExtra("MOBILE_NO", num);
                            startActivity(in1);
                            // Finishing removes this screen from the back stack, so backing out of
                            // verification does not return here.
                            Complain_Activity.this.finish();
                        } else {
                            Log.e("INSIDE ELSE", "");
                            Intent in1 = new Intent(Complain_Activity.this, Request_Otp_Varification_Activity.class);
                            in1.putExtra("SUB_P_ID", sub_p_id);
                            in1.putExtra("DETAILS", c_detail);
                            in1.putExtra("AC_NO", acNo);
                            in1.putExtra("MOBILE_NO", num);
                            startActivity(in1);
                            Complain_Activity.this.finish();
                            Log.e("INSIDE ELSE", "");
                        }
                    } else {
                        try {
                            btn_with_ac.setClickable(true);
                        } catch (Error ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Error ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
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
     * Must follow a showDialog call, since pDialog is null until the first one.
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
}
