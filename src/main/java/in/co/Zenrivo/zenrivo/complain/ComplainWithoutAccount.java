/*
 * Second step of filing a complaint without an account number. It takes the sub-problem id and
 * complaint details from the launching Intent and asks for name, mobile number and address. It
 * then generates a one-time password, sends it by SMS, keeps it in shared preferences and opens
 * the OTP screen. That screen later compares the user's entry against the stored value and sends
 * all the collected fields on, so the extra keys set here must match the keys it reads.
 */
package in.co.Zenrivo.zenrivo.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.utility.AppUrl;
import in.co.Zenrivo.zenrivo.utility.CommonUtility;
import in.co.Zenrivo.zenrivo.utility.PreferenceConnector;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class ComplainWithoutAccount extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView header,time;
    private Button submit;
    private EditText et_name, et_mobile_no,et_address;
    /**
     * sub_p_id and c_detail are copied from the incoming extras in onCreate and forwarded
     * unchanged to the OTP screen.
     */
    private String sub_p_id,c_detail,mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_without_account);

        submit = findViewById(R.id.submit);
        et_name = findViewById(R.id.et_name);
        et_mobile_no = findViewById(R.id.et_mobile_no);
        et_address = findViewById(R.id.et_address);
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
                ComplainWithoutAccount.this.finish();
            }
        });
        time = findViewById(R.id.time);
        currentTime();
        // getExtras() returns null when the Intent carries no extras, so this screen must be
        // started with SUB_P_ID and DETAILS set, as Complain_Activity does.
        Bundle extras = getIntent().getExtras();
        sub_p_id = extras.getString("SUB_P_ID");
        c_detail = extras.getString("DETAILS");


        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String _name = et_name.getText().toString();
                String address = et_address.getText().toString();
                String mobileNo = et_mobile_no.getText().toString();
                // A field counts as filled when its text is not empty, so whitespace-only input
                // passes. No format check is made on the mobile number.
                if(!_name.equals("") && !address.equals("") && !mobileNo.equals("")){

                    // five-digit one-time password (10000..99999), sent and stored for the OTP screen
                    String otp = Long.toString(new SecureRandom().nextInt(90000) + 10000L);
                    String url = AppUrl.SmsUrl + "?AUTH_KEY=YOUR_AUTH_KEY&message=Your%20KESCOL%20OTP%20is:%20" + otp + "&senderId=KESCOL&routeId=1&mobileNos=" + mobileNo + "&smsContentType=english";
                    // The SMS request runs asynchronously with a callback that does nothing. The
                    // next screen therefore opens without waiting for or checking the send result.
                    new AQuery(ComplainWithoutAccount.this).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>());
                    // The OTP is stored under PreferenceConnector.OTP, which the verification
                    // screen reads and clears after its timeout. Any later OTP request overwrites
                    // it.
                    PreferenceConnector.writeString(ComplainWithoutAccount.this, PreferenceConnector.OTP, otp);

                    Intent in1 = new Intent(ComplainWithoutAccount.this,Complain_Otp_Varification_Activity.class);
                    in1.putExtra("SUB_P_ID",sub_p_id);
                    in1.putExtra("DETAILS",c_detail);
                    in1.putExtra("MOBILE_NO",mobileNo);
                    in1.putExtra("NAME",_name);
                    in1.putExtra("ADDRESS",address);
                    in1.putExtra("FROM","with");
                    startActivity(in1);


                } else {
                    CommonUtility.CommonDialog(ComplainWithoutAccount.this,"Error!","Name, Address and mobile number can't be blank.",true);
                }
            }
        });
    }

    /**
     * Shows the moment the screen was created in the header, with the hour, minutes and AM/PM
     * marker first (pattern h:mm a). The text is not refreshed afterwards.
     */
    public void currentTime(){

        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        time.setText(date);
    }
}
