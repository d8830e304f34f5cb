/*
 * Shows the home screen with the current time and three buttons that start the complaint, request
 * and status screens. Each creation also sends three independent POSTs through one Volley queue to
 * load the problem, sub problem and request catalogs into ProblemHelper. Their answers can arrive
 * in any order. All three are handled on the main thread by the same listener, which branches on
 * the method name and inserts only ids that checkRow, checkSubRow or checkRequestRow do not find.
 * The queue lives as long as the activity and is stopped in onDestroy.
 */
package in.co.Zenrivo.zenrivo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.co.Zenrivo.zenrivo.complain.Select_Complain_Activity;
import in.co.Zenrivo.zenrivo.complain.ViewComplainActivity;
import in.co.Zenrivo.zenrivo.database.ProblemHelper;
import in.co.Zenrivo.zenrivo.request_new.Select_Request_Activity;
import in.co.Zenrivo.zenrivo.utility.AppUrl;
import in.co.Zenrivo.zenrivo.utility.CommonUtility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home screen and the app's start. It brings the catalog of problems, sub problems and request
 * types from the web service into the local ProblemHelper data, and its buttons open Complaint,
 * Request and View Status.
 */
public class Dashboard_Activity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView header, time;
    private Button btn_complain, btn_request, btn_view_status;
    /**
     * Local catalog store. It is created in onCreate before getCatalog runs, because the response
     * listener writes through it.
     */
    private ProblemHelper ph;
    /**
     * One queue per activity instance. It is created before the three getCatalog calls that add to
     * it, and stopped in onDestroy.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_);

        btn_complain = findViewById(R.id.btn_complain);
        btn_request = findViewById(R.id.btn_request);
        btn_view_status = findViewById(R.id.btn_view_status);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because setSupportActionBar ran on the line before.
        // The built-in title is hidden, so tv_header is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header = findViewById(R.id.tv_header);
        header.setText("Home");
        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        time = findViewById(R.id.time);
        // The time is formatted once here and is not refreshed while the screen stays open.
        currentTime();

        // Both ph and queue must be set before the getCatalog calls below, whose listeners use
        // them.
        ph = new ProblemHelper(this);
        queue = Volley.newRequestQueue(this);
        // Each method name is used three ways: as the URL suffix, as the prefix of the result
        // array key and as the branch selector in onResponse, so renaming one changes all three.
        getCatalog("GetProblems");
        getCatalog("GetSubProblems");
        getCatalog("GetRequests");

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

    /**
     * POSTs an empty JSON object to AppUrl.Url plus the method name and stores each row of the array
     * "<method>Result" that the local data doesn't hold yet.
     */
    public void getCatalog(final String method) {
        CommonUtility.chechSSLcertificate();

        // For method GetProblems the URL is AppUrl.Url followed directly by GetProblems, with
        // nothing added between them.
        String Url = AppUrl.Url + method;
        Log.v("FINAL_URL", Url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url,
                new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // For GetSubProblems the array read is GetSubProblemsResult. A missing key or
                    // a non-array value throws here, is caught below, and nothing from that
                    // response is stored.
                    JSONArray rows = response.getJSONArray(method + "Result");
                    // A row that fails to parse ends the whole loop. With three rows where row 1
                    // lacks a field, row 0 stays stored and row 2 is never reached.
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject jo = rows.getJSONObject(i);
                        if (method.equals("GetProblems")) {
                            String id = jo.getString("ProblemId");
                            // Ids already present are skipped, so starting the screen again
                            // inserts no duplicates. An existing row's name is not updated when
                            // the service sends a new one.
                            if (!found(ph.checkRow(id)))
                                ph.addProblem(id, jo.getString("ProblemName"));
                        } else if (method.equals("GetSubProblems")) {
                            String id = jo.getString("SubProblemId");
                            if (!found(ph.checkSubRow(id)))
                                ph.addSubProblem(id, jo.getString("ProblemId"), jo.getString("SubProblemName"));
                        } else {
                            // Any method name other than the two above lands here and is read as a
                            // request row.
                            String id = jo.getString("RequestId");
                            if (!found(ph.checkRequestRow(id)))
                                ph.addRequest(id, jo.getString("RequestName"));
                        }
                    }
                } catch (Exception e) {
                    // JSON errors and any exception from ProblemHelper are only printed; the
                    // screen shows nothing to the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed; the local catalog keeps whatever it
                // held before.
                error.printStackTrace();
            }
        }) {
            @Override
            public String getBodyContentType() {
                // Sends the content type without the charset parameter that Volley's JsonRequest
                // adds by default.
                return "application/json";
            }
        };

        queue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of this activity's queue so they do not outlive the screen.
        queue.stop();
    }

    /**
     * Returns whether the cursor has at least one row and always closes it, so callers can pass a
     * fresh query result inline but must not use that cursor afterwards. It is static and
     * package-visible, and StubbedAppTest calls it as well.
     */
    static boolean found(Cursor cursor) {
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void currentTime() {

        // The output gives the hour without a leading zero, minutes and the AM/PM marker, then the
        // weekday name, day, short month and four-digit year, separated by a comma and two spaces.
        // Names follow the default locale.
        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");
        String date = df.format(Calendar.getInstance().getTime());
        time.setText(date);
    }
}
