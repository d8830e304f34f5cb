package in.co.Zenrivo.zenrivo.complain;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.model_complain.ViewComplainModel;
import in.co.Zenrivo.zenrivo.utility.AppUrl;
import in.co.Zenrivo.zenrivo.utility.CommonUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewComplainActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView header;
    private Button get;
    private EditText et_ac_no;
    private ListView list;
    private ProgressDialog pDialog;
    /**
     * These fields hold the tapped row's values only between the click and startActivity.
     */
    private String request_value, ac_no, comp_no, status, name, feeder_name, description, consumername, address, mobileno;
    private JSONArray jsonArray = null;
    private ArrayList<ViewComplainModel> arrayList;
    private ComplainAdapter adapter;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complain);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = findViewById(R.id.tv_header);
        header.setText("View Status");
        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        list = findViewById(R.id.list);
        get = findViewById(R.id.get);
        et_ac_no = findViewById(R.id.et_ac_no);

        pDialog = new ProgressDialog(this);
        arrayList = new ArrayList<>();

        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String acNo = et_ac_no.getText().toString();
                // Only an empty string is rejected; a field holding spaces is still sent.
                if (acNo.equals("")) {
                    CommonUtility.CommonDialog(ViewComplainActivity.this, "Error!", "Account number field can't be blank", true);
                } else {

                    getAllComplain(acNo);
                }

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes arrayList, which the bound ComplainAdapter shares.
                ViewComplainModel vcm = arrayList.get(position);
                ac_no = vcm.getAccountno();
                comp_no = vcm.getComplaintNo();
                status = vcm.getStatus();
                name = vcm.getName();
                feeder_name = vcm.getFeederName();
                description = vcm.getDescription();
                consumername = vcm.getConsumername();
                address = vcm.getAddress();
                mobileno = vcm.getMobileno();
                // charAt(5) is the sixth character. A complaint number shorter than six characters
                // makes it throw, so the service's numbers must be at least that long.
                String a_letter = Character.toString(comp_no.charAt(5));


                Intent in1 = new Intent(ViewComplainActivity.this, ViewComplainDetailsActivity.class);
                in1.putExtra("A", ac_no);
                in1.putExtra("B", comp_no);
                in1.putExtra("C", status);
                in1.putExtra("D", name);
                in1.putExtra("E", feeder_name);
                in1.putExtra("F", description);
                in1.putExtra("G", consumername);
                in1.putExtra("H", address);
                in1.putExtra("I", mobileno);

                // An 'R' or 'r' in that position sends "request"; any other character sends
                // "complaint".
                if (a_letter.equalsIgnoreCase("R"))
                    in1.putExtra("from", "request");
                else
                    in1.putExtra("from", "complaint");

                startActivity(in1);

            }
        });
    }

    public void getAllComplain(String accountNo) {
        showDialog();
        CommonUtility.chechSSLcertificate();

        // The endpoint name is appended to the shared AppUrl.Url base.
        String Url = AppUrl.Url + "GetComplaintDetailsAccountNo";
        Log.v("FINAL_URL", Url);

        try {
            JSONObject mainJson = new JSONObject();
            mainJson.put("AccountNo", accountNo);
            Log.v("JSON_FINAL", mainJson.toString());
            // Volley delivers both listeners on the main thread, so they can touch views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url,
                    mainJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    hideDialog();
                    Log.e("Response", response.toString());

                    try {

                        // A reply without this key throws here and ends in the catch below, after
                        // the dialog is already hidden.
                        jsonArray = response.getJSONArray("GetComplaintDetailsAccountNoResult");

                        int size = jsonArray.length();

                        // An empty result leaves the previous list on screen and only shows a
                        // dialog.
                        if (size > 0) {

                            // Results from the previous lookup are cleared, so each successful
                            // lookup replaces the list rather than adding to it.
                            arrayList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                ViewComplainModel cadm = new ViewComplainModel();

                                // getString throws when a key is absent. The catch below then
                                // skips the remaining rows and shows those read before.
                                cadm.setFeederName(jo.getString("FeederName"));
                                cadm.setName(jo.getString("Name"));
                                cadm.setStatus(jo.getString("Status"));
                                cadm.setAccountno(jo.getString("accountno"));
                                cadm.setAddress(jo.getString("address"));
                                cadm.setComplaintNo(jo.getString("complaintNo"));
                                cadm.setConsumername(jo.getString("consumername"));
                                cadm.setDescription(jo.getString("description"));
                                cadm.setMobileno(jo.getString("mobileno"));

                                arrayList.add(cadm);
                            }

                            // A new adapter is bound after every fully parsed reply.
                            adapter = new ComplainAdapter(arrayList, ViewComplainActivity.this);
                            list.setAdapter(adapter);
                        } else {
                            CommonUtility.CommonDialog(ViewComplainActivity.this, "Complaint Not Found!", "You don't have any Complaint for this account Number", true);
                        }
                    } catch (Error e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This only refreshes the screen if an earlier lookup already bound an
                        // adapter; that adapter shares arrayList, so it then shows the partly
                        // refilled rows.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Every Volley error, whatever its cause, ends in the same connection message.
                    hideDialog();
                    error.printStackTrace();
                    Toast.makeText(ViewComplainActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();

                }
            }) {
                // Declares the POST body as plain JSON.
                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };

            // One request queue serves every lookup of this screen.
            if (queue == null)
                queue = Volley.newRequestQueue(this);
            queue.add(jsonObjectRequest);
        } catch (Error e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public class ComplainAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<ViewComplainModel> arraylist1;

        public ComplainAdapter(ArrayList<ViewComplainModel> arraylist1, Context context) {

            this.arraylist1 = arraylist1;
            this.context = context;
        }

        @Override
        public int getCount() {
            return arraylist1.size();
        }

        @Override
        public Object getItem(int pos) {
            return arraylist1.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            // The position doubles as the id, because rows have no id of their own.
            return pos;
        }

        @Override
        public View getView(int pos, View v1, ViewGroup vg1) {

            // A new row is inflated on every call with no parent, so convertView is never reused.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_row_complain, null);

            Log.e("Inside", "here" + "--------------------------- In view1");

            TextView type_text = rowView.findViewById(R.id.type_text);
            TextView number_text = rowView.findViewById(R.id.number_text);
            TextView status_text = rowView.findViewById(R.id.status_text);

            TextView complain_no = rowView.findViewById(R.id.complain_no);
            TextView account_no = rowView.findViewById(R.id.account_no);
            TextView status = rowView.findViewById(R.id.status);
            TextView tv_complaint = rowView.findViewById(R.id.tv_complaint);

            ViewComplainModel cam = arraylist1.get(pos);
            // Uses the same sixth-character test as the click handler. Because rows are never
            // reused, complaint rows keep the labels set in the layout, and only request rows
            // relabel them.
            String a_letter = Character.toString(cam.getComplaintNo().charAt(5));

            if (a_letter.equalsIgnoreCase("R")) {
                type_text.setText("Request");
                number_text.setText("Request No.");
                status_text.setText("Request Status");
            }

            complain_no.setText(cam.getComplaintNo());
            account_no.setText(cam.getAccountno());
            status.setText(cam.getStatus());
            tv_complaint.setText(cam.getName());

            return rowView;
        }
    }

    /**
     * Stopping the queue here ends its dispatch, so no pending lookup is processed once the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (queue != null)
            queue.stop();
    }

    /**
     * A new dialog is made for each lookup, so hideDialog always dismisses the one shown for the
     * latest request.
     */
    private void showDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * The isShowing check makes a second call harmless, for example when an error follows an
     * earlier dismissal.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
}
