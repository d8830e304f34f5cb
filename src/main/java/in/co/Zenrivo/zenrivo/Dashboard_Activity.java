package in.co.Zenrivo.zenrivo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.complain.Select_Complain_Activity;
import in.co.Zenrivo.zenrivo.complain.ViewComplainActivity;
import in.co.Zenrivo.zenrivo.request_new.Select_Request_Activity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The home screen and the app's start. Its buttons open Complaint, Request and View Status.
 */
public class Dashboard_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView header, time;
    private Button btn_complain, btn_request, btn_view_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_);

        btn_complain = (Button) findViewById(R.id.btn_complain);
        btn_request = (Button) findViewById(R.id.btn_request);
        btn_view_status = (Button) findViewById(R.id.btn_view_status);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = (TextView) findViewById(R.id.tv_header);
        header.setText("Home");
        ImageView header_iv = (ImageView) findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        time = (TextView) findViewById(R.id.time);
        currentTime();

        btn_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Activity.this, Select_Complain_Activity.class));
            }
        });
        btn_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Activity.this, Select_Request_Activity.class));
            }
        });
        btn_view_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard_Activity.this, ViewComplainActivity.class));
            }
        });
    }

    public void currentTime() {

        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        time.setText(date);
    }
}
