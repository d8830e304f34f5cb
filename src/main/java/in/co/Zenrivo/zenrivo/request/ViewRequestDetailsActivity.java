/*
 * Shows a read-only detail screen for one request. onCreate sets up the toolbar with a back arrow
 * that simply finishes, and binds the detail TextViews. It then copies string extras from the
 * launching Intent into fields and onto those views. Nothing is fetched or saved here, so the
 * launching screen must put every value into the Intent beforehand.
 */
package in.co.Zenrivo.zenrivo.request;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.R;

public class ViewRequestDetailsActivity extends AppCompatActivity{

    private Toolbar toolbar;
    private TextView tv_ac_no,tv_comp_no,tv_name,tv_address,tv_feeder_name,tv_status,
            tv_mobileno,tv_consumername,tv_description,header;
    private String ac_no,comp_no,name,address,feeder_name,status,mobileno,consumername, description,stringArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_request_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar title is hidden so that only the tv_header text appears in the toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header= findViewById(R.id.tv_header);
        header.setText("View Request");
        ImageView iv_edit = findViewById(R.id.header_iv);
        // The header image is hidden because this screen offers nothing to edit.
        iv_edit.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });

        tv_ac_no=findViewById(R.id.tv_ac_no);
        tv_comp_no=findViewById(R.id.tv_comp_no);
        tv_name=findViewById(R.id.tv_name);
        tv_feeder_name=findViewById(R.id.tv_feeder_name);
        tv_description=findViewById(R.id.tv_description);
        tv_consumername=findViewById(R.id.tv_consumername);
        tv_address=findViewById(R.id.tv_address);
        tv_mobileno=findViewById(R.id.tv_mobileno);
        tv_status=findViewById(R.id.tv_status);

        Intent in1=getIntent();
        ac_no=in1.getStringExtra("A");
        comp_no=in1.getStringExtra("B");
        status=in1.getStringExtra("C");
        name=in1.getStringExtra("D");
        feeder_name=in1.getStringExtra("E");
        description=in1.getStringExtra("F");
        consumername=in1.getStringExtra("G");
        address=in1.getStringExtra("H");
        mobileno=in1.getStringExtra("I");
        stringArray=in1.getStringExtra("string-array");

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
