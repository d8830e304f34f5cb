/*
 * Lets the user pick a request type and then one of its sub-requests, both read through
 * ProblemHelper, before going on to Complain_Activity. onCreate fills the request list and wires
 * the listeners, and onResume then binds that list to the first spinner. Choosing a request
 * refills the shared sub_problemsList from the database and binds a new adapter to the second
 * spinner. Submit reads the chosen sub-request and passes its id and the typed details on. Each
 * list starts with a "0" placeholder, which submit rejects.
 */
package in.co.Zenrivo.zenrivo.request_new;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.complain.Complain_Activity;
import in.co.Zenrivo.zenrivo.database.ProblemHelper;
import in.co.Zenrivo.zenrivo.model_complain.Sub_Problem;
import in.co.Zenrivo.zenrivo.model_request.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Select_Request_Activity extends AppCompatActivity
{
    /**
     * Upper spinner of requests; its positions index problemsList one to one, because MyAdapter is
     * built over that same list.
     */
    private Spinner spn_request;
    private Spinner spn_sub_request;
    /**
     * Always starts with the "0" placeholder at index 0, followed by database rows, so position 0
     * in the spinner means nothing chosen.
     */
    private ArrayList<Request> problemsList;
    /**
     * Shared by every MyAdapter1 created here: each selection clears and refills this one list and
     * then wraps it in a new adapter.
     */
    private ArrayList<Sub_Problem> sub_problemsList;
    private ArrayList<String> problemNames;
    private ArrayList<String> al;
    private ProblemHelper ph;
    private Button submit;
    /**
     * Id of the request chosen in the upper spinner; it is the key passed to getSubProblem.
     */
    private String id;
    private String sub_id;
    private String sub_name;
    private Toolbar toolbar;
    private LinearLayout linear1;
    private MyAdapter1 adapter1;
    private TextView time;
    private TextView header;
    private EditText et_details;
    private LinearLayout more_option;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__request_);

        submit = findViewById(R.id.submit);
        spn_request = findViewById(R.id.spn_request);
        spn_sub_request = findViewById(R.id.spn_sub_request);
        et_details = findViewById(R.id.et_details);
        linear1 = findViewById(R.id.linear1);

        //----------------- Hooking up Toolbar ------------------//

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        header = findViewById(R.id.tv_header);
        header.setText("Request");


        ImageView header_iv = findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);

        more_option = findViewById(R.id.more_option);
        more_option.setVisibility(View.GONE);


        //----------------- Making Back button --------------------//
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        //----------------- End making back button----------------//


        // ---------------- End Toolbar -----------------------//

        time = findViewById(R.id.time);

        // The helper is kept for the whole activity, because both getAllRequest and the selection
        // listener query through it.
        ph = new ProblemHelper(Select_Request_Activity.this);

        problemsList = new ArrayList<>();
        sub_problemsList = new ArrayList<>();

        problemNames = new ArrayList<>();

        // The placeholder goes in before getAllRequest runs, so database rows always start at
        // index 1.
        Request req = new Request();
        req.setrequestName("-----Select-----");
        req.setr_id("0");

        problemsList.add(req);

        // The time is written once here and is not refreshed while the screen stays open.
        currentTime();

        getAllRequest();

        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String details = et_details.getText().toString();

                // The chosen sub request; null while none is listed, id "0" for the placeholder.
                Sub_Problem chosen = (Sub_Problem) spn_sub_request.getSelectedItem();
                sub_id = chosen == null ? null : chosen.getSub_p_id();
                sub_name = chosen == null ? null : chosen.getSub_problem();

                // A null, empty or "0" id counts as no choice, so the user stays on this screen
                // and sees the snackbar.
                if (sub_id == null || sub_id.isEmpty() || sub_id.equals("0"))
                {
                    Snackbar.make(linear1, "Please select sub problem", Snackbar.LENGTH_LONG).show();
                }

                else
                {

                    // sub_name is set in the same place as sub_id, so both are non-null here.
                    Log.e("sub_id", sub_id);
                    Log.e("sub_name", sub_name);

                    Intent in1 = new Intent(Select_Request_Activity.this, Complain_Activity.class);
                    // FROM tells Complain_Activity which screen started it, and DETAILS may be an
                    // empty string if nothing was typed.
                    in1.putExtra("FROM", "Select_Request_Activity");
                    in1.putExtra("SUB_P_ID", sub_id);
                    in1.putExtra("DETAILS", details);

                    startActivity(in1);

                    // Finishing here removes this screen from the back stack, so pressing back in
                    // Complain_Activity does not return to it.
                    finish();

                }
            }
        });

        // The listener finds the request by position rather than rowId, because both adapters'
        // getItemId return 0 for every row.
        spn_request.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
            {

                Request p1 = problemsList.get(position);
                id = p1.getr_id();

                Log.e("id after selection", id);

                // For the placeholder the list is emptied and bound here, but the rebuild below
                // still runs and replaces it with a placeholder-only list plus any rows stored
                // under id "0".
                if (id.equals("0"))
                {
                    sub_problemsList.clear();

                    adapter1 = new MyAdapter1(Select_Request_Activity.this, sub_problemsList);
                    spn_sub_request.setAdapter(adapter1);
                }

                // The list is rebuilt on every selection with its own "0" placeholder first, and
                // query rows are appended after it; a new adapter shows it.
                sub_problemsList.clear();
                Sub_Problem sp = new Sub_Problem();
                sp.setSub_p_id("0");
                sp.setP_id("0");
                sp.setSub_problem("-----Select-----");
                sub_problemsList.add(sp);

                try
                {
                    Log.e("Problem id", id);
                    // If this query throws, the catch blocks only print the trace, and the second
                    // spinner keeps its earlier adapter over the list that was just cleared.
                    Cursor cr = ph.getSubProblem(id);

                    // If the cursor is empty, the list holds only the placeholder.
                    if(cr.moveToFirst())
                    {

                        do
                        {
                            Sub_Problem sub_p = new Sub_Problem();
                            // Column 0 of the sub-problem row is skipped; columns 1 to 3 hold the
                            // sub id, the parent id and the display text.
                            sub_p.setSub_p_id(cr.getString(1));
                            sub_p.setP_id(cr.getString(2));
                            sub_p.setSub_problem(cr.getString(3));

                            sub_problemsList.add(sub_p);

                        }while(cr.moveToNext());

                    }
                    cr.close();

                    adapter1 = new MyAdapter1(Select_Request_Activity.this, sub_problemsList);
                    spn_sub_request.setAdapter(adapter1);

                }
                catch(Error e)
                {
                    e.printStackTrace();
                } catch(Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

    }

    /**
     * Formats the current device time with the default locale as hour and minutes with an AM/PM
     * marker, then the full weekday name, the day, the short month and the four-digit year, with a
     * comma and two spaces between the parts.
     */
    public void currentTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");

        String date = df.format(Calendar.getInstance().getTime());

        time.setText(date);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The adapter is set on the first resume only, so returning to the screen keeps the
        // request chosen. It reads problemsList as it stands, so onCreate must have filled it first.
        if (spn_request.getAdapter() == null)
        {
            MyAdapter adapter = new MyAdapter(Select_Request_Activity.this, problemsList);
            spn_request.setAdapter(adapter);
        }
    }

    /**
     * Appends one Request per cursor row after the placeholder. It must run before onResume binds
     * the adapter, and an empty cursor leaves only the placeholder.
     */
    public void getAllRequest()
    {
        try
        {
            // Column 0 is not read; column 1 is the request id and column 2 its display name.
            Cursor cr = ph.getAllRequest();

            if(cr.moveToFirst())
            {

                do
                {
                    Request p = new Request();
                    p.setr_id(cr.getString(1));
                    p.setrequestName(cr.getString(2));

                    problemsList.add(p);

                }while(cr.moveToNext());
            }
            // The cursor is closed only when no exception occurs before this line; otherwise
            // control goes straight to the catch blocks.
            cr.close();
        }
        catch(Error e)
        {
            e.printStackTrace();
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Adapter for the sub-request spinner. It holds a reference to the caller's list rather than a
     * copy, so later changes to sub_problemsList show up in it.
     */
    public class MyAdapter1 extends BaseAdapter
    {

        Context c;
        ArrayList<Sub_Problem> objects;

        public MyAdapter1(Context context, ArrayList<Sub_Problem> objects)
        {
            c = context;

            this.objects = objects;

        }

        @Override
        public int getCount()
        {
            // The count is never zero after a selection, because the placeholder is always added
            // before any rows.
            return objects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // All rows share id 0, so callers must rely on the position to tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh row1 layout is inflated on every call, and only its company TextView is
            // filled, with the sub-problem text.
            View row = getLayoutInflater().inflate(R.layout.row1, parent, false);

            TextView label = row.findViewById(R.id.company);

            Sub_Problem cur_obj = objects.get(position);

            label.setText(cur_obj.getSub_problem());

            return row;
        }

    }



    /**
     * Adapter for the request spinner, reading problemsList directly; it differs from MyAdapter1
     * only in its item type and in using the row layout.
     */
    public class MyAdapter extends BaseAdapter
    {

        Context c;
        ArrayList<Request> objects;

        public MyAdapter(Context context, ArrayList<Request> objects)
        {
            c = context;

            this.objects = objects;

        }

        @Override
        public int getCount()
        {
            return objects.size();
        }

        @Override
        public Object getItem(int position)
        {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflates the row layout on every call and shows the request name in its company
            // TextView.
            View row = getLayoutInflater().inflate(R.layout.row, parent, false);

            TextView label = row.findViewById(R.id.company);

            Request cur_obj = objects.get(position);
            label.setText(cur_obj.getrequestName());

            return row;
        }

    }

}
