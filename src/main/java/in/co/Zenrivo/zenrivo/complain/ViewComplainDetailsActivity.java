/*
 * Shows one complaint or request that ViewComplainActivity passes in through intent extras. The
 * "from" extra picks the header and label wording: "request", in any letter case, gives request
 * wording, and any other value gives complaint wording. Then each detail label is set from its
 * extra.
 */
package in.co.Zenrivo.zenrivo.complain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.R;

public class ViewComplainDetailsActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView header, tv_ac_no, tv_comp_no, tv_name, tv_feeder_name, tv_description, tv_consumername,
            tv_address, tv_mobileno, tv_status, complaint_no, complaint_request, request_resolve;
    private String ac_no, comp_no, status, name, feeder_name, description, consumername, address, mobileno, from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complain_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = findViewById(R.id.tv_header);

        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        tv_ac_no = findViewById(R.id.tv_ac_no);
        tv_comp_no = findViewById(R.id.tv_comp_no);
        tv_name = findViewById(R.id.tv_name);
        tv_feeder_name = findViewById(R.id.tv_feeder_name);
        tv_description = findViewById(R.id.tv_description);
        tv_consumername = findViewById(R.id.tv_consumername);
        tv_address = findViewById(R.id.tv_address);
        tv_mobileno = findViewById(R.id.tv_mobileno);
        tv_status = findViewById(R.id.tv_status);
        complaint_no = findViewById(R.id.complaint_no);
        complaint_request = findViewById(R.id.complaint_request);
        request_resolve = findViewById(R.id.request_resolve);

        Intent in1 = getIntent();
        ac_no = in1.getStringExtra("A");
        comp_no = in1.getStringExtra("B");
        status = in1.getStringExtra("C");
        name = in1.getStringExtra("D");
        feeder_name = in1.getStringExtra("E");
        description = in1.getStringExtra("F");
        consumername = in1.getStringExtra("G");
        address = in1.getStringExtra("H");
        mobileno = in1.getStringExtra("I");
        from = in1.getStringExtra("from");

        // "from" must be present, because equalsIgnoreCase is called on it. ViewComplainActivity
        // always sets it.
        if (from.equalsIgnoreCase("request")) {
            header.setText("View Request");
            complaint_request.setText("Request Details");
            complaint_no.setText("Request number :");
            request_resolve.setText("Request Resolve Status :");
        } else {
            header.setText("View Complaint");
            complaint_request.setText("Complaint Details");
            complaint_no.setText("Complaint number :");
            request_resolve.setText("Complaint Resolve Status :");
        }

        tv_ac_no.setText(ac_no);
        tv_comp_no.setText(comp_no);
        tv_name.setText(name);
        tv_feeder_name.setText(feeder_name);
        tv_description.setText(description);
        tv_consumername.setText(consumername);
        tv_address.setText(address);
        tv_status.setText(status);
        tv_mobileno.setText(mobileno);
    }
}
