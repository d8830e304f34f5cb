/*
 * Lets the user pick a problem and then a sub problem, both read from the local ProblemHelper
 * database, and passes the chosen sub problem id and the typed details to Complain_Activity.
 * onCreate puts a "0" placeholder into problemsList, then appends every problem row. onResume
 * binds the problem spinner to that same list. Each problem selection rebuilds sub_problemsList
 * from ph.getSubProblem and binds it through a new MyAdapter1. The submit handler reads the
 * selected sub problem and moves on only when its id is real, so "0" entries stand for "nothing
 * chosen" on both spinners.
 */
package in.co.Zenrivo.zenrivo.complain;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import in.co.Zenrivo.zenrivo.R;
import in.co.Zenrivo.zenrivo.database.ProblemHelper;
import in.co.Zenrivo.zenrivo.model_complain.Problem;
import in.co.Zenrivo.zenrivo.model_complain.Sub_Problem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Select_Complain_Activity extends AppCompatActivity {

    private Button submit;
    private Spinner spn_problem,spn_subProblem;
    private ArrayList<String> problemNames;
    private ArrayList<Problem>problemsList;
    private ProblemHelper ph;
    private EditText et_details;
    private TextView header,time;
    private Toolbar toolbar;
    private String id;
    private LinearLayout more_option,linear1;
    private MyAdapter1 adapter1;
    private ArrayList<Sub_Problem>sub_problemsList;
    private ArrayList<String> al;
    private String sub_id,sub_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select__complain_);

        submit=findViewById(R.id.submit);
        spn_problem=findViewById(R.id.spn_problem);
        spn_subProblem=findViewById(R.id.spn_sub_problem);
        et_details=findViewById(R.id.et_details);

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        header=findViewById(R.id.tv_header);
        header.setText("Complaint");
        ImageView header_iv=findViewById(R.id.header_iv);
        header_iv.setVisibility(View.GONE);
        more_option=findViewById(R.id.more_option);
        more_option.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        time=findViewById(R.id.time);

        ph=new ProblemHelper(this);
        problemsList= new ArrayList<>();
        sub_problemsList=new ArrayList<>();

        problemNames=new ArrayList<>();
// create object default select
        Problem p=new Problem();
        // The placeholder takes index 0 with id "0", which the selection listener treats as no
        // problem chosen. Because MyAdapter wraps this same list, spinner positions equal list
        // indexes.
        p.setProblemName("-----Select-----");
        p.setP_id("0");
        problemsList.add(p);

        // Needs time to be found first; it fills the clock label once, when the screen is created.
        currentTime();

        // Rows are appended after the placeholder, so the placeholder stays first.
        getAllProblem();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The details text is read at click time and may be empty; only the sub
                    // problem is checked.
                    String details=et_details.getText().toString();
                    // The chosen sub problem; null while none is listed, id "0" for the placeholder.
                    Sub_Problem chosen=(Sub_Problem)spn_subProblem.getSelectedItem();
                    sub_id=chosen==null ? null : chosen.getSub_p_id();
                    sub_name=chosen==null ? null : chosen.getSub_problem();
                    // Either a null or an empty id, or the "0" placeholder, shows the snackbar
                    // instead of opening the next screen.
                    if(sub_id!=null && !sub_id.isEmpty() && !sub_id.equals("0")) {

                        Log.e("sub_id", sub_id);
                        Log.e("sub_name", sub_name);
                        // The extra keys FROM, SUB_P_ID and DETAILS are what the next screen
                        // receives. finish() removes this screen from the back stack.
                        Intent in1 = new Intent(Select_Complain_Activity.this, Complain_Activity.class);
                        in1.putExtra("FROM", "Select_Complain_Activity");
                        in1.putExtra("SUB_P_ID", sub_id);
                        in1.putExtra("DETAILS", details);
                        startActivity(in1);
                        finish();
                    }
                    else
                    {
                        Snackbar.make(view,"Please select sub problem",Snackbar.LENGTH_LONG).show();
                    }
            }
        });

        // Binding the problem adapter in onResume selects position 0, so this listener also runs
        // once for the placeholder before any user choice.
        spn_problem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {


                // position indexes problemsList directly, because the problem spinner's adapter
                // wraps this list.
                Problem p=problemsList.get(position);
                id=p.getP_id();
                Log.e("id after selection",id);if(id.equals("0"))
            {
                // For the placeholder the sub spinner is emptied first. The code below still runs
                // and replaces that list with the sub placeholder plus whatever rows
                // getSubProblem("0") returns.
                sub_problemsList.clear();
                adapter1=new MyAdapter1(Select_Complain_Activity.this,sub_problemsList);
                spn_subProblem.setAdapter(adapter1);
            }

             // The sub list is rebuilt on every selection, always starting with its own "0"
             // placeholder at index 0, and shown through a new adapter.
             sub_problemsList.clear();
                Sub_Problem p1=new Sub_Problem();
                p1.setSub_p_id("0");
                p1.setP_id("0");
                p1.setSub_problem("-----Select-----");
                sub_problemsList.add(p1);

            try
            {
                Log.e("Problem id",id);
                // Cursor columns 1, 2 and 3 are read as sub id, parent problem id and sub name;
                // column 0 is not used.
                Cursor cr=ph.getSubProblem(id);
                if(cr.moveToFirst())
                {
                    do{
                        Sub_Problem p2 = new Sub_Problem();
                        p2.setSub_p_id(cr.getString(1));
                        p2.setP_id(cr.getString(2));
                        p2.setSub_problem(cr.getString(3));

                        sub_problemsList.add(p2);
                    }while(cr.moveToNext());
                }
                cr.close();
                // A new adapter puts the sub spinner back on its first entry, the placeholder, so
                // changing the problem forces a new sub choice.
                adapter1=new MyAdapter1(Select_Complain_Activity.this,sub_problemsList);
                spn_subProblem.setAdapter(adapter1);
            }
            catch (Error e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            }

            // Nothing to do: the submit handler reads the current selection itself.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Spinner adapter over sub problems. It keeps a reference to the activity's list rather than a
     * copy.
     */
    public class MyAdapter1 extends BaseAdapter {

        Context c;
        ArrayList<Sub_Problem> objects;

        public MyAdapter1(Context context, ArrayList<Sub_Problem> objects) {
            this.c = context;
            this.objects = objects;

        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int i) {
            return objects.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item reports id 0; callers use getSelectedItem rather than ids.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            // convertView is ignored, so a fresh row1 view is inflated on every call.
            // BaseAdapter's drop-down view also comes from this method, so the list and the closed
            // spinner look the same.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row1, parent, false);

            TextView label = row.findViewById(R.id.company);

            Sub_Problem cur_obj = objects.get(i);
             label.setText(cur_obj.getSub_problem());

            return row;
        }
    }

    /**
     * Formats the current moment in the default locale and zone: hour without a leading zero,
     * minutes, AM/PM marker, full weekday name, day, short month name and four-digit year.
     */
    public void currentTime()
    {
        SimpleDateFormat df = new SimpleDateFormat("h:mm a,  EEEE,  d MMM yyyy");

       String date = df.format(Calendar.getInstance().getTime());


        time.setText(date);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate has filled problemsList. The adapter is set on the first resume
        // only, so returning to the screen keeps the problem chosen.
        if(spn_problem.getAdapter()==null)
            spn_problem.setAdapter(new MyAdapter(this, problemsList));
    }

    /**
     * Reads cursor columns 1 and 2 as problem id and name. On failure the error is printed and the
     * list keeps the placeholder plus any rows read before it.
     */
    public void getAllProblem()
    {
        try
        {
            Cursor cr= ph.getAllProblem();
            if(cr.moveToFirst())
            {
                do{
                    Problem p=new Problem();
                    p.setP_id(cr.getString(1));
                    p.setProblemName(cr.getString(2));
                    problemsList.add(p);
                }while(cr.moveToNext());
            }
            cr.close();
        }
        catch (Error e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as MyAdapter1, but for top-level problems and using the row layout. It holds
     * problemsList itself, so rows added to the list show through it.
     */
    public class MyAdapter extends BaseAdapter {

        Context c;
        ArrayList<Problem> objects;

        public MyAdapter(Context context, ArrayList<Problem> objects) {
            this.c = context;
            this.objects = objects;


        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public Object getItem(int i) {
            return objects.get(i);
        }

        @Override
        public long getItemId(int i) {
            // All items report id 0; the selection listener looks up problemsList by position
            // instead.
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {

            // A new row is inflated on each call, because convertView is not reused.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.row, parent, false);

            TextView label = row.findViewById(R.id.company);

            Problem cur_obj = objects.get(i);
            label.setText(cur_obj.getProblemName());

            return row;
        }
    }
}
